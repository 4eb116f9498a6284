/*
 * Connects the six view fields of a topic row holder to views in its layout. bind finds each view
 * by id in the source and casts it to the field's type, and unbind sets each field back to null. A
 * new bound view needs both a lookup pair in bind and a matching null in unbind.
 */
package me.dwnld.menus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class TopicsRecyclerAdapter$TopicsViewHolder$$ViewBinder<T extends TopicsRecyclerAdapter.TopicsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding stops at the first missing id instead of leaving that field null, and the cast fails
    // if the view's class does not fit the field.
    view = finder.findRequiredView(source, R.id.topicAuthor, "field 'topicAuthor'");
    target.topicAuthor = finder.castView(view, R.id.topicAuthor, "field 'topicAuthor'");
    view = finder.findRequiredView(source, R.id.topicTitle, "field 'topicTitle'");
    target.topicTitle = finder.castView(view, R.id.topicTitle, "field 'topicTitle'");
    view = finder.findRequiredView(source, R.id.topicAge, "field 'topicAge'");
    target.topicAge = finder.castView(view, R.id.topicAge, "field 'topicAge'");
    view = finder.findRequiredView(source, R.id.numberComments, "field 'numComments'");
    target.numComments = finder.castView(view, R.id.numberComments, "field 'numComments'");
    view = finder.findRequiredView(source, R.id.numCommentsBox, "field 'numCommentsBox'");
    target.numCommentsBox = finder.castView(view, R.id.numCommentsBox, "field 'numCommentsBox'");
    view = finder.findRequiredView(source, R.id.adminCheckIcon, "field 'adminCheckIcon'");
    target.adminCheckIcon = finder.castView(view, R.id.adminCheckIcon, "field 'adminCheckIcon'");
  }

  /**
   * After this call the holder's view fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.topicAuthor = null;
    target.topicTitle = null;
    target.topicAge = null;
    target.numComments = null;
    target.numCommentsBox = null;
    target.adminCheckIcon = null;
  }
}
