/*
 * ButterKnife view binder for CustomizeDiscussionScreen. bind runs the parent binder and then
 * looks up the three switches by id and assigns them to the screen's fields, and unbind clears
 * those fields after the parent's unbind.
 */
package me.dwnld.fragments.customizeDialog.data;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import me.dwnld.R;

public class CustomizeDiscussionScreen$$ViewBinder<T extends CustomizeDiscussionScreen> extends CustomizeScreen$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given field description when the id is missing, so the
    // layout must contain all three switches.
    view = finder.findRequiredView(source, R.id.article_comments_switcher, "field 'mArticleCommentsSwitcher'");
    target.mArticleCommentsSwitcher = finder.castView(view, R.id.article_comments_switcher, "field 'mArticleCommentsSwitcher'");
    view = finder.findRequiredView(source, R.id.show_discussion_switcher, "field 'mShowDiscussionSwitcher'");
    target.mShowDiscussionSwitcher = finder.castView(view, R.id.show_discussion_switcher, "field 'mShowDiscussionSwitcher'");
    view = finder.findRequiredView(source, R.id.allow_user_create_switcher, "field 'mAllowUsersToCreateSwitcher'");
    target.mAllowUsersToCreateSwitcher = finder.castView(view, R.id.allow_user_create_switcher, "field 'mAllowUsersToCreateSwitcher'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the references to the views once they are unbound.
    target.mArticleCommentsSwitcher = null;
    target.mShowDiscussionSwitcher = null;
    target.mAllowUsersToCreateSwitcher = null;
  }
}
