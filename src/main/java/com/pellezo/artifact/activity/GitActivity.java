/*
 * Turns a chosen video, or several chosen images, into an animated GIF written to the
 * external-storage artifact folder and shown with Glide, optionally stamping a text or picture
 * watermark onto every video frame. A video arrives through onActivityResult, which stores its
 * path, duration, FFmpeg retriever and a first-frame preview; GifCreateTask then samples up to
 * five seconds at frameRate, passes each frame through addWatermark and writes the encoded bytes.
 * Images go through makeGif on workThread instead, without a watermark. The preview code, the
 * encoders and the listeners all share the bitmap fields, alpha, watermarkPosition, isTextMode and
 * gifName, so the name popup must set gifName before encoding starts.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.hzw.imageselector.ImageSelectorActivity;

import com.bumptech.glide.Glide;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.fragment.MyCreateDialogFragment;
import com.pellezo.artifact.presenter.PathCallback;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.CameraSupport;
import com.pellezo.artifact.util.FileNameUtil;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelector;
import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * 制作GIF视频
 */

public class GitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Five radio buttons for the watermark placement; its listener writes watermarkPosition and
     * redraws the preview straight away.
     */
    private RadioGroup positionGroup;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * The visibility of chooseLayout, previewLayout and displayLayout is swapped as the flow moves
     * from picking a source, to editing the watermark, to showing the finished GIF.
     */
    private RelativeLayout chooseLayout;
    /**
     * previewImage shows the first frame, with any watermark on it, while editing; gifImageView
     * receives the finished GIF through Glide.
     */
    private ImageView cameraButton, albumButton, gifImageView, previewImage;
    private RelativeLayout displayLayout, previewLayout;
    private Button createButton, continueButton;
    private LinearLayout watermarkPanel, textWatermarkLayout;
    private SeekBar sizeBar, alphaBar;
    private EditText watermarkInput;
    private ProgressBar progressBar;
    TextView placeText;
    // gif制作线程
    private Thread workThread;
    private MenuItem gifMenuItem;
    // gif文件名
    String gifName = "";
    private MyCreateDialogFragment createDialog;
    // 进度条更新监听
    private PathCallback progressListener;
    // 已写入的帧数
    long progressCount = 0;
    // 视频是否为avi文件
    boolean isAviFile = false;
    // 保存待制作GIF视频的路径
    String mediaPath;
    // 保存原始数据所有信息
    FFmpegMediaMetadataRetriever retriever = null;
    /**
     * Each of these three bitmaps is checked with isRecycled before recycling and then set to
     * null, so later code tests them for null rather than for recycled state.
     */
    private Bitmap pictureWatermark = null;
    private Bitmap sourceBitmap = null;
    private Bitmap resultBitmap = null, textWatermarkBitmap;
    private File cameraFile;
    /**
     * Fallback thumbnail bounds, used only while viewWidth is still 0; both are doubled at the
     * call sites, giving 240 by 324.
     */
    private int defaultWidth = 120, defaultHeight = 162;
    /**
     * 256 marks an opacity the sliders have not set yet, since Paint alpha only spans 0 to 255;
     * every reader converts it (to 127 or 128) before drawing.
     */
    private float alpha = 256f;
    // 选择照片之后的一些变量
    private Uri imageUri = null, gifUri = null;
    /**
     * Path of the picture used as the watermark; the size slider reloads the thumbnail from this
     * file on every change.
     */
    String imagePath = "";
    /**
     * Holds one of the five position labels; addWatermark and overlayBitmap switch on it, and a
     * String switch throws on null, so it must be set (resetWatermarkSettings sets the centre)
     * before any watermark is drawn.
     */
    private String watermarkPosition;
    /**
     * Clip length in milliseconds as a text string from the FFmpeg metadata; createGifBytes parses
     * it, so it must hold an integer before encoding.
     */
    String duration;
    // 文字水印的内容
    private String watermarkText;
    private PopupWindow photoPopup, namePopup;
    private TextView cameraText, cancelText, galleryText;
    /**
     * True when the first frame is at least as wide as it is tall; it picks whether thumbnail
     * bounds are wide (960 by 720 style) or tall (720 by 960).
     */
    private boolean isLandscape = false;
    /**
     * Size of chooseLayout, measured once after the first layout pass in onCreate; it stays 0
     * until then, which is why the thumbnail code tests viewWidth != 0.
     */
    private int viewWidth, viewHeight;
    /**
     * Pixel size the cropper is asked to output for a camera photo used as a watermark.
     */
    private int outputWidth = 300, outputHeight = 300;
    /**
     * Frames sampled per second of video: at 16 the sampling step is 1,000,000 / 16 = 62,500
     * microseconds, so a five-second clip yields 80 frames.
     */
    int frameRate = 16;
    private boolean isTextMode = false;
    /**
     * Canvas size of the text watermark; drawing starts at x = 15, and anything drawn past the 600
     * px edge is clipped by the bitmap canvas.
     */
    private float textBitmapWidth = 600, textBitmapHeight = 400;
    /**
     * Current font size of the text watermark; the size slider rewrites it each time it redraws
     * the text.
     */
    private float textSize = 48f;
    private Button watermarkButton;
    VideoView videoView;
    // 标记是否用图片制作gif
    private boolean hasSourceMedia = false;
    private AlertDialog loadingDialog;
    /**
     * Paths returned by the multi-image picker; frame order in makeGif follows this list, and it
     * is cleared after each run.
     */
    private ArrayList<String> selectedPaths;
    /**
     * Permission request codes routed by onRequestPermissionsResult; activity results use separate
     * literals (101 video, 4 photo, 5 crop, 14 images, 104 watermark picture).
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 2;
    private static final int GALLERY_PERMISSION_REQUEST_CODE = 15;
    private static final int VIDEO_PERMISSION_REQUEST_CODE = 1;
    private static final int IMAGE_PERMISSION_REQUEST_CODE = 3;

    /**
     * 制作文字水印
     * @param textSize      文字的尺寸
     * @param bitmapWidth   文字背景图的宽
     * @param bitmapHeight  文字背景图的高
     * @param textAlpha     文字的透明度
     * @return              文字水印图片
     */
    private Bitmap createTextBitmap(float textSize, float bitmapWidth, float bitmapHeight, float textAlpha) {
        // Builds a transparent ARGB_4444 canvas of the given size and draws watermarkText on it in
        // bold white. The new bitmap is also stored in textWatermarkBitmap, so the returned object
        // and the field that addWatermark reads are the same bitmap.
        textWatermarkBitmap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(textWatermarkBitmap);
        // 抗锯齿
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // 设置透明度
        if (textAlpha == 256f) {
            // The 256 marker maps to half opacity here, 128, while addWatermark maps the same
            // marker to 127.
            textPaint.setAlpha(128);
        } else {
            // Other values are truncated to an int, so a slider value of 127.5 becomes 127.
            textPaint.setAlpha((int) textAlpha);
        }
        // 设置画笔的字体大小
        textPaint.setTextSize(textSize);
        // 设置画笔的字体为黑体
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // 画笔的颜色为白色
        textPaint.setColor(Color.WHITE);
        // 文字的度量
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        //正好居中
        float textLocation = (textSize / 2f) + 10;
        // textLocation is half the font size plus 10 (34 for size 48); adding half of (ascent
        // magnitude minus descent) moves the baseline down so the glyphs' visual middle sits near
        // textLocation rather than their baseline.
        float baseline = textLocation + (Math.abs(fm.ascent) - fm.descent) / 2;
        // 把文字绘制到Bitmap上
        canvas.drawText(watermarkText, 15, baseline, textPaint);
        // 保存所有图层
        canvas.save(Canvas.ALL_SAVE_FLAG);
        // 恢复画布状态
        canvas.restore();
        // The returned bitmap carries the text alpha inside its pixels, so drawing it later with a
        // second alpha Paint compounds the two opacities.
        return textWatermarkBitmap;
    }

    /**
     * 把水印加载到视频帧图片上
     * @param overlay   要加入的图片
     * @return          加入水印之后的图片
     */
    private Bitmap addWatermark(Bitmap overlay) {
        // A null frame means the retriever produced nothing for that time; createGifBytes treats
        // the null return as a failure and aborts the whole GIF.
        if (overlay == null) {
            return null;
        }
        // 如果不是avi文件且视频旋转了90或270度
        if (!isAviFile && !isUpright()) {
            // 将图片旋转 rotate 的角度
            overlay = rotateBitmap(overlay, Integer.parseInt(retriever.extractMetadata("rotate")));
        }
        // Width and height are read after the optional rotation, so for a 90-degree clip the
        // placement below uses the upright dimensions. isUpright treats a missing rotate tag as 0,
        // so the parseInt of the tag is only reached when the tag is present.
        int bmpWidth = overlay.getWidth();
        int bmpHeight = overlay.getHeight();
        // Canvas needs a mutable bitmap, so the frame is copied into a fresh bitmap of the same
        // config before the watermark is drawn on it.
        Bitmap bmOverlay = Bitmap.createBitmap(bmpWidth, bmpHeight, overlay.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(overlay, 0, 0, null);

        // position stays -1 when the label matches none of the cases, and the default branch then
        // centres the watermark.
        int left = 0, top = 0, position = -1;
        if (isTextMode) {
            if (textWatermarkBitmap != null) {
                int itemWidth = textWatermarkBitmap.getWidth();
                int itemHeight = textWatermarkBitmap.getHeight();
                // Maps the label to a code: top-left 3 at (20, 20), top-right 4, bottom-left 2,
                // bottom-right 1, centre 0; corners keep a 20 px margin from the frame edges.
                switch (watermarkPosition) {
                    case "左上":
                        position = 3;
                        break;
                    case "右上":
                        position = 4;
                        break;
                    case "左下":
                        position = 2;
                        break;
                    case "右下":
                        position = 1;
                        break;
                    case "中心":
                        position = 0;
                        break;
                }
                switch (position) {
                    case 0:
                        left = bmpWidth / 2 - itemWidth / 2;
                        top = bmpHeight / 2 - itemHeight / 2;
                        break;
                    case 1:
                        // Example: a 960x540 frame with a 600x400 text bitmap in the bottom-right
                        // gives left = 960 - 600 - 20 = 340 and top = 540 - 400 - 20 = 120;
                        // centred it would be (180, 70).
                        left = bmpWidth - itemWidth - 20;
                        top = bmpHeight - itemHeight - 20;
                        break;
                    case 2:
                        left = 20;
                        top = bmpHeight - itemHeight - 20;
                        break;
                    case 3:
                        left = 20;
                        top = 20;
                        break;
                    case 4:
                        left = bmpWidth - itemWidth - 20;
                        top = 20;
                        break;
                    default:
                        left = bmpWidth / 2 - itemWidth / 2;
                        top = bmpHeight / 2 - itemHeight / 2;
                }
            }
        } else {
            // Same placement rules as the text branch, applied to the picture watermark's own
            // size.
            if (pictureWatermark != null) {
                int itemWidth = pictureWatermark.getWidth();
                int itemHeight = pictureWatermark.getHeight();
                Log.i("GitActivity", "addWaterMark: " + bmpWidth + "..." + itemWidth);
                Log.i("GitActivity", "addWaterMark: " + bmpHeight + "..." + itemHeight);
                switch (watermarkPosition) {
                    case "左上":
                        position = 3;
                        break;
                    case "右上":
                        position = 4;
                        break;
                    case "左下":
                        position = 2;
                        break;
                    case "右下":
                        position = 1;
                        break;
                    case "中心":
                        position = 0;
                        break;
                }
                switch (position) {
                    case 0:
                        left = bmpWidth / 2 - itemWidth / 2;
                        top = bmpHeight / 2 - itemHeight / 2;
                        break;
                    case 1:
                        left = bmpWidth - itemWidth - 20;
                        top = bmpHeight - itemHeight - 20;
                        break;
                    case 2:
                        left = 20;
                        top = bmpHeight - itemHeight - 20;
                        break;
                    case 3:
                        left = 20;
                        top = 20;
                        break;
                    case 4:
                        left = bmpWidth - itemWidth - 20;
                        top = 20;
                        break;
                    default:
                        left = bmpWidth / 2 - itemWidth / 2;
                        top = bmpHeight / 2 - itemHeight / 2;
                }
            }
        }
        // The draw paint takes the shared alpha; the 256 marker becomes (256 - 1) / 2 = 127.5,
        // truncated to 127, about half opacity.
        Paint paint = new Paint();
        // 添加图片时设置 paint 透明度
        if (alpha == 256f) {
            paint.setAlpha((int) ((alpha - 1) / 2));
        } else {
            paint.setAlpha((int) alpha);
        }
        // 没有水印时返回原图
        if (isTextMode) {
            // The composed copy is returned only when the current mode's watermark exists;
            // otherwise the (possibly rotated) frame goes back unchanged and bmOverlay is dropped.
            if (textWatermarkBitmap != null) {
                canvas.drawBitmap(textWatermarkBitmap, left, top, paint);
                overlay = bmOverlay;
            }
        } else {
            if (pictureWatermark != null) {
                canvas.drawBitmap(pictureWatermark, left, top, paint);
                overlay = bmOverlay;
            }
        }
        return overlay;
    }

    /**
     * 使图片根据需求旋转
     * @param bitmap 图片
     * @param degree 要选转的角度
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        // Creates a new bitmap sized to the rotated bounds, so 90 degrees turns a 960x540 frame
        // into 540x960; the true flag asks for filtered, smoothed sampling.
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 处理预览图片
     * @param source    原始图片
     * @param watermark 水印图片
     * @param watermarkAlpha 透明度
     * @param position  位置
     * @return          叠加水印后的图片，没有水印时为原图
     */
    private Bitmap overlayBitmap(Bitmap source, Bitmap watermark, float watermarkAlpha, String position) {
        // Preview-only composition: the source must be non-null, no rotation is applied, and
        // watermarkAlpha is used as given, so callers convert the 256 marker before calling.
        int bmpWidth = source.getWidth();
        int bmpHeight = source.getHeight();
        Bitmap bmOverlay = Bitmap.createBitmap(bmpWidth, bmpHeight, source.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(source, 0, 0, null);

        int itemWidth = 0, itemHeight = 0, left = 0, top = 0;
        if (watermark != null) {
            itemWidth = watermark.getWidth();
            itemHeight = watermark.getHeight();
            // Starting at the centre means a label that matches no case below keeps the watermark
            // centred.
            left = bmpWidth / 2 - itemWidth / 2;
            top = bmpHeight / 2 - itemHeight / 2;
            // 选择图片的位置
            switch (position) {
                case "中心":
                    left = bmpWidth / 2 - itemWidth / 2;
                    top = bmpHeight / 2 - itemHeight / 2;
                    break;
                case "右上":
                    top = 20;
                    left = bmpWidth - itemWidth - 20;
                    break;
                case "左上":
                    top = 20;
                    left = 20;
                    break;
                case "左下":
                    top = bmpHeight - itemHeight - 20;
                    left = 20;
                    break;
                case "右下":
                    top = bmpHeight - itemHeight - 20;
                    left = bmpWidth - itemWidth - 20;
                    break;
            }
        }
        Paint paint = new Paint();
        // 对水印添加透明度
        paint.setAlpha((int) watermarkAlpha);
        if (watermark != null) {
            canvas.drawBitmap(watermark, left, top, paint);
            source = bmOverlay;
        }
        return source;
    }

    /**
     * <p>剪切图片，返回Uri</p>
     * @param uri
     * uri 要剪切图片的uri
     */
    private void cropImage(Uri uri) {
        // The crop result returns as request 5, where loadWatermarkImage reads the cropped file
        // back through imageUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later the incoming uri is a FileProvider content uri, so the
            // cropper needs a read grant to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        //可裁剪
        intent.putExtra("crop", "true");
        // 裁剪框的比例为1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 是否保留比例
        intent.putExtra("scale", true);
        // 输出是X方向的像素
        intent.putExtra("outputX", outputWidth);
        // The square output matches aspectX and aspectY of 1, giving a 300 by 300 watermark image.
        intent.putExtra("outputY", outputHeight);
        // 是否返回bitmap对象
        intent.putExtra("return-data", false);
        // 输出图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 关闭人脸识别
        intent.putExtra("noFaceDetection", true);
        // 保存剪切之后图片的路径，最为关键的一步
        imageUri = Uri.fromFile(AppUtils.createImageFile());
        // imageUri is kept in a field because case 5 in onActivityResult has no other way to find
        // where the cropper wrote the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 5);
    }

    /*----------------------------gif生成------------------------------*/

    public class GifCreateTask extends AsyncTask {
        /**
         * Output file of the video-to-GIF task; it is set to null on every failure path, and
         * showResult uses that null to choose between showing the GIF and resetting to the
         * chooser.
         */
        private File gifFile;

        /**
         * 后台执行gif的生成
         * @param voids
         */
        @Override
        protected Object doInBackground(Object[] voids) {
            // Runs on the AsyncTask worker thread; the cast holds because the task is started with
            // an empty Void array.
            return saveGif((Void[]) voids);
        }

        /**
         * 更新进度（在主线程中执行）
         * @param values
         */
        @Override
        protected void onProgressUpdate(Object[] values) {
            // Values passed to publishProgress in createGifBytes arrive here on the main thread.
            updateProgress((Integer[]) values);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the main thread with the file path on success or an empty string on failure.
            showResult((String) result);
        }

        protected void updateProgress(Integer... values) {
        }

        // 生成gif并写入文件
        protected String saveGif(Void... voids) {
            // gif文件的保存路径
            String gifPath = Environment.getExternalStorageDirectory() + "/artifact/";
            // FileOutputStream does not create directories, so the artifact folder must already
            // exist; otherwise the constructor throws FileNotFoundException and gifFile is nulled
            // below.
            gifFile = new File(gifPath, FileNameUtil.getPrefix() + gifName);
            String text = "";
            try {
                // The stream opens, and creates or truncates the file, before any frame is
                // encoded.
                FileOutputStream fos = new FileOutputStream(gifFile);
                // new出一个子线程用于制作gif
                Thread gifThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // gifBytes is an activity field written by this thread; join below gives a
                        // happens-before edge, so saveGif sees the final value after the thread
                        // ends.
                        gifBytes = createGifBytes();
                    }
                });
                // 开启独立线程，并等待结束
                gifThread.start();
                try {
                    // Blocks the AsyncTask thread until encoding ends; if interrupted, execution
                    // carries on with whatever gifBytes holds at that moment.
                    gifThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // null comes from createGifBytes when a frame could not be fetched, so no bytes
                // are written and the UI shows the failure message.
                if (gifBytes == null) {
                    gifFile = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showToast("GIF制作失败请换个试试", Toast.LENGTH_SHORT);
                            placeText.setText("制作失败,请换个作品试试");
                        }
                    });
                } else {
                    fos.write(gifBytes);
                    fos.flush();
                    fos.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs later on the main thread and reads the field as it is
                            // then, not as it was when posted.
                            if (gifFile != null) {
                                placeText.setText("" + gifFile.getAbsolutePath());
                            } else {
                                placeText.setText("制作失败,请换个作品试试");
                            }
                        }
                    });
                    if (gifFile != null) {
                        text = "" + gifFile.getAbsolutePath();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                gifFile = null;
            } catch (IOException e) {
                e.printStackTrace();
                gifFile = null;
            }
            // Stays empty on every failure path, so showResult toasts an empty message in those
            // cases.
            return text;
        }

        protected void showResult(String result) {
            // Hides the progress dialog opened from the toolbar or the name popup before showing
            // the outcome.
            createDialog.dismissProgress();
            AppUtils.showToast(result, Toast.LENGTH_LONG);
            if (gifFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N a content uri from the FileProvider is used; its authority
                    // string must match the provider declared for the app.
                    gifUri = FileProvider.getUriForFile(GitActivity.this, "com.pellezo.artifact.fileprovider", gifFile);
                } else {
                    gifUri = Uri.fromFile(gifFile);
                }
                previewLayout.setVisibility(View.GONE);
                // The preview layout is hidden before its bitmaps are recycled, because drawing a
                // recycled bitmap throws.
                if (resultBitmap != null && !resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                    resultBitmap = null;
                }
                displayLayout.setVisibility(View.VISIBLE);
                continueButton.setVisibility(View.VISIBLE);
                Glide.with(GitActivity.this).load(gifUri).into(gifImageView);
                if (pictureWatermark != null && !pictureWatermark.isRecycled()) {
                    pictureWatermark.recycle();
                    pictureWatermark = null;
                }
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
                if (textWatermarkBitmap != null && !textWatermarkBitmap.isRecycled()) {
                    textWatermarkBitmap.recycle();
                    textWatermarkBitmap = null;
                }
            } else {
                // Failure path: text mode is switched off and the chooser is shown again, with the
                // same bitmaps released as on success.
                isTextMode = false;
                previewLayout.setVisibility(View.GONE);
                chooseLayout.setVisibility(View.VISIBLE);
                if (resultBitmap != null && !resultBitmap.isRecycled()) {
                    resultBitmap.recycle();
                    resultBitmap = null;
                }
                if (pictureWatermark != null && !pictureWatermark.isRecycled()) {
                    pictureWatermark.recycle();
                    pictureWatermark = null;
                }
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
                if (textWatermarkBitmap != null && !textWatermarkBitmap.isRecycled()) {
                    textWatermarkBitmap.recycle();
                    textWatermarkBitmap = null;
                }
            }
        }

        // 将Frame组合成GIF数据
        private byte[] createGifBytes() {
            // Runs on the helper thread, so every view update is posted to the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    placeText.setText("");
                }
            });
            //第一步将一帧帧 Bitmap 放入GifEncoder中
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            com.bumptech.glide.gifencoder.AnimatedGifEncoder gifEncoder = new com.bumptech.glide.gifencoder.AnimatedGifEncoder();
            // A repeat count of 0 writes the GIF looping extension for endless playback.
            gifEncoder.setRepeat(0);
            //将二进制数据流放入 GifEncoder 对象中
            gifEncoder.start(bos);
            gifEncoder.setQuality(5);
            // 设置帧速率
            gifEncoder.setFrameRate(Float.parseFloat(String.valueOf(frameRate)));
            //帧与帧之间间隔的的时间 单位是微秒
            long frameTimeSpace = (1000 * 1000) / frameRate;
            // Timeline position in microseconds; it advances by 1,000,000 / frameRate per frame,
            // 62,500 at 16 fps.
            long startTime = 0;
            //视频的总时间，微秒，最多取5秒
            long totalTime = Integer.parseInt(duration) * 1000L;
            // Example: a 12,345 ms clip gives 12,345,000 microseconds and is capped at 5,000,000;
            // a 3,000 ms clip stays at 3,000,000 and yields 48 frames at 16 fps.
            if (totalTime > 5 * 1000 * 1000) {
                totalTime = 5 * 1000 * 1000;
            }
            // Expected frame count and percent per frame: 5 seconds at 16 fps gives 80 frames, so
            // each frame adds 100 / 80 = 1.25 percent.
            double totalFrame = totalTime / 1E06 * (double) frameRate;
            double prePer = 100 / totalFrame;
            // The loop runs ceil(totalTime / step) times, stopping once the next sample time
            // reaches the capped total.
            while (startTime < totalTime) {
                // 取出最接近指定时间的一帧并缩放
                Bitmap frameTimeBitmap = retriever.getScaledFrameAtTime(startTime, FFmpegMediaMetadataRetriever.OPTION_CLOSEST, 960, 720);
                //加入水印
                frameTimeBitmap = addWatermark(frameTimeBitmap);
                // One missing frame aborts the whole GIF: the counter resets, the dialog closes
                // and saveGif receives null.
                if (frameTimeBitmap == null) {
                    progressCount = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onProgressText("");
                            createDialog.dismissProgress();
                        }
                    });
                    return null;
                }
                // 写入到gif中
                gifEncoder.addFrame(frameTimeBitmap);
                // Frames are sampled at fixed time steps, not decoded in sequence, so each sample
                // asks the retriever for the frame closest to that time.
                startTime = startTime + frameTimeSpace;
                // Uses the count before increment, so the first frame reports 0 percent and frame
                // 40 of 80 reports 50.
                int per = (int) (progressCount * prePer);
                //更新进度条
                publishProgress(new Integer[]{per});
                // 反馈给fragment
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This recomputation runs later on the main thread and reads progressCount
                        // as it is then, which may already count later frames.
                        int per = (int) (progressCount * prePer);
                        progressListener.onProgressText("" + per + " %");
                    }
                });
                // 累加到下个一帧
                progressCount++;
            }
            // Reset so the next run starts from zero; the final 100 is published once, after the
            // loop.
            progressCount = 0;
            publishProgress(new Integer[]{100});
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressListener.onProgressText("");
                }
            });
            //第二步结束主循环
            gifEncoder.finish();
            //gif的数据
            return bos.toByteArray();
        }
    }

    // gif二进制数据
    byte[] gifBytes;

    /**
     * 生成gif文件
     * @param etText 存储gif文件的名字
     */
    private void makeGif(final EditText etText) {
        // Runs on workThread, not the main thread; the file name is the typed text plus the .gif
        // extension.
        gifName = etText.getText() + ".gif";
        // 获取二进制流数据
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        com.bumptech.glide.gifencoder.AnimatedGifEncoder gifEncoder = new com.bumptech.glide.gifencoder.AnimatedGifEncoder();
        //将二进制流放入
        gifEncoder.start(bos);
        gifEncoder.setRepeat(0);
        // Fixed 150 ms per picture, about 6.7 frames per second, regardless of how many images
        // were chosen.
        gifEncoder.setDelay(150);
        try {
            // 将选中的图片逐帧存入 gifEncoder
            if (selectedPaths.size() > 0) {
                // Frames follow the picker's order; an exception in any decode or resize ends the
                // loop, and the frames added so far are still finished and written.
                for (int i = 0; i < selectedPaths.size(); i++) {
                    Bitmap bit = BitmapFactory.decodeFile(selectedPaths.get(i));
                    // Each image is halved in both dimensions, so a 4000x3000 photo becomes a
                    // 2000x1500 frame.
                    gifEncoder.addFrame(ImageUtil.resizeBitmap(bit, bit.getWidth() / 2, bit.getHeight() / 2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("GitActivity", "imageToGif: " + e);
        }
        // 结束主循环
        gifEncoder.finish();
        // 组装gif文件
        String gifPath = Environment.getExternalStorageDirectory() + "/artifact/";
        // Same folder and prefix naming as the video path, so both routes write next to each
        // other.
        final File gifFile = new File(gifPath, FileNameUtil.getPrefix() + gifName);
        try {
            FileOutputStream fos = new FileOutputStream(gifFile);
            // 流写到本地文件
            bos.writeTo(fos);
            // Both streams are flushed and closed only after the whole buffer has been copied into
            // the file.
            bos.flush();
            fos.flush();
            bos.close();
            fos.close();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    placeText.setText("" + gifFile.getAbsolutePath());
                    // Cleared so the next run starts from a fresh pick.
                    selectedPaths = null;
                    // glide 显示gif
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        gifUri = FileProvider.getUriForFile(GitActivity.this, "com.pellezo.artifact.fileprovider", gifFile);
                    } else {
                        gifUri = Uri.fromFile(gifFile);
                    }
                    previewLayout.setVisibility(View.GONE);
                    displayLayout.setVisibility(View.VISIBLE);
                    continueButton.setVisibility(View.VISIBLE);
                    Glide.with(GitActivity.this).load(gifUri).into(gifImageView);
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        sourceBitmap.recycle();
                        sourceBitmap = null;
                        loadingDialog.dismiss();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failure returns the toolbar item to its GIF title, so the next tap on it
                    // opens the image picker again.
                    loadingDialog.dismiss();
                    placeText.setText("制作失败,请换个作品试试");
                    isTextMode = false;
                    hasSourceMedia = false;
                    gifMenuItem.setTitle("GIF");
                    selectedPaths = null;
                    previewLayout.setVisibility(View.GONE);
                    chooseLayout.setVisibility(View.VISIBLE);
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        sourceBitmap.recycle();
                        sourceBitmap = null;
                    }
                }
            });
        }
    }

    /*----------------------------参数联动的各监听------------------------------*/

    // 重新加载预览图片
    private void refreshPreview(String watermarkPosition) {
        // Redraws the preview for a new position; in text mode nothing is composed until some text
        // has been typed, leaving the previous resultBitmap shown.
        if (isTextMode) {
            if (sourceBitmap != null) {
                if (alpha == 256f) {
                    if (watermarkText != null) {
                        resultBitmap = overlayBitmap(sourceBitmap, textWatermarkBitmap, (alpha - 1) / 2, watermarkPosition);
                    }
                } else {
                    if (watermarkText != null) {
                        resultBitmap = overlayBitmap(sourceBitmap, textWatermarkBitmap, alpha, watermarkPosition);
                    }
                }
                if (resultBitmap != null) {
                    previewImage.setImageBitmap(resultBitmap);
                }
            }
        } else {
            if (pictureWatermark != null && sourceBitmap != null) {
                if (alpha == 256f) {
                    // The 256 marker is converted to 127.5 here because overlayBitmap takes the
                    // alpha as given.
                    resultBitmap = overlayBitmap(sourceBitmap, pictureWatermark, (alpha - 1) / 2, watermarkPosition);
                } else {
                    resultBitmap = overlayBitmap(sourceBitmap, pictureWatermark, alpha, watermarkPosition);
                }
                previewImage.setImageBitmap(resultBitmap);
            }
        }
    }

    private void bindPositionListener() {
        // Every id, including an unknown one, writes a label and redraws; unknown ids fall back to
        // the centre.
        positionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_zuosh:
                        watermarkPosition = "左上";
                        refreshPreview(watermarkPosition);
                        break;
                    case R.id.rb_zhong:
                        watermarkPosition = "中心";
                        Log.i("GitActivity", "onCheckedChanged: " + watermarkPosition);
                        refreshPreview(watermarkPosition);
                        break;
                    case R.id.rb_zuoxia:
                        watermarkPosition = "左下";
                        refreshPreview(watermarkPosition);
                        break;
                    case R.id.rb_yoush:
                        watermarkPosition = "右上";
                        refreshPreview(watermarkPosition);
                        break;
                    case R.id.rb_youxia:
                        watermarkPosition = "右下";
                        refreshPreview(watermarkPosition);
                        break;
                    default:
                        watermarkPosition = "中心";
                        refreshPreview(watermarkPosition);
                }
            }
        });
    }

    private void bindTextWatcher() {
        watermarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The 256 marker is replaced by 127 on first input, so text pixels at alpha 127
                // are drawn again at alpha 127, giving roughly (127/255) squared, about 25 percent
                // opacity.
                watermarkText = s.toString();
                if (alpha == 256f) {
                    alpha = 127f;
                }
                textWatermarkBitmap = createTextBitmap(textSize, textBitmapWidth, textBitmapHeight, alpha);
                // sourceBitmap must be non-null here, because overlayBitmap reads its width before
                // checking anything.
                resultBitmap = overlayBitmap(sourceBitmap, textWatermarkBitmap, alpha, watermarkPosition);
                previewImage.setImageBitmap(resultBitmap);
            }
        });
    }

    private void bindAlphaListener() {
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With no watermark chosen the slider is ignored and alpha is left unchanged.
                if (pictureWatermark != null || isTextMode) {
                    // 设置透明度
                    alpha = 255 * (1f * progress / 10);
                    if (isTextMode) {
                        if (sourceBitmap != null && watermarkText != null) {
                            textWatermarkBitmap = createTextBitmap(textSize, textBitmapWidth, textBitmapHeight, alpha);
                            resultBitmap = overlayBitmap(sourceBitmap, textWatermarkBitmap, alpha, watermarkPosition);
                            previewImage.setImageBitmap(resultBitmap);
                        }
                    } else {
                        if (sourceBitmap != null) {
                            resultBitmap = overlayBitmap(sourceBitmap, pictureWatermark, alpha, watermarkPosition);
                            previewImage.setImageBitmap(resultBitmap);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void bindSizeListener() {
        sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (imagePath != null) {
                    // Slider step over 10 gives the scale, with 0 raised to 0.1 so a watermark
                    // never collapses to nothing.
                    float scale = 1f * progress / 10;
                    if (scale == 0f) {
                        scale = 0.1f;
                    }
                    if (isTextMode) {
                        if (watermarkText != null) {
                            // Font size is 2 * scale * 48 with a floor of 15: progress 5 gives 48,
                            // progress 4 gives 38.4, and progress 3 (14.4 before doubling) falls
                            // to the floor of 15.
                            if ((scale * 48f) <= 15f) {
                                textWatermarkBitmap = createTextBitmap(15f, textBitmapWidth, textBitmapHeight, alpha);
                                textSize = 15f;
                            } else {
                                textWatermarkBitmap = createTextBitmap(2 * scale * 48f, textBitmapWidth, textBitmapHeight, alpha);
                                textSize = 2 * scale * 48f;
                            }

                            if (sourceBitmap != null & textWatermarkBitmap != null) {
                                if (alpha == 256f) {
                                    resultBitmap = overlayBitmap(sourceBitmap, textWatermarkBitmap, (alpha - 1) / 2, watermarkPosition);
                                } else {
                                    resultBitmap = overlayBitmap(sourceBitmap, textWatermarkBitmap, alpha, watermarkPosition);
                                }
                                previewImage.setImageBitmap(resultBitmap);
                            }
                        }
                    } else {
                        // The picture thumbnail is reloaded from imagePath on each step; progress
                        // 5 gives bounds of 480 by 360 (or 360 by 480 upright), the same as the
                        // first load.
                        if (isLandscape) {
                            pictureWatermark = ImageUtil.loadThumbnail(imagePath, viewWidth / 2, viewHeight / 2, (int) (scale * 960), (int) (scale * 720));
                        } else {
                            pictureWatermark = ImageUtil.loadThumbnail(imagePath, viewWidth / 2, viewHeight / 2, (int) (scale * 720), (int) (scale * 960));
                        }
                        if (sourceBitmap != null) {
                            if (alpha == 256f) {
                                resultBitmap = overlayBitmap(sourceBitmap, pictureWatermark, (alpha - 1) / 2, watermarkPosition);
                            } else {
                                resultBitmap = overlayBitmap(sourceBitmap, pictureWatermark, alpha, watermarkPosition);
                            }
                            previewImage.setImageBitmap(resultBitmap);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // 配置toolbar
    private void setupToolbar() {
        // Colours come from ThemeConfig; the title text is cleared and drawn with fake bold.
        toolbar.setTitle("");
        toolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        toolbarTitle.setText("");
        toolbarTitle.setTextColor(ThemeConfig.titleColor);
        toolbarTitle.getPaint().setFakeBoldText(true);
        // setElevation only exists from Lollipop, so older releases skip the 1 dp shadow.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = AppUtils.dpToPx(1);
            toolbar.setElevation(elevation);
        }
        // toolbar作为actionBar的替代
        setSupportActionBar(toolbar);
        // 设置返回按钮的图标
        toolbar.setNavigationIcon(R.mipmap.back);
        // 配置toolbar上的菜单项
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The GIF action branches on the menu item's current title, which the buttons and
                // popups rewrite as the flow moves on.
                switch (item.getItemId()) {
                    // 当点击GIF按钮时
                    case R.id.action_gif:
                        if (gifMenuItem.getTitle().equals("")) {
                            // 切换到保存GIF的界面
                            gifMenuItem.setTitle("");
                            textWatermarkLayout.setVisibility(View.GONE);
                            watermarkPanel.setVisibility(View.GONE);
                            watermarkButton.setVisibility(View.GONE);
                            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                                sourceBitmap.recycle();
                                sourceBitmap = null;
                            }
                            // 如果获取到了视频帧，并且gif名字符合要求
                            if (retriever.getMetadata() != null && gifName != null && !gifName.equals("")) {
                                placeText.setVisibility(View.VISIBLE);
                                // A new progress dialog per run; GifCreateTask also calls
                                // progressListener, which must have been supplied through
                                // setProgressListener beforehand.
                                createDialog = new MyCreateDialogFragment();
                                // 弹出进度条
                                createDialog.showProgress(getSupportFragmentManager(), "mMyCreateDialogFragment");
                                // 执行gif的写入
                                new GifCreateTask().execute(new Void[0]);
                            } else if (mediaPath != null && !mediaPath.isEmpty()) {
                                // 已选择视频时不做处理
                            } else {
                                AppUtils.showToast("", Toast.LENGTH_SHORT);
                                chooseLayout.setVisibility(View.VISIBLE);
                                previewLayout.setVisibility(View.GONE);
                                isLandscape = false;
                                isTextMode = false;
                                if (resultBitmap != null && !resultBitmap.isRecycled()) {
                                    resultBitmap.recycle();
                                    resultBitmap = null;
                                }
                                if (textWatermarkBitmap != null && !textWatermarkBitmap.isRecycled()) {
                                    textWatermarkBitmap.recycle();
                                    textWatermarkBitmap = null;
                                }
                            }
                        } else if (!gifMenuItem.getTitle().equals("")) {
                            // With the GIF title the action starts the image route: storage and
                            // camera permission first, then the picker.
                            if (gifMenuItem.getTitle().equals("GIF")) {
                                // 挑选图片制作gif，先获取照相与读取数据的权限
                                if (PermissionUtil.hasPermissions(GitActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 2)) {
                                    openImagePicker();
                                } else {
                                    ActivityCompat.requestPermissions(GitActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, GALLERY_PERMISSION_REQUEST_CODE);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void openImagePicker() {
        placeText.setVisibility(View.GONE);
        // Multi-select picker without the camera tile; its list returns as request 14.
        MultiImageSelector.create(this).showCamera(false).multi().start(this, 14);
    }

    /*----------------------------读取视频，读取图片------------------------------*/

    // 调用相机获取视频文件
    private void requestCameraPermission() {
        // Video capture needs both camera and storage permission; a refusal prompt answers under
        // code 2.
        if (PermissionUtil.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 2)) {
            startVideoCapture();
        } else {
            ActivityCompat.requestPermissions(GitActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, CAMERA_PERMISSION_REQUEST_CODE);
        }
    }

    private void startVideoCapture() {
        // Uses request 101, the same as the gallery pick, so recorded and picked videos share one
        // result path.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, 101);
    }

    // 从相册选择视频
    private void pickVideo() {
        // From API 20 videos are picked from the media store; older releases use the document
        // picker filtered to video types.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*"});
            startActivityForResult(intent, 101);
        }
    }

    private void checkPickVideo() {
        // Runtime permission checks only apply from Android M; earlier releases grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasStoragePermissions()) {
                pickVideo();
            } else {
                requestStoragePermission();
            }
        } else {
            pickVideo();
        }
    }

    private boolean hasStoragePermissions() {
        // WAKE_LOCK has normal protection and is granted at install, so in practice the storage
        // check decides the result.
        int storageResult = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int wakeLockResult = ContextCompat.checkSelfPermission(this, "android.permission.WAKE_LOCK");
        return storageResult == PackageManager.PERMISSION_GRANTED && wakeLockResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(GitActivity.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.WAKE_LOCK"}, VIDEO_PERMISSION_REQUEST_CODE);
    }

    /*----------------------------各弹窗------------------------------*/

    // 弹出输入Gif文件名的窗口
    private void showGifNamePopup() {
        // Name popup: one button encodes or opens the watermark panel, and the other, hidden for
        // images, encodes the video without a watermark.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.biaoti_pop, null);
        final EditText nameEdit = (EditText) contentView.findViewById(R.id.et_gifname);
        ImageView close = (ImageView) contentView.findViewById(R.id.iv_toclose);
        Button add = (Button) contentView.findViewById(R.id.bt_tianjia);
        Button buyong = (Button) contentView.findViewById(R.id.bt_buyong);
        if (hasSourceMedia) {
            add.setText("");
            buyong.setVisibility(View.GONE);
        } else {
            add.setText("添加水印并制作");
            buyong.setVisibility(View.VISIBLE);
        }
        // The popup spans the screen width minus 40 px and wraps its content height.
        namePopup = new PopupWindow(contentView, AppUtils.getDisplayMetrics().widthPixels - 40, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置popwindow背景
        namePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.tanchu));
        namePopup.setOutsideTouchable(true);
        namePopup.setFocusable(true);
        // 设置透明度，使背景变暗，突出弹窗
        AppUtils.setWindowAlpha(GitActivity.this, 0.5f);
        // The window was dimmed to 0.5 just above; the dismiss listener restores full opacity
        // however the popup closes.
        namePopup.showAtLocation(GitActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        namePopup.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        namePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 弹窗消失时把透明度恢复
        namePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(GitActivity.this, 1f);
            }
        });
        // 关闭弹窗
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                namePopup.dismiss();
                gifMenuItem.setTitle("");
            }
        });
        // 添加水印和自动命名
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name is rejected with a toast and the popup stays open.
                if (nameEdit.getText().toString().isEmpty()) {
                    AppUtils.showToast("作品名不能为空", Toast.LENGTH_SHORT);
                } else {
                    if (hasSourceMedia) {
                        gifMenuItem.setTitle("");
                        createButton.setVisibility(View.GONE);
                        namePopup.dismiss();
                        // A loading dialog with a fixed 480 px width stays up while makeGif runs
                        // off the main thread.
                        AlertDialog.Builder builder = new AlertDialog.Builder(GitActivity.this, R.style.AlertDialog);
                        View loadingView = View.inflate(AppUtils.getAppContext(), R.layout.jiazai, null);
                        builder.setTitle("").setView(loadingView);
                        loadingDialog = builder.create();
                        loadingDialog.show();
                        loadingDialog.getWindow().setLayout(480, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The thread pauses 100 ms, then encodes the images; onDestroy interrupts
                        // it through the workThread field.
                        workThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(100);
                                makeGif(nameEdit);
                            }
                        });
                        workThread.start();
                    } else {
                        // 显示水印设置面板
                        gifMenuItem.setTitle("");
                        // Both branches reset the sliders, position and alpha marker, so each new
                        // naming starts from the centre at half opacity.
                        if (watermarkPanel.getVisibility() == View.VISIBLE) {
                            resetWatermarkSettings();
                        } else if (watermarkPanel.getVisibility() == View.GONE) {
                            watermarkPanel.setVisibility(View.VISIBLE);
                            resetWatermarkSettings();
                        }
                        createButton.setVisibility(View.GONE);
                        watermarkButton.setVisibility(View.VISIBLE);
                        // Only gifName is saved on this route; encoding starts later from the
                        // toolbar action once the watermark is set.
                        gifName = nameEdit.getText() + ".gif";
                        namePopup.dismiss();
                    }
                }
            }
        });
        // 不添加水印直接制作
        buyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gifMenuItem.setTitle("");
                if (nameEdit.getText().toString().isEmpty()) {
                    AppUtils.showToast("作品名不能为空", Toast.LENGTH_SHORT);
                } else {
                    createButton.setVisibility(View.GONE);
                    // Metadata is present only after a video loaded successfully in
                    // onActivityResult.
                    if (retriever.getMetadata() != null) {
                        gifName = nameEdit.getText() + ".gif";
                        placeText.setVisibility(View.VISIBLE);
                        createDialog = new MyCreateDialogFragment();
                        createDialog.showProgress(getSupportFragmentManager(), "mMyCreateDialogFragment");
                        new GifCreateTask().execute(new Void[0]);
                    } else if (mediaPath != null && !mediaPath.isEmpty()) {
                        // 已选择视频时不做处理
                    } else {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                        chooseLayout.setVisibility(View.VISIBLE);
                        previewLayout.setVisibility(View.GONE);
                        createButton.setVisibility(View.GONE);
                        sourceBitmap.recycle();
                        sourceBitmap = null;
                        isLandscape = false;
                    }
                    namePopup.dismiss();
                }
            }
        });
    }

    /**
     * Called after the crop result; it turns the cropped uri into a file path and overlays the
     * thumbnail on the preview.
     */
    private void loadWatermarkImage() {
        if (imageUri != null) {
            imagePath = AppUtils.getFilePathFromUri(this, imageUri);
            if (imagePath == null) {
                AppUtils.showToast("无法取到图片", Toast.LENGTH_SHORT);
            } else {
                // Bounds are half the measured chooser size, or 240 by 324 before layout; the
                // second pair is larger for landscape sources.
                if (viewWidth != 0) {
                    if (isLandscape) {
                        pictureWatermark = ImageUtil.loadThumbnail(imagePath, viewWidth / 2, viewHeight / 2, 480, 360);
                    } else {
                        pictureWatermark = ImageUtil.loadThumbnail(imagePath, viewWidth / 2, viewHeight / 2, 360, 480);
                    }
                } else {
                    if (isLandscape) {
                        pictureWatermark = ImageUtil.loadThumbnail(imagePath, defaultWidth * 2, defaultHeight * 2, 480, 360);
                    } else {
                        pictureWatermark = ImageUtil.loadThumbnail(imagePath, defaultWidth * 2, defaultHeight * 2, 360, 480);
                    }
                }
                // The first overlay uses a fixed 127 alpha, about half opacity, which matches the
                // 256 marker still held in alpha.
                resultBitmap = overlayBitmap(sourceBitmap, pictureWatermark, 127f, watermarkPosition);
                previewImage.setImageBitmap(resultBitmap);
            }
        }
    }

    private void resetWatermarkSettings() {
        // Setting the sliders may fire their listeners and write a computed alpha; assigning 256
        // afterwards restores the marker.
        sizeBar.setProgress(5);
        alphaBar.setProgress(5);
        positionGroup.check(R.id.rb_zhong);
        alpha = 256f;
        watermarkPosition = "中心";
    }

    // 视频旋转角为0或180度时返回true
    private boolean isUpright() {
        // Example: tag "90" gives false, so addWatermark rotates frames by 90; a missing tag
        // counts as 0 and gives true; any value other than 0 or 180 also gives false.
        boolean result = false;
        String rotate = this.retriever.extractMetadata("rotate");
        int rotationDegrees = rotate == null ? 0 : Integer.parseInt(rotate);
        if (rotationDegrees == 0 || rotationDegrees == 180) {
            result = true;
        } else if (rotationDegrees == 90 || rotationDegrees == 270) {
            result = false;
        }
        return result;
    }

    /*----------------------------弹窗------------------------------*/

    // 弹出相片获取方式选择窗口
    private void showPhotoPopup() {
        // Bottom sheet offering camera, gallery, text watermark or cancel; every choice first
        // clears both watermark bitmaps.
        View contentView = LayoutInflater.from(this).inflate(R.layout.photo_poptwo, null);
        cameraText = (TextView) contentView.findViewById(R.id.bt_camera);
        cancelText = (TextView) contentView.findViewById(R.id.bt_cancel);
        galleryText = (TextView) contentView.findViewById(R.id.bt_gallery);
        TextView text = (TextView) contentView.findViewById(R.id.bt_text);
        // The window is created once and then reused on later calls.
        if (photoPopup == null) {
            photoPopup = new PopupWindow(contentView, AppUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        photoPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_background));
        // Neither focusable nor outside-touchable, so dispatchTouchEvent blocks activity touches
        // while it shows.
        photoPopup.setOutsideTouchable(false);
        photoPopup.setFocusable(false);
        // 设置弹窗动画
        photoPopup.setAnimationStyle(R.style.MyCameraPopup_anim_style);
        AppUtils.setWindowAlpha(this, 0.5f);
        // 有虚拟导航栏时把弹窗上移
        if (AppUtils.hasNavigationBar()) {
            // With a navigation bar present the sheet sits 100 px above it instead of 100 px above
            // the bottom edge.
            int height = AppUtils.getNavigationBarHeight();
            int margin = height + 100;
            photoPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, margin);
        } else {
            photoPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 100);
        }
        // 弹窗消失时恢复背景透明度
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(GitActivity.this, 1);
            }
        });
        // Camera route: permission, photo, crop (request 5), then loadWatermarkImage builds the
        // picture watermark.
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                textWatermarkLayout.setVisibility(View.GONE);
                isTextMode = false;
                if (textWatermarkBitmap != null && !textWatermarkBitmap.isRecycled()) {
                    textWatermarkBitmap.recycle();
                    textWatermarkBitmap = null;
                }
                if (pictureWatermark != null && !pictureWatermark.isRecycled()) {
                    pictureWatermark.recycle();
                    pictureWatermark = null;
                }
                // 拍照并获取图片
                checkCameraPermission();
            }
        });
        // Gallery route: the selected picture returns under request 104 and is loaded there.
        galleryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                textWatermarkLayout.setVisibility(View.GONE);
                isTextMode = false;
                if (textWatermarkBitmap != null && !textWatermarkBitmap.isRecycled()) {
                    textWatermarkBitmap.recycle();
                    textWatermarkBitmap = null;
                }
                if (pictureWatermark != null && !pictureWatermark.isRecycled()) {
                    pictureWatermark.recycle();
                    pictureWatermark = null;
                }
                // 从相册选择图片
                ImageSelectorActivity.startActivityForResult(104, GitActivity.this, null, false);
            }
        });
        // Cancel drops every watermark, shows the bare first frame again and resets the sliders.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textWatermarkLayout.setVisibility(View.GONE);
                isTextMode = false;
                photoPopup.dismiss();
                if (sourceBitmap != null) {
                    previewImage.setImageBitmap(sourceBitmap);
                }
                if (textWatermarkBitmap != null && !textWatermarkBitmap.isRecycled()) {
                    textWatermarkBitmap.recycle();
                    textWatermarkBitmap = null;
                }
                if (pictureWatermark != null && !pictureWatermark.isRecycled()) {
                    pictureWatermark.recycle();
                    pictureWatermark = null;
                }
                resetWatermarkSettings();
            }
        });
        // Switches to text mode and shows the input; the text bitmap is built on the first
        // keystroke through the text watcher.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPopup.dismiss();
                textWatermarkLayout.setVisibility(View.VISIBLE);
                isTextMode = true;
                if (textWatermarkBitmap != null && !textWatermarkBitmap.isRecycled()) {
                    textWatermarkBitmap.recycle();
                    textWatermarkBitmap = null;
                }
                if (pictureWatermark != null && !pictureWatermark.isRecycled()) {
                    pictureWatermark.recycle();
                    pictureWatermark = null;
                }
            }
        });
    }

    //检查相机权限
    private void checkCameraPermission() {
        // Photo capture only asks for the camera; a refusal answers under
        // IMAGE_PERMISSION_REQUEST_CODE.
        if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.CAMERA}, 1)) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(GitActivity.this, new String[]{Manifest.permission.CAMERA}, IMAGE_PERMISSION_REQUEST_CODE);
        }
    }

    // 拍照获得图片
    private void takePhoto() {
        // Shows a toast and stops when no camera is detected.
        if (CameraSupport.lacksCamera()) {
            AppUtils.showToast("未检测到相机设备", Toast.LENGTH_SHORT);
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 默认存储路径
            cameraFile = AppUtils.createImageFile();
            // On Android N and later the camera receives a FileProvider uri with a read grant;
            // cameraFile is kept for the crop step in request 4.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri photoUri = FileProvider.getUriForFile(GitActivity.this, "com.pellezo.artifact.fileprovider", cameraFile);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            }
            startActivityForResult(cameraIntent, 4);
        }
    }

    /*----------------------------重要方法------------------------------*/

    @Override
    protected int getLayoutId() {
        return R.layout.activity_git;
    }

    @Override
    protected void onBaseReady(BaseActivity mActivity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity mActivity, int color) {
        StatusBarUtils.setStatusBarColor(mActivity, ThemeConfig.statusBarColor);
    }

    // 重新设置监听
    public void setProgressListener(PathCallback progressListener) {
        // createGifBytes posts progress text to this listener and clears it at the end, so it must
        // be set before GifCreateTask runs.
        this.progressListener = progressListener;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Swallowing events while the sheet shows keeps taps from reaching the activity's views
        // beneath the dim layer.
        if (null != photoPopup && photoPopup.isShowing()) {
            //当有 PopupWindow 在显示时屏蔽其它事件
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 处理意图返回的结果
     * @param requestCode   请求意图码
     * @param resultCode    返回码
     * @param data          携带的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches by request code; only some cases check resultCode, and case 104 instead
        // checks for returned data.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择视频
            case 101:
                if (resultCode == RESULT_OK) {
                    // 得到视频地址
                    Uri mediaUri = data.getData();
                    // Asks the media store for the file path behind the returned uri; document
                    // uris may lack this column.
                    String[] filePathColumn = {MediaStore.Video.Media.DATA};
                    Cursor cursor = getContentResolver().query(mediaUri, filePathColumn, null, null, null);
                    int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    // With no cursor, no column or no row the path is null, and the raw uri path
                    // is used as a fallback.
                    mediaPath = columnIndex != -1 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
                    if (mediaPath == null) {
                        // 针对 4.4 及以上版本的文件选择器
                        mediaPath = mediaUri.getPath();
                    }
                    // The whole video setup runs only when the query returned a cursor; otherwise
                    // a toast is shown and nothing is loaded.
                    if (cursor != null) {
                        cursor.close();
                        // The extension test is case-sensitive, so "clip.avi" sets the flag and
                        // skips frame rotation but "clip.AVI" does not.
                        String[] type = mediaPath.split("\\.");
                        if (type[type.length - 1].equals("avi")) {
                            isAviFile = true;
                        }
                        // 设置视频的播放路径
                        videoView.setVideoPath(String.valueOf(mediaUri));
                        // 读取视频的专辑、作者与时长
                        FFmpegMediaMetadataRetriever ffretriever = new FFmpegMediaMetadataRetriever();
                        try {
                            ffretriever.setDataSource(mediaPath);
                            // retriever is replaced only after setDataSource succeeds, so a
                            // failing file leaves the earlier retriever in place.
                            retriever = ffretriever;
                            retriever.extractMetadata("album");
                            retriever.extractMetadata("artist");
                            duration = retriever.extractMetadata("duration");
                            // The platform retriever supplies the preview frame, while the FFmpeg
                            // one supplies duration and the frames for encoding.
                            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                            // 使用MediaMetadataRetriever这个类的setDataSource方法来设置需要解析的文件，这个方法需要文件路径
                            mediaMetadataRetriever.setDataSource(mediaPath);
                            sourceBitmap = mediaMetadataRetriever.getFrameAtTime();
                            if (sourceBitmap != null) {
                                // A square first frame counts as landscape.
                                if (sourceBitmap.getWidth() >= sourceBitmap.getHeight()) {
                                    isLandscape = true;
                                } else {
                                    isLandscape = false;
                                }
                                chooseLayout.setVisibility(View.GONE);
                                previewLayout.setVisibility(View.VISIBLE);
                                createButton.setVisibility(View.VISIBLE);
                                previewImage.setImageBitmap(sourceBitmap);
                                // The create button's listener is set again on every load,
                                // replacing the earlier one.
                                createButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        gifMenuItem.setTitle("");
                                        showGifNamePopup();
                                    }
                                });
                            } else {
                                AppUtils.showToast("", Toast.LENGTH_SHORT);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                        }
                    } else {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                    }
                }
                break;
            // 调用相机
            case 4:
                if (resultCode == RESULT_OK) {
                    //剪切照片
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The crop input is built from cameraFile, stored by takePhoto before the
                        // camera launched.
                        Uri photoUri = FileProvider.getUriForFile(
                                GitActivity.this, "com.pellezo.artifact.fileprovider", cameraFile);
                        // 剪切图片，返回格式为 Uri
                        cropImage(photoUri);
                    } else {
                        cropImage(Uri.fromFile(cameraFile));
                    }
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // loadWatermarkImage reads imageUri, set by cropImage before the crop activity
                    // started.
                    loadWatermarkImage();
                }
                break;
            // 图片选择返回的数据
            case 14:
                if (resultCode == RESULT_OK) {
                    // The first picked image becomes the preview; the list must be non-empty,
                    // since get(0) is read directly.
                    selectedPaths = data.getStringArrayListExtra("select_result");
                    sourceBitmap = BitmapFactory.decodeFile(selectedPaths.get(0));
                    if (sourceBitmap != null) {
                        hasSourceMedia = true;
                        chooseLayout.setVisibility(View.GONE);
                        previewLayout.setVisibility(View.VISIBLE);
                        createButton.setVisibility(View.VISIBLE);
                        previewImage.setImageBitmap(sourceBitmap);
                        createButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gifMenuItem.setTitle("");
                                showGifNamePopup();
                            }
                        });
                    }
                }
                break;
            case 104:
                Log.i("GitActivity", "");
                if (data != null) {
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("key_path");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                        imagePath = stringArrayListExtra.get(0);
                        if (imagePath == null) {
                            AppUtils.showToast("无法取到图片", Toast.LENGTH_SHORT);
                        } else {
                            if (viewWidth != 0) {
                                if (isLandscape) {
                                    pictureWatermark = ImageUtil.loadThumbnail(imagePath, viewWidth / 2, viewHeight / 2, 480, 360);
                                } else {
                                    pictureWatermark = ImageUtil.loadThumbnail(imagePath, viewWidth / 2, viewHeight / 2, 360, 480);
                                }
                            } else {
                                if (isLandscape) {
                                    pictureWatermark = ImageUtil.loadThumbnail(imagePath, defaultWidth * 2, defaultHeight * 2, 480, 360);
                                } else {
                                    pictureWatermark = ImageUtil.loadThumbnail(imagePath, defaultWidth * 2, defaultHeight * 2, 360, 480);
                                }
                            }
                            // sourceBitmap must already hold a frame here, because overlayBitmap
                            // reads its size.
                            resultBitmap = overlayBitmap(sourceBitmap, pictureWatermark, 127f, watermarkPosition);
                            previewImage.setImageBitmap(resultBitmap);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 按钮监听
     * @param view  触发点击事件的view
     */
    @Override
    public void onClick(View view) {
        // Camera and album buttons both hide the path text before starting their pick flows.
        switch (view.getId()) {
            // 相机按钮：打开相机
            case R.id.iv_xiangji:
                gifMenuItem.setTitle("");
                placeText.setVisibility(View.GONE);
                requestCameraPermission();
                break;
            // 相册按钮：打开相册
            case R.id.iv_xiangce:
                placeText.setVisibility(View.GONE);
                gifMenuItem.setTitle("");
                checkPickVideo();
                break;
            // 添加立即设置水印
            case R.id.bt_shuiyin:
                showPhotoPopup();
                break;
            // 继续制作gif按钮
            case R.id.bt_goon:
                // Continue returns the screen to the chooser, clearing the picked images, GIF uri,
                // name and flags so a new GIF starts clean.
                resetWatermarkSettings();
                gifMenuItem.setTitle("GIF");
                hasSourceMedia = false;
                selectedPaths = null;
                gifImageView.setImageBitmap(null);
                continueButton.setVisibility(View.GONE);
                placeText.setVisibility(View.GONE);
                displayLayout.setVisibility(View.GONE);
                chooseLayout.setVisibility(View.VISIBLE);
                gifUri = null;
                if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
                gifName = "";
                isLandscape = false;
                isTextMode = false;
                break;
            default:
                break;
        }
    }

    /*----------------------------生命周期------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up after super.onCreate, which is expected to set the content from
        // getLayoutId.
        super.onCreate(savedInstanceState);
        positionGroup = (RadioGroup) findViewById(R.id.rg_weizhi);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar);
        chooseLayout = (RelativeLayout) findViewById(R.id.rl_choose);
        cameraButton = (ImageView) findViewById(R.id.iv_xiangji);
        albumButton = (ImageView) findViewById(R.id.iv_xiangce);
        displayLayout = (RelativeLayout) findViewById(R.id.rl_zhanshi);
        gifImageView = (ImageView) findViewById(R.id.iv_gif);
        previewImage = (ImageView) findViewById(R.id.iv_yulang);
        previewLayout = (RelativeLayout) findViewById(R.id.rl_yulan);
        createButton = (Button) findViewById(R.id.bt_zhizuo);
        watermarkPanel = (LinearLayout) findViewById(R.id.ll_shuiyincaozuo);
        sizeBar = (SeekBar) findViewById(R.id.sb_size);
        alphaBar = (SeekBar) findViewById(R.id.sb_algb);
        progressBar = (ProgressBar) findViewById(R.id.pb_create);
        // 取得视图的宽高
        ViewTreeObserver vto = chooseLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself at once, so the size is captured only from the first
                // layout pass.
                chooseLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewWidth = chooseLayout.getWidth();
                viewHeight = chooseLayout.getHeight();
            }
        });
        placeText = (TextView) findViewById(R.id.tv_place);
        videoView = (VideoView) findViewById(R.id.capturedimage);
        continueButton = (Button) findViewById(R.id.bt_goon);
        continueButton.setOnClickListener(this);
        watermarkButton = (Button) findViewById(R.id.bt_shuiyin);
        textWatermarkLayout = (LinearLayout) findViewById(R.id.ll_textshuiyin);
        watermarkInput = (EditText) findViewById(R.id.et_shuiyin);
        bindTextWatcher();
        watermarkButton.setOnClickListener(this);
        // 设置toolbar各项参数
        setupToolbar();
        albumButton.setOnClickListener(this);// 相册
        cameraButton.setOnClickListener(this);// 拍照
        // Created up front so the getMetadata checks in the toolbar and popup have an object to
        // call before any video is chosen.
        retriever = new FFmpegMediaMetadataRetriever();
        bindSizeListener();
        bindAlphaListener();
        bindPositionListener();
    }

    // --------------------------------------------------------------------

    /**
     * 创建菜单 Menu
     * @param menu  菜单
     * @return      true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gif, menu);
        // gifMenuItem stays null until the menu is created, and the click handlers call it
        // directly.
        gifMenuItem = menu.findItem(R.id.action_gif);
        return true;
    }

    // 释放资源，结束转gif子线程
    @Override
    protected void onDestroy() {
        // Releases all bitmap fields the same way as the success path of showResult.
        super.onDestroy();
        if (pictureWatermark != null && !pictureWatermark.isRecycled()) {
            pictureWatermark.recycle();
            pictureWatermark = null;
        }
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        if (textWatermarkBitmap != null && !textWatermarkBitmap.isRecycled()) {
            textWatermarkBitmap.recycle();
            textWatermarkBitmap = null;
        }
        if (workThread != null) {
            // Requests interruption of the image-to-GIF thread, if one was started.
            workThread.interrupt();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, which for two-permission requests is external
        // storage.
        switch (requestCode) {
            case VIDEO_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickVideo();
                else AppUtils.showToast("暂无相关权限", Toast.LENGTH_SHORT);
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    startVideoCapture();
                    else AppUtils.showToast("暂无相关权限", Toast.LENGTH_SHORT);
                break;
            case IMAGE_PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) ;
                else AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                break;
            case GALLERY_PERMISSION_REQUEST_CODE:
                // On grant, the flow that triggered the request is resumed: the picker here, video
                // pick or capture above.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    AppUtils.showToast("暂无相关权限", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }
}
