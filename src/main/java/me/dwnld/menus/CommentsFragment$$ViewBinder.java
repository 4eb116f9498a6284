/*
 * Connects CommentsFragment to its layout. bind finds the comments list, the empty-state text, the
 * add button, the toolbar, the toolbar title and the loading bar by id in source, then casts each
 * into the target field of matching type. The add button is the only view kept as a field and also
 * given a click handler, which forwards debounced clicks to onAddCommentClick. unbind nulls all
 * six references, but the button's listener stays set.
 */
package me.dwnld.menus;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;

public class CommentsFragment$$ViewBinder<T extends CommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commentsRecyclerView, "field 'mCommentsRecyclerView'");
    // castView turns the found view into the field's declared type, here a RecyclerView; a view of
    // another class under this id fails with the same description.
    target.mCommentsRecyclerView = finder.castView(view, R.id.commentsRecyclerView, "field 'mCommentsRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_no_comments_view, "field 'mNoCommentsView'");
    target.mNoCommentsView = finder.castView(view, R.id.tv_no_comments_view, "field 'mNoCommentsView'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.fl_add_comment, "field 'mAddCommentsButton' and method 'onAddCommentClick'");
    target.mAddCommentsButton = finder.castView(view, R.id.fl_add_comment, "field 'mAddCommentsButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddCommentClick();
      }
    });
    view = finder.findRequiredView(source, R.id.commentsToolbar, "field 'mCommentsToolbar'");
    target.mCommentsToolbar = finder.castView(view, R.id.commentsToolbar, "field 'mCommentsToolbar'");
    view = finder.findRequiredView(source, R.id.commentsToolbarTitle, "field 'mCommentToolbarTitle'");
    target.mCommentToolbarTitle = finder.castView(view, R.id.commentsToolbarTitle, "field 'mCommentToolbarTitle'");
    view = finder.findRequiredView(source, R.id.commentsLoadingProgressBar, "field 'mCommentsLoadingProgressBar'");
    target.mCommentsLoadingProgressBar = finder.castView(view, R.id.commentsLoadingProgressBar, "field 'mCommentsLoadingProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mCommentsRecyclerView = null;
    target.mNoCommentsView = null;
    target.mAddCommentsButton = null;
    target.mCommentsToolbar = null;
    target.mCommentToolbarTitle = null;
    target.mCommentsLoadingProgressBar = null;
  }
}
