/*
 * Hands the model to Glide bound to the given context, so the load follows that context's
 * lifecycle; one drawable serves as the placeholder while loading and as the error image on
 * failure.
 */
package com.briletro.manis.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (an address or a drawable resource id) into an ImageView, showing the
 * placeholder until it has come and when there is none.
 */
public class ImageUtils {

    public static <T> void loadImage(Context context, T image, Drawable placeholder, ImageView imageView) {
        Glide.with(context)
                .load(image)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }
}
