// Replacement for the rich editor's IImageLoader (io.github.yedaxia.richeditor, a private fork not
// served by any registry; its private names can't be recovered, so the called members have plain
// names): the app's way of drawing an image Uri into one of the editor's views.
package io.github.yedaxia.richeditor;

import android.net.Uri;
import android.widget.ImageView;

public interface IImageLoader {

    void loadIntoImageView(ImageView imageView, Uri imageUri);
}
