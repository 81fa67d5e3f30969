// Replacement for Matisse's ImageEngine (com.zhihu.matisse, not served by any registry): the way a
// picker asks the app to draw a picked image. The system picker used here draws its own thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

    /**
     * Loads a square thumbnail of {@code uri}, {@code resize} pixels a side, into the view.
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /**
     * Loads {@code uri} at {@code resizeX} by {@code resizeY} pixels into the view.
     */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);
}
