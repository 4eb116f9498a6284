/*
 * Shows one article as a scrolling list of blocks. The arguments carry the article and a from-push
 * flag; each onResume asks the content gateway for the constructed article, and onReceive caches
 * the result, rebuilds the blocks and redraws the list. A style broadcast, listened for between
 * onResume and onPause, triggers the same rebuild. While visible, the fragment owns the activity's
 * share button and forwards image, gallery and video taps to the activity. Scrolling down or up
 * asks the parent controls handler to hide or show controls.
 */
package me.dwnld.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.dwnld.ActivityArticleOwner;
import me.dwnld.App;
import me.dwnld.R;
import me.dwnld.analytics.AnalyticsApp;
import me.dwnld.adapters.ArticleBlocksAdapter;
import me.dwnld.articles.ConstructedArticleBin;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.gateway.content.callback.IArticleContent;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.core.models.article_elements.Sharing;
import me.dwnld.core.view.article.ArticleBlockBuilder;
import me.dwnld.core.view.article.ImageBlock;
import me.dwnld.core.view.article.ImageGalleryBlock;
import me.dwnld.core.view.article.VideoBlock;
import me.dwnld.utils.DialogUtil;
import me.dwnld.utils.ImageLoadingSimpleListener;
import me.dwnld.view.ParallaxRecyclerView;

public class ArticleFragment extends NavFragment
        implements IArticleContent.GetConstructedArticleCallback {

    /**
     * Broadcast action that makes a resumed fragment rebuild its blocks with the current style.
     */
    public final static String ARTICLE_STYLE_FILTER = "com.dwnld.me.customize.article.style";
    private static final String IS_FROM_PUSH = "is from push";
    private static final String ARTICLE_KEY = "article";

    /**
     * Set by the generated binder in onCreateView and set to null by ButterKnife.unbind in
     * onDestroy, which is why the callbacks check them for null.
     */
    @Bind(R.id.rv_article_blocks) ParallaxRecyclerView rvArticleBlocks;
    @Bind(R.id.articleProgressBar) ProgressBar mProgressBar;

    private Article article;
    private boolean isFromPush;
    /**
     * Null until the first onReceive; shareClick does nothing while it is null.
     */
    private ConstructedArticle constructedArticle;
    private ArticleBlocksAdapter articleBlocksAdapter;
    private final ArticleStyleReceiver mArticleStyleReceiver = new ArticleStyleReceiver();
    /**
     * Set in onAttach and cleared in onDetach; the scroll listener skips it while it is null.
     */
    private IControlsHandler controlsHandler;
    /**
     * Kept so onDestroy can dismiss a share dialog whose image load has not finished yet.
     */
    private ProgressDialog mShareProgressDialog;

    /**
     * Each tap is forwarded only while isPresent holds, and the activity is cast to
     * ActivityArticleOwner, so the host activity must implement that type or the cast throws.
     */
    private final OnImageClickListener onImageClickListener = new OnImageClickListener() {
        @Override
        public void onClick(ImageBlock imageBlock, int w, int h, int l, int t, int leftMargin,
                int screenWidth) {
            if (isPresent()) {
                ((ActivityArticleOwner) getActivity()).onImageFullScreen(imageBlock, w, h, l, t,
                        leftMargin, screenWidth);
            }
        }

        @Override
        public void onClick(ArticleFragment.ArticleGalleryBlockObserver articleGalleryBlockObserver,
                ImageGalleryBlock imageGalleryBlock, ImageBlock imageBlock, int position, int w,
                int h, int l, int t, int leftMargin, int screenWidth) {
            if (isPresent()) {
                ((ActivityArticleOwner) getActivity()).onGalleryFullScreen(
                        articleGalleryBlockObserver, imageGalleryBlock, imageBlock, position, w, h,
                        l, t, leftMargin, screenWidth);
            }
        }

        @Override
        public void onClick(VideoBlock videoBlock, int w, int h, int leftMargin, int screenWidth) {
            if (isPresent()) {
                ((ActivityArticleOwner) getActivity()).onVideoFullScreen(videoBlock, w, h,
                        leftMargin, screenWidth);
            }
        }
    };

    /**
     * The article and flag go into the arguments bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static ArticleFragment newInstance(Article article, boolean isFromPush) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARTICLE_KEY, article);
        args.putBoolean(IS_FROM_PUSH, isFromPush);
        fragment.setArguments(args);

        return fragment;
    }

    public interface OnImageClickListener {

        void onClick(ImageBlock imageBlock, int navbarHeight, int statusBarHeight, int l, int t,
                int screenHeight, int screenWidth);

        void onClick(VideoBlock videoBlock, int navbarHeight, int statusBarHeight, int l, int t);

        void onClick(ArticleGalleryBlockObserver articleGalleryBlockObserver,
                ImageGalleryBlock imageGalleryBlock, ImageBlock imageBlock, int position,
                int navbarHeight, int statusBarHeight, int l, int t, int screenHeight,
                int screenWidth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        article = (Article) getArguments().getSerializable(ARTICLE_KEY);
        isFromPush = getArguments().getBoolean(IS_FROM_PUSH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article_constructed, container, false);

        ButterKnife.bind(this, rootView);

        rvArticleBlocks.setBackgroundColor(StyleInfo.getArticleBackgroundColor());
        // Parallax scrolling is on only when the article view style type is 0; refreshArticle
        // applies the same rule again.
        rvArticleBlocks.setParallaxScrollEnabled(
                Gateway.content().styleInfoGet().getArticleViewStyleType()
                        == 0);
        // The adapter starts with the article alone and null block data until onReceive supplies
        // the constructed article.
        articleBlocksAdapter = new ArticleBlocksAdapter(article, null, onImageClickListener);
        rvArticleBlocks.setAdapter(articleBlocksAdapter);
        rvArticleBlocks.addOnScrollListener(new ArticleScrollListener());

        return rootView;
    }

    /**
     * Gateway callback. It hides the spinner, keeps the constructed article for sharing and later
     * refreshes, stores it in ConstructedArticleBin under the article's entity id, and then
     * rebuilds the list.
     */
    @Override
    public void onReceive(ConstructedArticle constructedArticle, boolean isImagePresent) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        if (articleBlocksAdapter == null) {
            articleBlocksAdapter = new ArticleBlocksAdapter(article, null, onImageClickListener);
            rvArticleBlocks.setAdapter(articleBlocksAdapter);
        }

        this.constructedArticle = constructedArticle;
        ConstructedArticleBin.getInstance().put(article.getEntityId(), constructedArticle);

        refreshArticle();
    }

    /**
     * Builds a fresh block list from the article and the constructed article, hands both to the
     * adapter and redraws every row; it does nothing while the views are unbound.
     */
    private void refreshArticle() {
        if (rvArticleBlocks != null) {
            rvArticleBlocks.setParallaxScrollEnabled(
                    Gateway.content().styleInfoGet().getArticleViewStyleType() == 0);

            articleBlocksAdapter.setData(
                    ArticleBlockBuilder.buildFromConstructedArticle(App.getInstance(), article,
                            constructedArticle), constructedArticle);
            articleBlocksAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The pager marks its first page visible before the page is attached; onAttach repeats
        // the call then.
        if (isVisibleToUser && isPresent()) {
            // Each page that becomes visible replaces the share button's listener with its own, so
            // the button shares the page made visible last.
            final ActivityArticleOwner activity = (ActivityArticleOwner) getActivity();

            activity.getShareButtonFromActionBar().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click may come after this fragment was detached, so the share runs only
                    // while it is still present.
                    if (isPresent()) {
                        shareClick();
                    }
                }
            });

            activity.onNewArticleShown();
            // From the arguments: onAttach may get here before onCreate has read them.
            AnalyticsApp.getInstance().trackViewEventWithArticle(null, getClass().getSimpleName(),
                    (Article) getArguments().getSerializable(ARTICLE_KEY));
        }
    }

    /**
     * Shares through a chooser. It loads the sharing image; on success it writes it as a PNG under
     * a public Pictures subfolder and attaches that file, and on a failed load or write it
     * attaches the remote image URL instead. The subject, text and chooser title come from the
     * constructed article's Sharing data.
     */
    private void shareClick() {
        if (constructedArticle == null) return;
        final ProgressDialog pd = DialogUtil.
                showProgressDialog(getString(R.string.loading), getActivity());
        // Stored so onDestroy can close the dialog if the fragment goes away before the load ends.
        mShareProgressDialog = pd;

        final Sharing sharing = constructedArticle.getSharing();

        // The email text, a blank line, then the shortened link; string concatenation writes a
        // null part as the word null.
        final String body =
                sharing.getSharingEmailContent() + "\n\n" + sharing.getSharingUrlShortened();

        ImageLoader.getInstance().loadImage(sharing.getSharingImageUrl(),
                new ImageLoadingSimpleListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        // An empty recipient list, so the mail app starts with no address filled
                        // in.
                        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { });
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                sharing.getSharingEmailSubject());
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                        Uri uri = Uri.parse(sharing.getSharingImageUrl());
                        intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);

                        // The load ends asynchronously, so the dialog is closed first and the
                        // chooser starts only if the fragment is still present.
                        pd.dismiss();

                        if (isPresent()) {
                            startActivity(Intent.createChooser(intent, sharing.getSharingMessageContent()));
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);

                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { });
                        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                sharing.getSharingEmailSubject());
                        intent.putExtra(android.content.Intent.EXTRA_TEXT, body);

                        Uri uri = null;

                        FileOutputStream out = null;
                        try {
                            String dirPath =
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                                    + File.separator + "DWNLD_SHARE";
                            File imagesFolder = new File(dirPath);
                            imagesFolder.mkdirs();

                            // The file is named after the entity id, so sharing the same article
                            // again overwrites the earlier PNG.
                            File image = new File(dirPath + "/" + article.getEntityId() + ".png");
                            out = new FileOutputStream(image);
                            // PNG is lossless, so the quality value 100 has no effect.
                            loadedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                            uri = Uri.fromFile(image);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (sharing.getSharingImageUrl() != null) {
                                uri = Uri.parse(sharing.getSharingImageUrl());
                            }
                        } finally {
                            // Closing in finally releases the file even when compress throws.
                            try {
                                if (out != null) {
                                    out.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        pd.dismiss();
                        if (uri != null) {
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                        }

                        if (isPresent()) {
                            startActivity(Intent.createChooser(intent, sharing.getSharingMessageContent()));
                        }
                    }
                });
    }

    @Override
    public void onError(String errorString) {
        // Hides the spinner and shows the message as a short toast through the application
        // context, which does not depend on this fragment's activity.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }

        Toast.makeText(App.getInstance(), errorString, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the spinner and requests the constructed article; the result arrives in onReceive or
     * in onError. It needs an attached activity for the application context.
     */
    public void updateContent() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        Gateway.content().constructedArticleGet(isFromPush, getActivity().getApplicationContext(),
                article, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause on the same application context; the two
        // calls must stay paired, or onPause's unregister throws for a receiver that is not
        // registered.
        IntentFilter articleStyleFilter = new IntentFilter(ARTICLE_STYLE_FILTER);
        App.getInstance().registerReceiver(mArticleStyleReceiver, articleStyleFilter);
        // Content is fetched again each time the fragment resumes, not only on the first resume.
        updateContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        App.getInstance().unregisterReceiver(mArticleStyleReceiver);
    }

    @Override
    public void onDestroy() {
        // Closes a share dialog that is still open so it does not outlive the fragment.
        if (mShareProgressDialog != null) {
            mShareProgressDialog.dismiss();
        }
        // After this the view fields are null; the null checks in onReceive, refreshArticle and
        // onError rely on that.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        setUserVisibleHint(getUserVisibleHint());
        // From API 17, nested fragments give the parent directly; older versions look the pager up
        // by its class-name tag. Either result must implement IControlsHandler or the cast throws,
        // and a null result only turns off control toggling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            controlsHandler = (IControlsHandler) getParentFragment();
        } else {
            controlsHandler = (IControlsHandler) activity.getFragmentManager()
                    .findFragmentByTag(FragmentArticlesPager.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        controlsHandler = null;
    }

    private class ArticleStyleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Only the style action triggers a rebuild; any other intent is ignored.
                if (ARTICLE_STYLE_FILTER.equals(action)) {
                    refreshArticle();
                }
            }
        }
    }

    private class ArticleScrollListener extends RecyclerView.OnScrollListener {

        /**
         * First visible position seen on the previous scroll event; it starts at 0, the top of the
         * list.
         */
        private int oldFirstVisibleItem = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = llm.findFirstVisibleItemPosition();
            // Acts only when the first visible item changes: going from item 2 to 3 hides the
            // controls and going from 3 to 2 shows them, while scrolling inside one item does
            // nothing.
            if (controlsHandler != null && oldFirstVisibleItem != firstVisibleItem) {
                if (firstVisibleItem > oldFirstVisibleItem) { //bottom scroll
                    controlsHandler.hideControls();
                } else {
                    controlsHandler.showControls();
                }
            }
            // Updated even with no handler, so a later handler compares against the current
            // position.
            oldFirstVisibleItem = firstVisibleItem;
        }
    }

    public interface ArticleGalleryBlockObserver {

        /**
         * Takes a gallery position; an observer is passed to the activity along with each gallery
         * tap.
         */
        void onChanged(int position);
    }

    public Article getArticle() {
        return article;
    }
}
