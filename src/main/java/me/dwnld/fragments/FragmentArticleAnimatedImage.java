/*
 * Full-screen view of one article image with its title, built on the animated-thumbnail fragment.
 * The factory packs the ImageBlock into the arguments next to the common size and position values,
 * and onCreate reads it back to fill the imageUrl and title fields the parent declares. The title
 * starts transparent and fades in only after the parent's container-appearing animation ends. On
 * closing, the title fades out first, and only then does the parent's disappearing animation run.
 */
package me.dwnld.fragments;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import me.dwnld.R;
import me.dwnld.core.OnAnimationEnd;
import me.dwnld.core.view.article.ImageBlock;
import me.dwnld.utils.AnimationHelper;

public class FragmentArticleAnimatedImage extends FragmentArticleAnimatedThumbnail {
    protected ImageBlock imageBlock;

    @Bind(R.id.tv_title) TextView tvTitle;

    /**
     * The width/height, factWidth/factHeight and curLeft/curTop values go to initCommonArguments
     * unchanged; only the image block is added here.
     */
    public static NavFragment instance(ImageBlock imageBlock, int width, int height, int factWidth, int factHeight, int curLeft, int curTop) {
        Bundle args = initImageBlockArguments(imageBlock, width, height, factWidth, factHeight, curLeft, curTop);
        FragmentArticleAnimatedImage fragment = new FragmentArticleAnimatedImage();
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    protected static Bundle initImageBlockArguments(ImageBlock imageBlock, int width, int height, int factWidth, int factHeight, int curLeft, int curTop) {
        final Bundle bundle = initCommonArguments(new Bundle(), width, height, factWidth, factHeight, curLeft, curTop);
        bundle.putSerializable(ConcreteArguments.IMAGE_BLOCK.toString(), imageBlock);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the view is built, because initOnCreateView reads
        // the title set here.
        imageBlock = (ImageBlock) getArguments().getSerializable(ConcreteArguments.IMAGE_BLOCK.toString());
        imageUrl = imageBlock.getImageUrl();
        title = imageBlock.getTitle();
    }

    @Override
    protected void initOnCreateView(View view) {
        super.initOnCreateView(view);
        tvTitle.setText(title);
        // Setting alpha to 0 while the view is VISIBLE lets the later fadeIn animate it up from
        // transparent.
        tvTitle.setAlpha(0);
        tvTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_fragment_article_image;
    }

    @Override
    protected void animateContainerWithImageDisappearing() {
        // Closing runs in two stages: the title fades out over 300 ms, then its end callback hides
        // it, clears isDisappearing and hands over to the parent's disappearing animation.
        if (isDisappearingAvailable()) {
            onDisappearingStarted();
            isDisappearing = true;
            AnimationHelper.fadeOut(tvTitle, 300/*ms*/, new OnAnimationEnd() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tvTitle.setVisibility(View.INVISIBLE);
                    isDisappearing = false;
                    // The qualified super call from the inner class reaches the parent's
                    // implementation, not this override, so it does not recurse.
                    FragmentArticleAnimatedImage.super.animateContainerWithImageDisappearing();
                }
            });
        }
    }

    @Override
    protected OnAnimationEnd getContainerAppearingListener() {
        return new OnAnimationEnd() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view may already be unbound when the container animation ends; in that case
                // no fade runs and neither onAppearingFinished nor isAppearing is touched.
                if (tvTitle != null) {
                    AnimationHelper.fadeIn(tvTitle, 300/*ms*/, new OnAnimationEnd() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            onAppearingFinished();
                            isAppearing = false;
                        }
                    });
                }
            }
        };
    }

    protected enum ConcreteArguments {IMAGE_BLOCK}
}
