// Stand-in for Umeng one-key login's UMPreLoginResultListener (com.umeng.umverify.listener, not served): the answer
// of a number prefetch.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
