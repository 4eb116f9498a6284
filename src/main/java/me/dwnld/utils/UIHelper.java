package me.dwnld.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.lang.ref.SoftReference;

import me.dwnld.App;

/**
 * Pixel conversions and small view helpers. getSoftInstance() keeps a softly referenced instance
 * holding the common dp sizes already converted to pixels.
 */
public class UIHelper {

    private static SoftReference<UIHelper> sInstance = new SoftReference<>(null);

    public final int DP_5;
    public final int DP_10;
    public final int DP_20;

    private UIHelper(Context context) {
        DP_5 = dpToPx(5, context);
        DP_10 = dpToPx(10, context);
        DP_20 = dpToPx(20, context);
    }

    public static UIHelper getSoftInstance() {
        UIHelper instance = sInstance.get();
        if (instance == null) {
            instance = new UIHelper(App.getInstance());
            sInstance = new SoftReference<>(instance);
        }
        return instance;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Blurs by shrinking the bitmap to an eighth and scaling it back up with filtering.
     */
    public static Bitmap blurImage(Bitmap bitmap, Context context) {
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /**
     * Replaces the text's URLSpans with ones drawn without an underline; the links still open.
     */
    public void stripUnderlines(TextView textView) {
        Spannable s = new SpannableString(textView.getText());
        for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            s.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, 0);
        }
        textView.setText(s);
    }

    private static class URLSpanNoUnderline extends URLSpan {
        URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
