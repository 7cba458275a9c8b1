/*
 * Shows one image passed in through the launching Intent and lets a logged-in user save it to
 * storage, paying to unlock it first when the image is not free. onCreate reads the extras, loads
 * the image and starts an asynchronous price lookup. The save button goes through a
 * storage-permission check into saveImage, which either downloads directly for type "5" or asks
 * the server which works the user has unlocked. A locked image opens a JiesuoDialogFragment whose
 * callbacks come back to onClose and onPay; onPay starts PayDetail for a result, and a successful
 * result in onActivityResult triggers the same download used for an unlocked image. The price and
 * unlockDialog fields carry state between these steps.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.ImageId;
import com.pellezo.artifact.bean.Jia;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.fragment.JiesuoDialogFragment;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ShowActivity extends BaseActivity implements JiesuoDialogFragment.PayDialogListener{


    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.bt_save_one)
    Button mBtSave;
    @BindView(R.id.tv_path)
    TextView mTvPath;
    /**
     * These are read once in onCreate. imgUrl is the download source, imgId is matched against the
     * unlocked list, imgType selects free or paid handling, and worksType is forwarded to payment.
     */
    private String imgUrl;
    private String imgId;
    private String imgType;
    private String worksType;

    /**
     * 对Toolbar进行相关设置
     *
     * @param title 标题
     */
    private void setupToolbar(String title) {
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        // Clearing the Toolbar's own title leaves only the custom TextView showing the title,
        // coloured from ThemeConfig.
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.back); // 导航按钮
        mTvToolbar.setText(title);
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        setSupportActionBar(mToolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        // The color argument is not used; the bar always takes ThemeConfig.statusBarColor.
        StatusBarUtils.setColor(activity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The price request is sent before the extras are read; its reply arrives later on its own
        // callback and only fills the price field.
        loadPrice();
        Intent intent = getIntent();
        imgType = intent.getStringExtra("img_type");
        imgId = intent.getStringExtra("imgId");
        imgUrl = intent.getStringExtra("imgUrl");
        String works_name = intent.getStringExtra("works_name");
        worksType = intent.getStringExtra("imgTypeName");
        setupToolbar(works_name);
        // The placeholder shows while loading, the error drawable replaces a failed load, and the
        // RESULT strategy caches the final decoded image on disk.
        Glide.with(this).load(imgUrl).placeholder(R.mipmap.loading).error(R.drawable.gone).diskCacheStrategy(DiskCacheStrategy.RESULT).into(mIvShow);
    }

    /**
     * Stays null until loadPrice gets a matching reply; onPay checks for null and shows a toast
     * instead of opening payment.
     */
    private String price;

    public String getPrice() {
        return price;
    }

    private void loadPrice() {
        String url = "http://203.0.113.10:8090/Pay/Props.aspx";
        // A LinkedHashMap keeps the keys in insertion order in the JSON body, with PropType first.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("PropType", "");
        map.put("APP_Name", "");
        OkHttpUtils.postString()
                .url(url)
                .content(new Gson().toJson(map, Map.class))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        Jia jiaoshenBean = gson.fromJson(response, Jia.class);
                        if (jiaoshenBean.getAPIState().equals("SUCCESS")) {
                            if (jiaoshenBean.getMessage().equals("")) {
                                List<Jia.ResultCodeBean> resultCode = jiaoshenBean.getResultCode();
                                // Only the first result entry is inspected, and the price is taken
                                // only when its name equals the one literal compared here; any
                                // other reply leaves price unchanged.
                                String prop_name = resultCode.get(0).getProp_Name();
                                if (prop_name.equals("解锁趣图")) {
                                    price = resultCode.get(0).getPrice();
                                }
                            }
                        }
                    }
                });


    }

    @OnClick(R.id.bt_save_one)
    public void onViewClicked() {
        // Writing the saved PNG needs external storage permission. Without it, the request uses
        // code 2, which onRequestPermissionsResult answers by calling saveImage again.
        if (PermissionUtil.hasPermissions(ShowActivity.this, new String[]{Manifest.permission
                .WRITE_EXTERNAL_STORAGE}, 1)) {
            saveImage();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }


    private void saveImage() {
        String user_id = (String) AppUtils.getPreference(1, "user_id");
        // An empty user_id, as SplashActivity writes when login fails, means no user is logged in,
        // so the user is sent to LoginActivity instead of saving.
        if (user_id.equals("")) {
            AppUtils.showToast("", Toast.LENGTH_SHORT);
            IntentUtil.startActivityWithExtra(this, LoginActivity.class, false, "", "");
        } else {
            if (imgType.equals("5")) {
                //无需付费可直接下载
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // downloadBitmap blocks on the network, so the download and file write run
                        // on a new thread. The views are changed only through runOnUiThread,
                        // because Android views may be touched only on the main thread.
                        Bitmap bitmap = AppUtils.downloadBitmap(imgUrl);
                        final String path = ImageUtil.saveBitmap(bitmap, IntentUtil.currentTimeMillis() + ".png");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvPath.setText("" + path);
                                // Hiding the button after a save keeps the same image from being
                                // saved again on this screen.
                                mBtSave.setVisibility(View.GONE);
                            }
                        });
                    }
                }).start();
            } else {
                //需要付费查看获取用户解锁收费壁纸接口数据
                OkHttpUtils.get()
                        .url("http://203.0.113.10:8090/Unlock/User_Unlock.aspx")
                        .addParams("APIVersion", "1.1")
                        .addParams("APP_Name", "")
                        .addParams("User_ID", user_id)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                ImageId unlock = gson.fromJson(response, ImageId.class);
                                if (unlock.getCodeState().equals("SUCCESS")) {
                                    if (unlock.getMessage().equals("")) {
                                        List<String> worksCode = unlock.getWorksCode();
                                        if (worksCode.size() > 0) {
                                            // Scans the user's unlocked work codes for imgId. A
                                            // match downloads the image and stops the loop;
                                            // reaching the last entry without a match opens the
                                            // unlock dialog. For ["a","b"] and imgId "b", the loop
                                            // downloads at i = 1; for imgId "c", it opens the
                                            // dialog at i = 1.
                                            for (int i = 0; i < worksCode.size(); i++) {
                                                if (imgId.equals(worksCode.get(i))) {
                                                    //已解锁
                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Bitmap bitmap = AppUtils.downloadBitmap(imgUrl);
                                                            final String path = ImageUtil.saveBitmap(bitmap, IntentUtil.currentTimeMillis() + ".png");
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    mTvPath.setText("" + path);
                                                                    mBtSave.setVisibility(View.GONE);
                                                                }
                                                            });
                                                        }
                                                    }).start();
                                                    break;
                                                } else if (i == worksCode.size() - 1) {
                                                    //未解锁
                                                    if (!imgId.equals(worksCode.get(i))) {
                                                        // The dialog is kept in unlockDialog so that onClose
                                                        // and onPay can dismiss it.
                                                        unlockDialog = new JiesuoDialogFragment();
                                                        unlockDialog.show(getSupportFragmentManager(), "mJiesuoDialogFragment");
                                                    }
                                                }

                                            }
                                        } else {
                                            // An empty unlocked list means nothing is unlocked, so
                                            // the dialog opens at once.
                                            unlockDialog = new JiesuoDialogFragment();
                                            unlockDialog.show(getSupportFragmentManager(), "mJiesuoDialogFragment");
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Android delivers empty arrays when the permission prompt is interrupted, so the
                // length is checked before the first result is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                } else {
                    AppUtils.showToast("\u6682\u65e0\u76f8\u5e94\u6743\u9650", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Set each time the unlock dialog is shown; onClose and onPay dismiss the most recent one.
     */
    private JiesuoDialogFragment unlockDialog;

    @Override
    public void onClose() {
        unlockDialog.dismiss();
    }

    @Override
    public void onPay() {
        String user_id = (String) AppUtils.getPreference(1, "user_id");
        // Payment needs a logged-in user and a loaded price. The dialog is dismissed whether or
        // not PayDetail started, but it stays open when no user is logged in.
        if (!user_id.equals("")) {
            if (price!=null){
                Intent intent = new Intent(ShowActivity.this, PayDetail.class);
                intent.putExtra("money", price);
                intent.putExtra("Works_Type", worksType);
                intent.putExtra("imgId", imgId);
                // Request code 1 is the one that onActivityResult handles.
                startActivityForResult(intent, 1);
            }else {
                AppUtils.showToast("",Toast.LENGTH_SHORT);
            }

            unlockDialog.dismiss();
        } else {
            AppUtils.showToast("", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only result code 11 together with a "theResult" extra of "11" counts as paid;
                // then the image is downloaded and saved as in the unlocked case.
                if (resultCode == 11) {
                    String theResult = data.getStringExtra("theResult");
                    if (theResult.equals("11")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = AppUtils.downloadBitmap(imgUrl);
                                final String path = ImageUtil.saveBitmap(bitmap, IntentUtil.currentTimeMillis() + ".png");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvPath.setText("" + path);
                                        mBtSave.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }).start();
                    }
                }
                break;
        }
    }
}
