// Stand-in for XPopup's SimpleCallback (com.lxj.xpopup.interfaces.SimpleCallback, not served): popup events,
// each empty unless overridden.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

public class SimpleCallback {
    public void onShow(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
