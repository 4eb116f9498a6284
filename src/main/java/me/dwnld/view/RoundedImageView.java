package me.dwnld.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn clipped to a rounded rectangle or an oval, with an optional white border and a
 * shadow under the border. With mutateBackground the background is clipped too.
 */
public class RoundedImageView extends ImageView {

    private boolean mOval;
    private boolean mMutateBackground;
    private boolean mShadow;
    private float mCornerRadius;
    private float mBorderWidth;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    public void mutateBackground(boolean mutate) {
        mMutateBackground = mutate;
        invalidate();
    }

    public void setShadow(Boolean shadow) {
        mShadow = shadow != null && shadow;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
        invalidate();
    }

    private boolean isRounded() {
        return mOval || mCornerRadius > 0;
    }

    private Path shape() {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        if (mOval) {
            mPath.addOval(mRect, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        }
        return mPath;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mMutateBackground && isRounded()) {
            int save = canvas.save();
            canvas.clipPath(shape());
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mMutateBackground && isRounded()) {
            int save = canvas.save();
            canvas.clipPath(shape());
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
        if (mBorderWidth > 0) {
            float half = mBorderWidth / 2;
            mRect.set(half, half, getWidth() - half, getHeight() - half);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            mBorderPaint.setColor(Color.WHITE);
            if (mShadow) {
                mBorderPaint.setShadowLayer(mBorderWidth, 0, mBorderWidth / 2, 0x80000000);
            } else {
                mBorderPaint.clearShadowLayer();
            }
            if (mOval) {
                canvas.drawOval(mRect, mBorderPaint);
            } else {
                float r = Math.max(0, mCornerRadius - half);
                canvas.drawRoundRect(mRect, r, r, mBorderPaint);
            }
        }
    }
}
