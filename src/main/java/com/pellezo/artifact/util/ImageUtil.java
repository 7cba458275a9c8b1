/*
 * Decodes, orients, shrinks, re-encodes and saves images on Android, and registers saved files
 * with the system media store. loadThumbnail chains most of the pieces: it reads only the image
 * bounds, picks a sample size with calculateSampleSize, decodes, turns the bitmap upright from its
 * EXIF orientation through getExifRotation and rotateBitmap, then stretches it to the requested
 * output size. saveBitmap passes the bitmap through compressBitmap before writing it as PNG under
 * the directory given by getSaveDirectory. insertImage splits a path into title and display name
 * and hands them to insertImageToMediaStore. Every member is static, and the only field is the
 * media store's external images Uri.
 */
package com.pellezo.artifact.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class ImageUtil {

    /**
     * 读取本地图片文件
     *
     * @param strFilePath
     * @return
     */
    public static Bitmap decodeBitmapFile(String strFilePath) {
        // Decodes the whole file at full size with default options; BitmapFactory yields null when
        // the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(strFilePath);
    }

    /**
     * 加载图片缩略图
     *
     * @param filePath
     * @param width    用于计算取样率的宽度
     * @param height   用于计算取样率的高度
     * @param outWidth  输出宽度
     * @param outHeight 输出高度
     * @return
     */
    public static Bitmap loadThumbnail(String filePath, int width, int height, int outWidth, int outHeight) {
        // Stays null when the video has no usable frame, or when an exception other than
        // OutOfMemoryError is thrown before the first decode.
        Bitmap bitmap = null;
        // Only the .3gp suffix takes the video path, and the match is case-sensitive, so a file
        // ending in .3GP is decoded as an image.
        if (filePath.endsWith(".3gp")) {  // 如果是3gp视频文件
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        } else {
            BitmapFactory.Options opts = null;
            try {

                opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;// 这句表示解图片的宽和高等出来，但没有读取图像文件自身
                BitmapFactory.decodeFile(filePath, opts);
                // The target is twice width*height. For example, a 4000x3000 source (12,000,000
                // px) with width 400 and height 300 gives a target of 240,000; 12,000,000/4 and
                // /16 are too big, but /64 = 187,500 fits, so rate is 8.
                int rate = calculateSampleSize(opts.outWidth * opts.outHeight, width * height * 2);

                opts.inSampleSize = rate;  // 设置取样
                opts.inPurgeable = true;// 图片内存可被系统回收
                // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving the
                // memory of the decoded thumbnail.
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                opts.inDither = false;
                opts.inJustDecodeBounds = false;//关闭该模式
                // This pass reads pixels at 1/rate of each dimension, so 4000x3000 at rate 8 comes
                // out about 500x375.
                bitmap = BitmapFactory.decodeFile(filePath, opts);
                // Rotation runs before scaling so outWidth and outHeight apply to the upright image.
                // Passing true recycles the decoded bitmap whenever a rotated copy replaces it.
                Bitmap btmRotate = ImageUtil.rotateBitmapByExif(bitmap, filePath, true);
                // Each axis is scaled on its own, so the aspect ratio is lost whenever
                // outWidth:outHeight differs from the image's.
                bitmap = ImageUtil.scaleBitmapMatrix(btmRotate, outWidth, outHeight);
            } catch (OutOfMemoryError e) {
                // The decode is retried once with the sample size doubled (8 becomes 16), reusing
                // opts; a second OutOfMemoryError thrown in this block reaches the caller.
                opts.inSampleSize *= 2;
                Bitmap btmRotate = ImageUtil.rotateBitmapByExif(BitmapFactory.decodeFile(filePath, opts), filePath, true);
                bitmap = ImageUtil.scaleBitmapMatrix(btmRotate, outWidth, outHeight);
            } catch (Exception e) {
                // Other exceptions are only logged, and the method returns whatever bitmap holds
                // at that point.
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 动态计算取样率
     *
     * @param sourcePixels 原图像素数
     * @param targetPixels 目标像素数
     * @return
     */
    public static int calculateSampleSize(int sourcePixels, int targetPixels) {
        int result = 1;
        // A zero or negative target means no subsampling, and so does a source that already has no
        // more pixels than the target.
        if (targetPixels <= 0) {
            return result;
        }
        if (sourcePixels > targetPixels) {
            // Each step halves both sides, so 2, 4 and 8 divide the pixel count by 4, 16 and 64,
            // and the first one that fits is returned.
            for (int i = 2; i < 16; i *= 2) {//2,4,8
                try {
                    // Integer division; for example, source 1,000,000 and target 300,000 give
                    // 250,000 at i = 2, so 2 is returned.
                    if ((sourcePixels / (i * i)) <= targetPixels) {
                        return i;
                    }
                } catch (Exception e) {
                    return result;
                }
            }
            // The cap of 8 cuts pixels by at most 64x, so the result can still exceed targetPixels.
            return 8;
        }
        return result;
    }

    // 系统图库的Uri
    private static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * 将图片加入到本地的图库
     *
     * @param cr
     * @param imagePath 图片地址,为本地绝对路径
     * @return Uri
     */
    public static Uri insertImage(ContentResolver cr, String imagePath) {
        // The file name must contain a dot: without one, lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        File file = new File(imagePath);
        String fileName = file.getName();
        int dotIndex = fileName.lastIndexOf(".");
        // For a name like a.b.png, the last dot splits it into title a.b and extension .png.
        String title = fileName.substring(0, dotIndex);
        // The extension keeps its leading dot, so title + extension rebuilds the original file name.
        String extension = fileName.substring(dotIndex);
        String displayName = title + extension; // uusally png|jpg|gif
        String path = file.getParent();// 目录
        // The date taken is the moment of insertion, no location is sent, and the orientation is
        // fixed at 0 through a one-element array.
        return insertImageToMediaStore(cr, title, System.currentTimeMillis(), null, path, displayName, new int[]{0});
    }

    /**
     * 往系统图库添加图片
     *
     * @param cr            传入的对象
     * @param title
     * @param dateTaken
     * @param location
     * @param imageDir
     * @param displayName
     * @param orientation
     * @return
     */
    public static Uri insertImageToMediaStore(ContentResolver cr, String title, long dateTaken, Location location,
                                              String imageDir, String displayName, int[] orientation) {

        // The file is rebuilt from imageDir and displayName; File.length() yields 0 when it does
        // not exist, and that 0 is stored as SIZE.
        File file = new File(imageDir, displayName);
        long fileSize = file.length();

        // A capacity of 9 covers the seven fixed columns plus latitude and longitude.
        final ContentValues values = new ContentValues(9);
        values.put(ImageColumns.TITLE, title);
        values.put(ImageColumns.DISPLAY_NAME, displayName);
        values.put(ImageColumns.DATE_TAKEN, dateTaken);
        // The MIME type is always image/jpeg, whatever the file's real format.
        values.put(ImageColumns.MIME_TYPE, "image/jpeg");
        // Only orientation[0] is read; an empty array throws ArrayIndexOutOfBoundsException.
        values.put(ImageColumns.ORIENTATION, orientation[0]);
        values.put(ImageColumns.DATA, file.getAbsolutePath());
        values.put(ImageColumns.SIZE, fileSize);

        if (null != location) {
            values.put(ImageColumns.LATITUDE, location.getLatitude());
            values.put(ImageColumns.LONGITUDE, location.getLongitude());
        }

        // Returns the new row's content Uri as ContentResolver.insert reports it, which can be
        // null when the provider does not insert.
        return cr.insert(imageUri, values);
    }

    /**
     * 进行图片的旋转
     *
     * @param bitmap
     * @param degrees
     * @param recycle true则回收原图片，false则不回收
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees, boolean recycle) {
        Matrix m = new Matrix();
        // The rotation turns about the centre, and createBitmap fits the output to the rotated
        // bounds, so 90 or 270 degrees swap the sides: 400x300 becomes 300x400.
        m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        Bitmap bmp = null;
        try {
            bmp = Bitmap
                    .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            // The source is recycled only after the copy exists, so an OutOfMemoryError leaves it
            // untouched and the method returns null.
            if (recycle) {// 是否回收
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 根据文件路径对Exif的信息进行读取，并进行相应的图片旋转
     *
     * @param bitmap
     * @param path    <br>
     * @param recycle <br>
     * @return
     */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String path, boolean recycle) {
        int degrees = getExifRotation(path);
        // With zero rotation the input comes back as it is and is never recycled, whatever recycle
        // says.
        if (degrees != 0) {
            return rotateBitmap(bitmap, degrees, recycle);
        }
        return bitmap;
    }

    /**
     * 压缩图
     *
     * @param image <br>
     * @return
     */
    public static Bitmap compressBitmap(Bitmap image) {
        // Encodes to JPEG at quality 90 in memory, then decodes again, subsampled if the image is
        // over 960 wide or 1280 high; the JPEG step drops any alpha.
        int sampleSize = 1;// 正常情况下这里是1
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 90, baos);// 质量压缩方法，这里90表示90%，把压缩后的数据存放到baos中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
        newOpts.inJustDecodeBounds = true;
        // This bounds-only pass consumes the stream, so the final decode builds a new stream from
        // the same bytes.
        BitmapFactory.decodeStream(isBm, null, newOpts);
        int h = newOpts.outHeight;
        int w = newOpts.outWidth;
        // 超过1280*960时，取高、宽缩放比中较小的一个作为缩放比
        if (h > 1280 || w > 960) {
            // For example, 3000x4000 (w x h) gives round(3.125) = 3 and round(3.125) = 3, so
            // sampleSize = 3. A ratio that rounds to 0 is treated by the decoder as 1.
            sampleSize = Math.round((float) h / 1280);
            int widthSampleSize = Math.round((float) w / 960);
            if (sampleSize >= widthSampleSize) {
                sampleSize = widthSampleSize;
            }
        }
        // The decoder uses powers of two for inSampleSize, so the 3 from the example decodes at
        // half size.
        newOpts.inSampleSize = sampleSize;// 设置缩放比例
        newOpts.inJustDecodeBounds = false;
        // ARGB_8888 keeps 4 bytes per pixel in the returned bitmap.
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // 重新读入图片
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
    }

    /**
     * Re-encodes as JPEG at the given quality (0 to 100) and decodes back at full size with
     * default options, so the dimensions stay the same but JPEG artefacts appear and alpha is
     * lost.
     */
    public static Bitmap compressBitmapToQuality(Bitmap image, int quality) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 质量压缩方法，把压缩后的数据存放到baos中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    /**
     * 得到exif的旋转信息
     *
     * @param filePathName
     * @return
     */
    public static int getExifRotation(String filePathName) {
        // Only the three pure rotation tags map to degrees. Flips, transpose, undefined or missing
        // tags give 0, and so does an unreadable file, whose IOException is logged.
        int rotation = 0;

        try {
            ExifInterface exif = new ExifInterface(filePathName);
            if (exif != null) {
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        break;
                    case ExifInterface.ORIENTATION_NORMAL:
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        break;
                    default:
                        break;

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Stretches to exactly width x height without bilinear filtering. The input is recycled only
     * when createScaledBitmap returned a different object, so a same-size call keeps the original.
     */
    public static Bitmap resizeBitmap(Bitmap img, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(img, width, height, false);
        if (img != scaled) {
            img.recycle();
        }
        return scaled;
    }

    /**
     * 图片的保存
     *
     * @param bitmap
     * @param imagePath 文件名
     * @return String
     */
    public static String saveBitmap(Bitmap bitmap, String imagePath) {

        String headDirPath = null;
        String fileName = null;

        // An empty save directory means external storage is not mounted, and the method then
        // returns null.
        if (TextUtils.isEmpty(getSaveDirectory())) {
            return null;
        }

        // 如果图片命名为head.png，即为头像
        if (imagePath.equals("head.png")) {
            // 判断目录是否可用
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                fileName = "";
            } else {
                headDirPath = "/sdcard/artifact_head/";

                File headDir = new File(headDirPath);
                // 判断该目录是否存在，不存在则创建
                if (!headDir.exists()) {
                    headDir.mkdirs();
                }

                fileName = headDirPath + imagePath;

                try {
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(new File(fileName)));
                    // The bitmap is first shrunk and passed through JPEG by compressBitmap, then
                    // written as PNG; the quality of 100 has no effect for lossless PNG.
                    compressBitmap(bitmap).compress(Bitmap.CompressFormat.PNG, 100, bos);
                    bos.flush();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fileName = headDirPath + imagePath;
            }
        } else {
            // 获取本地文件保存路径
            String imageDir = getSaveDirectory();
            fileName = imageDir + imagePath;

            try {
                // Write failures are only logged and the path is still returned, so a non-null
                // result does not prove the file was written.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(new File(fileName)));
                compressBitmap(bitmap).compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fileName;
    }

    /**
     * Returns a fixed directory path that ends in a slash, so callers can append a file name
     * directly, and creates the directory if it is missing; returns an empty string when external
     * storage is not mounted.
     */
    public static String getSaveDirectory() {
        // 判断目录是否可
        String fileDirPath = "";
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return fileDirPath;
        }
        fileDirPath = "/sdcard/artifact/";
        File dir = new File(fileDirPath);
        // 判断该目录是否存在，不存在则创建
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return fileDirPath;
    }

    /**
     * 缩放到指定宽高
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // For example, 800x600 scaled to 400x400 gives sx 0.5 and sy about 0.667, so the aspect
        // ratio is not kept; filtering is on.
        float sx = (float) width / bitmapWidth;
        float sy = (float) height / bitmapHeight;
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }

    /**
     * 缩放到指定宽高
     *
     * @param bitmap
     * @param width
     * @param height
     * @return
     */
    public static Bitmap scaleBitmapMatrix(Bitmap bitmap, int width, int height) {
        // Works exactly as scaleBitmap; loadThumbnail calls this one.
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float sx = (float) width / bitmapWidth;
        float sy = (float) height / bitmapHeight;
        matrix.postScale(sx, sy);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
    }
}
