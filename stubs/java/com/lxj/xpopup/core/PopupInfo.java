// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core.PopupInfo, not served): the options of one popup, under the
// one-letter names that the app's callers use (a, b, i, k, l, m) and the readable ones.
package com.lxj.xpopup.core;

import android.animation.Animator;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    /** Dismiss on the back key. */
    public boolean a = true;
    /** Dismiss on a touch outside the content. */
    public boolean b = true;
    /** Shadow colour behind the content. */
    public int i = XPopup.e;
    /** Drag to dismiss (bottom popups). */
    public boolean k = true;
    /** Request focus for the popup when shown. */
    public boolean l = true;
    /** The host's lifecycle: the popup is dismissed and destroyed when it ends. */
    public Lifecycle m;

    public View atView;
    public PopupAnimation popupAnimation;
    public boolean hasShadowBg = true;
    public boolean hasBlurBg;
    public boolean isDestroyOnDismiss;
    public boolean isViewMode;
    public boolean moveUpToKeyboard = true;
    public boolean autoDismiss = true;
    public boolean isLightStatusBar;
    public boolean isDarkTheme;
    public boolean supportSoftInput = true;
    public boolean isCoordinateTarget;
    public int statusBarBgColor;
    public int navigationBarColor;
    public Animator customAnimator;
    public SimpleCallback callback;

    public Lifecycle getHostLifecycle() {
        return m;
    }

    public void setHostLifecycle(Lifecycle lifecycle) {
        m = lifecycle;
    }
}
