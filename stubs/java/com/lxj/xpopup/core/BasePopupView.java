// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core.BasePopupView, not served): a full-window layer that
// inflates the subclass's layout (getImplLayoutId) into a content frame, shows it in a Dialog or over the activity's
// content view (view mode), dims the rest with the shadow colour, dismisses on a touch outside or the back key as
// PopupInfo says, follows the host's lifecycle and calls onCreate / onShow / onDismiss.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import com.lxj.xpopup.enums.PopupAnimation;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    /** The options; a Builder's asCustom or the caller sets them before show(). */
    public PopupInfo popupInfo;
    /** The window the popup shows in (in view mode a stand-in whose dismiss() dismisses the popup). */
    public Dialog dialog;

    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final FrameLayout contentFrame;
    private View implView;
    private boolean created;
    private boolean showing;
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            dismiss();
            destroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentFrame = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(limit(widthMeasureSpec, getMaxWidth(), getPopupWidth()),
                        limit(heightMeasureSpec, getMaxHeight(), getPopupHeight()));
            }
        };
        contentFrame.setClickable(true);
        setFocusableInTouchMode(true);
    }

    private static int limit(int spec, int max, int fixed) {
        int size = MeasureSpec.getSize(spec);
        if (fixed > 0) {
            return MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? fixed : Math.min(fixed, size), MeasureSpec.EXACTLY);
        }
        if (max > 0 && (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED || size > max)) {
            return MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        return spec;
    }

    /** Layout of the popup's content; 0 means no layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once the content is inflated, before the first show. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Largest width of the content in px; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the content in px; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Fixed width of the content in px; 0 means its own. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Fixed height of the content in px; 0 means its own. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Where the content sits in the window (subclasses place it). */
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public View getPopupImplView() {
        return implView;
    }

    /** The content frame (holds the inflated layout). */
    protected FrameLayout getPopupContentView() {
        return contentFrame;
    }

    protected Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (showing || activity == null || activity.isFinishing()) {
            return this;
        }
        if (popupInfo == null) {
            popupInfo = new PopupInfo();
        }
        if (!created) {
            if (getImplLayoutId() != 0) {
                implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, false);
                contentFrame.addView(implView);
            }
            addView(contentFrame, getContentLayoutParams());
            created = true;
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
        } else {
            contentFrame.setLayoutParams(getContentLayoutParams());
        }
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.i : Color.TRANSPARENT);
        if (popupInfo.m != null) {
            popupInfo.m.addObserver(hostObserver);
        }
        showing = true;
        if (popupInfo.isViewMode) {
            dialog = new PopupDialog(activity, false);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            ViewGroup content = decor.findViewById(android.R.id.content);
            (content != null ? content : decor).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            dialog = new PopupDialog(activity, true);
            dialog.setContentView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setSoftInputMode(popupInfo.moveUpToKeyboard
                        ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                if (popupInfo.statusBarBgColor != 0) {
                    window.setStatusBarColor(popupInfo.statusBarBgColor);
                }
                if (popupInfo.navigationBarColor != 0) {
                    window.setNavigationBarColor(popupInfo.navigationBarColor);
                }
            }
            dialog.show();
        }
        if (popupInfo.l) {
            requestFocus();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        animateIn();
        // In this stub onShow and the callback's onShow run as soon as the show animation starts,
        // while XPopup calls them only after that animation has ended.
        onShow();
        if (popupInfo.callback != null) {
            popupInfo.callback.onShow(this);
        }
        return this;
    }

    private void animateIn() {
        if (popupInfo.customAnimator != null) {
            popupInfo.customAnimator.setTarget(contentFrame);
            popupInfo.customAnimator.start();
            return;
        }
        contentFrame.setAlpha(0f);
        if (popupInfo.popupAnimation == PopupAnimation.TranslateAlphaFromBottom) {
            contentFrame.setTranslationY(getResources().getDisplayMetrics().heightPixels / 4f);
        } else if (popupInfo.popupAnimation == PopupAnimation.ScrollAlphaFromTop) {
            contentFrame.setPivotY(0f);
            contentFrame.setScaleY(0.5f);
        }
        contentFrame.animate().alpha(1f).translationY(0f).scaleY(1f).setDuration(200).start();
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        // Here the popup is detached at once, with no exit animation, while XPopup first plays its
        // dismiss animation and only then removes the popup and calls onDismiss.
        if (dialog instanceof PopupDialog && ((PopupDialog) dialog).real) {
            ((PopupDialog) dialog).dismissWindow();
        } else if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        if (popupInfo.m != null) {
            popupInfo.m.removeObserver(hostObserver);
        }
        onDismiss();
        if (popupInfo.callback != null) {
            popupInfo.callback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            destroy();
        }
    }

    /** Ends the popup's lifecycle and drops its content; a later show() inflates it again. */
    public void destroy() {
        if (!created) {
            return;
        }
        created = false;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        contentFrame.removeAllViews();
        removeView(contentFrame);
        implView = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect rect = new Rect();
            contentFrame.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY()) && popupInfo != null && popupInfo.b) {
                dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && popupInfo != null && popupInfo.isViewMode) {
            if (popupInfo.a) {
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** The Dialog the popup shows in; in view mode it is never shown and its dismiss() dismisses the popup. */
    private final class PopupDialog extends Dialog {
        final boolean real;

        PopupDialog(Context context, boolean real) {
            super(context);
            this.real = real;
            if (real) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
        }

        void dismissWindow() {
            super.dismiss();
        }

        @Override
        public void dismiss() {
            if (showing) {
                BasePopupView.this.dismiss();
            } else if (real) {
                super.dismiss();
            }
        }

        @Override
        public void onBackPressed() {
            if (popupInfo == null || popupInfo.a) {
                BasePopupView.this.dismiss();
            }
        }
    }
}
