/*
 * Wraps Glide loads into views at low priority, with overloads that differ in placeholder, error
 * image, target size and disk caching. Most overloads cache source data; one overload can turn
 * disk caching off, and loadIntoUseFitWidth caches everything. The ClicktoMoreView overload hands
 * the loaded drawable to that view's setImageBackground through a custom ViewTarget.
 * loadIntoUseFitWidth keeps the view's width, sets its height from the image's aspect ratio once
 * the drawable arrives, and then reports the new size to an optional OnImageViewLoadListener.
 */
package com.norvaza.common.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.norvaza.widget.ClicktoMoreView;

/**
 * Description 加载图片资源的工具类,调用请使用必要的参数
 */
public class ImageLoaderUtils {

    /**
     * Placeholder and error images are resource ids. override(width, Height) makes Glide decode at
     * that fixed size instead of the view's size, and SOURCE keeps the original data on disk.
     */
    public static void loadImage(Context c, String path, ImageView imageView, int placeHolderImage, int errorImage, int width, int Height) {
        Glide.with(c).load(path).placeholder(placeHolderImage).error(errorImage).override(width, Height).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .priority(Priority.LOW).into(imageView);
    }

    public static void loadImage(Context c, String path, int defResource, ImageView imageView, boolean diskCache) {
        // When true, the original data is cached on disk; when false, DiskCacheStrategy.NONE skips
        // the disk cache entirely. The placeholder drawable is resolved from defResource on every
        // call.
        if(diskCache) {
            Glide.with(c).load(path).placeholder(c.getResources().getDrawable(defResource)).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.LOW).into(imageView);
        }else {
            Glide.with(c).load(path).placeholder(c.getResources().getDrawable(defResource)).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.LOW).into(imageView);
        }
    }

    public static void loadImage(Context c, String path, ImageView imageView) {
        Glide.with(c).load(path)
                .priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    public static void loadImage(Context c, int path, ImageView imageView) {
        Glide.with(c).load(path)
                .priority(Priority.LOW).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
    }

    /**
     * No placeholder or error image is set; the result reaches the view only through the
     * ViewTarget's onResourceReady, so a failed load leaves the view unchanged.
     */
    public static void loadImage(Context c, String path, final ClicktoMoreView imageView) {
        Glide.with(c).load(path)
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new ViewTarget<ClicktoMoreView, GlideDrawable>(imageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageBackground(resource.getCurrent());
                    }
                });
    }


    public static void loadIntoUseFitWidth(Context context, String imageUrl, final ImageView imageView) {
        loadIntoUseFitWidth(context, imageUrl, imageView, null);
    }

    /**
     * DiskCacheStrategy.ALL caches both the source and the resized result. The listener below
     * resizes the view before Glide sets the drawable into it.
     */
    public static void loadIntoUseFitWidth(Context context, String imageUrl, final ImageView imageView, final OnImageViewLoadListener loadListener) {
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.LOW).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                // Returning false lets Glide handle the failure itself; no error drawable is
                // configured, so the view keeps its current content.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                if (null != imageView) {
                    // FIT_XY stretches the drawable to fill the bounds, so the image's aspect
                    // ratio comes only from the height computed below.
                    if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    // Example: measured width 1080, no padding, image 540x300 gives scale 2.0 and
                    // vh 600. If the view has not been measured yet, vw is 0 or below, so the
                    // content height comes out as 0 or less.
                    int vw = imageView.getMeasuredWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                    float scale = (float) vw / glideDrawable.getIntrinsicWidth();
                    int vh = Math.round(glideDrawable.getIntrinsicHeight() * scale);
                    // Vertical padding is added back so the content area, not the whole view,
                    // matches the scaled image height.
                    params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                    imageView.setLayoutParams(params);
                    if (null != loadListener) {
                        // params.width is the layout-param value, so it can be MATCH_PARENT (-1)
                        // or WRAP_CONTENT (-2) rather than a pixel width; params.height is the
                        // computed pixel height.
                        loadListener.onImageViewLoad(imageView,params.width,params.height);
                    }
                }
                // Returning false lets Glide go on to set the drawable into imageView through its
                // normal target.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Called after loadIntoUseFitWidth has applied the new height, with the view's layout-param
     * width and height.
     */
    public interface OnImageViewLoadListener {
        void onImageViewLoad(ImageView imageView, int width, int height);
    }

}
