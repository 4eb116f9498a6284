/*
 * Shows or hides an article lock icon depending on whether the current channel is premium, and
 * tints it for the active color theme. The constructor binds the view, reads the premium flag
 * once, then calls drawArticleLock. That method either styles the icon through setLockForArticle
 * or hides it. forceDrawArticleLock styles the icon whatever the flag says.
 */
package me.dwnld.toc.tocadapters;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;

public abstract class BaseLockHolder {
    @Bind(R.id.article_lock) public ImageView articleLock;
    public boolean isLockedChannel = false;
    public BaseLockHolder(View itemView){
        ButterKnife.bind(this, itemView);
        // With no current channel the flag stays false, so the icon is hidden.
        if(ChannelManager.getInstance().getCurrentChannel() != null){
            isLockedChannel = ChannelManager.getInstance().isCurrentChannelPremium();
        }
        drawArticleLock(articleLock);

    }
    public void drawArticleLock(ImageView articleLock) {
        if(isLockedChannel){
            setLockForArticle(articleLock);
        }
        else{
            articleLock.setVisibility(View.GONE);
        }
    }
    public void forceDrawArticleLock(ImageView articleLock){

        articleLock.setVisibility(View.VISIBLE);

        setLockForArticle(articleLock);
    }
    private void setLockForArticle(ImageView articleLock){

        articleLock.setVisibility(View.VISIBLE);
        // Theme 0 gets a white tint and theme 1 a black one; any other value leaves the existing
        // color filter unchanged.
        if(StyleInfo.getColorThemeStatic() == 0)
            articleLock.setColorFilter(articleLock.getContext().getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        if(StyleInfo.getColorThemeStatic() == 1)
            articleLock.setColorFilter(articleLock.getContext().getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);

        ((GradientDrawable)articleLock.getBackground()).setColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());

        // The background must be a GradientDrawable for the cast above to succeed; its alpha comes
        // from the lock_alpha integer resource.
        articleLock.getBackground().setAlpha(articleLock.getContext().getResources().getInteger(R.integer.lock_alpha));



    }
}
