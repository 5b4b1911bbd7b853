/*
 * Shows a picture file as a small thumbnail in an ImageView.
 */
package imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageLoader {
    static final int THUMB_SIZE = 64;

    public ImageLoader(Context context) {
    }

    public void displayImage(String path, ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The sample size is the longer side divided by 64, at least 1. For example, 1024x768
        // gives 16, which decodes to about 64x48.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMB_SIZE);
        options.inJustDecodeBounds = false;
        view.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
