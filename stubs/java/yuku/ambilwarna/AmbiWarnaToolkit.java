// Stand-in for the yuku.ambilwarna colour-picker fork's AmbiWarnaToolkit (the fork is not
// published anywhere reachable). Builds a hue/saturation-value picker in code inside
// mParentView (any ViewGroup): a saturation-value square, a hue bar, the original and the new
// colour side by side, and an OK button. Touching the square or the bar changes mColor.
package yuku.ambilwarna;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AmbiWarnaToolkit {

    public int mColorOriginal;
    public int mColor;
    public View mParentView;

    private final float[] mHsv = new float[3];
    private View mSatValView;
    private View mHueView;
    private View mOldColorView;
    private View mNewColorView;
    private TextView mOkButton;

    /** Builds the picker views and adds them to mParentView, which must be a ViewGroup. */
    public void initView() {
        Color.colorToHSV(mColor, mHsv);
        Context context = mParentView.getContext();
        int dp = Math.round(context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(8 * dp, 8 * dp, 8 * dp, 8 * dp);

        LinearLayout pickers = new LinearLayout(context);
        mSatValView = new SatValView(context);
        pickers.addView(mSatValView, new LinearLayout.LayoutParams(200 * dp, 200 * dp));
        mHueView = new HueView(context);
        LinearLayout.LayoutParams hueParams = new LinearLayout.LayoutParams(30 * dp, 200 * dp);
        hueParams.leftMargin = 8 * dp;
        pickers.addView(mHueView, hueParams);
        root.addView(pickers);

        LinearLayout swatches = new LinearLayout(context);
        mOldColorView = new View(context);
        swatches.addView(mOldColorView, new LinearLayout.LayoutParams(0, 32 * dp, 1f));
        mNewColorView = new View(context);
        swatches.addView(mNewColorView, new LinearLayout.LayoutParams(0, 32 * dp, 1f));
        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        swatchParams.topMargin = 8 * dp;
        root.addView(swatches, swatchParams);

        mOkButton = new TextView(context);
        mOkButton.setText(android.R.string.ok);
        mOkButton.setGravity(Gravity.CENTER);
        mOkButton.setTextColor(Color.WHITE);
        mOkButton.setBackgroundColor(Color.rgb(31, 97, 141));
        mOkButton.setPadding(0, 10 * dp, 0, 10 * dp);
        root.addView(mOkButton, swatchParams);

        ((ViewGroup) mParentView).addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Shows the current state: markers, the original colour and the new colour. */
    public void setView() {
        mSatValView.invalidate();
        mHueView.invalidate();
        mOldColorView.setBackgroundColor(mColorOriginal);
        mNewColorView.setBackgroundColor(mColor);
    }

    /** The click listener goes on the OK button, the touch listener on the square and the bar. */
    public void setListeners(View.OnClickListener clickListener, View.OnTouchListener touchListener) {
        mOkButton.setOnClickListener(clickListener);
        mSatValView.setOnTouchListener(touchListener);
        mHueView.setOnTouchListener(touchListener);
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (v != mSatValView && v != mHueView) {
            return false;
        }
        float x = Math.max(0f, Math.min(event.getX(), v.getWidth()));
        float y = Math.max(0f, Math.min(event.getY(), v.getHeight()));
        if (v == mHueView) {
            float hue = 360f - 360f * y / v.getHeight();
            mHsv[0] = hue >= 360f ? 0f : hue;
        } else {
            mHsv[1] = x / v.getWidth();
            mHsv[2] = 1f - y / v.getHeight();
        }
        mColor = Color.HSVToColor(mHsv);
        setView();
        return true;
    }

    public int getColor() {
        return mColor;
    }

    /** Saturation grows to the right, value grows upwards, for the current hue. */
    private class SatValView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SatValView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            int hueColor = Color.HSVToColor(new float[] {mHsv[0], 1f, 1f});
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setShader(new LinearGradient(0, 0, w, 0, Color.WHITE, hueColor, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            mPaint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            mPaint.setShader(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mPaint.setColor(mHsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(mHsv[1] * w, (1f - mHsv[2]) * h, 6 * getResources().getDisplayMetrics().density, mPaint);
        }
    }

    /** Hue from 360 at the top down to 0 at the bottom. */
    private class HueView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HueView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            int[] colors = {Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED};
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setShader(new LinearGradient(0, 0, 0, h, colors, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, mPaint);
            mPaint.setShader(null);
            float y = (1f - mHsv[0] / 360f) * h;
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(0, y - 2 * getResources().getDisplayMetrics().density, w,
                    y + 2 * getResources().getDisplayMetrics().density, mPaint);
        }
    }
}
