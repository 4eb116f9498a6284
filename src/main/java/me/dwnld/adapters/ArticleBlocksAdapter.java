/*
 * Binds an article's blocks into a RecyclerView. getItemViewType returns each block's BlockTypes
 * value, onCreateViewHolder inflates the LAYOUTS entry at that index, and onBindViewHolder casts
 * the block to its class and fills the row, looking views up on every bind. Image, video and
 * gallery taps go to the OnImageClickListener with the tapped view's size and screen position.
 * Buttons and related web items start ActivityWebView; related articles open through the owning
 * activity. As a parallax adapter it also shifts the head image on vertical scroll. setData swaps
 * the blocks and the ConstructedArticle that feeds audio playlists.
 */
package me.dwnld.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.dwnld.ActivityArticleOwner;
import me.dwnld.ActivityWebView;
import me.dwnld.R;
import me.dwnld.controllers.AudioWidgetController;
import me.dwnld.core.models.Article;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.ConstructedArticle;
import me.dwnld.core.models.article_elements.deprecated.ImageGalleryElement;
import me.dwnld.core.view.article.ArticleBlock;
import me.dwnld.core.view.article.AudioBlock;
import me.dwnld.core.view.article.BlockTypes;
import me.dwnld.core.view.article.ButtonBlock;
import me.dwnld.core.view.article.HeadImageBlock;
import me.dwnld.core.view.article.HeadImageWithTextBlock;
import me.dwnld.core.view.article.HeadTextBlock;
import me.dwnld.core.view.article.ImageBlock;
import me.dwnld.core.view.article.ImageGalleryBlock;
import me.dwnld.core.view.article.RelatedListBlock;
import me.dwnld.core.view.article.RuleBlock;
import me.dwnld.core.view.article.TextBlock;
import me.dwnld.core.view.article.VideoBlock;
import me.dwnld.fragments.ArticleFragment;
import me.dwnld.utils.ArticleInflater;
import me.dwnld.utils.Utils;
import me.dwnld.view.ParallaxRecyclerView;

/**
 * Shows an article's blocks, one view type per BlockTypes value, and passes image, gallery and
 * video taps to the OnImageClickListener. Related items and buttons with a url open their target.
 */
public class ArticleBlocksAdapter extends RecyclerView.Adapter<ArticleBlocksAdapter.BlockHolder>
        implements ParallaxRecyclerView.ParallaxableRecyclerViewAdapter {

    /**
     * Layout of each view type, indexed by the BlockTypes value.
     */
    private static final int[] LAYOUTS = {
            R.layout.item_article_block_head_image,      // HEAD_IMAGE
            R.layout.item_article_block_head_text,       // HEAD_TEXT
            R.layout.item_article_block_text,            // TEXT
            R.layout.item_article_block_image,           // IMAGE
            R.layout.item_article_block_related,         // RELATED
            R.layout.item_article_block_video,           // VIDEO
            R.layout.item_article_block_gallery,         // IMAGE_GALLERY
            R.layout.item_article_block_audio,           // AUDIO
            R.layout.item_article_block_head_image_text, // HEAD_IMAGE_WITH_TEXT
            R.layout.item_article_block_button,          // BUTTON
            R.layout.item_article_block_rule};           // RULE

    /**
     * Handed to every AudioWidgetController this adapter creates.
     */
    private final Article article;
    /**
     * Receives image, video and gallery taps, so it must be non-null before any of those is
     * tapped.
     */
    private final ArticleFragment.OnImageClickListener onImageClickListener;
    /**
     * Non-null after construction; setData replaces it with the given list as is.
     */
    private List<ArticleBlock> blocks;
    /**
     * Null until setData is first called; AUDIO rows read their playlist from it, so audio blocks
     * need setData first.
     */
    private ConstructedArticle constructedArticle;

    /**
     * A null list of blocks starts the adapter empty.
     */
    public ArticleBlocksAdapter(Article article, List<ArticleBlock> blocks,
            ArticleFragment.OnImageClickListener onImageClickListener) {
        this.article = article;
        this.blocks = blocks != null ? blocks : new ArrayList<ArticleBlock>();
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * The caller notifies the change itself.
     */
    public void setData(List<ArticleBlock> blocks, ConstructedArticle constructedArticle) {
        this.blocks = blocks;
        this.constructedArticle = constructedArticle;
    }

    @Override
    public int getItemViewType(int position) {
        // A block's type is also its view type, which is why LAYOUTS must follow the BlockTypes
        // numbering.
        return blocks.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }

    @Override
    public BlockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type indexes LAYOUTS directly, so a TEXT block inflates
        // item_article_block_text. A type outside 0 to 10 throws ArrayIndexOutOfBoundsException.
        return new BlockHolder(LayoutInflater.from(parent.getContext())
                .inflate(LAYOUTS[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(BlockHolder holder, int position) {
        final ArticleBlock block = blocks.get(position);
        final View view = holder.itemView;
        // The row's context comes from the RecyclerView, which must sit in an Activity; otherwise
        // this cast fails.
        final Activity activity = (Activity) view.getContext();

        switch (block.getType()) {
            case BlockTypes.HEAD_IMAGE:
                ImageLoader.getInstance().displayImage(((HeadImageBlock) block).getImageUrl(),
                        (ImageView) view.findViewById(R.id.iv_image));
                break;
            case BlockTypes.HEAD_IMAGE_WITH_TEXT:
                ImageLoader.getInstance().displayImage(((HeadImageWithTextBlock) block).getImageUrl(),
                        (ImageView) view.findViewById(R.id.iv_image));
                // The text panel gets the article background at about half opacity, so the text
                // stays readable over the image.
                view.findViewById(R.id.ll_head_text).setBackgroundColor(
                        0x88 << 24 | (StyleInfo.getArticleBackgroundColor() & 0x00FFFFFF));
                // Same title and author binding as HEAD_TEXT, drawn over the image. The panel
                // colour above keeps the background's RGB and replaces its alpha with 0x88:
                // 0xFFF5F5F5 becomes 0x88F5F5F5, an alpha of 136 out of 255.
                bindHeadText(view, (HeadTextBlock) block);
                break;
            case BlockTypes.HEAD_TEXT:
                bindHeadText(view, (HeadTextBlock) block);
                break;
            case BlockTypes.TEXT:
                TextBlock textBlock = (TextBlock) block;
                TextView tvText = view.findViewById(R.id.tv_text);
                tvText.setText(textBlock.getBody());
                // Size, font and colours come from the block, so each text block carries its own
                // style.
                tvText.setTextSize(textBlock.getTextSize());
                tvText.setTypeface(textBlock.getTextFont());
                tvText.setTextColor(textBlock.getTextColor());
                tvText.setLinkTextColor(textBlock.getLinkColor());
                // LinkMovementMethod makes the links in the body tappable; without it they would
                // only show in the link colour.
                tvText.setMovementMethod(LinkMovementMethod.getInstance());
                break;
            case BlockTypes.IMAGE:
                final ImageBlock imageBlock = (ImageBlock) block;
                ImageView ivImage = view.findViewById(R.id.iv_block_image);
                ImageLoader.getInstance().displayImage(imageBlock.getImageUrl(), ivImage);
                ivImage.setOnClickListener(v -> {
                    // The listener gets the image's top-left corner in screen coordinates, not
                    // coordinates inside the list.
                    int[] location = locationOf(v);
                    // The image's own size, then the size it has on screen
                    // (ActivityArticleOwner.onImageFullScreen).
                    onImageClickListener.onClick(imageBlock, imageBlock.getRecommendedWidth(),
                            imageBlock.getRecommendedHeight(), v.getWidth(), v.getHeight(),
                            location[0], location[1]);
                });
                TextView tvCaption = view.findViewById(R.id.tv_caption);
                tvCaption.setText(imageBlock.getTitle());
                Utils.setSubHeadlineParameters(tvCaption);
                // The caption takes no space when the title is empty or null.
                tvCaption.setVisibility(TextUtils.isEmpty(imageBlock.getTitle()) ? View.GONE : View.VISIBLE);
                break;
            case BlockTypes.IMAGE_GALLERY:
                bindGallery(activity, (FrameLayout) view.findViewById(R.id.fl_gallery),
                        (ImageGalleryBlock) block);
                break;
            case BlockTypes.VIDEO:
                final VideoBlock videoBlock = (VideoBlock) block;
                ImageView ivThumbnail = view.findViewById(R.id.iv_video_thumbnail);
                ImageLoader.getInstance().displayImage(videoBlock.getImageUrl(), ivThumbnail);
                ivThumbnail.setOnClickListener(v -> {
                    int[] location = locationOf(v);
                    // Videos pass only the thumbnail's on-screen size and position, with no
                    // recommended size.
                    onImageClickListener.onClick(videoBlock, v.getWidth(), v.getHeight(),
                            location[0], location[1]);
                });
                break;
            case BlockTypes.AUDIO:
                // A new controller is made on each bind, wired to this row's views. The playlist
                // is a fresh copy of the article's audio elements, so changes the controller makes
                // to it leave ConstructedArticle's list untouched.
                new AudioWidgetController(view).init(((AudioBlock) block).getAudioElement(), article,
                        activity, new ArrayList<>(constructedArticle.getAudioElements()));
                break;
            case BlockTypes.BUTTON:
                final ButtonBlock buttonBlock = (ButtonBlock) block;
                TextView btn = view.findViewById(R.id.btn_block);
                // The body is HTML, rendered through Html.fromHtml.
                btn.setText(Html.fromHtml(buttonBlock.getBody()));
                Utils.setBodyParameters(btn);
                // A button without a url gets no click listener, so tapping it does nothing.
                btn.setOnClickListener(TextUtils.isEmpty(buttonBlock.getUrl()) ? null
                        : v -> openWebView(activity, buttonBlock.getUrl(), buttonBlock.getTitle()));
                break;
            case BlockTypes.RULE:
                RuleBlock ruleBlock = (RuleBlock) block;
                // The rule row's root must be a LinearLayout and v_rule must be its child, because
                // both LinearLayout casts below depend on that.
                View vRule = view.findViewById(R.id.v_rule);
                // The rule's colour is set here; its width follows from its layout weight and its
                // position from the row's gravity.
                vRule.setBackgroundColor(ruleBlock.bgColor);
                ((LinearLayout.LayoutParams) vRule.getLayoutParams()).weight = ruleBlock.widthPercentage;
                ((LinearLayout) view).setGravity(ruleBlock.isCentered ? Gravity.CENTER_HORIZONTAL : Gravity.START);
                // Changing LayoutParams fields in place does not trigger a layout pass, so one is
                // requested.
                vRule.requestLayout();
                break;
            case BlockTypes.RELATED:
                bindRelated(activity, view, (RelatedListBlock) block);
                break;
        }
    }

    /**
     * Shared by HEAD_TEXT and HEAD_IMAGE_WITH_TEXT, so both layouts need tv_title and tv_author.
     * The title is HTML; the author is plain text and takes no space when the block has none.
     */
    private void bindHeadText(View view, HeadTextBlock block) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(Html.fromHtml(block.getTitle()));
        tvTitle.setTextSize(block.getTitleTextSize());
        tvTitle.setTypeface(block.getTitleFont());
        tvTitle.setTextColor(block.getTextColor());

        TextView tvAuthor = view.findViewById(R.id.tv_author);
        tvAuthor.setText(block.getAuthor());
        tvAuthor.setTextSize(block.getAuthorTextSize());
        tvAuthor.setTypeface(block.getAuthorFont());
        tvAuthor.setTextColor(block.getTextColor());
        tvAuthor.setVisibility(block.isAuthorPresent() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the gallery pager anew on each bind, through ArticleInflater; a tap on a page opens
     * the gallery full screen at that page, and closing it turns the pager to the page left open.
     */
    private void bindGallery(final Activity activity, FrameLayout flGallery, final ImageGalleryBlock block) {
        // ArticleInflater takes the older gallery model, so each ImageBlock is copied into an
        // ImageGalleryElement. Only url and title carry over; sizes stay on the ImageBlocks, which
        // are read on tap.
        ArrayList<ImageGalleryElement> images = new ArrayList<>();
        for (ImageBlock imageBlock : block.get()) {
            ImageGalleryElement image = new ImageGalleryElement();
            image.setImageUrl(imageBlock.getImageUrl());
            image.setTitle(imageBlock.getTitle());
            images.add(image);
        }
        me.dwnld.core.models.article_elements.deprecated.ImageGalleryBlock gallery =
                new me.dwnld.core.models.article_elements.deprecated.ImageGalleryBlock();
        gallery.setImages(images);

        // A recycled row still holds its previous gallery; clearing it keeps galleries from
        // stacking.
        flGallery.removeAllViews();
        // A fresh view id on each bind means no two gallery pagers share an id.
        flGallery.addView(ArticleInflater.inflateImageGalleryBlock(activity, gallery, View.generateViewId(),
                new ArrayList<ImageFragmentStatePagerAdapter>(), (layout, viewPager, header, background) -> {
                    final GestureDetector tapDetector = new GestureDetector(activity,
                            new GestureDetector.SimpleOnGestureListener() {
                                @Override
                                public boolean onSingleTapUp(MotionEvent e) {
                                    // The tapped page is the pager's current item. Its ImageBlock
                                    // supplies the recommended size, and the pager supplies its
                                    // on-screen size and position.
                                    int position = viewPager.getCurrentItem();
                                    ImageBlock imageBlock = block.get(position);
                                    int[] location = locationOf(viewPager);
                                    onImageClickListener.onClick(viewPager::setCurrentItem, block,
                                            imageBlock, position, imageBlock.getRecommendedWidth(),
                                            imageBlock.getRecommendedHeight(), viewPager.getWidth(),
                                            viewPager.getHeight(), location[0], location[1]);
                                    // Returning true only ends the detector's own handling; the
                                    // touch listener below still returns false.
                                    return true;
                                }
                            });
                    // Returns false so the pager still receives the touches and swipes.
                    viewPager.setOnTouchListener((v, event) -> {
                        // Every event goes to the detector, which needs the whole sequence from
                        // down to up to recognise a tap.
                        tapDetector.onTouchEvent(event);
                        return false;
                    });
                }));
    }

    /**
     * One row per related item: an article opens in ActivityArticle, a web item in ActivityWebView.
     * The header is hidden when there are no items.
     */
    private void bindRelated(final Activity activity, View view, final RelatedListBlock block) {
        TextView tvHeader = view.findViewById(R.id.tv_related_header);
        Utils.setSubHeadlineParameters(tvHeader);
        tvHeader.setVisibility(block.size() > 0 ? View.VISIBLE : View.GONE);

        LinearLayout llItems = view.findViewById(R.id.ll_related_items);
        // Rows are rebuilt from scratch on each bind, so a recycled view first drops its old ones.
        llItems.removeAllViews();
        for (int i = 0; i < block.size(); i++) {
            // A final copy of i for the click listener to capture.
            final int position = i;
            View row = LayoutInflater.from(activity).inflate(R.layout.item_article_block_related_item, llItems, false);
            // getUrl(i) is used as the thumbnail image url.
            ImageLoader.getInstance().displayImage(block.getUrl(i),
                    (ImageView) row.findViewById(R.id.iv_related_thumbnail));
            TextView tvTitle = row.findViewById(R.id.tv_related_title);
            tvTitle.setText(block.getTitle(i));
            Utils.setBodyParameters(tvTitle);
            tvTitle.setTextColor(StyleInfo.getTextColor());
            row.setOnClickListener(v -> {
                // Related articles need the hosting activity to implement ActivityArticleOwner, as
                // the cast below assumes.
                if (block.isArticle(position)) {
                    // As for a deep link: the article carries only its id and is loaded when shown.
                    Article relatedArticle = new Article();
                    relatedArticle.setEntityId(String.valueOf(block.getArticleId(position)));
                    relatedArticle.setType(Article.TYPE_DEFAULT);
                    ((ActivityArticleOwner) activity).startArticleActivity(relatedArticle);
                } else {
                    // Web items open the same way as buttons with a url.
                    openWebView(activity, block.getWebContentUrl(position), block.getTitle(position));
                }
            });
            llItems.addView(row);
        }
    }

    /**
     * The extra keys match the ones ActivityWebView reads.
     */
    private static void openWebView(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, ActivityWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Returns {x, y} of the view's top-left corner in screen coordinates, measured from the
     * screen's own corner.
     */
    private static int[] locationOf(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Nothing scrolls the article sideways, so there is no horizontal parallax.
     */
    @Override
    public void hParallaxItem(int posOnScreen, RecyclerView.LayoutManager layoutManager) {
    }

    /**
     * While the header is on screen its image moves down at half the scroll speed; its frame clips
     * it.
     */
    @Override
    public void vParallaxItem(int overallYScroll, LinearLayoutManager linearLayoutManager) {
        // findViewByPosition returns null once the first block has left the screen, and only
        // head-image layouts contain iv_image. So other first blocks and off-screen headers skip
        // the effect.
        View header = linearLayoutManager.findViewByPosition(0);
        View headImage = header != null ? header.findViewById(R.id.iv_image) : null;
        if (headImage != null) {
            // After 300 px of overall scroll the image is shifted 150 px down inside its frame.
            headImage.setTranslationY(overallYScroll / 2f);
        }
    }

    /**
     * Holds no view references; onBindViewHolder looks views up on each bind.
     */
    static class BlockHolder extends RecyclerView.ViewHolder {

        BlockHolder(View itemView) {
            super(itemView);
        }
    }
}
