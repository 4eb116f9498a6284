/*
 * Fills the water-fall item holder's view fields from an inflated row and clears them again. bind
 * lets the parent binder handle its own fields first, then finds each view by id and casts it to
 * the field's type. unbind resets the parent's fields first, then nulls these five.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

/**
 * Binds the views of the water fall item holder.
 */
public class WaterFallListView$ItemHolder$$ViewBinder<T extends WaterFallListView.ItemHolder> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        //parents view binders init first
        super.bind(finder, target, source);

        View view;
        // findRequiredView puts the quoted field name in its error when the id is absent from the
        // layout.
        view = (View) finder.findRequiredView(source, R.id.ll_root, "field 'root'");
        target.root = view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_title, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_summary, "field 'tvSummary'");
        target.tvSummary = finder.castView(view, R.id.tv_summary, "field 'tvSummary'");
        view = (View) finder.findRequiredView(source, R.id.tv_channel, "field 'tvChannel'");
        target.tvChannel = finder.castView(view, R.id.tv_channel, "field 'tvChannel'");
        view = (View) finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
    }

    @Override
    public void unbind(T target) {
        //parents view binders reset first
        super.unbind(target);

        // Nulling the fields drops the holder's references to the row's views.
        target.root = null;
        target.tvName = null;
        target.tvSummary = null;
        target.tvChannel = null;
        target.ivImage = null;
    }
}
