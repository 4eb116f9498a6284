/*
 * Shows a channel's articles as tiles with round images in a RecyclerView. A summary layout or a
 * compact layout is chosen by showSummary. The constructor fixes the tile width, image size and
 * font deltas from the current style. onCreateViewHolder sizes the round image, and
 * onBindViewHolder fills text, theme colors, the image, a click that opens the reader, and a
 * premium lock. Tile width is kept in a static field that every holder reads. So the most recently
 * built adapter's width applies to all holders created afterwards.
 */
package me.dwnld.adapters.toc;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import me.dwnld.ActivityMain;
import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.toc.tocadapters.BaseLockRecyclerViewHolder;
import me.dwnld.utils.UIHelper;
import me.dwnld.view.AutoLoadTextView;
import me.dwnld.view.RoundedImageView;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    /**
     * Static so the holder constructor can read it; building another adapter overwrites it for
     * every later holder.
     */
    private static int width;
    private final int imageWidth;
    private final int headlineFontSizeDelta;
    private final int headlineLineHeightDelta;
    private final int bodyFontSizeDelta;
    private ArrayList<Article> mData = new ArrayList<>();
    private boolean showSummary;

    public AlbumAdapter(ArrayList<Article> parameters, Context context, int width,boolean showSummary) {

        mData = parameters;
        AlbumAdapter.width = width;
        // The image is the tile width minus 34 dp, e.g. 555 px tile at 3x density → 555 − 102 =
        // 453 px.
        imageWidth = width - UIHelper.dpToPx(34, context);
        this.showSummary = showSummary;
        // These deltas are added to base text sizes in setHeadlineParameters and setBodyParameters
        // and are read once, so later style changes need a new adapter.
        headlineFontSizeDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize();

        headlineLineHeightDelta = Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize();

        bodyFontSizeDelta = Gateway.content().styleInfoGet().getTextStyles().getBody().getFontSize();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutID;
        // Only the single-channel layout is expected to carry a summary view; tvSummary is looked
        // up by hand because of this.
        if (showSummary) {
            layoutID = R.layout.item_album_list_single_channel;
        } else {
            layoutID = R.layout.item_album_list;
        }
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutID, parent, false);
        ViewHolder vh = new ViewHolder(v);
        ((RoundedImageView) vh.ivImage).mutateBackground(true);
        ((RoundedImageView) vh.ivImage).setOval(true);
        // The image is forced square at imageWidth on both sides; the casts above require the
        // layout's image to be a RoundedImageView.
        ViewGroup.LayoutParams layoutParams = vh.ivImage.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = imageWidth;
            layoutParams.width = imageWidth;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Article article = mData.get(position);

        // The click passes the position this holder was bound at, together with a copy of the
        // list, to the reader; the context must be an ActivityMain.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((ActivityMain) holder.itemView.getContext()).startArticlesFragment(position, new ArrayList<>(mData));

            }
        });
        holder.tvTitle.setText(article.getTitle());
        setHeadlineParameters(holder.tvTitle);

        // The summary is filled only when this adapter uses the summary layout.
        if (showSummary) {
            holder.tvSummary.setText(article.getSummary());
            setBodyParameters(holder.tvSummary);
        }

        // Theme 0 gives white backgrounds with black text; any other value gives black with white
        // text. tvSummary is null-checked because the compact layout may not contain it.
        if (Gateway.content().styleInfoGet().getColorTheme() == 0) {
            holder.container.setBackgroundColor(Color.WHITE);
            if(holder.tvSummary != null){
                holder.tvSummary.setTextColor(Color.BLACK);
            }
            holder.tvTitle.setTextColor(Color.BLACK);
            holder.ivImage.setBackgroundColor(Color.WHITE);
        }
        else{
            holder.container.setBackgroundColor(Color.BLACK);
            if(holder.tvSummary != null){
                holder.tvSummary.setTextColor(Color.WHITE);
            }
            holder.tvTitle.setTextColor(Color.WHITE);
            holder.ivImage.setBackgroundColor(Color.BLACK);
        }

        ImageLoader.getInstance().displayImage(article.getImageUrl(), holder.ivImage);
        // The lock is hidden in the free branch so a recycled holder never keeps a lock from its
        // previous article.
        if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
            holder.forceDrawArticleLock(holder.articleLock);
        } else {
            holder.articleLock.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Headline size is 18 sp plus the style delta, e.g. delta 2 → 20 sp; the line-height delta is
     * added as extra spacing with a multiplier of 1.
     */
    protected void setHeadlineParameters(TextView headline) {
        headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18 + headlineFontSizeDelta);
        headline.setLineSpacing(headlineLineHeightDelta, 1.0f);
    }

    /**
     * Body size is 14 sp plus the style delta, e.g. delta −1 → 13 sp.
     */
    protected void setBodyParameters(TextView body) {
        body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + bodyFontSizeDelta);
    }

    public class ViewHolder extends BaseLockRecyclerViewHolder {
        @Bind(R.id.tv_title)
        AutoLoadTextView tvTitle;
        /**
         * Not bound, because the compact layout may lack this view; it stays null there.
         */
        AutoLoadTextView tvSummary;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.ll_holder)
        View container;

        /**
         * The whole row serves as the click target.
         */
        View root;

        public ViewHolder(View row) {
            super(row);
            try{
                // findViewById returns null when the id is absent, so the compact layout leaves
                // tvSummary null instead of throwing.
                tvSummary = (AutoLoadTextView) row.findViewById(R.id.tv_summary);
            }catch(Exception e){
                e.printStackTrace();
            }
            root = row;
            // The row was inflated against its parent, so it has layout params, and its width
            // comes from the shared static field.
            row.getLayoutParams().width = width;
        }
    }


}
