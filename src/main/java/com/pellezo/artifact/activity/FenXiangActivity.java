/*
 * Shows an image passed in by URI, keeps a PNG copy of it, and lets the user share that copy or
 * upload it as a named work. onCreate decodes the image, saves the copy under a timestamp name and
 * fills imageFile, timeStamp, imgType and worksType. The share cases and uploadWorks read these
 * fields. fenChecked mirrors the checkbox and decides whether the main button uploads or just
 * closes the screen. For an upload, the click handler creates and shows waitDialog before it calls
 * uploadWorks, and every branch of uploadWorks dismisses that dialog.
 */
package com.pellezo.artifact.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.FaBiao;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.fragment.WaitDialogFragment;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class FenXiangActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bt_fen)
    Button mBtFen;
    @BindView(R.id.ll_quan)
    LinearLayout mLlQuan;
    @BindView(R.id.ll_chat)
    LinearLayout mLlChat;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.fen_cb)
    CheckBox mFenCb;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.ll_et)
    LinearLayout mLlEt;
    /**
     * Set at the end of onCreate and again on each checkbox click; the bt_fen case reads it.
     */
    private boolean fenChecked;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Assigned only when the incoming bitmap decodes. The three share cases and the upload read
     * it, so without it they share nothing and the upload fails.
     */
    private File imageFile;
    /**
     * Both type strings come from intent extras and are sent unchanged as the Img_Type and
     * Works_Type fields.
     */
    private String imgType;
    private String worksType;
    /**
     * Assigned only in the bt_fen case; uploadWorks dismisses it on each outcome, so it must be
     * created before that call.
     */
    private WaitDialogFragment waitDialog;
    /**
     * Used for the saved file name, the upload's File field and the name of the file part. For a
     * timeStamp of 42 these are 42.png, "42" and 42.png.
     */
    private long timeStamp;

    /**
     * The layout must contain every id the generated binder looks up, or binding throws.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fen_xiang;

    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        // The color argument is not used; the status bar always takes ThemeConfig.statusBarColor.
        StatusBarUtils.setStatusBarColor(activity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Binding must happen before initToolbar and before the reads of mIvShow, mTvSave and
        // mFenCb below, since those fields are null until bound.
        ButterKnife.bind(this);   //绑定
        initToolbar();

        //得到传过来的数据
        Intent intent = getIntent();
        imgType = intent.getStringExtra("mImgtype");
        worksType = intent.getStringExtra("Works_Type");
        // This extra is a URI string; it is parsed and decoded below.
        String bitmapAll = intent.getStringExtra("bitmapAll");

        //图片绘制ImageView上
        Uri imageUri = Uri.parse(bitmapAll);
        Bitmap bitmap = AppUtils.decodeUriBitmap(imageUri);
        // If the image does not decode, a placeholder is shown and imageFile stays null; the share
        // cases and uploadWorks check for that.
        if (bitmap != null) {
            mIvShow.setImageBitmap(bitmap);
            // The timestamp is taken once, so the saved file name and the upload fields agree.
            timeStamp = IntentUtil.currentTimeMillis();
            String bitmapPath = ImageUtil.saveBitmap(bitmap, timeStamp + ".png");
            // Shares and the upload use this saved copy rather than the incoming URI, so they keep
            // working after the source file is deleted below.
            imageFile=new File(bitmapPath);
            //保存路径显示
            mTvSave.setText(bitmapPath);
            /**
             * 通过uri拿到bitmap的真实路径,
             */
            String filePathFromUri = AppUtils.getFilePathFromUri(this, imageUri);
            File file=new File(filePathFromUri);
            // The source file behind the URI is removed, and the media scanner is told only when
            // the delete succeeds.
            if (file.delete()) {
                //删除客户端和MediaStore删除
                Log.i("FenXiang", "onCreate: 13");
                scanMediaFile(this, filePathFromUri);
            }
        } else {
            mIvShow.setImageResource(R.drawable.gone);
        }
        // Picks up the checkbox's initial state from the layout.
        fenChecked = mFenCb.isChecked();
    }

    //通知媒体库刷新该文件
    public void scanMediaFile(Context context, String filePath) {
        // Broadcasts a scan request with a file URI for the path, so the media store re-reads that
        // path.
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        scan.setData(contentUri);
        context.sendBroadcast(scan);
    }
    //toolbar的设置
    private void initToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.mipmap.back);
        // Setting the toolbar as the action bar lets the navigation icon set above act as the
        // action bar's home button.
        setSupportActionBar(mToolbar);
    }

    /**
     * 上传作品数据
     *
     * @param worksName
     */
    private void uploadWorks(String worksName) {
        // The user id is read from preferences; an empty id means no one is logged in.
        String user_id = (String) AppUtils.getPreference(1, "user_id");
        if (user_id.equals(""))   //如果没有登录不能发布作品
        {
            AppUtils.showToast("登录才可发表", Toast.LENGTH_SHORT);
            // In this case the screen stays open, so the user can log in and try again.
            waitDialog.dismiss();
        } else if (imageFile == null) {   // the incoming image did not decode: nothing to upload
            AppUtils.showToast("上传失败", Toast.LENGTH_SHORT);
            waitDialog.dismiss();
            finish();
        } else {
            // A LinkedHashMap keeps the form fields in the order they are put.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("APP_Name", "趣逗");
            params.put("Img_Type", this.imgType);
            params.put("User_ID", user_id);
            params.put("Works_Name", worksName);
            params.put("Works_Type", this.worksType);
            // File carries the timestamp without its extension and page carries the extension,
            // matching the part name timeStamp + ".png".
            params.put("File", timeStamp + "");
            params.put("page", "png");
            OkHttpUtils
                    .post()
                    .params(params)
                    .url("http://203.0.113.10:8090/ImgFile.aspx")
                    .addFile("data_file", timeStamp + ".png", imageFile)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Any transport failure shows a toast and closes the screen.
                            AppUtils.showToast("上传失败", Toast.LENGTH_SHORT);
                            waitDialog.dismiss();
                            finish();
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            waitDialog.dismiss();
                            Log.i("FenXiang", "onResponse: " + response);
                            Gson gson = new Gson();
                            try {
                                FaBiao faBiao = gson.fromJson(response, FaBiao.class);
                                String codeState = faBiao.getCodeState();
                                String message = faBiao.getMessage();
                                // Success needs both values to match; any other pair, including a
                                // reply that parses but differs in message, is reported as a
                                // failure.
                                if (codeState.equals("SUCCESS") && message.equals("成功")) {
                                    AppUtils.showToast("作品上传成功", Toast.LENGTH_SHORT);
                                } else {
                                    AppUtils.showToast("作品上传失败", Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) { // an empty or non-JSON answer
                                AppUtils.showToast("作品上传失败", Toast.LENGTH_SHORT);
                            }
                            // The screen closes after any reply, whether the upload succeeded or
                            // not.
                            finish();
                        }
                    });
        }
    }

    //控件的监听
    @OnClick({R.id.bt_fen, R.id.ll_quan, R.id.ll_chat, R.id.ll_qq, R.id.fen_cb})
    public void onViewClicked(View view) {
        // One handler serves all five clickable ids and branches on the clicked view's id.
        Uri shareUri;
        Intent intent;
        Bitmap bitmap;
        switch (view.getId()) {
            case R.id.bt_fen:
                // With the checkbox off, the main button only closes the screen; with it on, a
                // non-empty name is required, and a name of a single space has length 1 and
                // passes.
                if (fenChecked) {
                    String worksName = mEtName.getText().toString();
                    if (worksName.length() > 0) {
                        // The dialog is shown before uploadWorks because every branch of
                        // uploadWorks dismisses it.
                        waitDialog = new WaitDialogFragment();
                        waitDialog.show(getFragmentManager(), "mMyWaitDialogFragment");
                        //分享作品发表
                        uploadWorks(worksName);
                    } else {
                        AppUtils.showToast("请输入作品名", Toast.LENGTH_SHORT);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.ll_quan:
                if (imageFile == null) break;   // the incoming image did not decode: nothing to share
                // The saved PNG is decoded again and inserted into the media store, which returns
                // a content URI string for the ACTION_SEND stream. Each tap inserts a new copy.
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                shareUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", ""));
                // Without a package, the system picks a target app for the share.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra("Kdescription", "");//添加分享内容标题
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                startActivity(intent);
                break;

            case R.id.ll_chat:
                if (imageFile == null) break;   // the incoming image did not decode: nothing to share
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                shareUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", ""));
                intent = new Intent(Intent.ACTION_SEND);
                //要分享到的目标应用的包名
                intent.setPackage("com.tencent.mm");
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);//要分享的单张图片
                // 调用系统的分享功能进行分享
                startActivity(intent);
                break;
            case R.id.ll_qq:
                if (imageFile == null) break;   // the incoming image did not decode: nothing to share
                bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                shareUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", ""));
                intent = new Intent(Intent.ACTION_SEND);
                //要分享到的目标应用的包名
                intent.setPackage("com.tencent.mobileqq");
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);//要分享的单张图片
                // 调用系统的分享功能进行分享
                startActivity(intent);
                break;
            case R.id.fen_cb:
                // The checkbox shows or hides the name row and updates fenChecked, so the next
                // bt_fen click sees the current state.
                fenChecked = mFenCb.isChecked();
                if (fenChecked) {
                    mLlEt.setVisibility(View.VISIBLE);
                } else {
                    mLlEt.setVisibility(View.GONE);
                }
                break;
        }
    }
}
