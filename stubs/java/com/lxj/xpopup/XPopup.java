// Stand-in for XPopup (com.lxj.xpopup.XPopup, JitPack-only, not served): the global colours and the Builder,
// with the one-letter members that the app's callers use.
package com.lxj.xpopup;

import android.animation.Animator;
import android.content.Context;
import androidx.lifecycle.Lifecycle;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {
    /** Default shadow (dim) colour behind a popup. */
    public static int e = 0x7F000000;
    /** Primary colour of the popups. */
    public static int d = 0xFF121212;

    /** Collects the options of one popup in a PopupInfo; asCustom hands them to the popup. */
    public static class Builder {
        /** The options being built (callers also read it as popupInfo). */
        public final PopupInfo a = new PopupInfo();

        public Builder() {
        }

        public Builder(Context context) {
        }

        public PopupInfo getPopupInfo() {
            return a;
        }

        /** isDestroyOnDismiss. */
        public Builder a(boolean destroyOnDismiss) {
            a.isDestroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /** isViewMode: show over the activity's content instead of in a Dialog. */
        public Builder b(boolean viewMode) {
            a.isViewMode = viewMode;
            return this;
        }

        /** hasShadowBg(true). */
        public Builder c() {
            a.hasShadowBg = true;
            return this;
        }

        public Builder customHostLifecycle(Lifecycle lifecycle) {
            a.m = lifecycle;
            return this;
        }

        public Builder lifecycle(Lifecycle lifecycle) {
            return customHostLifecycle(lifecycle);
        }

        public Builder isDestroyOnDismiss(boolean value) {
            return a(value);
        }

        public Builder isViewMode(boolean value) {
            return b(value);
        }

        public Builder dismissOnBackPressed(boolean value) {
            a.a = value;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean value) {
            a.b = value;
            return this;
        }

        public Builder hasShadowBg(boolean value) {
            a.hasShadowBg = value;
            return this;
        }

        public Builder hasBlurBg(boolean value) {
            a.hasBlurBg = value;
            return this;
        }

        public Builder shadowBgColor(int color) {
            a.i = color;
            return this;
        }

        public Builder maskColor(int color) {
            return shadowBgColor(color);
        }

        public Builder enableDrag(boolean value) {
            a.k = value;
            return this;
        }

        public Builder isRequestFocus(boolean value) {
            a.l = value;
            return this;
        }

        public Builder moveUpToKeyboard(boolean value) {
            a.moveUpToKeyboard = value;
            return this;
        }

        public Builder autoDismiss(boolean value) {
            a.autoDismiss = value;
            return this;
        }

        public Builder statusBarBgColor(int color) {
            a.statusBarBgColor = color;
            return this;
        }

        public Builder navigationBarColor(int color) {
            a.navigationBarColor = color;
            return this;
        }

        public Builder isLightStatusBar(boolean value) {
            a.isLightStatusBar = value;
            return this;
        }

        public Builder isDarkTheme(boolean value) {
            a.isDarkTheme = value;
            return this;
        }

        public Builder supportSoftInput(boolean value) {
            a.supportSoftInput = value;
            return this;
        }

        public Builder isCoordinateTarget(boolean value) {
            a.isCoordinateTarget = value;
            return this;
        }

        /** An animator run on the popup's content when it shows (null: the default animation). */
        public Builder customAnimator(Animator animator) {
            a.customAnimator = animator;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            a.callback = callback;
            return this;
        }

        /** Gives the options to the popup; show() then shows it. */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = a;
            return popupView;
        }
    }
}
