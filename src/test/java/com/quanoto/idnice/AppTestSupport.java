package com.quanoto.idnice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoto.idnice.common.UserAccountManager;
import com.quanoto.idnice.common.network.NetworkManager;
import com.quanoto.idnice.deps.service.base.ApiResult;
import com.quanoto.idnice.deps.service.model.request.RequestOCRRealNameAuth;
import com.quanoto.idnice.deps.service.model.request.RequestVerCodeLogin;
import com.quanoto.idnice.deps.service.model.response.LoginUserInfo;
import com.quanoto.idnice.deps.service.model.response.UserCenterInfo;
import com.quanoto.idnice.deps.service.repository.UserRepository;
import com.quanoto.idnice.deps.service.repository.WorksRepository;
import com.quanoto.idnice.infra.common.App;
import com.quanoto.idnice.infra.network.RetrofitClient;
import com.quanoto.idnice.util.WeChatHelper;
import com.quanoto.idnice.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

/** What the tests share: the backend replacement, signing a user in, suspend calls, waiting for the main looper. */
public final class AppTestSupport {
    private static int nextPhone = 1000;

    private AppTestSupport() {
    }

    /** Starts the backend on loopback and points the app's setting at it (before the app's network is used). */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("idnice.baseUrl", server.baseUrl());
        System.setProperty("idnice.wechatTokenUrl", server.wechatTokenUrl());
        return server;
    }

    /** The app's context and network as the application sets them up, signed out. */
    public static void resetApp(BackendServer server) {
        App.INSTANCE.set_context(RuntimeEnvironment.getApplication());
        NetworkManager.Companion.getInstance().initNetwork(RuntimeEnvironment.getApplication());
        // The client is one per test JVM and may have been built for an earlier class's server.
        RetrofitClient.Companion.getOwner().setBaseUrl(server.baseUrl());
        UserAccountManager.INSTANCE.logout(false);
    }

    /** Signs a new user in with the code the backend sent, as the login screen does. */
    public static LoginUserInfo signIn(BackendServer server) throws Exception {
        UserRepository repository = new UserRepository();
        String phone = "1390000" + (nextPhone++);
        call(c -> repository.sendVerCode(phone, c));
        ApiResult<LoginUserInfo> login = call(c -> repository.verCodeLogin(new RequestVerCodeLogin(phone, server.lastCode(phone)), c));
        LoginUserInfo user = ((ApiResult.Success<LoginUserInfo>) login).getData();
        UserAccountManager.INSTANCE.updateLoginUserInfo(user);
        return user;
    }

    public static <T> T call(Function1<Continuation<? super T>, Object> suspendCall) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> suspendCall.invoke(continuation));
    }

    /** Idles the main looper until the live data holds a value (the requests run on IO). */
    public static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return data.getValue();
    }

    /** Lets delays, IO and clicks' debounce pass: about a second of main-looper time and of real time. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** The list measured and laid out 1080 by 4000, so that every row it holds is a child. */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** The latest popup: a showing dialog, else the activity's window (popups in view mode show over it). */
    public static View popup(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    /** Clicks the view with this id in the latest popup. */
    public static void clickInPopup(Activity activity, int id) throws InterruptedException {
        popup(activity).findViewById(id).performClick();
        settle();
    }

    /** The activity the app asked to start last, taken off the queue. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views with this id below the view, in layout order (list rows share ids). */
    public static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * WeChat installed: the SDK's api records in sent what the app sends WeChat and hands WeChat's replies to the SDK's own
     * handling (as WXEntryActivity gets them).
     */
    public static void installWechat(List<BaseReq> sent) throws Exception {
        IWXAPI sdk = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), WeChatHelper.WX_APP_ID, true);
        IWXAPI api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "isWXAppInstalled":
                case "registerApp":
                    return true;
                case "sendReq":
                    sent.add((BaseReq) args[0]);
                    return true;
                case "getWXAppSupportAPI":
                    return 0x28000000;
                case "handleIntent":
                    return method.invoke(sdk, args);
                default:
                    return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
            }
        });
        Field field = WeChatHelper.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        field.set(WeChatHelper.get(RuntimeEnvironment.getApplication()), api);
    }

    /** WeChat's reply to the sign-in request with this code, sent as WeChat's SDK sends it, handed to the app's WXEntryActivity. */
    public static void wechatReplies(Activity from, String code) throws InterruptedException {
        SendAuth.Resp reply = new SendAuth.Resp();
        reply.code = code;
        Bundle extras = new Bundle();
        reply.toBundle(extras);
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args message = new MMessageActV2.Args();
        message.targetPkgName = from.getPackageName();
        message.content = "weixin://sendresp?appid=" + WeChatHelper.WX_APP_ID;
        message.bundle = extras;
        MMessageActV2.send(from, message);
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted()).setup();
        settle();
    }

    /**
     * The signed-in user's info as the user tab loads it (screens read the real-name state from it),
     * after real-name auth with ID card photos (the patent route's auth screen) when realNameAuth.
     */
    public static void loadUserCenter(boolean realNameAuth) throws Exception {
        if (realNameAuth) {
            call(c -> new WorksRepository().realNameAuthByOCR(new RequestOCRRealNameAuth("张三", "11010519491231002X",
                    "https://img.example/front.png", "https://img.example/back.png"), c));
        }
        ApiResult<UserCenterInfo> info = call(c -> new UserRepository().userCenterInfo(c));
        UserAccountManager.INSTANCE.updateUserInfo(((ApiResult.Success<UserCenterInfo>) info).getData());
    }
}
