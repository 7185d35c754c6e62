/*
 * Glide calls transform for each load that uses this transformation, and updateDiskCacheKey adds
 * the pixel radius to the disk cache key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds an image's corners by radius dp.
 */
public class ImageTransformation extends BitmapTransformation {
    private final int radius;

    public ImageTransformation(Context context, int radius) {
        // Converted from dp to pixels once and truncated: radius 8 at density 2.0 gives 16 px, and
        // at 1.5 gives 12.
        this.radius = (int) (radius * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Including the radius keeps results of different radii apart in Glide's disk cache.
        messageDigest.update(("ImageTransformation" + radius).getBytes(Charset.forName("UTF-8")));
    }
}
