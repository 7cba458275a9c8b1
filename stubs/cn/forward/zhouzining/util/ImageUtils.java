/*
 * Stand-in for the zhouzining utility library (ImageUtils), written for this project from its
 * callers: decodes image files at a reduced size and adds a saved image to the media store.
 */
package cn.forward.zhouzining.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageUtils {

    /** Decodes the file at no more than about the size of the screen. */
    public static Bitmap decodeBitmap(String path, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return decodeSampledBitmap(path, metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Decodes the file, halving its size while the result stays at least reqWidth x reqHeight.
     * A size of 0 or less decodes at full size. Returns null when the file is no image.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Adds the image file at path to the media store, so galleries show it, and returns its
     * content URL (null when the store refused it).
     */
    public static String insertImage(ContentResolver resolver, String path) throws FileNotFoundException {
        return MediaStore.Images.Media.insertImage(resolver, path, new File(path).getName(), null);
    }
}
