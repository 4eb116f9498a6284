/*
 * Builds the article style names once, in the constructor, by setting each index on a throwaway
 * StyleInfo and reading its name back. It then serves one PreviewFragment per name, with that name
 * as the only text line.
 */
package me.dwnld.adapters.customize;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;

import me.dwnld.core.models.StyleInfo;
import me.dwnld.pageradapter.FragmentStatePagerAdapter;

/**
 * One preview page per article view style; the page index is the style (ARTICLE_STYLE_*), named as
 * StyleInfo stores it.
 */
public class ArticleStylesAdapter extends FragmentStatePagerAdapter {

    /**
     * One slot for each index from 0 through ARTICLE_STYLE_TITLE_ON_IMAGE.
     */
    private final String[] mStyleNames = new String[StyleInfo.ARTICLE_STYLE_TITLE_ON_IMAGE + 1];

    public ArticleStylesAdapter(FragmentManager fm, Context context) {
        super(fm);
        StyleInfo styleInfo = new StyleInfo();
        for (int i = 0; i < mStyleNames.length; i++) {
            styleInfo.setArticleViewStyle(i);
            mStyleNames[i] = styleInfo.getArticleViewStyle();
        }
    }

    @Override
    public Fragment getItem(int i) {
        // Null font names leave the preview text in the layout's typeface.
        return LayoutsAdapter.PreviewFragment.newInstance(new String[]{mStyleNames[i]}, null);
    }

    @Override
    public int getCount() {
        return mStyleNames.length;
    }
}
