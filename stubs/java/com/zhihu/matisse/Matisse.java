// Replacement for Matisse (com.zhihu.matisse, not served by any registry): starts the system's
// image picker for a fragment and reads the picked images' Uris from the result.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The picker's result comes back to this fragment's onActivityResult.
     */
    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    /**
     * The Uris picked, in the picker's order; empty when the result holds none.
     */
    public static List<Uri> obtainResult(Intent data) {
        // Reads the system picker's ClipData or data Uri, whereas Matisse reads the Uris its own
        // picker activity returns in an extra.
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public SelectionSpecBuilder choose(Set<MimeType> mimeTypes) {
        return new SelectionSpecBuilder(this, mimeTypes);
    }

    Fragment getFragment() {
        return fragment;
    }
}
