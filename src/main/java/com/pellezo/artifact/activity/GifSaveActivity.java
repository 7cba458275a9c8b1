/*
 * Shows the GIF kept at the fixed path StoragePaths.gifDir + "cs.gif" and lets the user copy it
 * into StoragePaths.rootDir or share it. The activity is the click listener for its own save and
 * share buttons and for the four icons of the popup built in showSharePopup. Every tap therefore
 * passes through onClick and its ViewUtil.isRapidClick(800) gate. The popup options need a
 * non-empty "userPhone" preference. The three app shares decode the file on a worker thread and
 * send it as a FileProvider content URI, while the local option and the save button copy it under
 * a time-based name.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.download.StoragePaths;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.pellezo.artifact.util.ViewUtil;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;

public class GifSaveActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the latest instance so it can be reached statically.
     */
    public static GifSaveActivity current = null;

    @BindView(R.id.gifsave_iv)
    ImageView gifsave_iv;
    @BindView(R.id.gifsave_share)
    ImageView gifsave_share;
    @BindView(R.id.gifsave_save)
    ImageView gifsave_save;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mTvToolbar.setText("");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        TextPaint tp = mTvToolbar.getPaint();
        tp.setFakeBoldText(true);
        // setElevation exists only from API 21, so older devices keep a flat toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }


    private void initViews() {
        // Disk and memory caching are both off, so the image is read from the file each time this
        // screen opens, and a file rewritten at the same fixed path is not shown from a cached
        // copy. A placeholder shows while loading and the error drawable shows on failure.
        Glide.with(GifSaveActivity.this).load(StoragePaths.gifDir + "cs.gif").diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.mipmap.loading).error(R.drawable.gone).into(gifsave_iv);
        // Both buttons route to this activity's onClick, which tells them apart by view id.
        gifsave_save.setOnClickListener(this);
        gifsave_share.setOnClickListener(this);
    }

    private void showSharePopup() {
        // With a null parent the popup root's layout parameters are not applied. The width is
        // therefore set explicitly to the full screen width in pixels, and the height wraps the
        // content.
        View popupView = LayoutInflater.from(GifSaveActivity.this).inflate(R.layout.pinlun_share, null);
        ImageView mIvWequan = (ImageView) popupView.findViewById(R.id.iv_wequan);
        ImageView mIvWechat = (ImageView) popupView.findViewById(R.id.iv_wechat);
        ImageView mIvQq = (ImageView) popupView.findViewById(R.id.iv_qq);
        ImageView mIvLocal = (ImageView) popupView.findViewById(R.id.iv_local);
        DisplayMetrics dm = AppUtils.getDisplayMetrics();
        PopupWindow mPop = new PopupWindow(popupView, dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        mPop.setBackgroundDrawable(getResources().getDrawable(R.color.colorWhite));
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside the popup or the back key dismiss it.
        mPop.setOutsideTouchable(true);
        mPop.setFocusable(true);
        mPop.setAnimationStyle(R.style.MyLong_anim_style);
        // The activity window is dimmed to half opacity while the popup is up. The dismiss
        // listener restores full opacity whichever way the popup closes.
        AppUtils.setWindowAlpha(GifSaveActivity.this, 0.5f);
        mPop.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        mPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(GifSaveActivity.this, 1.0f);
            }
        });
        // The four icons land in the same onClick switch as the main buttons, under the same
        // rapid-click gate; nothing in onClick dismisses the popup.
        mIvWequan.setOnClickListener(this);
        mIvWechat.setOnClickListener(this);
        mIvQq.setOnClickListener(this);
        mIvLocal.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gifsave;
    }

    @Override
    protected void onBaseReady(BaseActivity theBaseActivity) {

    }


    @Override
    protected void applyStatusBar(BaseActivity theBaseActivity, int theColor) {
        StatusBarUtils.setColor(theBaseActivity, ThemeConfig.statusBarColor);
    }

    @Override
    public void onClick(View v) {
        // A tap that ViewUtil.isRapidClick(800) reports as too soon is ignored, for buttons and
        // popup icons alike.
        if (!ViewUtil.isRapidClick(800)) {
            switch (v.getId()) {
                case R.id.gifsave_share:
                    showSharePopup();
                    break;
                case R.id.gifsave_save:
                    try {
                        // The copy leaves cs.gif in place and writes a new file named from the
                        // current time in the given pattern plus ".gif". GifSaveSuccessActivity
                        // opens only if the copy returns without throwing, since both calls sit in
                        // the same try.
                        FileUtils.copyFile(StoragePaths.gifDir + "cs.gif",
                                StoragePaths.rootDir + ViewUtil.formatDate(
                                        System.currentTimeMillis(), "yyyy-MM-dd-hh-mm-ss") + ".gif");
                        startActivity(new Intent(GifSaveActivity.this, GifSaveSuccessActivity.class));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.iv_qq:
                    // Sharing depends on the stored userPhone preference; when it is empty only a
                    // toast is shown. The cast assumes getPreference returns a String for this
                    // key.
                    if (((String) AppUtils.getPreference(1, "userPhone")).equals("")) {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                    } else {

                        // Decoding runs off the main thread. The bitmap only tests that the file
                        // decodes; the shared payload is the file itself.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bitmap = ImageUtil.decodeBitmapFile(StoragePaths.gifDir + "cs.gif");
                                    if (bitmap != null) {
                                        // getUriForFile needs this authority and the file's
                                        // directory to match a FileProvider configuration. If they
                                        // don't, it throws IllegalArgumentException, which the
                                        // catch below only prints.
                                        Uri imageUri = FileProvider.getUriForFile(GifSaveActivity.this, "com.pellezo.artifact.fileprovider", new File(StoragePaths.gifDir + "cs.gif"));
                                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        // setPackage limits the intent to one receiving package;
                                        // if that package is absent, startActivity throws
                                        // ActivityNotFoundException, which is also caught and
                                        // printed.
                                        shareIntent.setPackage("com.tencent.mobileqq");
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        startActivity(shareIntent);
                                    } else {
                                        // Toasts need a thread with a Looper, so the failure
                                        // message is posted back to the UI thread.
                                        GifSaveActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.showToast("", Toast.LENGTH_SHORT);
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
                    if (((String) AppUtils.getPreference(1, "userPhone")).equals("")) {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                    } else {


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Same decode-then-share sequence as the iv_qq case, with a
                                    // different target package.
                                    Bitmap bitmap = ImageUtil.decodeBitmapFile(StoragePaths.gifDir + "cs.gif");
                                    if (bitmap != null) {
                                        Uri imageUri = FileProvider.getUriForFile(GifSaveActivity.this, "com.pellezo.artifact.fileprovider", new File(StoragePaths.gifDir + "cs.gif"));
                                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

                                        shareIntent.setPackage("com.tencent.mm");
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        startActivity(shareIntent);
                                    } else {
                                        GifSaveActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.showToast("", Toast.LENGTH_SHORT);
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
                case R.id.iv_wequan:
                    if (((String) AppUtils.getPreference(1, "userPhone")).equals("")) {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                    } else {

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Bitmap bitmap = ImageUtil.decodeBitmapFile(StoragePaths.gifDir + "cs.gif");
                                    if (bitmap != null) {
                                        Uri imageUri = FileProvider.getUriForFile(GifSaveActivity.this, "com.pellezo.artifact.fileprovider", new File(StoragePaths.gifDir + "cs.gif"));
                                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        // No package is set here, so any app that accepts an image
                                        // SEND intent may handle it; an extra keyed Kdescription
                                        // is added alongside the stream.
                                        shareIntent.setType("image/*");
                                        shareIntent.putExtra("Kdescription", "");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        startActivity(shareIntent);
                                    } else {
                                        GifSaveActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.showToast("", Toast.LENGTH_SHORT);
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
                    // Saving from the popup requires userPhone, unlike the main save button, which
                    // copies without that check.
                    if (((String) AppUtils.getPreference(1, "userPhone")).equals("")) {
                        AppUtils.showToast("", Toast.LENGTH_SHORT);
                    } else {
                        try {
                            FileUtils.copyFile(StoragePaths.gifDir + "cs.gif",
                                    StoragePaths.rootDir + ViewUtil.formatDate(
                                            System.currentTimeMillis(), "yyyy-MM-dd-hh-mm-ss") + ".gif");
                            // On success, a long toast that includes rootDir is shown; a failed
                            // copy only prints its stack trace.
                            AppUtils.showToast("" + StoragePaths.rootDir, Toast.LENGTH_LONG);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before initToolbar and initViews because both dereference bound views.
        ButterKnife.bind(this);
        initToolbar();
        current = this;
        initViews();
    }
}
