/*
 * Lets the user put their own photo into a template image and, after an unlock or payment check,
 * saves the result and hands it to FenXiangActivity. onCreate reads the template URLs and the
 * photo rectangle from the intent, starts a background download of the template into frameBitmap,
 * and requests the price. The photo comes from the camera or gallery after runtime permission
 * checks, goes through a UCrop crop step, and is decoded into photoBitmap in loadPreviewImage.
 * Saving scales the photo to the rectangle, draws it under the template, and asks the server
 * whether this template is unlocked. If it is not, JiesuoDialogFragment offers payment through
 * PayDetail, whose result returns in onActivityResult.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.zhouzining.util.DensityUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.ImageId;
import com.pellezo.artifact.bean.Jia;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.fragment.JiesuoDialogFragment;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.CameraSupport;
import com.pellezo.artifact.util.CircleCropTransformation;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Implements the unlock dialog's listener so the user's choice there comes back to onPay or
 * onClose.
 */
public class ReTuActivity extends BaseActivity implements JiesuoDialogFragment.PayDialogListener {


    /**
     * The bound fields are filled by ReTuActivity$$ViewBinder, which assigns them directly, so
     * they must not be private.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_local)
    ImageView mIvLocal;
    @BindView(R.id.iv_tonyong)
    ImageView mIvTonyong;
    @BindView(R.id.tv_tishi)
    TextView mTvTishi;
    @BindView(R.id.iv_zhanshi)
    ImageView mIvZhanshi;
    @BindView(R.id.bt_save_one)
    Button mBtSave;
    /**
     * The template drawn over the photo; an empty value or the fixed default URL makes onCreate
     * close the activity.
     */
    private String backgroundUrl;
    private String imageType;
    /**
     * The photo rectangle inside the template, in template pixels: left and top are where the
     * scaled photo is drawn, and the width and height below are the size it is scaled to.
     */
    private int imageLeft;
    private int imageTop;
    private int imageWidth;
    private int imageHeight;
    /**
     * The template id that is searched for in the server's unlocked list and passed on to
     * PayDetail.
     */
    private String imageId;

    /**
     * The decoded crop result; it is null until a crop finishes, and it is recycled once the
     * composite is saved.
     */
    private Bitmap photoBitmap;
    /**
     * The template, written by the download thread started in onCreate; while it is still null,
     * compositing returns null.
     */
    private Bitmap frameBitmap;
    /**
     * Request codes for startActivityForResult, where REQUEST_COMPOUND is the payment screen; the
     * permission codes 0 and 4 are a separate set, handled in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_GALLERY = 5;
    private static final int REQUEST_COMPOUND = 3;
    /**
     * The file the camera writes into; onActivityResult rebuilds the same URI from it to start the
     * crop.
     */
    private File cameraImageFile;
    /**
     * The crop output location, set in startCrop and then replaced by the output UCrop reports.
     */
    private Uri imageUri;
    /**
     * The last composite built by the save button, kept so the payment path can still save it
     * after PayDetail returns.
     */
    private Bitmap composedBitmap;

    private JiesuoDialogFragment unlockDialog;
    private int maxWidth = 2000;
    private int maxHeight = 2000;
    /**
     * Filled in asynchronously by fetchPrice; it stays null if the request fails or no entry
     * matches, and then onPay does not open PayDetail.
     */
    private String price;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_tu;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        // Ignores the passed color and always uses the theme's secondary color.
        StatusBarUtils.setStatusBarColor(activity, ThemeConfig.secondaryColor);
    }

    /**
     * 价格返回
     *
     * @return
     */
    public String getPrice() {
        // Null until the response to fetchPrice has been handled.
        return price;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the fields below, such as mIvTonyong and mToolbar, are used.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The request is sent before the extras are read; its response handler compares entries
        // against imageType, which is assigned a few lines below.
        fetchPrice();

        if (intent != null) {
            backgroundUrl = intent.getStringExtra("imghoutai");
            final String previewUrl = intent.getStringExtra("imgzhanshi");
            imageType = intent.getStringExtra("imgtype");
            imageId = intent.getStringExtra("imgId");

            String left = intent.getStringExtra("Img_Left");
            String top = intent.getStringExtra("Img_Top");
            String width = intent.getStringExtra("Img_Width");
            String height = intent.getStringExtra("Img_Height");

            // The rectangle arrives as string extras and is parsed to ints; for example, "120" for
            // Img_Left gives imageLeft 120.
            imageLeft = Integer.parseInt(left);
            imageTop = Integer.parseInt(top);
            imageWidth = Integer.parseInt(width);
            imageHeight = Integer.parseInt(height);

            // The preview loads only when the URL is neither empty nor the fixed default URL;
            // otherwise the loading image stays.
            if (!previewUrl.equals("http://203.0.113.10:8054/UserHead_portrait/0") && !previewUrl.equals("")) {
                Glide.with(this)
                        .load(previewUrl)
                        .placeholder(R.mipmap.loading)
                        .error(R.drawable.gone)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mIvTonyong);
            } else {
                mIvTonyong.setImageResource(R.mipmap.loading);
            }


            // Without a usable template there is nothing to draw over, so the activity closes.
            if (backgroundUrl.equals("http://203.0.113.10:8054/UserHead_portrait/0") || backgroundUrl.equals("")) {

                AppUtils.showToast("", Toast.LENGTH_SHORT);
                finish();
            } else {
                // The download runs off the main thread, and nothing waits for it; a save pressed
                // before it finishes finds frameBitmap null and gets no composite.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        frameBitmap = AppUtils.downloadBitmap(backgroundUrl);

                    }
                }).start();



            }
        } else {
            AppUtils.showToast("", Toast.LENGTH_SHORT);
            finish();
        }
        // Runs even on the branches that already called finish(), so the toolbar is set up in
        // every case.
        initToolbar();
    }

    /**
     * Scales input to exactly newWidth by newHeight, each axis on its own so the aspect ratio may
     * change, then composites it with the template. For example, a 1000x500 photo for a 400x400
     * slot scales by 0.4 horizontally and 0.8 vertically. Returns null when the template has not
     * been downloaded yet.
     */
    private Bitmap scaleAndOverlay(Bitmap input, int newWidth, int newHeight) {
        int srcWidth = input.getWidth();
        int srcHeight = input.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / srcWidth;
        float scaleHeight = ((float) newHeight) / srcHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaledBitmap = Bitmap.createBitmap(input, 0, 0, srcWidth, srcHeight, matrix, true);
        if (frameBitmap != null) {
            return overlayBitmap(frameBitmap, scaledBitmap);
        }
        return null;
    }

    private Bitmap overlayBitmap(Bitmap frame, Bitmap photo) {
        // The result takes the template's size and config. Any part of the photo beyond the
        // template's edges is clipped, and the template drawn on top hides the photo except where
        // the template is transparent.
        Bitmap resultBitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), frame.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        // 先在指定位置画照片，再把模板图盖在上面
        canvas.drawBitmap(photo, imageLeft, imageTop, null);
        canvas.drawBitmap(frame, new Matrix(), null);
        return resultBitmap;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_retu, menu);
        return true;
    }


    /**
     * Posts a JSON object with PropType and APP_Name. On a SUCCESS state with an empty message, it
     * sets price from the entry whose Prop_Id equals imageType. Errors are ignored, which leaves
     * price null.
     */
    private void fetchPrice() {

        Map<String, String> params = new LinkedHashMap<>();
        params.put("PropType", "");
        params.put("APP_Name", "");

        OkHttpUtils.postString().url("http://203.0.113.10:8090/Pay/Props.aspx")
                .content(new Gson().toJson(params, Map.class))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Jia mJiabean = new Gson().fromJson(response, Jia.class);
                if (mJiabean.getAPIState().equals("SUCCESS") && mJiabean.getMessage().equals("")) {
                    List<Jia.ResultCodeBean> resultCode = mJiabean.getResultCode();
                    // Every entry is scanned, so if several share the id, the last one's price
                    // wins.
                    for (int i = 0; i < resultCode.size(); i++) {
                        if (resultCode.get(i).getProp_Id().equals(imageType)) {
                            price = resultCode.get(i).getPrice();
                        }
                    }
                }
            }
        });


    }


    //请求相机或者文件权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Codes 0 and 4 come from onSourceSelected for the camera and the gallery; only
        // grantResults[0] is checked, and a denial shows a toast.
        switch (requestCode) {

            //请求相机的回调
            case 0:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    AppUtils.showToast("\u6682\u65e0\u76f8\u5e94\u6743\u9650", Toast.LENGTH_SHORT);
                }
                break;

            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    AppUtils.showToast("\u6682\u65e0\u76f8\u5e94\u6743\u9650", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;

        }


    }

    /**
     * Gives the toolbar a back icon, the primary theme color and an empty title, then installs it
     * as the action bar so the menu from onCreateOptionsMenu appears on it.
     */
    private void initToolbar() {


        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();

                switch (id) {
                    // The action_retu menu item starts the camera path; every item click is
                    // reported as handled.
                    case R.id.action_retu:
                        onSourceSelected(0);
                        break;
                    default:
                        break;

                }
                return true;
            }
        });
    }

    /**
     * 根据选择的相册/相机 打开 相册/相机
     *
     * @param which
     */
    private void onSourceSelected(int which) {
        // The camera and the gallery both require storage and camera permission together.
        boolean permissionAllGranted = PermissionUtil.hasPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                2);

        // 0 is the camera and 1 the gallery. When permission is missing, the request code (0 or 4)
        // tells onRequestPermissionsResult which picker to open after a grant.
        switch (which) {
            case 0: // camera
                if (permissionAllGranted) {
                    openCamera(); // has camera permissions
                } else {  // noCamera permissions so
                    // request permission from the user.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            0);
                }
                break;
            case 1: // gallery
                if (permissionAllGranted) {
                    openGallery(); // has Gallery permissions
                } else { // noGallery permissions so
                    // request permission from the user.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                            4);
                }
                break;
            default:
                break;
        }

    }

    @OnClick({R.id.bt_save_one, R.id.iv_local})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save_one:

                // A photo must have been cropped and decoded before anything can be composed.
                if (photoBitmap == null) {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                    return;
                }
                // Null here means the template download has not finished.
                composedBitmap = scaleAndOverlay(photoBitmap, imageWidth, imageHeight);
                if (composedBitmap == null) {
                    AppUtils.showToast("\u56fe\u7247\u5408\u6210\u5f02\u5e38\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_SHORT);

                } else {

                    // An empty stored phone number is treated as not logged in, so the user is
                    // sent to LoginActivity instead.
                    String userPhone = (String) AppUtils.getPreference(1, "userPhone");

                    if (userPhone.equals("")) {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                        IntentUtil.startActivityWithExtra(this,LoginActivity.class,false,"","");
                        return;
                    }

                    // Asks the server for this user's unlocked templates. The save goes ahead only
                    // on a SUCCESS state with an empty message and an imageId found in the
                    // returned template data.
                    OkHttpUtils.get()
                            .url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                            .addParams("APIVersion", "1.1")
                            .addParams("APP_Name", "")
                            .addParams("User_ID", (String) AppUtils.getPreference(1, "user_id"))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    AppUtils.showToast("", 2);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    ImageId mImageIdbean = new Gson().fromJson(response, ImageId.class);
                                    if (mImageIdbean.getCodeState().equals("SUCCESS") && mImageIdbean.getMessage().equals("")) {
                                        boolean unlocked = mImageIdbean.getTemplate().contains(imageId);

                                        if (unlocked) {

                                            // The source bitmaps are recycled first, because the
                                            // composite is a separate bitmap and is the only one
                                            // still needed.
                                            if (photoBitmap != null && !photoBitmap.isRecycled()) {
                                                photoBitmap.recycle();//回收
                                                photoBitmap = null;
                                            }
                                            if (frameBitmap != null) {
                                                if (!frameBitmap.isRecycled()) {
                                                    frameBitmap.recycle();//回收
                                                    frameBitmap = null;
                                                }

                                            }

                                            // Writes the composite into the device media store and
                                            // passes the returned URI to the share screen as a
                                            // string.
                                            Uri bitmapAll = Uri.parse(MediaStore.Images.Media.insertImage(AppUtils.getAppContext().getContentResolver(), composedBitmap, "", ""));

                                            Intent intentFenxiang = new Intent(ReTuActivity.this, FenXiangActivity.class);
                                            intentFenxiang.putExtra("mImgtype", imageType);
                                            intentFenxiang.putExtra("Works_Type", "定制");
                                            intentFenxiang.putExtra("bitmapAll", bitmapAll.toString());
                                            startActivity(intentFenxiang);

                                            // The composite is recycled only after it has been
                                            // written out.
                                            if (!composedBitmap.isRecycled() && composedBitmap != null) {
                                                composedBitmap.recycle();//回收
                                                composedBitmap = null;
                                            }
                                            finish();
                                        } else {
                                            // Not unlocked: the dialog reports back through onPay
                                            // or onClose, and composedBitmap is kept for that.
                                            unlockDialog = new JiesuoDialogFragment();
                                            unlockDialog.show(getSupportFragmentManager(), "mJiesuoDialogFragment");


                                        }
                                    } else {
                                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                                    }
                                }
                            });


                }

                break;
            case R.id.iv_local:
                onSourceSelected(1);
                break;
            default:
                break;
        }
    }

    private void openGallery() {
        // Picks any image type from external media; the result returns under REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void openCamera() {

        if (CameraSupport.lacksCamera()) {
            // The device has no camera

            AppUtils.showToast("\u672a\u68c0\u6d4b\u5230\u76f8\u673a\u8bbe\u5907", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // A new file for each capture, kept in the field so onActivityResult can find the
            // photo again.
            cameraImageFile = AppUtils.createImageFile();


            // From Android 7.0 a file URI may not be handed to another app, so a FileProvider
            // content URI with read permission is passed; older versions use the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上的权限

                Uri cameraImageUri = FileProvider.getUriForFile(this,
                        "com.pellezo.artifact.fileprovider", cameraImageFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);  //必须指定
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);


            } else {//7.0以下的权限

                Uri cameraImageUri = Uri.fromFile(cameraImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);

            }
            startActivityForResult(intent, REQUEST_CAPTURE);// CAMERA
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The camera and gallery routes both end in startCrop, whose result arrives as
        // UCrop.REQUEST_CROP and goes on to loadPreviewImage.
        switch (requestCode) {

            case REQUEST_CAPTURE:  // 相机的回调
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0以上
                        Uri cameraImageUri = FileProvider.getUriForFile(this,
                                "com.pellezo.artifact.fileprovider", cameraImageFile);
                        startCrop(cameraImageUri);
                    } else {

                        Uri cameraImageUri = Uri.fromFile(cameraImageFile);
                        startCrop(cameraImageUri);
                    }

                }
                break;

            case REQUEST_COMPOUND:  // 支付界面返回 跳转到分享界面
                // PayDetail reports success with result code 11 and a theResult extra of "11". The
                // composite kept from the earlier save press is then stored and shared, just as in
                // the unlocked path.
                if (resultCode == 11) {
                    String result = intent.getStringExtra("theResult");
                    if (result.equals("11")) {
                        if (composedBitmap != null) {

                            if (photoBitmap != null && !photoBitmap.isRecycled()) {
                                photoBitmap.recycle();//回收
                                photoBitmap = null;
                            }
                            if (frameBitmap != null) {
                                if (!frameBitmap.isRecycled()) {
                                    frameBitmap.recycle();//回收
                                    frameBitmap = null;
                                }
                            }
                            Uri bitmapAll = Uri.parse(MediaStore.Images.Media.insertImage(AppUtils.getAppContext().getContentResolver(), composedBitmap, "", ""));
                            Intent intentFenxiang = new Intent(ReTuActivity.this, FenXiangActivity.class);
                            intentFenxiang.putExtra("mImgtype", imageType);
                            intentFenxiang.putExtra("Works_Type", "定制");
                            intentFenxiang.putExtra("bitmapAll", bitmapAll.toString());
                            ReTuActivity.this.startActivity(intentFenxiang);
                            if (!composedBitmap.isRecycled() && composedBitmap != null) {
                                composedBitmap.recycle();//回收
                                composedBitmap = null;
                            }
                            finish();
                        } else {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);

                        }

                    }

                }
                break;
            case REQUEST_GALLERY:    // 相册的回调
                if (resultCode == RESULT_OK) {
                    // The picked image's content URI is cropped directly, without copying it
                    // first.
                    Uri url = intent.getData();
                    //  打开编辑
                    startCrop(url);
                }
                break;

            case UCrop.REQUEST_CROP:  // 裁剪返回
                if (resultCode == RESULT_OK) {
                    // UCrop's reported output replaces the location chosen in startCrop.
                    imageUri = UCrop.getOutput(intent);
                    loadPreviewImage();

                }
                break;

            case UCrop.RESULT_ERROR:
                // Crop errors are only logged; the previous photo, if any, stays in use.
                Log.i("ReTuActivity", "onActivityResult: " + UCrop.getError(intent));
                break;
            default:
                break;
        }
    }


    /**
     * Decodes the crop result into photoBitmap for compositing and shows a 57 dp thumbnail through
     * CircleCropTransformation. The first time, it swaps the hint text for the image view.
     */
    private void loadPreviewImage() {
        if (imageUri != null) {

            photoBitmap = AppUtils.decodeUriBitmap(imageUri);

            Log.i("ReTuActivity", "setImageToHeadView: "+ (photoBitmap == null));
            if (mIvZhanshi.getVisibility() == View.GONE) {
                mIvZhanshi.setVisibility(View.VISIBLE);
                mTvTishi.setVisibility(View.GONE);
            }
            // Both branches show the same thumbnail; only photoBitmap being non-null lets the save
            // button proceed.
            if(photoBitmap!=null){
                Glide.with(this).load(imageUri)
                        .override(DensityUtils.dp2px(ReTuActivity.this, 57), DensityUtils.dp2px(ReTuActivity.this, 57))
                        .bitmapTransform(new CircleCropTransformation(this, 9))
                        .into(mIvZhanshi);
            }else{
                Glide.with(this)
                        .load(imageUri)
                        .override(DensityUtils.dp2px(ReTuActivity.this, 57), DensityUtils.dp2px(ReTuActivity.this, 57))
                        .bitmapTransform(new CircleCropTransformation(this, 9))
                        .into(mIvZhanshi);
            }
              }else{
            Log.i("ReTuActivity", "setImageToHeadView: 2");
        }

    }

    /**
     * Points the crop output at a new image file and opens UCrop with the theme colors. The crop
     * starts at the source aspect ratio but allows free-form resizing and up to 5x zoom, and the
     * result comes back as UCrop.REQUEST_CROP.
     */
    private void startCrop(Uri uri) {
        imageUri = Uri.fromFile(AppUtils.createImageFile());

        UCrop.Options options = new UCrop.Options();
        options.setMaxScaleMultiplier(5);
        options.setToolbarColor(ThemeConfig.primaryColor);
        options.setStatusBarColor(ThemeConfig.primaryColor);
        options.setFreeStyleCropEnabled(true);

        UCrop.of(uri, imageUri)
                .useSourceImageAspectRatio()
                .withOptions(options)
                .start(ReTuActivity.this);
    }

    @Override
    public void onClose() {
        // Cancelling drops the composite; a later save press builds a new one from photoBitmap.
        if (!composedBitmap.isRecycled() && composedBitmap != null) {
            composedBitmap.recycle();//回收
            composedBitmap = null;
        }
        unlockDialog.dismiss();

    }

    @Override
    public void onPay() {
        // Opens PayDetail only when both a composite and a fetched price exist, and dismisses the
        // dialog in every case; the payment result is handled under REQUEST_COMPOUND.
        if (composedBitmap != null) {


            if (price != null) {
                Intent intent = new Intent(this, PayDetail.class);
                intent.putExtra("money", price);
                intent.putExtra("Works_Type", "定制");
                intent.putExtra("imgId", imageId);
                startActivityForResult(intent, REQUEST_COMPOUND);

            }
            unlockDialog.dismiss();

        } else {
            AppUtils.showToast("\u56fe\u7247\u5408\u6210\u5931\u8d25", Toast.LENGTH_SHORT);
            unlockDialog.dismiss();
        }
    }

}
