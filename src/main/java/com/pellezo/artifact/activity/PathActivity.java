/*
 * Shows one local image file and offers to share it. onCreate reads the file path and an isGif
 * flag from the launching intent, shows the path, and loads the file into mIvShow with Glide. For
 * files not flagged as GIF it also hides the mLlKongzhi row. Each of the three share rows decodes
 * the file to a Bitmap, inserts it into the MediaStore image collection, and sends the resulting
 * content URI with ACTION_SEND. The first row lets any app handle it; the other two target one
 * fixed package each.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;

public class PathActivity extends BaseActivity {


    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_show)
    ImageView mIvShow;
    @BindView(R.id.tv_path)
    TextView mTvPath;
    @BindView(R.id.ll_quan)
    LinearLayout mLlQuan;
    @BindView(R.id.ll_chat)
    LinearLayout mLlChat;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.ll_kongzhi)
    LinearLayout mLlKongzhi;
    /**
     * Set once in onCreate from the intent. All three share actions read the file from this path.
     */
    private String localPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_path;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    /**
     * The color argument is ignored; the status bar always takes ThemeConfig.secondaryColor.
     */
    @Override
    protected void applyStatusBar(BaseActivity base, int color) {
        StatusBarUtils.setColor(base, ThemeConfig.secondaryColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initToolbar and the intent handling, since both write to bound
        // views that are null until then.
        ButterKnife.bind(this);
        initToolbar();

        Intent intent = getIntent();
        if (intent != null) {
            localPath = intent.getStringExtra("localPath");
            // A missing isGif extra defaults to true, so the mLlKongzhi row stays visible unless
            // the caller passes false.
            boolean isGif = intent.getBooleanExtra("isGif", true);
            // Concatenating with "" turns a missing path into the text "null" instead of passing
            // null to setText.
            mTvPath.setText(localPath + "");
            Log.i("PathActitivy", "onCreate: " + !isGif);
            // Both branches run the same Glide request: placeholder while loading, error drawable
            // on failure, and caching of the source data. The only difference is hiding
            // mLlKongzhi.
            if (isGif) {
                Glide.with(this)
                        .load(localPath)
                        .placeholder(R.mipmap.loading)
                        .error(R.drawable.gone)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mIvShow);
            } else {
                mLlKongzhi.setVisibility(View.GONE);
                Glide.with(this)
                        .load(localPath)
                        .placeholder(R.mipmap.loading)
                        .error(R.drawable.gone)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mIvShow);
            }

        } else {
            AppUtils.showToast("文件找不到，请去本地查找", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Clears both the toolbar's own title and the centered TextView title, then installs the
     * toolbar as the action bar so the back navigation icon is shown.
     */
    private void initToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mToolbar.setTitle("");
        mTvToolbar.setText("");
        mToolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(mToolbar);
    }

    @OnClick({R.id.ll_quan, R.id.ll_chat, R.id.ll_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_quan:
                // A null Bitmap means the file is missing or cannot be decoded; the toast is shown
                // and nothing is shared. For an animated GIF, BitmapFactory yields only the first
                // frame, so a still image is shared.
                Bitmap image = BitmapFactory.decodeFile(localPath);
                if (image == null) {
                    AppUtils.showToast("文件找不到，请去本地查找", Toast.LENGTH_SHORT);
                    break;
                }
                // insertImage writes the bitmap into the shared image store with empty title and
                // description and returns a content URI string. The URI, not the file path, is
                // what the receiving app reads.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), image, "", ""));

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra("Kdescription", "");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(intent);
                break;
            case R.id.ll_chat:
                Bitmap image1 = BitmapFactory.decodeFile(localPath);
                if (image1 == null) {
                    AppUtils.showToast("文件找不到，请去本地查找", Toast.LENGTH_SHORT);
                    break;
                }
                Uri uri1 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), image1, "", ""));

                Intent intent1 = new Intent(Intent.ACTION_SEND);
                // Restricting the intent to the com.tencent.mm package sends it straight to that
                // app without a chooser. The next branch does the same with com.tencent.mobileqq.
                intent1.setPackage("com.tencent.mm");
                intent1.setType("image/*");
                intent1.putExtra(Intent.EXTRA_STREAM, uri1);
                startActivity(intent1);
                break;
            case R.id.ll_qq:
                Bitmap image2 = BitmapFactory.decodeFile(localPath);
                if (image2 == null) {
                    AppUtils.showToast("文件找不到，请去本地查找", Toast.LENGTH_SHORT);
                    break;
                }
                Uri uri2 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), image2, "", ""));

                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setPackage("com.tencent.mobileqq");
                intent2.setType("image/*");
                intent2.putExtra(Intent.EXTRA_STREAM, uri2);
                startActivity(intent2);
                break;
        }
    }
}
