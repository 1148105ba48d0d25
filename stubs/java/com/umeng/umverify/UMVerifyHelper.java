// Stand-in for Umeng one-key login's UMVerifyHelper (com.umeng.umverify.UMVerifyHelper, not served). One-key login
// needs a SIM and its carrier's gateway; there is none here, so every prefetch and token request fails with
// code 600009 / "SIM卡无法检测", which the app's callers handle (they fall back to the other sign-in ways). The page
// options are kept.
package com.umeng.umverify;

import android.content.Context;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import java.util.ArrayList;
import java.util.List;

public class UMVerifyHelper {
    /** The code of "no SIM / carrier can't be detected". */
    public static final String CODE_NO_SIM = "600009";

    private static UMVerifyHelper instance;

    private UMTokenResultListener tokenListener;
    private UMPreLoginResultListener preLoginListener;
    private UMAuthUIConfig uiConfig;
    private final List<UMAuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();

    private UMVerifyHelper() {
    }

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.tokenListener = listener;
        return instance;
    }

    private static String noSim() {
        return new UMTokenRet(CODE_NO_SIM, "SIM卡无法检测", null).toJsonString();
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void setAuthListener(UMTokenResultListener listener) {
        tokenListener = listener;
    }

    /** Prefetches the number: fails, as there is no SIM. */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener listener) {
        preLoginListener = listener;
        if (listener != null) {
            listener.onTokenFailed("", noSim());
        }
    }

    public void releasePreLoginResultListener() {
        preLoginListener = null;
    }

    /** Checks whether one-key login can work: answers the token listener with the no-SIM failure. */
    public void checkEnvAvailable(int type) {
        if (tokenListener != null) {
            tokenListener.onTokenFailed(noSim());
        }
    }

    /** Opens the login page for a token: fails, as there is no SIM. */
    public void getLoginToken(Context context, int timeout) {
        if (tokenListener != null) {
            tokenListener.onTokenFailed(noSim());
        }
    }

    public void keepAuthPageLandscapeFullScreen(boolean value) {
    }

    public void expandAuthPageCheckedScope(boolean value) {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    public UMAuthUIConfig getAuthUIConfig() {
        return uiConfig;
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
