// Stand-in for Umeng one-key login's UMTokenResultListener (com.umeng.umverify.listener, not served): the answers of
// the login page (a UMTokenRet as JSON).
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
