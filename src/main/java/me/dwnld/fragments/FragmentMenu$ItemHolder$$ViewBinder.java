/*
 * Binds the two views of a channel row to an ItemHolder and releases them again. bind looks up
 * each required view by id and casts it into the matching field; unbind sets both fields to null
 * so the holder stops holding the row's views.
 */
package me.dwnld.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.dwnld.R;

public class FragmentMenu$ItemHolder$$ViewBinder<T extends FragmentMenu.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted text names the target field in the error ButterKnife raises when the row has
        // no view with that id.
        view = finder.findRequiredView(source, R.id.tv_channel, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_channel, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.channel_lock, "field 'lockChannelImage'");
        target.lockChannelImage = finder.castView(view, R.id.channel_lock, "field 'lockChannelImage'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.lockChannelImage = null;
    }
}
