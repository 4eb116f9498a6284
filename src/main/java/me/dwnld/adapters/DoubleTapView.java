/*
 * Sends every touch to both the normal TextView handling and a GestureDetector. When the detector
 * reports a double tap, the view is handed to the listener set through setOnDoubleTapListener.
 */
package me.dwnld.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * TextView that reports double taps to a DoubleTapListener.
 */
public class DoubleTapView extends TextView {

    /**
     * Null until setOnDoubleTapListener is called; while it is null, double taps are reported as
     * not handled.
     */
    private DoubleTapListener mDoubleTapListener;
    private GestureDetector mGestureDetector;

    public DoubleTapView(Context context) {
        super(context);
        init(context);
    }

    public DoubleTapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleTapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors call this, so the detector exists before the first touch event
     * arrives.
     */
    private void init(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onDoubleTap(DoubleTapView.this);
            }
        });
    }

    public void setOnDoubleTapListener(DoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The TextView's own result is ignored because this method always claims the event.
        super.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Takes the whole gesture, so the detector also sees the up events it needs.
        return true;
    }

    public interface DoubleTapListener {
        boolean onDoubleTap(View v);
    }
}
