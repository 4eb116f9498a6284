// Stand-in for com.nirhart.parallaxscroll.views.ParallaxListView (nirhart parallaxscroll 1.0,
// jcenter only). A ListView whose parallaxed header moves at half the scroll speed.
package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ParallaxListView extends ListView {

    private View mParallaxedHeader;

    public ParallaxListView(Context context) {
        super(context);
    }

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds the view as a list header that lags behind the scroll by half. */
    public void addParallaxedHeaderView(View v) {
        addHeaderView(v);
        mParallaxedHeader = v;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // AbsListView calls this after every item scroll; while the header is on screen its top
        // is how far it has scrolled out, so shifting it back by half halves its speed
        if (mParallaxedHeader != null && mParallaxedHeader.getParent() == this) {
            mParallaxedHeader.setTranslationY(-mParallaxedHeader.getTop() / 2f);
        }
    }
}
