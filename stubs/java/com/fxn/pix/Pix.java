// Stand-in for the Pix image picker library (com.fxn.pix): start opens PixActivity for the
// options' request code; it lets the system picker choose the images, copies them into the cache
// directory and returns RESULT_OK with their file paths as an ArrayList<String> extra IMAGE_RESULTS.
package com.fxn.pix;

import android.app.Activity;
import android.content.Intent;

public final class Pix {

    /** Result extra: ArrayList<String> of picked file paths. */
    public static final String IMAGE_RESULTS = "image_results";

    private Pix() {
    }

    public static void start(Activity context, Options options) {
        Intent intent = new Intent(context, PixActivity.class);
        intent.putExtra(PixActivity.EXTRA_OPTIONS, options);
        context.startActivityForResult(intent, options.requestCode);
    }
}
