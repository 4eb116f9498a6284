/*
 * Binds the settings view and the article pager of a FragmentArticlesPager to views in the given
 * source, and clears both fields again on unbind.
 */
package me.dwnld.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import me.dwnld.R;
import me.dwnld.toc.views.SettingsView;

public class FragmentArticlesPager$$ViewBinder<T extends me.dwnld.fragments.FragmentArticlesPager> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent; the quoted field name is used only in that
        // failure message.
        view = finder.findRequiredView(source, R.id.settingsView, "field 'mSettingsView'");
        target.mSettingsView = finder.castView(view, R.id.settingsView, "field 'mSettingsView'");
        view = finder.findRequiredView(source, R.id.vp_articles, "field 'vpArticles'");
        target.vpArticles = finder.castView(view, R.id.vp_articles, "field 'vpArticles'");
    }

    @Override
    public void unbind(T target) {
        // Nulling these lets later callbacks detect an unbound view.
        target.mSettingsView = null;
        target.vpArticles = null;
    }
}
