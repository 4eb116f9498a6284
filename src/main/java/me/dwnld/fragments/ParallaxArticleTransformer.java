/*
 * Gives ViewPager article pages a parallax effect. While a page is within one page of centre, its
 * header image slides against the swipe by half the page width per unit of position. Its title and
 * author slide the other way by 1.2 page widths.
 */
package me.dwnld.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import me.dwnld.R;

/**
 * PageTransformer for article pages with parallax on the header views
 */
class ParallaxArticleTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();

        if (position < -1) {
            // Pages further off keep full opacity; their header offsets are left as last set.
            view.setAlpha(1);
        } else if (position <= 1) { // [-1,1]
            View headImageView = view.findViewById(R.id.iv_image);
            View headTextView = view.findViewById(R.id.tv_title);
            View headAuthorView = view.findViewById(R.id.tv_author);

            if (headImageView != null) {
                // The halving is integer division, so a 1001 px page uses 500. At position 0.5 on
                // a 1000 px page the image moves -250 while the title and author move 600.
                headImageView.setTranslationX(-position * (pageWidth / 2));
            }
            float panelTranslationX = position * (pageWidth * 1.2f);
            if (headTextView != null) {
                headTextView.setTranslationX(panelTranslationX);

            }
            if (headAuthorView != null) {
                headAuthorView.setTranslationX(panelTranslationX);
            }
        } else { // (1,+Infinity]
            view.setAlpha(1);
        }
    }
}
