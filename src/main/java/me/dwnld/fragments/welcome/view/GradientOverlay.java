/*
 * Fills its whole area with a dim layer that has a clear circle cut into it. setParameters stores
 * the centre and size, then invalidates; onDraw paints the view rectangle with a radial gradient
 * centred there. When the size is zero or less, it paints a flat dim instead.
 */
package me.dwnld.fragments.welcome.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Full-screen dim with a clear circle that softly fades into the dim, pointing at a spot on the
 * screen. setParameters takes the circle centre and its diameter in window pixels.
 */
public class GradientOverlay extends FrameLayout {

    private static final int DIM_COLOR = 0xB0000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCenterX;
    private int mCenterY;
    private int mSize;

    public GradientOverlay(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; this turns drawing on so that the overlay paints.
        setWillNotDraw(false);
    }

    public GradientOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public GradientOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setParameters(int centerX, int centerY, int size) {
        mCenterX = centerX;
        mCenterY = centerY;
        mSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSize > 0) {
            // Example: a size of 200 gives a clear radius of 100 and an outer radius of 150. The
            // gradient stays transparent up to 100/150 of the way out, fades to the dim colour at
            // 150 px, and CLAMP keeps everything beyond that fully dim.
            float inner = mSize / 2f;
            float outer = inner * 1.5f;
            // A new shader is built on every draw, so new parameters take effect on the next
            // frame.
            mPaint.setShader(new RadialGradient(mCenterX, mCenterY, outer,
                    new int[]{Color.TRANSPARENT, Color.TRANSPARENT, DIM_COLOR},
                    new float[]{0f, inner / outer, 1f}, Shader.TileMode.CLAMP));
        } else {
            // The shader is cleared before the colour is set, because a set shader would override
            // the plain colour.
            mPaint.setShader(null);
            mPaint.setColor(DIM_COLOR);
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
