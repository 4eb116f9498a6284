package me.dwnld.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import me.dwnld.R;

/**
 * Custom view to show increment and decrement bar for the progress changes
 * User have the ability to set the max value of the bar
 */
public class IncrementDecrementBar extends LinearLayout implements View.OnClickListener{


    /**
     * Progress starts at the minimum and may range over 0 to 4 until setMaxProgress is called. The
     * minimum cannot be changed from outside.
     */
    private static final int DEFAULT_MAX_PROGRESS = 4;
    private static final int DEFAULT_MIN_PROGRESS = 0;

    private ImageButton mIncrementButton;
    private ImageButton mDecrementButton;

    private OnProgressChangeListener mOnProgressChangeListener;
    /**
     * Maximum value possible for progress
     */
    private int mMaxProgress;
    /**
     * Minimum value possible for progress
     */
    private int mMinProgress;
    /**
     * Current value of the view progress
     */
    private int mCurrentProgress;


    //Constructors
    public IncrementDecrementBar(Context context) {
        this(context,null);
    }

    public IncrementDecrementBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The shorter constructors chain here so that init runs exactly once.
     */
    public IncrementDecrementBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_increment:
                increaseProgress();
                break;
            case R.id.ib_decrement:
                decreaseProgress();
                break;
        }
    }

    //Public methods
    /**
     * To register the callback to catch the changes in progress
     * @param onProgressChangeListener custom callback to catch the changes done on the view
     */
    public void setOnProgressChangeListener(OnProgressChangeListener onProgressChangeListener) {
        mOnProgressChangeListener = onProgressChangeListener;
    }


    /**
     * The value is not clamped to the min and max and no listener is notified; only the button
     * enabled states are updated.
     */
    public void setProgress(int progress){
        mCurrentProgress = progress;
        updateView();
    }

    public int getProgress(){
        return mCurrentProgress;
    }

    /**
     * The current progress is not adjusted when the new maximum is below it. Only the increment
     * button's enabled state follows the new maximum.
     */
    public void setMaxProgress(int maxProgress){
        mMaxProgress = maxProgress;
        updateView();
    }

    public int getMaxProgress(){
        return  mMaxProgress;
    }

    /**
     *  to increase the progress of the view
     */
    private void increaseProgress(){
        // The step stays in range only because updateView disables the button at the limit. For
        // example, with max 4, reaching 4 disables increment.
        mCurrentProgress +=1;
        updateView();
        // The listener hears about button presses only, after the buttons have been re-enabled or
        // disabled.
        notifyProgressChanged(mCurrentProgress);
    }

    /**
     * to decrease the progress of the view
     */
    private void decreaseProgress(){
        mCurrentProgress -=1;
        updateView();
        notifyProgressChanged(mCurrentProgress);
    }

    /**
     * to update the view's properties
     */
    private void updateView(){
            // The buttons are enabled by strict comparison, so at progress equal to max only
            // decrement stays enabled.
            mIncrementButton.setEnabled(mCurrentProgress < mMaxProgress);
            mDecrementButton.setEnabled(mCurrentProgress > mMinProgress);
    }

    private void notifyProgressChanged(int progress) {
        if (mOnProgressChangeListener != null) {
            mOnProgressChangeListener.onProgressChange(progress);
        }
    }

    /**
     * Callback to use to catch the changes on the progress
     */
    public interface OnProgressChangeListener {
        void onProgressChange(int progress);
    }

    private void init(){
            //customize the image
            setOrientation(HORIZONTAL);
            // The layout must contain ib_increment and ib_decrement, because the casts and
            // listener setup below depend on both.
            inflate(getContext(), R.layout.view_plus_minus_bar,this);
            final PorterDuffColorFilter buttonsColor = new PorterDuffColorFilter(getResources()
                    .getColor(R.color.holo_blue), PorterDuff.Mode.SRC_ATOP);
            mIncrementButton = (ImageButton) findViewById(R.id.ib_increment);
            mDecrementButton = (ImageButton) findViewById(R.id.ib_decrement);
            mIncrementButton.setColorFilter(buttonsColor);
            mDecrementButton.setColorFilter(buttonsColor);
            mIncrementButton.setOnClickListener(this);
            mDecrementButton.setOnClickListener(this);

            // The defaults are set after inflation so that updateView can find both buttons.
            mMaxProgress = DEFAULT_MAX_PROGRESS;
            mMinProgress = DEFAULT_MIN_PROGRESS;
            mCurrentProgress = mMinProgress;
            updateView();
    }

}
