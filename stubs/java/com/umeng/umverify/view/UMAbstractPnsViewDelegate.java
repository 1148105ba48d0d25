// Stand-in for Umeng one-key login's UMAbstractPnsViewDelegate (com.umeng.umverify.view, not served): told when a
// registered layout of the login page is inflated.
package com.umeng.umverify.view;

import android.view.View;

public abstract class UMAbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
