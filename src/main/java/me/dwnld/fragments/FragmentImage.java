/*
 * Shows one gallery image full-size, with its title as a caption laid over it. The element comes
 * in through setImage and is read back from the arguments in onCreate, so the view is always built
 * from the arguments copy. Whether the caption starts shown is fixed by setTitleVisible before the
 * view exists. After that, showTitle and hideTitle animate it, and both touch views that only
 * exist once onCreateView has run.
 */
package me.dwnld.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import me.dwnld.R;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.core.models.article_elements.deprecated.ImageGalleryElement;
import me.dwnld.utils.AnimationHelper;

public class FragmentImage extends BaseFragment {
    private static final String IMAGE = "image";

    ImageGalleryElement mImage;
    View rootView;

    private ImageView mIvImage;
    private TextView mTvSummary;
    private boolean mIsTitleVisible;

    public void setImage(ImageGalleryElement image) {
        mImage = image;
        // Kept in the arguments too, so a fragment the system recreates has its image.
        Bundle args = new Bundle();
        args.putSerializable(IMAGE, image);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when setArguments was never called, so this relies on
        // setImage having run first.
        mImage = (ImageGalleryElement) getArguments().getSerializable(IMAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.image, null);

        mIvImage = (ImageView) rootView.findViewById(R.id.iv_issue_image);
        mTvSummary = (TextView) rootView.findViewById(R.id.tv_summary);

        // setImage must be called before the fragment is first created; a recreated one takes the
        // image back from its arguments.
        mTvSummary.setText(mImage.getTitle());
        int color = StyleInfo.getArticleBackgroundColor();
        // Keeps the article background's RGB and replaces its alpha with 0x88 (136 of 255, about
        // 53% opaque) so the image shows through the caption; for example 0xFF112233 becomes
        // 0x88112233.
        color = 0x88 << 24 | (color & 0x00FFFFFF);
        mTvSummary.setBackgroundColor(color);
        mTvSummary.setTextColor(StyleInfo.getTextColor());

        // mIsTitleVisible is read only here, so setTitleVisible has an effect only when called
        // before the view is built; GONE also frees the caption's space in the layout.
        if (mIsTitleVisible)
            mTvSummary.setVisibility(View.VISIBLE);
        else
            mTvSummary.setVisibility(View.GONE);

        // The load runs asynchronously through the shared ImageLoader, so the view is returned
        // before the bitmap arrives.
        ImageLoader.getInstance().displayImage(mImage.getImageUrl(), mIvImage);

        return rootView;
    }

    public void showTitle() {
        AnimationHelper.fadeIn(mTvSummary);

    }

    public void hideTitle() {
        AnimationHelper.fadeOutGone(mTvSummary);
        // Padding is cleared only on hide; showTitle does not restore it.
        mIvImage.setPadding(0, 0, 0, 0);

    }

    public void setTitleVisible(boolean isTitleVisible) {
        mIsTitleVisible = isTitleVisible;
    }

    public ImageGalleryElement getImage(){
        return mImage;
    }

    public ImageView getImageView(){
        return mIvImage;
    }
}
