/*
 * Binds a channel header row's image, name and expand button to its holder after the parent binder
 * runs, and nulls them on unbind.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;

import butterknife.ButterKnife;

import me.dwnld.R;

public class ExpandableCategoriesOneRecyclerAdapter$ExpandableOneChannelViewHolder$$ViewBinder<T extends ExpandableCategoriesOneRecyclerAdapter.ExpandableOneChannelViewHolder> extends BaseLockRecyclerViewHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing or wrongly typed view fails here with the quoted field name in the exception
    // message, rather than later as a null field.
    view = finder.findRequiredView(source, R.id.expandable_two_channel_image, "field 'channelImage'");
    target.channelImage = finder.castView(view, R.id.expandable_two_channel_image, "field 'channelImage'");
    view = finder.findRequiredView(source, R.id.expandable_two_channel_name, "field 'channelName'");
    target.channelName = finder.castView(view, R.id.expandable_two_channel_name, "field 'channelName'");
    view = finder.findRequiredView(source, R.id.expandable_two_btn_expand_articles, "field 'channelArticlesExpandButton'");
    target.channelArticlesExpandButton = finder.castView(view, R.id.expandable_two_btn_expand_articles, "field 'channelArticlesExpandButton'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.channelImage = null;
    target.channelName = null;
    target.channelArticlesExpandButton = null;
  }
}
