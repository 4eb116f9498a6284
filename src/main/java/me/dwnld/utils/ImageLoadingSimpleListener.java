package me.dwnld.utils;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image loading listener that does nothing; callers override only the callbacks they need.
 */
public class ImageLoadingSimpleListener extends SimpleImageLoadingListener {
}
