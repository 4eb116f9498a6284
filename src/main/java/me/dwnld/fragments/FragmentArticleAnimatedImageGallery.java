/*
 * Full-screen swipeable gallery of article images that opens and closes with the single-image
 * animation. The arguments carry the gallery block, the tapped image block and the start position.
 * The static ivImage is shown during the animations, swapped for the ViewPager once appearing
 * finishes, and swapped back when disappearing starts. Page changes update the position indicator
 * and, once appearing has finished, also update imageBlock and the title, so closing uses the page
 * the user was on. Back press reports the current page to the activity, loads that page's image
 * into ivImage and only then runs the parent's back handling.
 */
package me.dwnld.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import me.dwnld.ActivityArticleOwner;
import me.dwnld.R;
import me.dwnld.core.view.article.ImageBlock;
import me.dwnld.core.view.article.ImageGalleryBlock;

public class FragmentArticleAnimatedImageGallery extends FragmentArticleAnimatedImage {
    /**
     * Read from the arguments in onCreate; its size() and get(position) drive the adapter, the
     * indicator and the title.
     */
    private ImageGalleryBlock imageGalleryBlock;

    @Bind(R.id.vp_gallery) ViewPager vpGallery;
    @Bind(R.id.tv_indicator) TextView cpGalleryPagerIndicator;

    public static NavFragment instance(ImageGalleryBlock imageGalleryBlock, ImageBlock imageBlock, int currentPosition, int width, int height, int factWidth, int factHeight, int curLeft, int curTop) {
        FragmentArticleAnimatedImageGallery fragment = new FragmentArticleAnimatedImageGallery();
        fragment.setArguments(initImageGalleryArguments(imageGalleryBlock, imageBlock, currentPosition, width, height, factWidth, factHeight, curLeft, curTop));
        return fragment;
    }

    protected static Bundle initImageGalleryArguments(ImageGalleryBlock imageGalleryBlock, ImageBlock imageBlock, int currentPosition, int width, int height, int factWidth, int factHeight, int curLeft, int curTop) {
        Bundle bundle = initImageBlockArguments(imageBlock, width, height, factWidth, factHeight, curLeft, curTop);
        bundle.putSerializable(ConcreteArguments.IMAGE_GALLERY_BLOCK.toString(), imageGalleryBlock);
        // Starting page index, applied in initOnCreateView after the adapter has been set.
        bundle.putInt(ConcreteArguments.CURRENT_POSITION.toString(), currentPosition);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageGalleryBlock = (ImageGalleryBlock) getArguments().getSerializable(ConcreteArguments.IMAGE_GALLERY_BLOCK.toString());
    }

    @Override
    protected void initOnCreateView(View view) {
        super.initOnCreateView(view);
        // The adapter has to be in place before setCurrentItem, or there is no page to select. The
        // listener is added before the jump, so starting on a later page already updates the
        // indicator.
        vpGallery.setAdapter(new GalleryAdapter());
        vpGallery.addOnPageChangeListener(onPageChangeListener);
        vpGallery.setCurrentItem(getArguments().getInt(ConcreteArguments.CURRENT_POSITION.toString()));
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView, while vpGallery still refers to the pager; the null
        // check covers a view that was never bound.
        if (vpGallery != null) vpGallery.removeOnPageChangeListener(onPageChangeListener);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fragment_article_image_gallery;
    }

    @Override
    protected void onAppearingFinished() {
        super.onAppearingFinished();

        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = factWidth;
        lp.height = factHeight;

        // Swap the static image for the pager once the appearing animation is done
        cpGalleryPagerIndicator.setVisibility(View.VISIBLE);
        vpGallery.setVisibility(View.VISIBLE);
        ivImage.setVisibility(View.INVISIBLE);

        // Added each time appearing finishes. From then on, the selected page becomes imageBlock,
        // which is the image used when closing, and its title is shown.
        vpGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                imageBlock = imageGalleryBlock.get(position);
                tvTitle.setText(imageGalleryBlock.get(position).getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The position is zero-based, so page 0 of a 5-image gallery is shown as 1 with a
            // total of 5 through the page_index_count string.
            cpGalleryPagerIndicator.setText(getString(R.string.page_index_count, (position+1), imageGalleryBlock.size()));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public boolean onBackPressed() {
        ((ActivityArticleOwner) getActivity()).onGalleryFullScreenFragmentClosed(vpGallery.getCurrentItem());
        cpGalleryPagerIndicator.setVisibility(View.INVISIBLE);
        ImageLoader.getInstance().loadImage(imageBlock.getImageUrl(), new ImageSize(imageBlock.getRecommendedWidth(), imageBlock.getRecommendedHeight()), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                FragmentArticleAnimatedImageGallery.super.onBackPressed();
                ivImage.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                FragmentArticleAnimatedImageGallery.super.onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void onDisappearingStarted() {
        // The pager is hidden and the static ivImage shown again, so the disappearing animation
        // moves a single image.
        super.onDisappearingStarted();
        vpGallery.setVisibility(View.INVISIBLE);
        ivImage.setVisibility(View.VISIBLE);
    }

    /**
     * One page per gallery entry; the inflated page view is both the item key and the view, which
     * is why isViewFromObject tests identity.
     */
    class GalleryAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageGalleryBlock.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View pagerItem = LayoutInflater.from(getActivity()).inflate(R.layout.layout_article_block_gallery_item, container, false);
            final ImageBlock imageBlock = imageGalleryBlock.get(position);
            final ImageView imageView = (ImageView) pagerItem.findViewById(R.id.iv_pager_image);
            // Every instantiateItem call sizes both the container and the image to factWidth by
            // factHeight, so all pages share the full-screen size.
            container.getLayoutParams().width = factWidth;
            container.getLayoutParams().height = factHeight;
            final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            lp.width = factWidth;
            lp.height = factHeight;

            // A target of its own: loads of one picture under its url share one target, and a
            // finished one drops the others, such as the fragment's own load on opening or closing.
            ImageLoader.getInstance().displayImage(imageBlock.getImageUrl(), new NonViewAware(
                    new ImageSize(imageBlock.getRecommendedWidth(), imageBlock.getRecommendedHeight()), ViewScaleType.CROP),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // The listener sets the bitmap on this page's own ImageView, because
                            // the NonViewAware target displays nothing by itself.
                            imageView.setImageBitmap(loadedImage);
                        }
                    });
            container.addView(pagerItem);
            return pagerItem;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }

    private enum ConcreteArguments {IMAGE_GALLERY_BLOCK, CURRENT_POSITION}
}
