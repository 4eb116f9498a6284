/*
 * Shows up to the first three articles of a channel as ViewPager pages, each inflated from the
 * issue layout with a title, channel name, image and lock badge. The constructor keeps a copy of
 * the full list and takes its first three entries as the pages, and getCount, instantiateItem and
 * destroyItem all work off that short list. The adapter is also the image loader's listener and
 * fades each image in once it has loaded. Tapping a page image passes the page position and the
 * full list to the table-of-contents callback.
 */
package me.dwnld.toc.tocadapters;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import me.dwnld.ChannelManager;
import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.fragments.FragmentTableOfContent;
import me.dwnld.utils.AnimationHelper;
import me.dwnld.view.AutoLoadTextView;

public class TopThreeArticlesViewPagerAdapter extends PagerAdapter implements ImageLoadingListener {

    /**
     * Upper bound on pages: a list of 2 articles gives two pages, and an empty list gives none.
     */
    private static final int VIEW_PAGER_ITEMS = 3;
    @NonNull
    private ArrayList<Article> mTopThreeArticles;
    @NonNull
    private ArrayList<Article> mChannelArticles = new ArrayList<>();
    private LayoutInflater mInflater;
    FragmentTableOfContent.FragmentTableOfContentsCallback mFragmentTableOfContentsCallback;

    String mSubHeadlineFontName = Gateway.content().styleInfoGet()
            .getTextStyles().getSubheadline().getFontName();

    String mHeadLineFontName = Gateway.content().styleInfoGet()
            .getTextStyles().getHeadline().getFontName();

    /**
     * The caller's list is copied into both fields, so later changes to it do not reach the
     * adapter.
     */
    public TopThreeArticlesViewPagerAdapter(@NonNull ArrayList<Article> articles,
                                            FragmentTableOfContent.FragmentTableOfContentsCallback fragmentTableOfContentsCallback) {
        mFragmentTableOfContentsCallback = fragmentTableOfContentsCallback;
        mChannelArticles.addAll(articles);
        mTopThreeArticles = new ArrayList<>(VIEW_PAGER_ITEMS);
        for (int i = 0; i < VIEW_PAGER_ITEMS && i < articles.size(); i++) {
            mTopThreeArticles.add(articles.get(i));
        }
    }

    @Override
    public int getCount() {
        return mTopThreeArticles.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so plain identity matches a
        // page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Created once from the first container's context and reused for every later page.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(container.getContext());
        }

        final Article article = mTopThreeArticles.get(position);
        ViewGroup issueView = (ViewGroup) mInflater.inflate(R.layout.issue, container, false);
        AutoLoadTextView issueTitle = (AutoLoadTextView) issueView.findViewById(R.id.tv_title);
        AutoLoadTextView issueChannel = (AutoLoadTextView) issueView.findViewById(R.id.tv_channel);
        ImageView issueDisplayImage = (ImageView) issueView.findViewById(R.id.iv_issue_image);
        ImageView articleLock = (ImageView) issueView.findViewById(R.id.article_lock);

        initTitleAndChannelText(issueTitle, issueChannel, article);
        initIssueDisplayImage(issueDisplayImage, position, article);

        // The page is attached to the container here because destroyItem removes it again when the
        // pager drops it.
        container.addView(issueView);

        // The lock badge shows only for articles the channel manager reports as premium; all other
        // pages hide it.
        if (ChannelManager.getInstance().isArticleFromPremiumChannel(article)) {
            setArticleImageLock(articleLock);
        } else {
            articleLock.setVisibility(View.GONE);
        }

        return issueView;
    }

    private void initTitleAndChannelText(TextView issueTitle,
                                         TextView issueChannel,
                                         @NonNull Article article) {
        issueChannel.setText(ChannelManager.getInstance().getChannelTitleFromArticle(article));
        // The headline size from the style info is raised by 25 sp, so a headline size of 20 gives
        // a 45 sp title.
        issueTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontSize() + 25);
        issueTitle.setLineSpacing(Gateway.content().styleInfoGet().getTextStyles().getHeadline().getLineHeightSize(), 1);
        issueTitle.setText(article.getTitle());
    }

    private void initIssueDisplayImage(ImageView issueDisplayImageView,
                                       final int position,
                                       @NonNull final Article article) {
        // Passing this adapter as the listener routes load events to the callbacks below.
        ImageLoader.getInstance().displayImage(article.getImageUrl(), issueDisplayImageView, this);
        issueDisplayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the pages are the first three entries of mChannelArticles, the page
                // position is also that article's index in the full list.
                mFragmentTableOfContentsCallback.onTableOfContentArticleClick(position, mChannelArticles);
            }
        });
    }

    private void setArticleImageLock(ImageView articleLock) {
        articleLock.setVisibility(View.VISIBLE);
        // Theme value 0 tints the lock white and 1 tints it black; any other value leaves the
        // existing filter in place.
        if (StyleInfo.getColorThemeStatic() == 0) {
            articleLock.setColorFilter(articleLock.getContext().getResources().getColor(android.R.color.white),
                    PorterDuff.Mode.SRC_ATOP);
        }
        if (StyleInfo.getColorThemeStatic() == 1) {
            articleLock.setColorFilter(articleLock.getContext().getResources().getColor(android.R.color.black),
                    PorterDuff.Mode.SRC_ATOP);
        }
        ((GradientDrawable) articleLock.getBackground())
                .setColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
        // The preceding cast needs the lock's background to be a GradientDrawable; it is filled
        // with the category label colour, and its alpha comes from the lock_alpha resource.
        articleLock.getBackground().setAlpha(articleLock.getContext().getResources().getInteger(R.integer.lock_alpha));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it can be removed from the container directly.
        container.removeView((View) object);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The view here is the ImageView passed to displayImage, so the image fades in once its
        // bitmap is ready.
        AnimationHelper.fadeIn(view);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
