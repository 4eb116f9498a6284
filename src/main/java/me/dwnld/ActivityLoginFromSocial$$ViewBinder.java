/*
 * Binds ActivityLoginFromSocial's ten view fields to views found by id in a source, and clears
 * them again in unbind. Each lookup is required, so a layout that lacks any of these ids fails
 * during bind instead of leaving a field null. The quoted field name is used in that failure
 * message.
 */
package me.dwnld;

import android.view.View;

import butterknife.ButterKnife;

public class ActivityLoginFromSocial$$ViewBinder<T extends me.dwnld.ActivityLoginFromSocial> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found View to the field's declared type, here TwitterLoginButton, and
    // reports the id and field name if the type does not match.
    view = finder.findRequiredView(source, R.id.twitter_login_button, "field 'twitterLoginButton'");
    target.twitterLoginButton = finder.castView(view, R.id.twitter_login_button, "field 'twitterLoginButton'");
    view = finder.findRequiredView(source, R.id.iv_login, "field 'ivLoginLogo'");
    target.ivLoginLogo = finder.castView(view, R.id.iv_login, "field 'ivLoginLogo'");
    view = finder.findRequiredView(source, R.id.twitter_logout_button, "field 'twitterLogoutButton'");
    // twitterLogoutButton is declared as a plain View, so it is assigned without a cast; the same
    // holds for notificationsContainer below.
    target.twitterLogoutButton = view;
    view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton'");
    target.facebookLoginButton = finder.castView(view, R.id.facebook_login_button, "field 'facebookLoginButton'");
    view = finder.findRequiredView(source, R.id.tv_header, "field 'headerText'");
    target.headerText = finder.castView(view, R.id.tv_header, "field 'headerText'");
    view = finder.findRequiredView(source, R.id.tv_login_description, "field 'descText'");
    target.descText = finder.castView(view, R.id.tv_login_description, "field 'descText'");
    view = finder.findRequiredView(source, R.id.ll_notifications_container, "field 'notificationsContainer'");
    target.notificationsContainer = view;
    view = finder.findRequiredView(source, R.id.commentNotifSwitch, "field 'commentSwitch'");
    target.commentSwitch = finder.castView(view, R.id.commentNotifSwitch, "field 'commentSwitch'");
    view = finder.findRequiredView(source, R.id.topicNotifSwitch, "field 'topicSwitch'");
    target.topicSwitch = finder.castView(view, R.id.topicNotifSwitch, "field 'topicSwitch'");
    view = finder.findRequiredView(source, R.id.moderatorNotifSwitch, "field 'moderatorSwitch'");
    target.moderatorSwitch = finder.castView(view, R.id.moderatorNotifSwitch, "field 'moderatorSwitch'");
  }

  /**
   * Nulls every field bound above so the activity no longer holds its views; this list has to
   * mirror the bind list one to one.
   */
  @Override public void unbind(T target) {
    target.twitterLoginButton = null;
    target.ivLoginLogo = null;
    target.twitterLogoutButton = null;
    target.facebookLoginButton = null;
    target.headerText = null;
    target.descText = null;
    target.notificationsContainer = null;
    target.commentSwitch = null;
    target.topicSwitch = null;
    target.moderatorSwitch = null;
  }
}
