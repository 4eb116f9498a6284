/*
 * Connects a header row's toggle label and icon fields to their views. bind finds each view by id
 * in the source and casts it to the field's type, and unbind clears both fields so the holder no
 * longer references those views.
 */
package me.dwnld.menus;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class TopicsRecyclerAdapter$TopicsHeaderViewHolder$$ViewBinder<T extends TopicsRecyclerAdapter.TopicsHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails instead of leaving the field null when the id is missing, and the
    // quoted field name appears in that failure message.
    view = finder.findRequiredView(source, R.id.recent_popular_switch, "field 'recentPopularToggleTextView'");
    target.recentPopularToggleTextView = finder.castView(view, R.id.recent_popular_switch, "field 'recentPopularToggleTextView'");
    view = finder.findRequiredView(source, R.id.recent_popular_switch_icon, "field 'recentPopularIcon'");
    target.recentPopularIcon = finder.castView(view, R.id.recent_popular_switch_icon, "field 'recentPopularIcon'");
  }

  @Override public void unbind(T target) {
    target.recentPopularToggleTextView = null;
    target.recentPopularIcon = null;
  }
}
