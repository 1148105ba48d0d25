// Stand-in for BlurView 3.x (eightbitlab.com.blurview.BlurView, JitPack-only, not served): a FrameLayout that, once
// set up with its BlurTarget, draws the frame-clear drawable, then a translucent frosted overlay (stronger with a
// larger radius) in place of a real blur, then its children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private BlurTarget target;
    private float radius = 16f;
    private Drawable frameClearDrawable;

    public BlurView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Starts covering the target's content; returns this view for the options. */
    public BlurView setupWith(BlurTarget target) {
        this.target = target;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    /** Drawn first, under the overlay (the background of the blurred content). */
    public BlurView setFrameClearDrawable(Drawable drawable) {
        // A copy: the drawable may be another view's background, whose bounds must stay its own.
        Drawable.ConstantState state = drawable == null ? null : drawable.getConstantState();
        this.frameClearDrawable = state != null ? state.newDrawable().mutate() : drawable;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null) {
            return;
        }
        if (frameClearDrawable != null) {
            frameClearDrawable.setBounds(0, 0, getWidth(), getHeight());
            frameClearDrawable.draw(canvas);
        }
        int alpha = (int) Math.min(230f, 120f + radius * 5f);
        canvas.drawColor(Color.argb(alpha, 255, 255, 255));
    }
}
