// Replacement for Banner (not served by any registry): com.youth.banner; how a banner loads the
// picture of one slide into its ImageView; subclasses do the loading.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
