/*
 * Wires a channel header row to its holder by finding the channel image, the channel name and the
 * expand arrow by resource id, casting each and assigning it to the holder's field after the
 * superclass binder has run. unbind calls the superclass first and then nulls the same three
 * fields. The adapter's click handling and rotation logic depend on channelImage and
 * channelArticlesExpandButton being set here before the holder's constructor body runs.
 */
package me.dwnld.toc.tocadapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class ExpandableCategoriesTwoRecyclerAdapter$ExpandableTwoChannelViewHolder$$ViewBinder<T extends ExpandableCategoriesTwoRecyclerAdapter.ExpandableTwoChannelViewHolder>
      extends BaseLockRecyclerViewHolder$$ViewBinder<T> {
  /**
   * Every view here is required, so a layout missing any of these ids fails at bind time instead
   * of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.expandable_two_channel_image, "field 'channelImage'");
    target.channelImage = (ImageView) finder.castView(view, R.id.expandable_two_channel_image, "field 'channelImage'");
    view = finder.findRequiredView(source, R.id.expandable_two_channel_name, "field 'channelName'");
    target.channelName = (AutoLoadTextView) finder.castView(view, R.id.expandable_two_channel_name, "field 'channelName'");
    view = finder.findRequiredView(source, R.id.expandable_two_btn_expand_articles, "field 'channelArticlesExpandButton'");
    target.channelArticlesExpandButton = (ImageView) finder.castView(view, R.id.expandable_two_btn_expand_articles, "field 'channelArticlesExpandButton'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.channelImage = null;
    target.channelName = null;
    target.channelArticlesExpandButton = null;
  }
}
