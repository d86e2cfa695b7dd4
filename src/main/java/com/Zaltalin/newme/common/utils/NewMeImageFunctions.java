package com.Zaltalin.newme.common.utils;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.Zaltalin.newme.NewMeApp;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Loads remote images into image views through the app's shared Volley {@link ImageLoader}
 * (and its memory cache). Must be called on the main thread.
 */
public final class NewMeImageFunctions {

    /** Error image id meaning "keep whatever the view shows". */
    private static final int NO_IMAGE = -1;

    private NewMeImageFunctions() {
    }

    /**
     * Shows the image at the URL in the view once loaded. Until then the view keeps what it
     * shows (callers set a placeholder first).
     *
     * @param errorImage drawable shown when the URL is empty or the image cannot be loaded, or -1
     *                   to leave the view unchanged.
     */
    public static void loadImageURL(String url, ImageView imageView, @DrawableRes int errorImage) {
        // No name, so the view's tag is left as it is.
        loadImageURL(url, imageView, errorImage, null);
    }

    /**
     * As {@link #loadImageURL(String, ImageView, int)}; when the image is shown, the view's tag
     * is set to imageName (if not null), so the view tells which image it holds.
     */
    public static void loadImageURL(String url, final ImageView imageView,
                                    @DrawableRes final int errorImage, final String imageName) {
        // Covers both null and "". The error image is set at once and no request is made.
        if (TextUtils.isEmpty(url)) {
            showErrorImage(imageView, errorImage);
            return;
        }
        // Volley may call onResponse twice: once at once, with the cached bitmap or null, and
        // again when the download ends.
        NewMeApp.INSTANCE.getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // An immediate call without bitmap only means the image is not cached yet.
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    // The tag changes only when a bitmap is shown, so after a failed load it still
                    // names the last image shown.
                    if (imageName != null) {
                        imageView.setTag(imageName);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Called when the download fails. The view keeps the placeholder unless an error
                // image was given.
                showErrorImage(imageView, errorImage);
            }
        });
    }

    private static void showErrorImage(ImageView imageView, @DrawableRes int errorImage) {
        // -1 is never a drawable id, so it can mark "no error image".
        if (errorImage != NO_IMAGE) {
            imageView.setImageResource(errorImage);
        }
    }
}
