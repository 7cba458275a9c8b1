/*
 * Settings screen showing the stored nickname and avatar; a logged-in user can change the avatar,
 * open the nickname editor, or log out, which blanks the stored account preferences. The avatar
 * change runs as a chain: showPhotoPopup offers camera or gallery, and checkPermissionAndPick
 * makes sure storage and camera permissions are held. openCamera and openGallery start activities
 * with request codes 0 and 2, the Zero and Two result hooks pass the picture to cropImage (code
 * 1), and the One hook compresses and uploads the crop. cameraFile, cropUri and cropFile carry the
 * image between steps.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.XiugaiTouxiang;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.model.TextHolder;
import com.pellezo.artifact.model.ToggleHolder;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.CameraSupport;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Whether the popup is lifted above the navigation bar; starts true and is overwritten by
     * onMainEventBus.
     */
    private boolean hasNavBar = true;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_head)
    RoundedImageView mIvHead;
    @BindView(R.id.tv_nicheng)
    TextView mTvNicheng;
    @BindView(R.id.bt_quit)
    Button mBtQuit;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.rl_nick_name)
    RelativeLayout mRlNickName;
    private TextView tvCamera;
    private TextView tvCancel;
    private PopupWindow popupWindow;
    private TextView tvGallery;
    private Uri cropUri;
    private File cameraFile;
    /**
     * Pixel size requested from the crop activity; uploadHead shows the result in the avatar at
     * the same 80 by 80.
     */
    private static int cropWidth = 80, cropHeight = 80;
    private File cropFile;
    private int pickType; // the pick (0 camera, 1 gallery) that waits for the permissions

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(activity, ThemeConfig.secondaryColor);
    }

    /**
     * Resumes the pick saved in pickType once the permission answer arrives. Only the first
     * result, the storage permission, is tested; when it is denied or the array is empty, a toast
     * is shown and nothing opens.
     */
    @Override
    protected void onPermissionResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pickType == 0) {
                openCamera();
            } else if (pickType == 1) {
                openGallery();
            }
        } else {
            AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
        }
    }
    @Override
    protected void onResultZero(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", cameraFile);
                cropImage(uri);
            } else {
                cropImage(Uri.fromFile(cameraFile));
            }
        }
    }
    @Override
    protected void onResultOne(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            compressAndUpload();
        }
    }

    @Override
    protected void onResultTwo(int resultCode, Intent data) {
        if (data != null) {
            Uri uri = data.getData();
            cropImage(uri);
        }
    }

    /**
     * type 0 means camera and 1 means gallery; other values do nothing. When permissions are
     * missing, the type is saved in pickType so onPermissionResult can resume the same pick.
     */
    private void checkPermissionAndPick(int type) {
        if (PermissionUtil.hasPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2)) {
            if (type == 0) {
                openCamera();
            } else if (type == 1) {
                openGallery();
            }
        } else {
            pickType = type;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering delivers any sticky ToggleHolder posted earlier, so hasNavBar is current
        // before the popup can open.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupToolbar();
        showUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky and on the main thread, so the latest toggle state reaches hasNavBar both when it is
     * posted and when this activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ToggleHolder holder) {
        if (holder.isEnabled()) {
            hasNavBar = true;
        } else {
            hasNavBar = false;
        }
    }


    /**
     * 剪切图片
     *
     * @param uri 相册或者相机返回的 uri
     */
    private void cropImage(Uri uri) {
        // Asks an external crop activity for a square 80 by 80 PNG written to a fresh file.
        // return-data is false, so the image comes back through EXTRA_OUTPUT rather than inside
        // the result intent. cropFile and cropUri are replaced on each call, and compressAndUpload
        // reads cropUri later.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputX", cropWidth);
        intent.putExtra("outputY", cropHeight);
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        cropFile = AppUtils.createImageFile();
        cropUri = Uri.fromFile(cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        startActivityForResult(intent, 1);

    }

    /**
     * 压缩并上传头像
     */
    private void compressAndUpload() {

        // Does nothing until a crop has started. The crop is recompressed at quality 40 and saved
        // as head.png; only when the save returns a path is the original bitmap recycled and the
        // file uploaded.
        if (cropUri != null) {
            Bitmap bitmap;
            bitmap = AppUtils.decodeUriBitmap(cropUri);

            Bitmap compressedBitmap = ImageUtil.compressBitmapToQuality(bitmap, 40);
            String saveName = "head.png";
            String absPath = ImageUtil.saveBitmap(compressedBitmap, saveName);
            if (absPath != null) {
                bitmap.recycle();
                uploadHead(new File(absPath), compressedBitmap);
            }
        }
    }

    /**
     * 上传头像
     *
     * @param bitmap 带有头像的bitmap
     */
    private void uploadHead(final File file, Bitmap bitmap) {

        // Once the bitmap is on disk it is no longer needed, since only the file is sent.
        if (!bitmap.isRecycled()) {
            if (bitmap != null) bitmap.recycle();
        }

        String photoName = file.getName();
        Map<String, String> params = new LinkedHashMap<>();
        // The phone number stored at login identifies the user in the upload form.
        params.put("User_Phone", (String) AppUtils.getPreference(1, "userPhone"));
        params.put("APP_Name", "");
        String url = "http://203.0.113.10:1011/Upload/UploadHead.aspx";
        PostFormBuilder builder = OkHttpUtils.post().params(params).addFile("data_file", photoName, file);
        builder.url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("SettingActivity", "onError: " + e.toString());

            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("SettingActivity", "onResponse: " + response);
                try {
                    XiugaiTouxiang xiugaiTouxiang = new Gson().fromJson(response, XiugaiTouxiang.class);
                    String uploadState = xiugaiTouxiang.getUploadState();
                    // On SUCCESS, a TextHolder with text "ok" is posted on the EventBus so other
                    // subscribers can react. The local crop is then shown in mIvHead without
                    // waiting for a new URL.
                    if (uploadState.equals("SUCCESS")) {
                        Log.i("SettingActivity", "onResponse: 12345");
                        AppUtils.showToast("头像上传成功", Toast.LENGTH_SHORT);
                        TextHolder textHolder = new TextHolder();
                        textHolder.setText("ok");
                        EventBus.getDefault().post(textHolder);
                        Glide.with(SettingActivity.this)
                                .load(cropUri)
                                .crossFade(800)
                                .override(80, 80)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .into(mIvHead);
                    } else {
                        AppUtils.showToast("头像上传失败", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) { // an empty or non-JSON body
                    AppUtils.showToast("头像上传失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Fills the nickname and avatar from preferences. An empty nickname leaves the text as laid
     * out. An empty avatar URL, or one fixed default URL, shows the bundled default image instead
     * of loading through Glide.
     */
    private void showUserInfo() {
        String niCheng = (String) AppUtils.getPreference(1, "username");
        String head = (String) AppUtils.getPreference(1, "imgUrl");
        Log.i("SettingActivity", "setUser: " + niCheng);
        if (!niCheng.equals("")) {
            mTvNicheng.setText(niCheng);
        }
        if (head.equals("http://203.0.113.10:8054/UserHead_portrait/0") || head.equals("")) {
            mIvHead.setImageResource(R.mipmap.morenhead);
        } else {
            Glide.with(this)
                    .load(head)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(mIvHead);
        }
    }

    private void setupToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mTvToolbar.getPaint().setFakeBoldText(true);
        mTvToolbar.setText(getString(R.string.setting));
        mToolbar.setTitle("");
        mTvToolbar.setPaintFlags(android.graphics.Paint.FAKE_BOLD_TEXT_FLAG);
        // setElevation exists only from Lollipop, so older versions keep the toolbar flat.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        mToolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick({R.id.rl_head, R.id.rl_nick_name, R.id.bt_quit})
    public void onViewClicked(View view) {
        // Each action needs a stored userPhone; an empty one means logged out. The head row opens
        // the photo popup, and the nickname row opens ChangeNiActivity with the current text as
        // niCheng. Quit blanks the five account preferences, clears the nickname and finishes the
        // screen.
        switch (view.getId()) {
            case R.id.rl_head:
                String userPhone = (String) AppUtils.getPreference(1, "userPhone");
                if (userPhone.equals("")) {
                    AppUtils.showToast("需登录才可修改头像", Toast.LENGTH_SHORT);
                } else {
                    showPhotoPopup();
                }
                break;
            case R.id.rl_nick_name:
                String niCheng = mTvNicheng.getText().toString();
                String loginPhone = (String) AppUtils.getPreference(1, "userPhone");
                if (loginPhone.equals("")) {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                } else {
                    IntentUtil.startActivityWithExtra(this, ChangeNiActivity.class, true, "niCheng", niCheng);
                }
                break;
            case R.id.bt_quit:
                String phone = (String) AppUtils.getPreference(1, "userPhone");
                if (phone.length() == 0) {
                    AppUtils.showToast("", Toast.LENGTH_SHORT);
                } else {
                    AppUtils.putPreference(1, "userPhone", "");
                    AppUtils.putPreference(1, "userPwd", "");
                    AppUtils.putPreference(1, "username", "");
                    AppUtils.putPreference(1, "imgUrl", "");
                    AppUtils.putPreference(1, "user_id", "");
                    mTvNicheng.setText("");
                    AppUtils.showToast("退出登陆成功", Toast.LENGTH_SHORT);
                    finish();
                }

                break;
        }
    }


    /**
     * 显示选择popupwindow
     */
    private void showPhotoPopup() {
        final View view = LayoutInflater.from(this).inflate(R.layout.photo_popupwindow, null);
        tvCamera = (TextView) view.findViewById(R.id.bt_camera);
        tvCancel = (TextView) view.findViewById(R.id.bt_cancel);
        tvGallery = (TextView) view.findViewById(R.id.bt_gallery);
        // Popup width is four fifths of the screen width; for example, 1080 px gives 864 px.
        popupWindow = new PopupWindow(view, AppUtils.getDisplayMetrics().widthPixels * 4 / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popupwindow_background));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.MyCameraPopup_anim_style);
        // Dims the activity to half opacity while the popup is open; the dismiss listener below
        // restores full opacity however the popup closes, including by an outside touch.
        AppUtils.setWindowAlpha(this, 0.5f);
        // 判断手机是否有虚拟键
        if (AppUtils.hasNavigationBar() == true)
            if (hasNavBar) {
                // Navigation bar present and hasNavBar true: the popup is lifted by the bar height
                // plus 100 px, e.g. 126 + 100 = 226 px above the bottom.
                int navigationBarHeight = AppUtils.getNavigationBarHeight() + 100;
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, navigationBarHeight);
            } else {
                // Navigation bar present but hasNavBar false: the popup sits at the bottom edge.
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            } else {
            // This else belongs to the outer if; with no navigation bar, the popup uses a fixed
            // 100 px offset.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 100);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(SettingActivity.this, 1f);
            }
        });
        //拍照
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also restores the window alpha before the permission check or
                // its dialog.
                popupWindow.dismiss();
                checkPermissionAndPick(0);
            }
        });
        //从相册中选择
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                checkPermissionAndPick(1);
            }
        });
        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Re-reads the username each time the screen returns to the foreground, so a nickname saved
     * meanwhile is shown; an empty value leaves the current text.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String username = (String) AppUtils.getPreference(1, "username");
        if (!username.equals("")) {
            mTvNicheng.setText(username);
        }
    }

    /**
     * 拍照上传
     */
    private void openCamera() {
        // Each capture gets a fresh cameraFile, passed as EXTRA_OUTPUT so the camera writes the
        // photo there for onResultZero. On N and later, a FileProvider content URI with a read
        // grant replaces the file URI.
        if (CameraSupport.lacksCamera()) {
            AppUtils.showToast("未检测到相机设备", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraFile = AppUtils.createImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", cameraFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            }
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 相册上传
     */
    private void openGallery() {
        // Picks from the external image store with request code 2; the chosen item's URI comes
        // back as the result data, which onResultTwo reads with getData.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 2);
    }

}
