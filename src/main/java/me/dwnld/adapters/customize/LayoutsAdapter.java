/*
 * Builds the table of contents layout names once, in the constructor, and serves one single-line
 * preview page per name; getCurrentLayoutName returns the name behind a page index.
 * PreviewFragment, which the font and article style adapters also use, keeps its texts and
 * optional font names in its arguments bundle. When its view is built, it writes text i into the
 * i-th of the title, subtitle and body views.
 */
package me.dwnld.adapters.customize;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.BaseFragment;
import me.dwnld.pageradapter.FragmentStatePagerAdapter;
import me.dwnld.utils.TypefaceHelper;

/**
 * One preview page per table of contents layout; the page index is the layout type (0 to
 * TYPE_VIDEO_WALL), named as StyleInfo stores it.
 */
public class LayoutsAdapter extends FragmentStatePagerAdapter {

    /**
     * One slot for each layout index from 0 through TYPE_VIDEO_WALL.
     */
    private final String[] mLayoutNames = new String[StyleInfo.TYPE_VIDEO_WALL + 1];

    public LayoutsAdapter(FragmentManager fm, Context context) {
        super(fm);
        // A throwaway StyleInfo maps each index to its stored name, so the names match the style.
        StyleInfo styleInfo = new StyleInfo();
        for (int i = 0; i < mLayoutNames.length; i++) {
            styleInfo.setTocLayoutStyleIndex(i, context);
            mLayoutNames[i] = styleInfo.getTocLayoutStyle();
        }
    }

    @Override
    public Fragment getItem(int i) {
        return PreviewFragment.newInstance(new String[]{mLayoutNames[i]}, null);
    }

    @Override
    public int getCount() {
        return mLayoutNames.length;
    }

    /**
     * position must be a page index, from 0 through TYPE_VIDEO_WALL.
     */
    public String getCurrentLayoutName(int position) {
        return mLayoutNames[position];
    }

    /**
     * Preview page shared by the customize adapters: up to three lines (title, subtitle, body),
     * each in its own font when font names are given.
     */
    public static class PreviewFragment extends BaseFragment {
        private static final String TEXTS = "texts";
        private static final String FONTS = "fonts";

        /**
         * Texts and fonts travel in the arguments, so the framework can recreate the fragment with
         * the same content. fontNames may be null; when it is given, it must be at least as long
         * as texts.
         */
        public static PreviewFragment newInstance(String[] texts, String[] fontNames) {
            PreviewFragment fragment = new PreviewFragment();
            Bundle args = new Bundle();
            args.putStringArray(TEXTS, texts);
            args.putStringArray(FONTS, fontNames);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.item_customize_preview, container, false);
            String[] texts = getArguments().getStringArray(TEXTS);
            String[] fontNames = getArguments().getStringArray(FONTS);
            int[] ids = {R.id.tv_preview_title, R.id.tv_preview_subtitle, R.id.tv_preview_body};
            // texts may hold at most three entries, one per id. A single text fills only the title
            // line and leaves subtitle and body as the layout has them.
            for (int i = 0; i < texts.length; i++) {
                TextView textView = (TextView) rootView.findViewById(ids[i]);
                textView.setText(texts[i]);
                // With null font names, each view keeps the typeface from the layout.
                if (fontNames != null) {
                    textView.setTypeface(TypefaceHelper.getFontByName(fontNames[i]));
                }
            }
            return rootView;
        }
    }
}
