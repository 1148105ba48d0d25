// Stand-in for XPopup's AttachPopupView (com.lxj.xpopup.core.AttachPopupView, not served): the content next to
// PopupInfo.atView, below it (above when there is no room), aligned with its nearer side.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo == null ? null : popupInfo.atView;
        View content = getPopupContentView();
        // With no atView the content stays at the top-left corner in this stub, while XPopup
        // throws unless atView or a touch point was given before show().
        if (anchor == null || content.getParent() != this) {
            return;
        }
        int[] self = new int[2];
        int[] at = new int[2];
        getLocationOnScreen(self);
        anchor.getLocationOnScreen(at);
        int anchorLeft = at[0] - self[0];
        int anchorTop = at[1] - self[1];
        int x = anchorLeft + anchor.getWidth() / 2 > getWidth() / 2
                ? anchorLeft + anchor.getWidth() - content.getWidth() : anchorLeft;
        int y = anchorTop + anchor.getHeight();
        if (y + content.getHeight() > getHeight() && anchorTop - content.getHeight() >= 0) {
            y = anchorTop - content.getHeight();
        }
        content.setX(Math.max(0, x));
        content.setY(Math.max(0, y));
    }
}
