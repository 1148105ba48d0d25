package com.quanoto.idnice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.infra.base.ui.webview.ui.CommonWebActivity;
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity;
import com.quanoto.idnice.module.user.member.MemberCenterActivity;
import com.quanoto.idnice.module.user.msg.SiteMessagesActivity;
import com.quanoto.idnice.util.push.KLPushMessageReceiver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.NotificationMessage;

import kotlin.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening a push notification: the receiver the manifest registers, and the pages ScenesJumpHelper routes paths to. */
@RunWith(RobolectricTestRunner.class)
public class PushJumpTest extends AppTestBase {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.signIn(server);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The class names of the activities started since the last call, in order. */
    private static List<String> started() {
        List<String> out = new ArrayList<>();
        for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
            // The launch of the app, which comes first when no activity is open, is left out.
            if (!i.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                out.add(i.getComponent().getClassName());
            }
        }
        return out;
    }

    /** Delivers an opened notification whose extras carry this page path, Base64-encoded as the push service sends it. */
    private static void openNotification(String pagePath) throws InterruptedException {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"pagePath\":\""
                + Base64.getEncoder().encodeToString(pagePath.getBytes(StandardCharsets.UTF_8)) + "\"}";
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app().getPackageName());
        intent.putExtra("notification", message);
        new KLPushMessageReceiver().onReceive(app(), intent);
        AppTestSupport.settle();
    }

    @Test
    public void theManifestRegistersThePushReceiver() {
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory(app().getPackageName()).setPackage(app().getPackageName());
        assertEquals(KLPushMessageReceiver.class.getName(),
                app().getPackageManager().queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
    }

    @Test
    public void aPushForTheMemberCenterOpensIt() throws Exception {
        started();
        openNotification("/page/member/center");
        assertEquals(List.of(MemberCenterActivity.class.getName()), started());
    }

    @Test
    public void aPointsPushForANonMemberOpensTheMemberCenter() throws Exception {
        AppTestSupport.loadUserCenter(false);
        started();
        openNotification("/page/user/points");
        assertEquals(List.of(MemberCenterActivity.class.getName()), started());
    }

    @Test
    public void aPushWithAWebAddressOpensTheWebScreen() throws Exception {
        started();
        openNotification("https://example.com/news?id=3");
        assertEquals(List.of(CommonWebActivity.class.getName()), started());
    }

    private static List<String> jump(String path) {
        started();
        ScenesJumpHelper.INSTANCE.checkJumpByType(app(), ScenesJumpHelper.INSTANCE.getFROM_SCENE_PUSH(), path);
        return started();
    }

    @Test
    public void pathsRouteToTheirPages() {
        assertEquals(List.of(SiteMessagesActivity.class.getName()), jump("/page/notifications"));
        assertEquals(List.of(WorkDetailActivity.class.getName()), jump("/page/product/detail?ideaId=7"));
        assertEquals(List.of(CommonWebActivity.class.getName()), jump("/page/unknown"));
    }

    @Test
    public void pathsWithoutTheirIdsOrWithNothingToOpenOpenNothing() {
        assertEquals(List.of(), jump("/buy/vip"));
        assertEquals(List.of(), jump("/page/product/detail"));
        assertEquals(List.of(), jump("/page/app/update"));
        assertEquals(List.of(), jump(""));
    }

    @Test
    public void aPageUrlSplitsAtTheFirstQuestionMarkAndEachFirstEquals() {
        Pair<String, Map<String, String>> parsed = ScenesJumpHelper.INSTANCE.parsePageUrl("/buy/vip?packageId=7&k=a=b&flag");
        assertEquals("/buy/vip", parsed.getFirst());
        assertEquals(Map.of("packageId", "7", "k", "a=b"), parsed.getSecond());
        assertTrue(ScenesJumpHelper.INSTANCE.parsePageUrl("/page/notifications").getSecond().isEmpty());
        assertFalse(parsed.getSecond().containsKey("flag"));
    }
}
