// Replacement for Matisse's SelectionSpecBuilder (com.zhihu.matisse, not served by any registry):
// collects the picker's settings and opens the system's image picker with them.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionSpecBuilder {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;

    SelectionSpecBuilder(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    // The system picker has its own grid, numbering, orientation and thumbnails, so these choices
    // of the caller are not kept.
    public SelectionSpecBuilder countable(boolean countable) {
        return this;
    }

    public SelectionSpecBuilder maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionSpecBuilder restrictOrientation(int orientation) {
        return this;
    }

    public SelectionSpecBuilder thumbnailScale(float scale) {
        return this;
    }

    public SelectionSpecBuilder imageEngine(ImageEngine imageEngine) {
        return this;
    }

    /**
     * Opens the system picker; the picked images arrive in the fragment's onActivityResult under
     * {@code requestCode}, to be read with {@link Matisse#obtainResult(Intent)}.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        List<String> types = new ArrayList<>();
        for (MimeType mimeType : mimeTypes) {
            types.add(mimeType.toString());
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        // maxSelectable only turns on multiple picking; unlike Matisse, the system picker does not
        // cap the count, so more images than asked can come back.
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        matisse.getFragment().startActivityForResult(intent, requestCode);
    }
}
