/*
 * Serves one preview page per entry of a fixed font pack table; getFontParameters returns the pack
 * behind a page index. Each page passes the three font names both as its texts and as its fonts,
 * so every line reads its own font name set in that font.
 */
package me.dwnld.adapters.customize;

import android.app.Fragment;
import android.app.FragmentManager;

import me.dwnld.pageradapter.FragmentStatePagerAdapter;

/**
 * One preview page per font pack, built from TypefaceHelper's font names; each page shows the
 * headline, subheadline and body font names in their own fonts.
 */
public class FontsAdapter extends FragmentStatePagerAdapter {

    /**
     * The constructor takes body, headline, subheadline in that order, so the first pack has body
     * Avenir-Book, headline Avenir-Black and subheadline Avenir-Medium.
     */
    private static final FontsParameters[] FONT_PACKS = {
            new FontsParameters("Avenir-Book", "Avenir-Black", "Avenir-Medium"),
            new FontsParameters("Lora-Regular", "Lora-Bold", "Lora-Italic"),
            new FontsParameters("PTSerif-Regular", "PTSerif-Bold", "PTSerif-Italic"),
            new FontsParameters("Helvetica", "Helvetica-Bold", "Helvetica-Light"),
            new FontsParameters("Futura-Book", "Futura-Bold", "Futura-BookOblique"),
    };

    public FontsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        FontsParameters pack = FONT_PACKS[i];
        // Same order as the preview's title, subtitle and body lines: headline, subheadline, body.
        String[] names = {pack.headLineFontName, pack.subHeadLineFontName, pack.bodyFontName};
        return LayoutsAdapter.PreviewFragment.newInstance(names, names);
    }

    @Override
    public int getCount() {
        return FONT_PACKS.length;
    }

    /**
     * Uses the same index as the page position; with five packs, only 0 to 4 are valid, and other
     * values throw ArrayIndexOutOfBoundsException.
     */
    public FontsParameters getFontParameters(int position) {
        return FONT_PACKS[position];
    }

    public static class FontsParameters {
        public String bodyFontName;
        public String headLineFontName;
        public String subHeadLineFontName;

        FontsParameters(String bodyFontName, String headLineFontName, String subHeadLineFontName) {
            this.bodyFontName = bodyFontName;
            this.headLineFontName = headLineFontName;
            this.subHeadLineFontName = subHeadLineFontName;
        }
    }
}
