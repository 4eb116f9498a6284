/*
 * Fills the ten view fields of a holder for a row with two article slots, and clears them again.
 * bind first lets the parent binder set the base holder's fields. It then looks up the root,
 * title, summary, channel and image views of slots one and two by id, checking each cast against
 * the field's type. unbind clears the base fields first, then the same ten fields.
 */
package me.dwnld.toc.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class MixedGridView$AdapterMixedGrid$ItemHolderThree$$ViewBinder<T extends MixedGridView.AdapterMixedGrid.ItemHolderThree> extends BaseTocView$BaseLockHolder$$ViewBinder<T> {
    @Override
    public void bind( final ButterKnife.Finder finder, final T target, final Object source ) {
        super.bind( finder, target, source );
        View view;
        // findRequiredView fails with an error naming the field when an id is absent. Any row
        // layout this binder runs on, phone or tablet, must therefore contain all ten ids.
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
        view = (View) finder.findRequiredView( source, R.id.ll_root2, "field 'root2'" );
        target.root2 = view;
        view = (View) finder.findRequiredView( source, R.id.tv_title2, "field 'tvName2'" );
        target.tvName2 = (AutoLoadTextView) finder.castView( view, R.id.tv_title2, "field 'tvName2'" );
        view = (View) finder.findRequiredView( source, R.id.tv_summary2, "field 'tvSummary2'" );
        target.tvSummary2 = (AutoLoadTextView) finder.castView( view, R.id.tv_summary2, "field 'tvSummary2'" );
        view = (View) finder.findRequiredView( source, R.id.tv_channel2, "field 'tvChannel2'" );
        target.tvChannel2 = (AutoLoadTextView) finder.castView( view, R.id.tv_channel2, "field 'tvChannel2'" );
        view = (View) finder.findRequiredView( source, R.id.iv_image2, "field 'ivImage2'" );
        target.ivImage2 = (ImageView) finder.castView( view, R.id.iv_image2, "field 'ivImage2'" );
    }

    @Override
    public void unbind( T target ) {
        super.unbind( target );
        // Dropping these references lets the row's views be collected after unbinding. The
        // slot-three fields that getView fills are not cleared here.
        target.root1 = null;
        target.tvName1 = null;
        target.tvSummary1 = null;
        target.tvChannel1 = null;
        target.ivImage1 = null;
        target.root2 = null;
        target.tvName2 = null;
        target.tvSummary2 = null;
        target.tvChannel2 = null;
        target.ivImage2 = null;
    }
}
