/*
 * Both overloads end in one Glide request into the given view; the shorter one passes no
 * transformation.
 */
package com.renvavel.carcrash.libs.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import unnamed.ImageTransformation;

/**
 * Loads an image URL with Glide, showing the placeholder while loading and on failure.
 */
public class GlideImageLoader {

    public static void displayImage(Context context, ImageView imageView, String url, int placeholder) {
        displayImage(context, imageView, url, null, placeholder);
    }

    public static void displayImage(Context context, ImageView imageView, String url, ImageTransformation transformation,
                                    int placeholder) {
        // The same drawable shows while the image loads and replaces it when the load fails.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (transformation != null) {
            // A transformation is applied only when one is given, for example an
            // ImageTransformation for rounded corners.
            options = options.transform(transformation);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
