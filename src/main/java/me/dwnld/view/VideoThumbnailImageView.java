/*
 * ImageView that draws an optional drawable, taken from the VideoThumbnail styleable attribute, at
 * its intrinsic size centered over the view. onMeasure works out the drawable's bounds once the
 * view size is known. onDraw sets those bounds and draws the drawable after the normal image, so
 * it appears on top.
 */
package me.dwnld.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import me.dwnld.R;

/**
 * ImageView with a thumbnail
 */

public class VideoThumbnailImageView extends ImageView {



    private Drawable videoThumbnail;
    private int left, top, right, bottom;

    public VideoThumbnailImageView(Context context){
        this(context,null);
    }

    public VideoThumbnailImageView(Context context, AttributeSet attrs){
       this(context,attrs,-1);
    }

    public VideoThumbnailImageView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initThumbnailAttribute(attrs);
    }

    private void initThumbnailAttribute(AttributeSet attrs){
        // In the layout editor, no drawable is loaded, so only the plain image is shown.
        if(!isInEditMode()){
            final TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs,R.styleable.VideoThumbnail);
            // Stays null when the attribute is not set, which turns off the measure and draw steps
            // below.
            videoThumbnail = typedArray.getDrawable(0);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // no thumbnail in edit mode or when the attribute is not set
        if (videoThumbnail == null) {
            return;
        }
        // Example: width 200 and intrinsic width 48 give left = round(100 - 24) = 76 and right =
        // 124. A width of 201 gives round(76.5) = 77.
        left = Math.round(getMeasuredWidth() / 2f - videoThumbnail.getIntrinsicWidth() / 2f);
        top =  Math.round(getMeasuredHeight() / 2F - videoThumbnail.getIntrinsicHeight() / 2F);
        right = left + videoThumbnail.getIntrinsicWidth();
        bottom = top + videoThumbnail.getIntrinsicHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (videoThumbnail == null) {
            return;
        }
        // Uses the bounds computed in the last onMeasure.
        videoThumbnail.setBounds(left, top, right, bottom);
        videoThumbnail.draw(canvas);
    }
}
