/*
 * Shows a GIF from a file path passed in the Intent and lets the user publish it to a server,
 * share it through a chooser or a fixed app package, or copy it to local storage. onCreate binds
 * views, styles the toolbar, reads the path and a GifModel from the extras, then loads the image
 * and attaches click handlers; each step uses fields the previous one sets. One onClick handles
 * both the screen's buttons and the share popup's icons, routing by view id after a rapid-click
 * guard. Publishing posts the model's fields plus the file as a multipart form and, on any
 * response, keeps a dated copy and opens ZuoPinActivity.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.GifModel;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.download.StoragePaths;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.pellezo.artifact.util.ViewUtil;
import com.pellezo.artifact.widget.LoadingDialog;
import com.yalantis.ucrop.util.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class EmoticonSaveActivity extends BaseActivity implements View.OnClickListener {


    //toolbar
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    @BindView(R.id.emoticonsave_iv)
    ImageView emoticonsave_iv;

    @BindView(R.id.emoticonsave_save)
    ImageView emoticonsave_save;
    @BindView(R.id.emoticonsave_share)
    ImageView emoticonsave_share;

    /**
     * Read from the "gifModel" extra and used only when publishing; if the extra is absent it is
     * null, and the save branch then throws inside its try and is caught there.
     */
    private GifModel gifModel;
    /**
     * Local path of the GIF that is shown, uploaded, shared and copied; it starts empty and is
     * replaced by the "path" extra, which is null when that extra is missing.
     */
    private String imagePath = "";

    /**
     * Created in readIntentExtras, shown just before the upload starts and dismissed in both the
     * error and response callbacks.
     */
    private LoadingDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoticonsave;
    }

    @Override
    protected void onBaseReady(BaseActivity baseActivity) {

    }

    //状态栏统一管理
    @Override
    protected void applyStatusBar(BaseActivity baseActivity, int color) {
        // Uses ThemeConfig.statusBarColor and ignores the color argument.
        StatusBarUtils.setColor(baseActivity, ThemeConfig.statusBarColor);
    }



    private void initToolbar()
    {
        // The toolbar's own title is blanked so that only mTvToolbar shows the heading text.
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mTvToolbar.setText("Gif详情");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        mTvToolbar.getPaint().setFakeBoldText(true);
        // setElevation exists only from API 21, so older devices get a flat toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mToolbar.setElevation(AppUtils.dpToPx(1));
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }

    private void readIntentExtras() {
        try {
            // The dialog is built first so it exists even if reading the extras throws afterwards.
            loadingDialog=new LoadingDialog(this,"加载中...",true);
            imagePath = getIntent().getStringExtra("path");
            gifModel= (GifModel) getIntent().getSerializableExtra("gifModel");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void loadImage()
    {
        try{
            // Disk and memory caching are both off, so the image is read from imagePath each time
            // instead of from a copy cached earlier for the same path.
            Glide.with(this).load(imagePath).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.mipmap.loading)
                    .error(R.drawable.gone)
                    .into(emoticonsave_iv);
            // Listeners are attached after the load call inside the same try, so if building the
            // request throws, the save and share buttons stay inactive.
            emoticonsave_save.setOnClickListener(this);
            emoticonsave_share.setOnClickListener(this);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showSharePopup() {
        View popView= LayoutInflater.from(this).inflate(R.layout.pinlun_share,null);
        ImageView iv_wequan=(ImageView) popView.findViewById(R.id.iv_wequan);
        ImageView iv_wechat=(ImageView) popView.findViewById(R.id.iv_wechat);
        ImageView iv_qq=(ImageView) popView.findViewById(R.id.iv_qq);
        ImageView iv_local=(ImageView) popView.findViewById(R.id.iv_local);

        // Full screen width and content height; it is shown anchored to the bottom edge below.
        PopupWindow popupWindow=new PopupWindow(popView, AppUtils.getDisplayMetrics().widthPixels,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so touches outside the popup can dismiss it together with
        // setOutsideTouchable.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.colorWhite));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.MyLong_anim_style);
        // Dims the activity to half opacity while the popup is open; the dismiss listener restores
        // it to 1.0.
        AppUtils.setWindowAlpha(this,0.5f);
        popupWindow.showAtLocation(popView,Gravity.BOTTOM,0,0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(EmoticonSaveActivity.this,1.0f);
            }
        });
        // All four icons report to this activity's onClick, which tells them apart by id.
        iv_wequan.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        iv_qq.setOnClickListener(this);
        iv_local.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen first, because initToolbar and loadImage dereference the bound
        // views.
        ButterKnife.bind(this);
        initToolbar();
        // Must run before loadImage, which loads imagePath and needs the dialog and model set
        // here.
        readIntentExtras();
        loadImage();

    }


    @Override
    public void onClick(View v) {
        // Taps that ViewUtil.isRapidClick(800) reports as too quick are ignored, which also keeps
        // a double tap from starting two uploads.
        if(!ViewUtil.isRapidClick(800))
        {
            switch (v.getId())
            {
                case R.id.emoticonsave_save:
                    try {
                        // Publishing checks the "user_id" preference; an empty value counts as not
                        // logged in, and the same value is sent as both userPhone and User_ID.
                        String userId = (String) AppUtils.getPreference(1,"user_id");
                        if (userId.equals("")) {
                            AppUtils.showToast("登录才可发表",Toast.LENGTH_SHORT);
                        }else{
                            String imgContent="";
                            // Each content string is followed by the nine-character separator
                            // "1024&1024", and the substring below drops the last one; for
                            // contents "a" and "b" the loop builds "a1024&10241b1024&1024" and the
                            // result is "a1024&1024b".
                            for (int i=0;i<gifModel.getImg_Content().length;i++)
                            {
                                imgContent=imgContent+gifModel.getImg_Content()[i]+"1024&1024";
                            }
                            //去掉末尾多余的分隔符
                            imgContent =imgContent.substring(0,imgContent.length()-9);
                            final File file = new File(imagePath);
                            Map<String, String> params = new LinkedHashMap<String, String>();      //LinkedHashMap 保证上传的键值对顺序
                            params.put("imgId",gifModel.getId());
                            params.put("userPhone",userId);
                            params.put("imgContent", imgContent);
                            params.put("fontSize", gifModel.getFont_Size());
                            params.put("position", gifModel.getPosition());
                            params.put("px", gifModel.getPx());
                            params.put("Delay",gifModel.getDelay());
                            params.put("ImgUrl", gifModel.getNewImgUrl());
                            params.put("APP_Name","趣逗");
                            params.put("Img_Type","3");
                            params.put("User_ID",userId);
                            params.put("Works_Type","原创");
                            // Parameters go in as form fields in insertion order, followed by the
                            // GIF itself as a file part named "file".
                            loadingDialog.show();
                            PostFormBuilder builder= OkHttpUtils.post();
                            builder.url("http://203.0.113.1:8045/Qudou/Addgif");
                            builder.params(params);
                            builder.addFile("file",file.getName(),file);
                            builder.build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    e.printStackTrace();
                                    AppUtils.showToast("发布失败！",Toast.LENGTH_SHORT);
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // The response body is only logged; any response that reaches
                                    // this callback is treated as a successful publish.
                                    loadingDialog.dismiss();
                                    Log.e("gif",response);
                                    try {
                                        // A copy named by the current time goes into
                                        // StoragePaths.rootDir; if copying fails, the error is
                                        // printed and the success path still continues.
                                        FileUtils.copyFile(imagePath, StoragePaths.rootDir + ViewUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd-hh-mm-ss") + ".gif");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    AppUtils.showToast("发布成功！",Toast.LENGTH_SHORT);
                                    // Opens ZuoPinActivity, then closes EmoticonActivity through
                                    // its static instance and this activity, so neither remains
                                    // behind the new screen.
                                    IntentUtil.startActivityWithExtra(AppUtils.getAppContext(),ZuoPinActivity.class,false,"","");
                                    EmoticonActivity.instance.finish();
                                    EmoticonSaveActivity.this.finish();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Sharing first opens the popup; its icons then come back into this same switch.
                case R.id.emoticonsave_share:
                    showSharePopup();
                    break;
                case R.id.iv_wequan:
                    // Sharing and local saving check the "userPhone" preference rather than the
                    // "user_id" key used for publishing.
                    String account= (String) AppUtils.getPreference(1, "userPhone");
                    if(account.equals("")){
                        AppUtils.showToast("您暂未登录",Toast.LENGTH_SHORT);
                    }else{
                        // Decoding runs off the UI thread; the bitmap is only used to confirm the
                        // file decodes before it is offered to another app.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bitmap = ImageUtil.decodeBitmapFile(imagePath);
                                    if (bitmap != null) {
                                        // The authority string must match a FileProvider declared
                                        // in the manifest, or getUriForFile throws and the catch
                                        // below only prints it.
                                        Uri uri = FileProvider.getUriForFile(EmoticonSaveActivity.this, "com.pellezo.artifact.fileprovider", new File(imagePath));
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("image/*");
                                        intent.putExtra("Kdescription", "");
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        startActivity(intent);
                                    } else {
                                        // Toasts have to be posted back to the UI thread because
                                        // this code runs on the worker thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.showToast("资源异常",Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case R.id.iv_wechat:
                    String account1= (String) AppUtils.getPreference(1, "userPhone");
                    if(account1.equals("")){
                        AppUtils.showToast("您暂未登录",Toast.LENGTH_SHORT);
                    }else{
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bitmap = ImageUtil.decodeBitmapFile(imagePath);
                                    if (bitmap != null) {
                                        Uri uri = FileProvider.getUriForFile(EmoticonSaveActivity.this, "com.pellezo.artifact.fileprovider", new File(imagePath));
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        // Restricting the intent to one package skips the chooser;
                                        // if that package is not installed, startActivity throws
                                        // ActivityNotFoundException, which the catch prints.
                                        intent.setPackage("com.tencent.mm");
                                        intent.setType("image/*");
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        startActivity(intent);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.showToast("资源异常",Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case R.id.iv_qq:
                    String account2= (String) AppUtils.getPreference(1, "userPhone");
                    if(account2.equals("")){
                        AppUtils.showToast("您暂未登录",Toast.LENGTH_SHORT);
                    }else{
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bitmap = ImageUtil.decodeBitmapFile(imagePath);
                                    if (bitmap != null) {

                                        Uri uri = FileProvider.getUriForFile(EmoticonSaveActivity.this, "com.pellezo.artifact.fileprovider", new File(imagePath));
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        // Same flow as the branch above, but aimed at a different
                                        // fixed package.
                                        intent.setPackage("com.tencent.mobileqq");
                                        intent.setType("image/*");
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        startActivity(intent);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.showToast("资源异常",Toast.LENGTH_SHORT);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
                case R.id.iv_local:
                    String account3= (String) AppUtils.getPreference(1, "userPhone");
                    if(account3.equals("")){
                        AppUtils.showToast("您暂未登录",Toast.LENGTH_SHORT);
                    }else{
                        try {
                            // Uses the same timestamped naming as the copy made after publishing,
                            // so a local save made within the same second as an earlier one
                            // targets the same file name.
                            FileUtils.copyFile(imagePath, StoragePaths.rootDir + ViewUtil.formatDate(System.currentTimeMillis(), "yyyy-MM-dd-hh-mm-ss") + ".gif");
                            AppUtils.showToast("图片保存在" + StoragePaths.rootDir, Toast.LENGTH_LONG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
