// Stand-in for MPAndroidChart 1.x com.github.mikephil.charting.charts.LineChart (not on Central).
// A View that draws its LineData: y labels on the left, x labels below, one line (optionally
// filled, with circles) per data set, animated from left to right by animateX.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.List;

/**
 * This stub has no touch handling, so taps, drags and pinch zoom do nothing; the library's charts
 * highlight values, scroll and zoom on touch.
 */
public class LineChart extends View {

    private static final int Y_LABEL_COUNT = 5;

    private LineData mData;
    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();
    private boolean mDrawYValues = true;
    private boolean mDrawBorder = true;
    private boolean mDrawVerticalGrid = true;
    private float mGridWidth = 1f;
    private boolean mDrawGridBackground = true;
    private int mValueTextColor = Color.rgb(63, 63, 63);
    /**
     * Empty by default here, so no description is drawn unless one is set; the library shows a
     * default description text.
     */
    private String mDescription = "";
    private boolean mDrawLegend = true;
    private float mPhaseX = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    public void setDrawYValues(boolean enabled) {
        mDrawYValues = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        mDrawBorder = enabled;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        mDrawVerticalGrid = enabled;
    }

    public void setGridWidth(float width) {
        mGridWidth = width;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setDrawLegend(boolean enabled) {
        mDrawLegend = enabled;
        invalidate();
    }

    /** Reveals the lines from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getXVals() == null || mData.getDataSets() == null) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(12 * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }

        // value range; the y axis starts at zero unless values go below it
        float min = 0f;
        float max = 0f;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (max == min) {
            max = min + 1f;
        }

        // y labels fix the left edge, x labels the bottom edge of the plot area
        Paint yPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        yPaint.setColor(mYLabels.getTextColor());
        yPaint.setTextSize(mYLabels.getTextSize() * mDensity);
        yPaint.setTextAlign(Paint.Align.RIGHT);
        Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xPaint.setColor(mXLabels.getTextColor());
        xPaint.setTextSize(mXLabels.getTextSize() * mDensity);
        xPaint.setTextAlign(Paint.Align.CENTER);

        String[] yTexts = new String[Y_LABEL_COUNT];
        float yTextWidth = 0;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            yTexts[i] = format(min + (max - min) * i / (Y_LABEL_COUNT - 1), max - min);
            yTextWidth = Math.max(yTextWidth, yPaint.measureText(yTexts[i]));
        }
        float pad = 8 * mDensity;
        float left = getPaddingLeft() + yTextWidth + pad;
        float top = getPaddingTop() + pad + yPaint.getTextSize() / 2;
        float right = getWidth() - getPaddingRight() - pad;
        float bottom = getHeight() - getPaddingBottom() - xPaint.getTextSize() - pad;
        if (right <= left || bottom <= top) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(mGridWidth * mDensity);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float y = bottom - (bottom - top) * i / (Y_LABEL_COUNT - 1);
            if (mGridWidth > 0) {
                canvas.drawLine(left, y, right, y, mPaint);
            }
            canvas.drawText(yTexts[i], left - pad / 2, y + yPaint.getTextSize() / 3, yPaint);
        }

        List<String> xVals = mData.getXVals();
        int xCount = Math.max(xVals.size(), 1);
        float maxXText = 0;
        for (String s : xVals) {
            maxXText = Math.max(maxXText, xPaint.measureText(s));
        }
        // skip labels so the ones drawn do not overlap
        int step = Math.max(1, (int) Math.ceil((maxXText + pad) * xCount / (right - left)));
        for (int i = 0; i < xVals.size(); i += step) {
            float x = xPos(i, xCount, left, right);
            if (mDrawVerticalGrid && mGridWidth > 0) {
                canvas.drawLine(x, top, x, bottom, mPaint);
            }
            canvas.drawText(xVals.get(i), x, getHeight() - getPaddingBottom() - pad / 2, xPaint);
        }

        if (mDrawBorder) {
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(mDensity);
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            int shown = (int) Math.ceil(entries.size() * mPhaseX);
            if (shown == 0) {
                continue;
            }
            mPath.reset();
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = xPos(e.getXIndex(), xCount, left, right);
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(mPath);
                fill.lineTo(xPos(entries.get(shown - 1).getXIndex(), xCount, left, right), bottom);
                fill.lineTo(xPos(entries.get(0).getXIndex(), xCount, left, right), bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(85);
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            canvas.drawPath(mPath, mPaint);

            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                float x = xPos(e.getXIndex(), xCount, left, right);
                float y = bottom - (e.getVal() - min) / (max - min) * (bottom - top);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleSize() * mDensity / 2, mPaint);
                if (mDrawYValues) {
                    mPaint.setColor(mValueTextColor);
                    mPaint.setTextSize(9 * mDensity);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(format(e.getVal(), max - min), x, y - set.getCircleSize() * mDensity, mPaint);
                }
            }
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(9 * mDensity);
        if (mDrawLegend) {
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = left + pad / 2;
            for (LineDataSet set : mData.getDataSets()) {
                if (set.getLabel() != null && set.getLabel().length() > 0) {
                    mPaint.setColor(set.getColor());
                    canvas.drawRect(x, top + pad / 2, x + pad, top + pad * 1.5f, mPaint);
                    mPaint.setColor(mValueTextColor);
                    canvas.drawText(set.getLabel(), x + pad * 1.5f, top + pad * 1.4f, mPaint);
                    x += pad * 3 + mPaint.measureText(set.getLabel());
                }
            }
        }
        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setColor(mValueTextColor);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, right, bottom - pad / 2, mPaint);
        }
    }

    private static float xPos(int index, int count, float left, float right) {
        if (count < 2) {
            return (left + right) / 2;
        }
        return left + (right - left) * index / (count - 1);
    }

    private static String format(float value, float range) {
        if (range >= Y_LABEL_COUNT || value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(java.util.Locale.US, "%.1f", value);
    }
}
