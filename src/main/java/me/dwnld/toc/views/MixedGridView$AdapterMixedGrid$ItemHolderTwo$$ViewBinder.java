/*
 * Binds the five slot-one view fields of the single-slot row holder. After the parent binder sets
 * the base fields, bind looks up slot one's root, title, summary, channel and image by id and
 * casts each to its field type. unbind clears the same five fields after the parent's fields.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class MixedGridView$AdapterMixedGrid$ItemHolderTwo$$ViewBinder<T extends MixedGridView.AdapterMixedGrid.ItemHolderTwo> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
    @Override
    public void bind( final ButterKnife.Finder finder, final T target, final Object source ) {
        super.bind( finder, target, source );
        View view;
        // Each id is required, so both the phone card layout and the tablet two-card layout used
        // for this holder must carry the slot-one ids. The tablet's second slot is looked up by
        // getView instead.
        view = (View) finder.findRequiredView( source, R.id.ll_root1, "field 'root1'" );
        target.root1 = view;
        view = (View) finder.findRequiredView( source, R.id.tv_title1, "field 'tvName1'" );
        target.tvName1 = (AutoLoadTextView) finder.castView( view, R.id.tv_title1, "field 'tvName1'" );
        view = (View) finder.findRequiredView( source, R.id.tv_summary1, "field 'tvSummary1'" );
        target.tvSummary1 = (AutoLoadTextView) finder.castView( view, R.id.tv_summary1, "field 'tvSummary1'" );
        view = (View) finder.findRequiredView( source, R.id.tv_channel1, "field 'tvChannel1'" );
        target.tvChannel1 = (AutoLoadTextView) finder.castView( view, R.id.tv_channel1, "field 'tvChannel1'" );
        view = (View) finder.findRequiredView( source, R.id.iv_image1, "field 'ivImage1'" );
        target.ivImage1 = (ImageView) finder.castView( view, R.id.iv_image1, "field 'ivImage1'" );
    }

    @Override
    public void unbind( T target ) {
        super.unbind( target );
        target.root1 = null;
        target.tvName1 = null;
        target.tvSummary1 = null;
        target.tvChannel1 = null;
        target.ivImage1 = null;
    }
}
