package me.dwnld.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView which contains ParallaxRecyclerViewOnScrollListner
 * parallaxScrollEnabled to enable/disable this feature
 */
public class ParallaxRecyclerView extends RecyclerView {

    private static final String TAG = "ParallaxRecyclerView";
    /**
     * flag that enables the ParallaxRecyclerView.
     * This is enabled by default.
     */
    private boolean parallaxScrollEnabled = true;
    private LinearLayoutManager mLayoutManager = null;
    private ParallaxRecyclerViewOnScrollListener mScrollListener = null;

    /**
     * The other constructors pass -1 as defStyle, and every path runs init.
     */
    public ParallaxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ParallaxRecyclerView(Context context) {
        this(context, null);
    }

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        // Passes -1 rather than a style attribute, so no default style is applied.
        this(context, attrs, -1);
    }

    public void setParallaxScrollEnabled(boolean enabled) {
        this.parallaxScrollEnabled = enabled;
    }

    /**
     * Replaces any layout manager set in XML with a vertical LinearLayoutManager, which the
     * parallax callbacks receive.
     */
    private void init(){
        mLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(mLayoutManager);
        setItemViewCacheSize(6);
        // create the listener first
        this.mScrollListener = new ParallaxRecyclerViewOnScrollListener();
        // Every scroll event reaches the listener, and the flag is checked inside it.
        addOnScrollListener(mScrollListener);
    }

    /**
     * The adapter must implement ParallaxableRecyclerViewAdapter, or the cast throws
     * ClassCastException.
     */
    public void onHorizontalScrollOnScreen(int posOnScreen){
        ((ParallaxableRecyclerViewAdapter)getAdapter()).hParallaxItem(posOnScreen,mLayoutManager);
    }

    public interface ParallaxableRecyclerViewAdapter {
        void hParallaxItem(int posOnScreen, RecyclerView.LayoutManager layoutManager);

        /**
         * Apply a vertical parallax translation to a RecyclerViewItem
         *
         * @param overallYScroll the total y scroll which is updating by ParallaxRecyclerViewOnScrollListener
         * @param linearLayoutManager the LayoutManager from the RecyclerView
         */
        void vParallaxItem(int overallYScroll, LinearLayoutManager linearLayoutManager);
    }

    class ParallaxRecyclerViewOnScrollListener extends RecyclerView.OnScrollListener {

        // holds the overall Y scroll distance of the RecyclerView
        private int overallYScroll;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            // The offset is accumulated from dy deltas. While disabled it resets to 0, so
            // re-enabling measures from the current position rather than the true scroll offset.
            // For example, deltas of 10 then -4 give 6.
            if(parallaxScrollEnabled) {
            overallYScroll += dy;
            ((ParallaxableRecyclerViewAdapter)getAdapter()).vParallaxItem(overallYScroll,mLayoutManager);
            super.onScrolled(recyclerView, dx, dy);
            }else{
            overallYScroll = 0;
            }
        }
    }
}
