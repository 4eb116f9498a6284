/*
 * Binds the title TextView of FragmentArticleAnimatedImage after the parent binder's views and
 * nulls it after the parent's unbind, so the subclass gets the thumbnail bindings plus its own
 * title.
 */
package me.dwnld.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class FragmentArticleAnimatedImage$$ViewBinder<T extends FragmentArticleAnimatedImage> extends FragmentArticleAnimatedThumbnail$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tvTitle = null;
    }
}
