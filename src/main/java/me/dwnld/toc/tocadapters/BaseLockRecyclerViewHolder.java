/*
 * A RecyclerView holder that shows, hides and tints an article lock icon based on the current
 * channel's premium status or a forced-lock flag. Both constructors run initView, which binds the
 * icon and replaces isLockedChannel with the channel's flag when a channel exists. It then draws
 * the lock unless the holder is force-locked. drawArticleLock styles the icon when locked and
 * otherwise hides it, except in force-locked holders.
 */
package me.dwnld.toc.tocadapters;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;

public class BaseLockRecyclerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.article_lock) public ImageView articleLock;
    boolean isLockedChannel = false;
    boolean isForceLocked = false;

    public BaseLockRecyclerViewHolder(View itemView){
        super(itemView);
        initView(itemView);
    }
    /**
     * isLockedChannel starts as isForceLocked, but initView overwrites it whenever a current
     * channel exists. A force-locked holder on a non-premium channel therefore ends with
     * isLockedChannel false.
     */
    public BaseLockRecyclerViewHolder(View itemView, boolean isForceLocked){
        super(itemView);
        this.isForceLocked = isForceLocked;
        isLockedChannel = isForceLocked;
        initView(itemView);
    }

    public void initView(View itemView){
        ButterKnife.bind(this, itemView);
        if(ChannelManager.getInstance().getCurrentChannel() != null){
            isLockedChannel = ChannelManager.getInstance().isCurrentChannelPremium();
        }

        // Force-locked holders skip this first draw, so the icon keeps its layout state until a
        // caller draws it.
        if(!isForceLocked)
            drawArticleLock(articleLock);

    }
    public void drawArticleLock(ImageView articleLock) {
        if(isLockedChannel){
            setLockForArticle(articleLock);
        }
        else{
            // A force-locked holder is never hidden here, even when the channel is not locked.
            if(!isForceLocked)
                articleLock.setVisibility(View.GONE);
        }
    }
    public void forceDrawArticleLock(ImageView articleLock){

        articleLock.setVisibility(View.VISIBLE);

        setLockForArticle(articleLock);
    }
    private void setLockForArticle(ImageView articleLock){

        articleLock.setVisibility(View.VISIBLE);
        // Theme 0 gets white and theme 1 black; other values keep the current filter. The
        // background must be a GradientDrawable.
        if(StyleInfo.getColorThemeStatic() == 0)
            articleLock.setColorFilter(articleLock.getContext().getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        if(StyleInfo.getColorThemeStatic() == 1)
            articleLock.setColorFilter(articleLock.getContext().getResources().getColor(android.R.color.black), PorterDuff.Mode.SRC_ATOP);

        ((GradientDrawable)articleLock.getBackground()).setColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());

        articleLock.getBackground().setAlpha(articleLock.getContext().getResources().getInteger(R.integer.lock_alpha));



    }
}
