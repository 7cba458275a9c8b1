/*
 * Runs an image-editing screen where a downloaded, picked or camera-captured picture becomes the
 * base of a graffiti board, and text, freehand strokes, shapes and image stickers are drawn on it.
 * onCreate binds views, requests prices, downloads the base image on a worker thread and wires
 * three tabs whose fragments report user choices back through the MediaCallback methods, which set
 * pen, shape, size and colour on graffitiView. Camera, crop, picker and payment steps chain
 * through request codes handled in onActivityResult and onRequestPermissionsResult. The toolbar
 * action saves the board through onSaved into savedFile, then leads to login, payment or sharing,
 * deleting the temporary file once a MediaStore copy exists.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.zhouzining.util.ImageUtils;
import cn.hzw.graffiti.GraffitiParams;
import cn.hzw.graffiti.GraffitiView;
import cn.hzw.graffiti.ImageSelectorView;
import cn.hzw.graffiti.GraffitiBitmap;
import cn.hzw.graffiti.GraffitiListener;
import cn.hzw.graffiti.GraffitiSelectableItem;
import cn.hzw.graffiti.GraffitiText;
import cn.hzw.imageselector.ImageSelectorActivity;

import com.astuetz.PagerSlidingTabStrip;
import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.EditFragmentPagerAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.Jia;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.presenter.MediaCallback;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.CameraSupport;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class QutuFactorEditActivity extends BaseActivity implements MediaCallback {

    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.psts)
    PagerSlidingTabStrip mPsts;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.iv_cancer)
    ImageView mIvCancer;
    @BindView(R.id.rl_zonti)
    RelativeLayout mRlZonti;

    /**
     * Created once in onCreate with the tab titles and attached to mVp, whose tab strip then
     * drives the board mode switches.
     */
    private EditFragmentPagerAdapter pagerAdapter;
    /**
     * Holds one title per editing tab, three in all, and is handed to the pager adapter.
     */
    private ArrayList<String> tabTitles;

    //裁剪输出的宽度和高度
    private int outputWidth = 400;//400
    /**
     * Both sizes go to the crop intents as outputX and outputY together with a 1:1 aspect, asking
     * for a 400 by 400 pixel result.
     */
    private int outputHeight = 400;//400

    //自定义的装涂鸦view的控件
    private RelativeLayout graffitiContainer;
    //当前编辑的涂鸦文字
    private GraffitiText currentText;
    //涂鸦参数
    private GraffitiParams graffitiParams;
    //文字内容
    private String textContent;

    //已经保存的图片文件
    private File savedFile = null;
    //已经保存的图片路径
    private String pathName;
    //加载底图时显示的图片
    private ImageView tempImageView;
    //裁剪后的图片uri
    private Uri cropUri;
    //相机拍摄的照片路径
    private File cameraFile;
    //涂鸦画板
    private GraffitiView graffitiView;
    /**
     * imgId, price and worksType are forwarded to the payment screen; imgType and worksType to the
     * share screen. price stays null until fetchProps sees the matching prop, and the
     * confirm-and-pay save path only shows a toast while it is null.
     */
    private String imgId;
    private String price;
    private String worksType;
    /**
     * Read from the launching intent with default true; it chooses between the
     * confirmation-and-payment save path and the direct share path in the toolbar menu.
     */
    private boolean isFree;
    private String imgType;

    /**
     * 显示涂鸦板并设置大小，
     *
     * @param bitmap
     */
    private void showGraffitiView(Bitmap bitmap) {
        // A null bitmap only shows a toast and leaves graffitiView as it was, so on a first load
        // the board stays absent and every callback that checks graffitiView does nothing.
        if (bitmap == null) {
            AppUtils.showToast("特殊机型图片bitmap取不到", Toast.LENGTH_SHORT);
        } else {
            // The listener is handed to the board: onReady applies the stored brush size, onSaved
            // writes the composed bitmap to disk, and onSelectedItem forgets the text being
            // edited.
            GraffitiListener graffitiListener = new GraffitiListener() {
                // Called by the board once it can draw. A paintSize kept in graffitiParams wins
                // over the board's own default, but only when above zero; it is 12 from initViews
                // or the last value onScale stored.
                @Override
                public void onReady() {
                    //初始化涂鸦画板控件
                    //设置画笔粗细，像素
                    graffitiView.setPaintSize(graffitiParams.paintSize > 0 ? graffitiParams.paintSize : graffitiView.getPaintSize());
                    GraffitiView.Pen pen = graffitiView.getPen();
                    graffitiView.setPen(pen);
                }

                @Override
                public void onSaved(Bitmap bitmap, Bitmap extraBitmap) {
                    // Only the main bitmap is written; the extra one is recycled at once to free
                    // its pixel memory.
                    if (extraBitmap != null) {
                        extraBitmap.recycle();
                    }
                    String savePath = graffitiParams.savePath;
                    boolean saveDirectoryIsDir = graffitiParams.savePathIsDir;
                    File imageFile;
                    File folderFile;
                    // Three cases pick the target: no savePath gives DCIM/Artifact under external
                    // storage with a name of the current milliseconds plus .png, a directory
                    // savePath gets the same generated name inside it, and any other savePath is
                    // used as the file itself.
                    if (TextUtils.isEmpty(savePath)) { //默认保存路径
                        String folderPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "Artifact";
                        folderFile = new File(folderPath);
                        String name = System.currentTimeMillis() + ".png";
                        imageFile = new File(folderFile, name);
                    } else { //用户设置了保存路径
                        if (saveDirectoryIsDir) {
                            folderFile = new File(savePath);
                            String name = System.currentTimeMillis() + ".png";
                            imageFile = new File(folderFile, name);
                        } else {
                            imageFile = new File(savePath);
                            folderFile = imageFile.getParentFile();
                        }
                    }
                    // Creates any missing folders so the output stream below can open the file; an
                    // existing folder is left as it is.
                    folderFile.mkdirs();
                    // Set before writing so the menu handler can build a URI from it; the catch
                    // resets it to null, which the menu treats as a failed composition and answers
                    // by showing the original image again.
                    savedFile = imageFile;

                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(imageFile);
                        // PNG is lossless, so the quality value has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        pathName = savedFile.getAbsolutePath();
                        // pathName is kept as the absolute path and handed to the app's helper
                        // that registers the image with the content resolver.
                        ImageUtil.insertImage(getContentResolver(), pathName);
                    } catch (Exception ex) {
                        Log.i("QutuFactorEditActivity", "onSaved: " + ex.toString());
                        ex.printStackTrace();
                        savedFile = null;
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException ex) {
                        }
                    }
                }

                @Override
                public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {
                }

                @Override
                public void onSelectedItem(GraffitiSelectableItem text, boolean selected) {
                    // Deselecting any item forgets currentText, so the next onTextInput creates a
                    // new text item instead of rewriting the old one.
                    if (selected == false) {//edit text
                        currentText = null;
                    }
                }
            };

            //创建并设置涂鸦画板
            graffitiView = new GraffitiView(this, bitmap, graffitiParams.eraserPath, graffitiParams.eraserImageIsResizeable, graffitiListener);
            // The board fills the container; its width and height later feed the placement and
            // sampling arithmetic in onTextInput, onAddPicture and the sticker crop result.
            graffitiView.setIsDrawableOutside(graffitiParams.isDrawableOutside);
            graffitiContainer.addView(graffitiView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

    }


    /**
     * 剪切jpg图片并设置宽高
     *
     * @param uri
     */
    private void startCropJpeg(Uri uri) {
        // Builds a crop request for the camera photo: read permission is granted for content URIs
        // on API 24 and above, the aspect is 1:1, output is 400 by 400 in JPEG, and return-data
        // false makes the result go to a new file at cropUri rather than into the intent. Request
        // code 2 routes the result to showCroppedImage, which makes it the base image.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // cropUri is kept in a field because onActivityResult needs it after the crop screen
        // returns, when this call's locals are gone.
        cropUri = Uri.fromFile(AppUtils.createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        this.startActivityForResult(intent, 2);
    }

    /**
     * 添加图片元素：0 从相册选择，1 拍照
     *
     * @param x
     * @param y 宽高的比例系数
     */
    private void addImageElement(final GraffitiBitmap element, final float x, final float y, int index) {
        // Index 0 opens an in-app picker inside a translucent dialog and places the picked image
        // at x,y; index 1 starts the camera sticker flow, where x and y are not used and the
        // sticker is added later in onActivityResult code 4; other values do nothing.
        final Dialog activeDialog;
        switch (index) {
            case 0:
                // The dialog theme follows the activity's fullscreen flag, so showing it does not
                // bring the status bar back on a fullscreen window.
                if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                    activeDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                } else {
                    activeDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
                }
                activeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                activeDialog.show();
                ViewGroup gui = (ViewGroup) View.inflate(getApplicationContext(), R.layout.graffiti_create_bitmap, null);
                // Tapping the dialog's background layout, outside the picker, dismisses it.
                gui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activeDialog.dismiss();
                    }
                });
                activeDialog.setContentView(gui);
                ViewGroup imageSelectorContainer = (ViewGroup) activeDialog.findViewById(R.id.graffiti_image_selector_container);
                // Both picker callbacks dismiss the dialog first, so it closes whether the user
                // cancels or picks.
                ImageSelectorView imageSelectorView = new ImageSelectorView(this, false, 1, null, new ImageSelectorView.ImageSelectorListener() {
                    @Override
                    public void onCancel() {
                        activeDialog.dismiss();
                    }

                    @Override
                    public void onPicked(List<String> paths) {
                        activeDialog.dismiss();
                        // Only the first path is used, decoded sampled to about a quarter of the
                        // board: a 1080 by 1600 board asks for 270 by 400.
                        Bitmap bitmap = ImageUtils.decodeSampledBitmap(paths.get(0), graffitiView.getWidth() / 4, graffitiView.getHeight() / 4);
                        // A null element means add: a new bitmap item takes the board's current
                        // pen, size, a copy of its colour and its rotation, placed at x,y;
                        // otherwise only the bitmap of the given item is swapped and its position
                        // kept.
                        if (element == null) {
                            GraffitiBitmap newElement = new GraffitiBitmap(graffitiView.getPen(), bitmap, graffitiView.getPaintSize(), graffitiView.getColor().copy(), 0, graffitiView.getGraffitiRotateDegree(), x, y, graffitiView.getOriginalPivotX(), graffitiView.getOriginalPivotY());
                            graffitiView.addSelectableItem(newElement);
                        } else {
                            element.setBitmap(bitmap);
                        }
                        graffitiView.invalidate();
                    }
                });
                imageSelectorContainer.addView(imageSelectorView);
                break;
            case 1:
                //拍照
                checkCameraPermission();

                break;
            default:
                break;
        }
    }

    /**
     * @param text
     * @param x
     * @param y    画板宽高系数
     */
    private void createOrUpdateText(GraffitiText text, final float x, final float y) {
        // textContent 文字内容
        if (textContent != null) {
            // With text null a new item is built at x,y from the board's current pen, size, colour
            // copy and rotation, and stored as currentText so later input edits it in place;
            // otherwise the existing item receives the new string. A null textContent adds
            // nothing, though the board is still redrawn below.
            if (text == null) {
                GraffitiText graffitiText = new GraffitiText(graffitiView.getPen(), textContent, graffitiView.getPaintSize(), graffitiView.getColor().copy(), 0, graffitiView.getGraffitiRotateDegree(), x, y, graffitiView.getOriginalPivotX(), graffitiView.getOriginalPivotY());
                Log.i("QutuFactorEditActivity", "createGraffitiText: " + graffitiView.getOriginalPivotX() + "..." + graffitiView.getOriginalPivotY());
                graffitiView.addSelectableItem(graffitiText);
                currentText = graffitiText;
            } else {
                text.setText(textContent);
            }
        }
        graffitiView.invalidate();
    }

    /**
     * 剪切Png图片并设置宽高
     *
     * @param data
     */
    private void startCropPng(Uri data) {
        // The same crop request as startCropJpeg, but PNG output and request code 4, whose result
        // becomes a sticker on the board instead of the base image.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

        cropUri = Uri.fromFile(AppUtils.createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        this.startActivityForResult(intent, 4);
    }

    /**
     * Posts a JSON body with empty PropType and APP_Name to the pay props endpoint and, on a
     * matching reply, sets price. LinkedHashMap keeps the keys in insertion order in the JSON.
     * onError is empty, so a failed request leaves price null.
     */
    private void fetchProps() {
        Map<String, String> mapJia = new LinkedHashMap<>();
        mapJia.put("PropType", "");
        mapJia.put("APP_Name", "");
        String jsonStringJia = new Gson().toJson(mapJia, Map.class);
        OkHttpUtils.postString()
                .url("http://203.0.113.1:8090/Pay/Props.aspx")
                .content(jsonStringJia)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {


                    public void handleResponse(String responsePayProps, int id) {
                        Jia jia = new Gson().fromJson(responsePayProps, Jia.class);
                        // price is taken only when APIState is SUCCESS, Message is empty and the
                        // first result's prop name equals the fixed literal; any other reply
                        // leaves it unchanged.
                        if (jia.getAPIState().equals("SUCCESS") && jia.getMessage().equals("")) {
                            List<Jia.ResultCodeBean> resultCode = jia.getResultCode();
                            String propName = resultCode.get(0).getProp_Name();
                            if (propName.equals("解锁趣图")) {
                                price = resultCode.get(0).getPrice();
                            }
                        }

                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is forwarded to handleResponse, where the parsing lives.
                        handleResponse(response, id);
                    }
                });
    }

    //合成后的图片uri
    private Uri resultUri;

    @Override
    protected void onBaseReady(BaseActivity baseActivity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity baseActivity, int statusBarColor) {
        // The colour comes from ThemeConfig.statusBarColor, not from the statusBarColor argument.
        StatusBarUtils.setStatusBarColor(baseActivity, ThemeConfig.statusBarColor);
    }


    /**
     * Finds the loading placeholder and the board container by id and seeds paintSize with 12, so
     * a board created before any size is chosen starts with that brush in onReady.
     */
    private void initViews() {
        tempImageView = (ImageView) findViewById(R.id.iv_zhanshi);
        graffitiContainer = (RelativeLayout) findViewById(R.id.rl_zhanshi);
        graffitiParams = new GraffitiParams();
        graffitiParams.paintSize = 12;
    }

    @Override
    public void onTextInput(String text) {
        // The text is stored in the field because createOrUpdateText reads it from there; without
        // a board nothing is drawn.
        textContent = text;
        if (graffitiView != null) {
            graffitiView.setPen(GraffitiView.Pen.TEXT);
            int viewWidth = graffitiView.getWidth();
            int viewHeight = graffitiView.getHeight();
            // New text is placed at one 7.5th of each dimension: a 750 by 1200 board gives x 100
            // and y 160. This applies only when currentText is null; an existing item keeps its
            // place.
            double xRatio = viewWidth / 7.5;
            double yRatio = viewHeight / 7.5;
            createOrUpdateText(currentText, (float) xRatio, (float) yRatio);
        }
    }

    @Override
    public void onScale(float scale) {
        // With a selected item both the item and the brush are resized. In every branch the size
        // is kept in graffitiParams, so a value chosen before any board exists is applied by
        // onReady once one is created.
        if (graffitiView != null) {
            if (graffitiView.isSelectedItem()) {
                graffitiView.setSelectedItemSize(scale);
                graffitiView.setPaintSize(scale);
                graffitiParams.paintSize = scale;
            } else {
                graffitiView.setPaintSize(scale);
                graffitiParams.paintSize = scale;
            }
        } else {
            graffitiParams.paintSize = scale;
        }
    }

    @Override
    public void onColorSelected(int progress) {
        // The int from the picker is passed as the colour value; a selected item is recoloured as
        // well as the brush. Without a board the choice is dropped, unlike onScale which keeps it.
        if (graffitiView != null) {
            if (graffitiView.isSelectedItem()) {
                graffitiView.setSelectedItemColor(progress);
                graffitiView.setColor(progress);
            } else {
                graffitiView.setColor(progress);
            }
        }
    }

    @Override
    public void onToggle(boolean isOpen) {
        // Opening clears currentText so the next input starts a fresh item, and the board ends on
        // the TEXT pen.
        if (isOpen) {
            if (graffitiView != null) {
                currentText = null;
                graffitiView.setPen(GraffitiView.Pen.HAND);
                graffitiView.setPen(GraffitiView.Pen.TEXT);
            }
        }
    }

    @Override
    public void onShapeSelected(int index) {
        // Indexes 0 to 4 map to hand-write, arrow, line, hollow rectangle and hollow circle; other
        // values, or a missing board, change nothing.
        switch (index) {
            case 0:
                if (graffitiView != null) {
                    graffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                }
                break;
            case 1:
                if (graffitiView != null) {
                    graffitiView.setShape(GraffitiView.Shape.ARROW);
                }
                break;
            case 2:
                if (graffitiView != null) {
                    graffitiView.setShape(GraffitiView.Shape.LINE);
                }
                break;
            case 3:
                if (graffitiView != null) {
                    graffitiView.setShape(GraffitiView.Shape.HOLLOW_RECT);
                }
                break;
            case 4:
                if (graffitiView != null) {
                    graffitiView.setShape(GraffitiView.Shape.HOLLOW_CIRCLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onToolSelected(int position) {
        // Only position 1 acts, switching to the freehand pen; 0, 2 and any other value do
        // nothing.
        switch (position) {
            case 0:
                break;
            case 1:
                if (graffitiView != null) {
                    graffitiView.setPen(GraffitiView.Pen.HAND);
                }
                break;
            case 2:
                break;
        }
    }

    @Override
    public void onEraserSelected() {
        if (graffitiView != null) {
            graffitiView.setPen(GraffitiView.Pen.ERASER);
        }
    }

    @Override
    public void onAddPicture(int source) {
        // Switches to the bitmap pen and places the new sticker at an eighth of the board, so an
        // 800 by 1200 board gives 100,150. The division is on ints, so a width of 805 still gives
        // 100. Without a board a toast asks for a base image first.
        if (graffitiView != null) {
            int viewHeight = graffitiView.getHeight();
            int viewWidth = graffitiView.getWidth();
            graffitiView.setPen(GraffitiView.Pen.BITMAP);
            addImageElement(null, viewWidth / 8, viewHeight / 8, source);
        }else {
            AppUtils.showToast("请先上传底图",Toast.LENGTH_SHORT);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qutu_factor_edit;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields used by initToolbar and the pager setup
        // below, and initViews must run before tempImageView is given the loading image.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        initViews();
        // The price request starts at once so its reply can arrive while the user edits.
        fetchProps();
        tempImageView.setImageResource(R.mipmap.loading);


        if (intent != null) {
            imgId = intent.getStringExtra("imgId");
            imgType = intent.getStringExtra("imgType");
            // A missing isFree extra counts as true, which selects the confirmation path in the
            // menu.
            isFree = intent.getBooleanExtra("isFree", true);
            worksType = intent.getStringExtra("works_type_true");
            // The base image location arrives in the bitmapCurrency extra and is passed as is to
            // AppUtils.downloadBitmap.
            final String bitmapCurrency = intent.getStringExtra("bitmapCurrency");
            // The download runs on a plain worker thread, off the main thread where network access
            // is not allowed; both outcomes hop back with runOnUiThread because views may be
            // touched only on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = AppUtils.downloadBitmap(bitmapCurrency);
                    if (bitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The placeholder is hidden and its drawable dropped before the
                                // container is shown, so the board takes its place on screen.
                                tempImageView.setVisibility(View.GONE);
                                tempImageView.setImageDrawable(null);
                                graffitiContainer.setVisibility(View.VISIBLE);
                                showGraffitiView(bitmap);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showToast("", Toast.LENGTH_SHORT);
                                // On failure the placeholder shows a fallback drawable and no
                                // board is created, so the editing callbacks stay inactive until a
                                // base image is picked or cropped.
                                tempImageView.setImageResource(R.drawable.gone);
                            }
                        });
                    }

                }
            }).start();
        } else {
            AppUtils.showToast("", Toast.LENGTH_SHORT);
            tempImageView.setImageResource(R.drawable.gone);
        }

        initToolbar();
        // Built only when absent; three empty titles, one per editing tab.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add("");
            tabTitles.add("");
            tabTitles.add("");
        }

        if (pagerAdapter == null) {
            pagerAdapter = new EditFragmentPagerAdapter(getSupportFragmentManager(), tabTitles);
        }

        mVp.setAdapter(pagerAdapter);
        // The tab strip follows the pager, and its page listener is where the board's mode changes
        // when the user swipes or taps a tab.
        mPsts.setViewPager(mVp);
        mPsts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each tab presets the board: 0 sets the text pen at size 39 with the fixed
                // colour, 1 freehand at size 6 with the fixed colour and hand-write shape, 2 the
                // bitmap pen at size 75 without a colour change. Size and colour go to the
                // selected item when one exists, otherwise to the brush; these sizes are not
                // copied into graffitiParams.
                switch (position) {
                    case 0:
                        if (graffitiView != null) {
                            graffitiView.setPen(GraffitiView.Pen.TEXT);
                            if (graffitiView.isSelectedItem()) {
                                graffitiView.setSelectedItemSize(39);
                            } else {
                                graffitiView.setPaintSize(39);
                            }
                            if (graffitiView.isSelectedItem()) {
                                Log.i("QutuFactorEditActivity", "onPageSelected: 1");
                                graffitiView.setSelectedItemColor(AppUtils.getColor(R.color.colorOneQutu));
                            } else {
                                Log.i("QutuFactorEditActivity", "onPageSelected: 2");
                                graffitiView.setColor(AppUtils.getColor(R.color.colorOneQutu));
                            }

                        }
                        break;
                    case 1:
                        if (graffitiView != null) {
                            graffitiView.setPen(GraffitiView.Pen.HAND);
                            if (graffitiView.isSelectedItem()) {
                                graffitiView.setSelectedItemSize(6);
                            } else {
                                graffitiView.setPaintSize(6);
                            }
                            if (graffitiView.isSelectedItem()) {
                                graffitiView.setSelectedItemColor(AppUtils.getColor(R.color.colorOneQutu));
                            } else {
                                graffitiView.setColor(AppUtils.getColor(R.color.colorOneQutu));
                            }
                            graffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                        }
                        break;
                    case 2:
                        if (graffitiView != null) {
                            graffitiView.setPen(GraffitiView.Pen.BITMAP);
                            if (graffitiView.isSelectedItem()) {
                                graffitiView.setSelectedItemSize(75);
                            } else {
                                graffitiView.setPaintSize(75);
                            }
                        }
                        break;
                    default:
                        if (graffitiView != null) {
                            graffitiView.setPen(GraffitiView.Pen.TEXT);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }


    /**
     * Styles the toolbar from ThemeConfig, adds a 1 dp elevation on API 21 and above where
     * setElevation exists, makes it the action bar and installs the save menu handler.
     */
    private void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mTvToolbar.setText("");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        mTvToolbar.getPaint().setFakeBoldText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // The single handled item saves the board. With isFree true a confirmation
                    // dialog leads to login or payment; with false the image goes straight to
                    // sharing or login.
                    case R.id.action_qutu_factor:
                        if (isFree) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(QutuFactorEditActivity.this);
                            builder.setTitle("");
                            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (graffitiView != null) {
                                        // The URI is derived from savedFile as onSaved left it: a
                                        // FileProvider content URI on API 24 and above, where file
                                        // URIs handed to other apps throw, otherwise a file URI. A
                                        // null savedFile leaves resultUri null and leads to the
                                        // failure branch.
                                        graffitiView.save();
                                        resultUri = null;
                                        if (savedFile != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            resultUri = FileProvider.getUriForFile(QutuFactorEditActivity.this, "com.pellezo.artifact.fileprovider", savedFile);
                                        } else if (savedFile != null) {
                                            resultUri = Uri.fromFile(savedFile);
                                        }
                                        if (resultUri != null) {
                                            // An empty stored phone sends the user to login: the
                                            // saved file is deleted, the media scanner is told so
                                            // the gallery drops it, and resultUri is cleared.
                                            String userPhone = (String) AppUtils.getPreference(1, "userPhone");
                                            if (userPhone.equals("")) {
                                                if (savedFile != null) {
                                                    if (savedFile.delete()) {
                                                        scanMediaFile(QutuFactorEditActivity.this, savedFile
                                                                .getAbsolutePath());
                                                    }
                                                }
                                                resultUri = null;
                                                IntentUtil.startActivityWithExtra(QutuFactorEditActivity.this, LoginActivity.class, false, "", "");
                                            } else {
                                                // With a phone and a known price, the payment screen
                                                // opens with code 8; resultUri is kept in the field
                                                // so its reply in onActivityResult can publish the
                                                // saved image.
                                                if (price != null) {
                                                    Intent intent = new Intent(QutuFactorEditActivity.this, PayDetail.class);
                                                    intent.putExtra("money", price);
                                                    intent.putExtra("Works_Type", worksType);
                                                    intent.putExtra("imgId", imgId);

                                                    startActivityForResult(intent, 8);
                                                } else {
                                                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                                                }
                                                dialog.cancel();
                                            }
                                        } else {
                                            // Failed composition: the pager returns to the first
                                            // tab, the board container is emptied and hidden, and
                                            // the placeholder is shown again.
                                            AppUtils.showToast("图片合成异常", Toast.LENGTH_SHORT);
                                            // 显示原图
                                            mVp.setCurrentItem(0);
                                            graffitiContainer.setVisibility(View.GONE);
                                            tempImageView.setVisibility(View.VISIBLE);
                                            graffitiContainer.removeAllViews();
                                        }
                                    } else {
                                        AppUtils.showToast("当前无编辑图片", Toast.LENGTH_SHORT);
                                    }
                                    // The dialog is cancelled after every outcome of the positive
                                    // button, including the login and no-board cases.
                                    dialog.cancel();
                                }
                            });
                            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        } else {
                            // The direct path repeats the save and URI steps without a dialog, but
                            // a known phone leads straight to the MediaStore copy and sharing.
                            if (graffitiView != null) {
                                graffitiView.save();
                                Uri uri = null;
                                if (savedFile != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(QutuFactorEditActivity.this, "com.pellezo.artifact.fileprovider", savedFile);
                                } else if (savedFile != null) {
                                    uri = Uri.fromFile(savedFile);
                                }
                                if (uri != null) {
                                    String userPhone = (String) AppUtils.getPreference(1, "userPhone");
                                    if (userPhone.equals("")) {
                                        if (savedFile != null) {
                                            if (savedFile.delete()) {
                                                scanMediaFile(QutuFactorEditActivity.this, savedFile
                                                        .getAbsolutePath());
                                            }
                                        }
                                        IntentUtil.startActivityWithExtra(QutuFactorEditActivity.this, LoginActivity.class, false, "", "");
                                    } else {
                                        // Decodes the saved image and inserts a copy into
                                        // MediaStore; insertImage returns the new item's URI
                                        // string or null, and on null nothing further happens and
                                        // the file stays on disk.
                                        Bitmap bitmap = AppUtils.decodeUriBitmap(uri);
                                        String insertedUrl = MediaStore.Images.Media.insertImage(AppUtils.getAppContext().getContentResolver(), bitmap, "", "");
                                        Uri savedUri = insertedUrl != null ? Uri.parse(insertedUrl) : null;
                                        if (savedUri != null) {
                                            if (savedFile != null) {
                                                if (savedFile.delete()) {
                                                    scanMediaFile(QutuFactorEditActivity.this, savedFile
                                                            .getAbsolutePath());
                                                }
                                            }
                                            // The share screen receives the MediaStore URI, not
                                            // the deleted file, and this activity finishes so the
                                            // user does not return to the editor.
                                            Intent intent = new Intent(QutuFactorEditActivity.this, FenXiangActivity.class);
                                            intent.putExtra("mImgtype", imgType);
                                            intent.putExtra("Works_Type", worksType);
                                            intent.putExtra("bitmapAll", savedUri.toString());
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                } else {
                                    AppUtils.showToast("图片合成异常", Toast.LENGTH_SHORT);
                                    // 显示原图
                                    mVp.setCurrentItem(0);
                                    graffitiContainer.setVisibility(View.GONE);
                                    tempImageView.setVisibility(View.VISIBLE);
                                    graffitiContainer.removeAllViews();
                                }
                            } else {
                                AppUtils.showToast("当前无编辑图片", Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // true is returned for every item, marking the click as consumed.
                return true;
            }
        });
    }

    private void checkCameraPermission() {
        // Both storage and camera are needed. If already held, the sticker capture starts;
        // otherwise request 5 is made, and its result in onRequestPermissionsResult resumes
        // captureStickerPhoto.
        String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String cameraPermission = Manifest.permission.CAMERA;
        if (PermissionUtil.hasPermissions(this, new String[]{storagePermission, cameraPermission}, 2)) {
            captureStickerPhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{storagePermission, cameraPermission}, 5);
        }
    }

    /**
     * 调用相机的代码，得到图片的URI
     */
    private void captureImage() {
        // Writes the photo into a new file kept in cameraFile, passing a FileProvider content URI
        // with a read grant on API 24 and above and a file URI below. Request code 1 leads on to
        // startCropJpeg and then to the base image.
        if (CameraSupport.lacksCamera()) {
            AppUtils.showToast("未检测到相机设备", Toast.LENGTH_SHORT);
            return;
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = AppUtils.createImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", cameraFile);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            }
            this.startActivityForResult(cameraIntent, 1);
        }
    }

    /**
     * The same capture as captureImage, but request code 3, which leads to the PNG crop and a
     * sticker on the board.
     */
    private void captureStickerPhoto() {
        if (CameraSupport.lacksCamera()) {
            AppUtils.showToast("未检测到相机设备", Toast.LENGTH_SHORT);
            return;
        } else {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = AppUtils.createImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", cameraFile);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            } else {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            }
            this.startActivityForResult(cameraIntent, 3);
        }
    }


    private void showCroppedImage() {
        // Decodes the crop output at cropUri, makes it the base board and returns to the first
        // tab; a null cropUri does nothing.
        if (cropUri != null) {
            Bitmap bitmap = AppUtils.decodeUriBitmap(cropUri);
            showGraffitiView(bitmap);
            mVp.setCurrentItem(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_qutu_factory, menu);
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes: 0 camera for a base photo, 5 storage and camera for a sticker, 6 storage
        // before opening the image selector with code 100. Each checks only the first grant
        // result; an empty array, as from a cancelled request, counts as denied and shows a toast.
        switch (requestCode) {
            case 0:
                //相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureImage();
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
            case 5:
                //相机与存储权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureStickerPhoto();
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
            case 6:
                //相册权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImageSelectorActivity.startActivityForResult(100, QutuFactorEditActivity.this, null, false);
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @OnClick({R.id.iv_clear, R.id.iv_cancer})
    public void onViewClicked(View view) {
        // Reached through the click listeners set up by the binder: iv_clear wipes the board and
        // iv_cancer undoes the last step; both need a board.
        switch (view.getId()) {
            case R.id.iv_clear:
                if (graffitiView != null) {
                    graffitiView.clear();
                }
                break;
            case R.id.iv_cancer:
                if (graffitiView != null) {
                    graffitiView.undo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes chain the flows: 1 camera then JPEG crop, 2 crop then base image, 3 camera
        // then PNG crop, 4 crop then sticker, 8 payment reply, 100 picked base image. Codes 1 to 4
        // act only on RESULT_OK.
        switch (requestCode) {
            case 1:
                //相机 --> 裁剪图片
                if (resultCode == RESULT_OK) {
                    // The URI is rebuilt from cameraFile with the same scheme as the capture, so
                    // the crop screen can read the photo on API 24 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(QutuFactorEditActivity.this, "com.pellezo.artifact.fileprovider", cameraFile);
                        startCropJpeg(uri);
                    } else {
                        startCropJpeg(Uri.fromFile(cameraFile));
                    }

                }
                break;
            case 8://支付界面的支付回应
                // Success needs resultCode 11 and theResult "11"; then a MediaStore copy is made,
                // the temporary file deleted and sharing opened. Any other reply deletes the file,
                // rescans it and clears resultUri, dropping the composed image.
                if (resultCode == 11) {
                    String result = data.getStringExtra("theResult");
                    if (result.equals("11")) {
                        if (resultUri != null) {
                            Bitmap bitmap = AppUtils.decodeUriBitmap(resultUri);
                            String insertedUrl = MediaStore.Images.Media.insertImage(AppUtils.getAppContext().getContentResolver(), bitmap, "", "");
                            Uri uri = insertedUrl != null ? Uri.parse(insertedUrl) : null;
                            if (uri != null) {
                                if (savedFile != null) {
                                    if (savedFile.delete()) {
                                        scanMediaFile(QutuFactorEditActivity.this, savedFile
                                                .getAbsolutePath());
                                    }
                                }
                                Intent intent = new Intent(QutuFactorEditActivity.this, FenXiangActivity.class);
                                intent.putExtra("mImgtype", imgType);
                                intent.putExtra("Works_Type", worksType);
                                intent.putExtra("bitmapAll", uri.toString());
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        if (savedFile != null) {
                            savedFile.delete();
                            scanMediaFile(QutuFactorEditActivity.this, savedFile
                                    .getAbsolutePath());
                            resultUri = null;
                        }
                    }
                } else {
                    if (savedFile != null) {
                        savedFile.delete();
                        scanMediaFile(QutuFactorEditActivity.this, savedFile
                                .getAbsolutePath());
                        resultUri = null;
                    }
                }
                break;
            case 2:
                //裁剪完成
                if (resultCode == RESULT_OK) {
                    showCroppedImage();
                }
                break;
            case 3:
                //相机 --> 裁剪图片
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(QutuFactorEditActivity.this, "com.pellezo.artifact.fileprovider", cameraFile);
                        startCropPng(uri);
                    } else {
                        startCropPng(Uri.fromFile(cameraFile));
                    }
                }
                break;
            case 4:
                //裁剪完成,把图片加入涂鸦板
                if (resultCode == RESULT_OK) {
                    // The crop output path is resolved from cropUri; a null or empty path shows a
                    // toast instead of adding a sticker.
                    String croppedPath = AppUtils.getFilePathFromUri(QutuFactorEditActivity.this, cropUri);
                    if (graffitiView != null) {
                        int x = graffitiView.getWidth();
                        int y = graffitiView.getHeight();
                        if (croppedPath != null && !croppedPath.equals("")) {
                            // The sticker is sampled to a quarter of the board and placed at an
                            // eighth: on an 800 by 1200 board the decode target is 200 by 300 and
                            // the position 100,150.
                            Bitmap bitmap = ImageUtils.decodeSampledBitmap(croppedPath, graffitiView.getWidth() / 4, graffitiView.getHeight() / 4);
                            GraffitiBitmap element = null;
                            if (element == null) {
                                element = new GraffitiBitmap(graffitiView.getPen(), bitmap, graffitiView.getPaintSize(), graffitiView.getColor().copy(), 0, graffitiView.getGraffitiRotateDegree(), x / 8, y / 8, graffitiView.getOriginalPivotX(), graffitiView.getOriginalPivotY());
                                graffitiView.addSelectableItem(element);
                            } else {
                                element.setBitmap(bitmap);
                            }
                            graffitiView.invalidate();
                        } else {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                        }
                    }
                }
                break;
            case 100:
                //选择图片
                if (data != null) {
                    // The selector returns paths under key_path; only the first is used, decoded
                    // with ImageUtils.decodeBitmap and made the base board, after which the first
                    // tab is shown.
                    ArrayList<String> images = data.getStringArrayListExtra("key_path");
                    if (images != null && images.size() > 0) {
                        graffitiParams.imagePath = images.get(0);
                        String path = graffitiParams.imagePath;
                        if (path == null) {
                            AppUtils.showToast("未知错误,无法取到图片", Toast.LENGTH_SHORT);
                            return;
                        }

                        Bitmap bitmap = ImageUtils.decodeBitmap(path, this);
                        showGraffitiView(bitmap);
                        mVp.setCurrentItem(0);
                    }
                }
                break;

        }

    }

    /**
     * Asks the media scanner to rescan one file path; after a delete this lets the gallery index
     * drop the entry. Each deletion of savedFile in this class is followed by this call.
     */
    public void scanMediaFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(path));
        intent.setData(contentUri);
        context.sendBroadcast(intent);
    }

}
