package com.quanoto.idnice.ui.widdget.dialog.share;

import static com.quanoto.idnice.AppTestSupport.settle;
import static com.quanoto.idnice.AppTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanoto.idnice.AppTestBase;
import com.quanoto.idnice.AppTestSupport;
import com.quanoto.idnice.R;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.module.asset.works.detail.WorkDetailActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sharing a work to WeChat from its detail screen, with a stand-in for the WeChat app behind the OpenSDK. */
@RunWith(RobolectricTestRunner.class)
public class WorkShareTest extends AppTestBase {
    private final List<BaseReq> sent = new ArrayList<>();
    private LoginUserInfo user;

    @Before
    public void setUp() throws Exception {
        user = signIn(server);
        AppTestSupport.installWechat(sent);
    }

    /** Clicks the nearest clickable holder of the text shown in the latest showing popup, else over the activity. */
    private static void clickText(Activity activity, String text) throws InterruptedException {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        View root = activity.getWindow().getDecorView();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                root = dialogs.get(i).getWindow().getDecorView();
                break;
            }
        }
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sharingAWorkToAWechatFriendSendsTheWorksLink() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkDetailActivity.class).putExtra("ideaId", 1);
        Activity activity = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.iv_share).performClick();
        settle();
        clickText(activity, "分享作品");
        settle();
        clickText(activity, "微信好友");
        for (int i = 0; i < 40 && sent.isEmpty(); i++) {
            settle();
        }
        assertEquals(1, sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(url, url.endsWith("/idnice/points?ideaId=1&inviteUserId=" + user.getId()));
    }
}
