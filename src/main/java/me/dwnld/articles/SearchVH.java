/*
 * Holds one search result row: thumbnail, title and description. The constructor binds the views
 * and styles the text. setArticleSummary fills them, hiding the image for tweets. While the row is
 * attached, a layout listener sets the description's line limit to the number of whole lines that
 * fit its height.
 */
package me.dwnld.articles;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.dwnld.R;
import me.dwnld.core.models.Article;
import me.dwnld.core.network.objects.search.ArticleSummary;
import me.dwnld.utils.Utils;

class SearchVH extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_article_image)
    ImageView articleImage;
    @Bind(R.id.tv_article_desc)
    TextView articleDesc;
    @Bind(R.id.tv_article_title)
    TextView articleTitle;

    /**
     * -1 means not yet measured for the current attachment.
     */
    private int maxLines = -1;

    // Limits the description to as many lines as fit its laid-out height
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Before layout the height is 0, so the listener waits; e.g. height 100 px and line
            // height 24 px give 100 / 24 = 4 lines.
            if (articleDesc.getHeight() > 0 && articleDesc.getLineHeight() > 0) {
                int height = articleDesc.getHeight();
                int lineHeight = articleDesc.getLineHeight();
                maxLines = height / lineHeight;
                // The listener removes itself after one successful measure, so each attachment
                // computes the limit once.
                articleDesc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                articleDesc.setMaxLines(maxLines);
            }
        }
    };

    SearchVH(View itemView) {
        super(itemView);
        // Must run before the styling below, since the fields are null until bound.
        ButterKnife.bind(this, itemView);
        Utils.setSubHeadlineParameters(articleTitle);
        articleTitle.setTextColor(Color.BLACK);
        Utils.setBodyParameters(articleDesc);
        articleDesc.setTextColor(articleDesc.getResources().getColor(R.color.medium_gray));
    }

    void setArticleSummary(ArticleSummary articleSummary) {
        // Tweets show no image, so the thumbnail view is hidden and takes no space.
        if (Article.TYPE_TWEET.equals(articleSummary.getType())) {
            articleImage.setVisibility(View.GONE);
        } else {
            articleImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(articleSummary.getThumbnailUrl(), articleImage);
        }
        articleTitle.setText(articleSummary.getTitle());
        articleDesc.setText(articleSummary.getEffectiveSummary());
    }

    void clear() {
        // Stops a pending load so it does not finish into a reused view.
        ImageLoader.getInstance().cancelDisplayTask(articleImage);
    }

    void attached() {
        // Resets before listening so the new layout sets a fresh limit.
        maxLines = -1;
        ViewTreeObserver vto = articleDesc.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(globalLayoutListener);
    }

    void detached() {
        ViewTreeObserver vto = articleDesc.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(globalLayoutListener);
    }

}
