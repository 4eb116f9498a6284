/*
 * Connects LoginFragment's six @Bind fields to views found by id in the source object, and clears
 * them again on unbind. bind looks them up in declaration order. The first id that
 * findRequiredView cannot find stops binding with an error that includes the quoted field
 * description.
 */
package me.dwnld.fragments;

import android.view.View;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.adapters.DoubleTapView;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.partners_layout, "field 'partnersStubLayout'");
        target.partnersStubLayout = view;
        view = (View) finder.findRequiredView(source, R.id.invite_code_layout, "field 'inviteCodeLayout'");
        target.inviteCodeLayout = view;
        view = (View) finder.findRequiredView(source, R.id.login_layout, "field 'signInLayout'");
        target.signInLayout = view;
        view = (View) finder.findRequiredView(source, R.id.login_welcome_layout, "field 'welcomeLoginLayout'");
        target.welcomeLoginLayout = view;
        view = (View) finder.findRequiredView(source, R.id.request_invite_layout, "field 'requestInviteLayout'");
        target.requestInviteLayout = view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        // Only the title goes through castView, because the other five targets are plain View
        // fields. castView reports the field if the view found is not a DoubleTapView.
        target.tvTitle = (DoubleTapView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is nulled, so the fragment no longer references its views after
        // unbinding.
        target.partnersStubLayout = null;
        target.inviteCodeLayout = null;
        target.signInLayout = null;
        target.welcomeLoginLayout = null;
        target.requestInviteLayout = null;
        target.tvTitle = null;
    }
}
