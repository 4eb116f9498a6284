/*
 * Extends the single-image binder with the gallery's ViewPager and page-indicator TextView,
 * binding them after the title and parent views and nulling them after the parent's unbind.
 */
package me.dwnld.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class FragmentArticleAnimatedImageGallery$$ViewBinder<T extends FragmentArticleAnimatedImageGallery> extends FragmentArticleAnimatedImage$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.vp_gallery, "field 'vpGallery'");
        target.vpGallery = finder.castView(view, R.id.vp_gallery, "field 'vpGallery'");
        // The field named cpGalleryPagerIndicator is bound to tv_indicator; findRequiredView fails
        // if the layout lacks that id, and castView fails if the view there is not a TextView.
        view = finder.findRequiredView(source, R.id.tv_indicator, "field 'cpGalleryPagerIndicator'");
        target.cpGalleryPagerIndicator = finder.castView(view, R.id.tv_indicator, "field 'cpGalleryPagerIndicator'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.vpGallery = null;
        target.cpGalleryPagerIndicator = null;
    }
}
