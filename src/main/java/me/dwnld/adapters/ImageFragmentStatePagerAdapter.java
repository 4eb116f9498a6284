/*
 * Feeds a gallery pager: the page count is the image list's size, and each page is a new
 * FragmentImage holding the image at that position.
 */
package me.dwnld.adapters;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;

import me.dwnld.core.models.article_elements.deprecated.ImageGalleryElement;
import me.dwnld.fragments.FragmentImage;
import me.dwnld.pageradapter.FragmentStatePagerAdapter;

/**
 * Pages of an image gallery: one FragmentImage per gallery image.
 */
public class ImageFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Kept by reference, so changes to the caller's list change what getCount and getItem report.
     */
    private final ArrayList<ImageGalleryElement> images;

    public ImageFragmentStatePagerAdapter(FragmentManager fm, ArrayList<ImageGalleryElement> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment on each call; the base adapter asks again only after this page was
        // destroyed.
        FragmentImage fragment = new FragmentImage();
        fragment.setImage(images.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
