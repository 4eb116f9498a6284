/*
 * Looks up each view of a comment row by its resource id and stores it, cast to its declared
 * widget type, in the matching field of a comment row holder, and unbind sets those same fields
 * back to null. The Finder given to bind resolves ids within the source object. Each description
 * string names the target field, so an error for a missing view or a wrong type points at the
 * field involved. The holder's fields are therefore only usable between a bind call and the next
 * unbind call.
 */
package me.dwnld.menus;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.view.AutoLoadTextView;
import me.dwnld.view.RoundedImageView;

/**
 * The type bound lets one binder fill any subclass of the comment row holder, because only the
 * inherited fields are touched.
 */
public class CommentsRecyclerAdapter$CommentViewHolder$$ViewBinder<T extends CommentsRecyclerAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids makes binding fail instead
   * of leaving a field null; the single view variable is reused from one lookup to the next.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_profile_name, "field 'tvUserName'");
    target.tvUserName = (AutoLoadTextView) finder.castView(view, R.id.tv_profile_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = (AutoLoadTextView) finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.tv_comment_replies, "field 'tvReplies'");
    target.tvReplies = (AutoLoadTextView) finder.castView(view, R.id.tv_comment_replies, "field 'tvReplies'");
    view = finder.findRequiredView(source, R.id.tv_comment_likes, "field 'tvLikes'");
    target.tvLikes = (AutoLoadTextView) finder.castView(view, R.id.tv_comment_likes, "field 'tvLikes'");
    view = finder.findRequiredView(source, R.id.iv_admin, "field 'ivAdminIcon'");
    target.ivAdminIcon = (ImageView) finder.castView(view, R.id.iv_admin, "field 'ivAdminIcon'");
    view = finder.findRequiredView(source, R.id.iv_profile_logo, "field 'ivUserProfileIcon'");
    target.ivUserProfileIcon = (RoundedImageView) finder.castView(view, R.id.iv_profile_logo, "field 'ivUserProfileIcon'");
    view = finder.findRequiredView(source, R.id.tv_comment_date, "field 'tvCommentStatus'");
    target.tvCommentStatus = (AutoLoadTextView) finder.castView(view, R.id.tv_comment_date, "field 'tvCommentStatus'");
    view = finder.findRequiredView(source, R.id.ll_comment_actions, "field 'llActions'");
    target.llActions = (LinearLayout) finder.castView(view, R.id.ll_comment_actions, "field 'llActions'");
    // The reply and like buttons are stored as plain View fields, so they are assigned straight
    // from the lookup without a cast step.
    target.btnReply = finder.findRequiredView(source, R.id.comment_btn_reply, "field 'btnReply'");
    target.btnLike = finder.findRequiredView(source, R.id.comment_btn_like, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = (ImageView) finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tvLike'");
    target.tvLike = (TextView) finder.castView(view, R.id.tv_like, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.comment_btn_delete, "field 'btnDelete'");
    target.btnDelete = (ImageButton) finder.castView(view, R.id.comment_btn_delete, "field 'btnDelete'");
    view = finder.findRequiredView(source, R.id.iv_reply_icon, "field 'ivReplyIcon'");
    target.ivReplyIcon = (ImageView) finder.castView(view, R.id.iv_reply_icon, "field 'ivReplyIcon'");
    view = finder.findRequiredView(source, R.id.ll_replies, "field 'repliesHolder'");
    target.repliesHolder = (LinearLayout) finder.castView(view, R.id.ll_replies, "field 'repliesHolder'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the holder stops referencing the row's views;
   * any of them read after this is null.
   */
  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.tvComment = null;
    target.tvReplies = null;
    target.tvLikes = null;
    target.ivAdminIcon = null;
    target.ivUserProfileIcon = null;
    target.tvCommentStatus = null;
    target.llActions = null;
    target.btnReply = null;
    target.btnLike = null;
    target.ivLike = null;
    target.tvLike = null;
    target.btnDelete = null;
    target.ivReplyIcon = null;
    target.repliesHolder = null;
  }
}
