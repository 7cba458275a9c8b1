/*
 * Runs an image-editing screen: the user picks a base picture from the gallery or takes and crops
 * a photo, decorates it on a GraffitiView with text, freehand strokes, shapes and picture
 * stickers, then saves it as a JPEG and previews it. Results return through onActivityResult by
 * request code: 100 is the gallery, 1 then 2 are capture and crop of a base photo, and 3 then 4
 * are capture and crop of a sticker. A decoded base bitmap goes to showBitmap, which builds the
 * GraffitiView and the listener that writes the output file. The MediaCallback methods and the
 * pager's page listener only change pen, shape, size and colour, and most of them do nothing until
 * mGraffitiView exists. The save menu item and the next button switch the layout between choosing,
 * editing and preview, and the next button also sets mode to 1.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.forward.zhouzining.util.ImageUtils;
import cn.hzw.graffiti.GraffitiParams;
import cn.hzw.graffiti.GraffitiView;
import cn.hzw.graffiti.GraffitiBitmap;
import cn.hzw.graffiti.GraffitiListener;
import cn.hzw.graffiti.GraffitiSelectableItem;
import cn.hzw.graffiti.GraffitiText;
import cn.hzw.imageselector.ImageSelectorActivity;

import com.astuetz.PagerSlidingTabStrip;
import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.PreviewFragmentPagerAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.presenter.MediaCallback;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.CameraSupport;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 趣图工厂
 */
public class QutuFactorActivity extends BaseActivity implements View.OnClickListener, MediaCallback {
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_xiangji)
    ImageView mIvXiangji;
    @BindView(R.id.iv_xiangce)
    ImageView mIvXiangce;
    @BindView(R.id.rl_choose)
    RelativeLayout mRlChoose;
    @BindView(R.id.rl_zhanshi)
    RelativeLayout mRlZhanshi;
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
     * Created in initGraffitiParams with paintSize 80, and paintSize is later changed by onScale.
     * showBitmap and onSaved read the save path, eraser and drawing options from it, and the
     * gallery result stores the chosen path in imagePath.
     */
    private GraffitiParams params;
    /**
     * Stays null until a base bitmap has been shown, and many handlers check it so that input
     * arriving before then is ignored.
     */
    private GraffitiView mGraffitiView;
    /**
     * Created by both capture methods and read back in result cases 1 and 3 to build the crop
     * source, so it holds only the most recent capture.
     */
    private File mCameraFile;
    /**
     * Output file of the most recent crop request, decoded in loadCroppedImage for a base image or
     * in result case 4 for a sticker.
     */
    private Uri mCropUri;
    private PreviewFragmentPagerAdapter mAdapter;
    private ArrayList<String> mTitles;

    /**
     * Sent as outputX and outputY with every crop request.
     */
    private int outputWidth = 630, outputHeight = 570;

    /**
     * Set by onSaved and read by the save menu handler to build the uri for the preview bitmap.
     */
    private File mOutputFile = null;

    /**
     * Text item most recently created by placeTextItem. While it is non-null, new input text
     * replaces its text instead of adding an item, and it is cleared when an item is deselected or
     * onToggle is checked.
     */
    private GraffitiText mSelectedItem;
    private String inputText;
    private Button btnNext;
    /**
     * Starts at 0 and is set to 1 by the next button, after which showBitmap gives each new
     * GraffitiView the colorOneQutu colour.
     */
    private int mode=0;
    private ImageView ivPreview;
    /**
     * Absolute path of the last JPEG written by onSaved.
     */
    private String savedPath;


    /**
     * Hides the choosing layout, shows the editing container and adds a new full-size GraffitiView
     * for the bitmap to it. The container's children are removed only in the bt_next handler.
     */
    private void showBitmap(Bitmap bitmap) {
        // A null bitmap shows a toast and leaves the layout as it was.
        if (bitmap == null) {
            AppUtils.showToast("特殊机型图片bitmap取不到", Toast.LENGTH_SHORT);
            return;
        }
        mRlChoose.setVisibility(View.GONE);

        mRlZhanshi.setVisibility(View.VISIBLE);

        GraffitiListener callback = new GraffitiListener() {
            @Override
            public void onSaved(Bitmap bitmap, Bitmap srcBitmap) {
                // The unedited source bitmap is recycled here because only the edited result is
                // written out.
                if (srcBitmap != null) {
                    srcBitmap.recycle();
                }
                String savePath = params.savePath;
                Log.i("QutuFactorActivity", "onSaved: " + savePath);

                boolean savePathIsDirectory = params.savePathIsDir;
                File path;
                // Picks the output file. With an empty savePath the file is <millis>.jpg in an
                // artifact folder under external storage. If savePath is a directory the file is
                // <millis>.jpg inside it. Otherwise savePath itself is the file, for example
                // savePath "/a/b.jpg" gives the file /a/b.jpg and creates the directory /a.
                if (TextUtils.isEmpty(savePath)) {
                    path = new File(Environment.getExternalStorageDirectory(), "artifact");
                    mOutputFile = new File(path, System.currentTimeMillis() + ".jpg");
                } else if (savePathIsDirectory) {
                    path = new File(savePath);
                    mOutputFile = new File(path, System.currentTimeMillis() + ".jpg");
                } else {
                    mOutputFile = new File(savePath);
                    path = mOutputFile.getParentFile();
                }
                // The mkdirs result is not checked; if the directory is still missing, opening the
                // stream throws and the catch below handles it.
                path.mkdirs();

                FileOutputStream out = null;
                try {
                    // Writes at JPEG quality 100, then records savedPath and registers the file
                    // through ImageUtils.insertImage. If any step throws, savedPath keeps its
                    // previous value and only a stack trace is printed.
                    out = new FileOutputStream(mOutputFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    savedPath = mOutputFile.getAbsolutePath();
                    ImageUtils.insertImage(getContentResolver(), savedPath);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing happens in finally so the stream is released on failure as well, and
                    // an error while closing is ignored.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }

            @Override
            public void onReady() {
                // Uses params.paintSize when it is positive, which is 80 from initGraffitiParams
                // or the last onScale value. Otherwise it keeps the view's own paint size.
                mGraffitiView.setPaintSize(params.paintSize > 0 ? params.paintSize : mGraffitiView.getPaintSize());

                GraffitiView.Pen pen = mGraffitiView.getPen();
                mGraffitiView.setPen(pen);

            }

            @Override
            public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {
            }

            @Override
            public void onSelectedItem(GraffitiSelectableItem item, boolean selected) {
                // Only deselection changes mSelectedItem here. Selecting an item does not set it,
                // so placeTextItem is the only place that assigns it.
                if (!selected) {
                    mSelectedItem = null;
                }
            }
        };

        mGraffitiView = new GraffitiView(this, bitmap, params.eraserPath, params.eraserImageIsResizeable, callback);
        // mode is 1 only after the next button, so the first base image keeps the view's default
        // colour.
        if (mode == 1) {
            mGraffitiView.setColor(AppUtils.getColor(R.color.colorOneQutu));
        }
        mGraffitiView.setIsDrawableOutside(params.isDrawableOutside);
        mRlZhanshi.addView(mGraffitiView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qutu_factor;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {
    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(activity, ThemeConfig.statusBarColor);
    }


    /**
     * Applies the size to the selected item as well when there is one. params.paintSize is
     * recorded in every branch, so a GraffitiView created later picks up the value in onReady.
     */
    @Override
    public void onScale(float progress) {
        if (mGraffitiView != null) {
            if (mGraffitiView.isSelectedItem()) {
                mGraffitiView.setSelectedItemSize(progress);
                mGraffitiView.setPaintSize(progress);
                params.paintSize = progress;
            } else {
                mGraffitiView.setPaintSize(progress);
                params.paintSize = progress;
            }
        } else {
            params.paintSize = progress;
        }

    }

    @Override
    public void onColorSelected(int progress) {
        // Colour is applied only to an existing view and is not stored in params, so a view
        // created later does not receive it.
        if (mGraffitiView != null) {
            if (mGraffitiView.isSelectedItem()) {
                mGraffitiView.setSelectedItemColor(progress);
                mGraffitiView.setColor(progress);
            } else {
                mGraffitiView.setColor(progress);
            }
        }
    }

    @Override
    public void onTextInput(String text) {
        // The text is stored even without a view. It is placed at one sixth of the view's width
        // and height by integer division, for example a 1080x1200 view gives (180, 200).
        inputText = text;
        if (mGraffitiView != null) {
            mGraffitiView.setPen(GraffitiView.Pen.TEXT);
            int viewWidth = mGraffitiView.getWidth();
            int viewHeight = mGraffitiView.getHeight();
            placeTextItem(mSelectedItem, (viewWidth / 6), (viewHeight / 6));
        }
    }

    @Override
    public void onToggle(boolean isCheck) {
        // An unchecked toggle does nothing. A checked one clears mSelectedItem so that the next
        // onTextInput adds a new text item instead of rewriting the old one.
        if (isCheck) {
            if (mGraffitiView != null) {
                mSelectedItem = null;
                mGraffitiView.setPen(GraffitiView.Pen.HAND);
                mGraffitiView.setPen(GraffitiView.Pen.TEXT);
            }
        }
    }

    @Override
    public void onEraserSelected() {
        if (mGraffitiView != null) {
            mGraffitiView.setPen(GraffitiView.Pen.ERASER);
        }
    }

    @Override
    public void onToolSelected(int curItem) {
        // Only tool index 1 has an effect, selecting the freehand pen; other indices are ignored.
        switch (curItem) {

            case 1:
                if (mGraffitiView != null) {
                    mGraffitiView.setPen(GraffitiView.Pen.HAND);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onShapeSelected(int shapeIndex) {
        // Indices outside 0 to 4 are ignored, and every case needs an existing view.
        switch (shapeIndex) {
            case 0:
                // 手写
                if (mGraffitiView != null) {
                    mGraffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                }
                break;
            case 1:
                // 箭头
                if (mGraffitiView != null) {
                    mGraffitiView.setShape(GraffitiView.Shape.ARROW);
                }
                break;
            case 2:
                // 直线
                if (mGraffitiView != null) {
                    mGraffitiView.setShape(GraffitiView.Shape.LINE);
                }
                break;
            case 3:
                // 空心矩形
                if (mGraffitiView != null) {
                    mGraffitiView.setShape(GraffitiView.Shape.HOLLOW_RECT);
                }
                break;
            case 4:
                // 空心圆
                if (mGraffitiView != null) {
                    mGraffitiView.setShape(GraffitiView.Shape.HOLLOW_CIRCLE);
                }
                break;
        }
    }

    //表情加载
    @Override
    public void onAddPicture(int source) {
        // Switches to the bitmap pen and passes a null item so that a new sticker is added at one
        // sixth of the view's size. Source 0 opens the picker dialog, source 1 starts a sticker
        // capture, and without a base image only a toast is shown.
        if (mGraffitiView != null) {
            int viewHeight = mGraffitiView.getHeight();
            int viewWidth = mGraffitiView.getWidth();
            mGraffitiView.setPen(GraffitiView.Pen.BITMAP);
            addImageElement(null, (viewWidth / 6), (viewHeight / 6), source);
        } else {
            AppUtils.showToast("请先上传底图", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches the startActivityForResult call that produced it: 100 for the
        // gallery, 1 and 2 for a base photo, and 3 and 4 for a sticker photo.
        switch (requestCode) {
            case 100:
                // The gallery result is read from the "key_path" list whatever the result code is.
                // Missing data or an empty list returns silently, and only the first path is used.
                if (data == null) {
                    return;
                }
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("key_path");
                if (stringArrayListExtra == null || stringArrayListExtra.size() <= 0) {
                    return;
                }
                params.imagePath = stringArrayListExtra.get(0);
                String filePath = params.imagePath;
                Log.i("QutuFactorActivity", "onActivityResult: " + filePath);
                if (filePath == null) {
                    AppUtils.showToast("未知错误,无法取到图片", Toast.LENGTH_SHORT);
                    return;
                }
                Bitmap bitmap = ImageUtils.decodeBitmap(filePath, this);

                showBitmap(bitmap);
                // Moves the pager back to its first page, the text page.
                mVp.setCurrentItem(0);
                break;
            case 1:
                // The camera wrote its photo to mCameraFile. The crop source is built the same way
                // as in capturePhoto: a FileProvider content uri on Android N and later, a file
                // uri before that.
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", mCameraFile);
                        cropPhoto(uri);
                    } else {
                        cropPhoto(Uri.fromFile(mCameraFile));
                    }
                }
                break;

            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop wrote its output to mCropUri, and loadCroppedImage decodes that
                    // file into a new base image.
                    loadCroppedImage();
                }
                break;

            case 3:
                // Same as case 1, except that it starts the sticker crop, whose result returns as
                // request code 4.
                if (resultCode == Activity.RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", mCameraFile);
                        cropStickerPhoto(uri);
                    } else {
                        cropStickerPhoto(Uri.fromFile(mCameraFile));
                    }

                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // Resolves the sticker crop file and adds it as a GraffitiBitmap at one sixth
                    // of the view's width and height. It uses the view's current pen, paint size,
                    // a copy of its colour, its rotation and its pivots. Nothing happens without a
                    // view, and an empty or null path shows a toast and returns.
                    String crop = AppUtils.getFilePathFromUri(this, mCropUri);
                    if (this.mGraffitiView != null) {
                        int viewWidth = this.mGraffitiView.getWidth();
                        int viewHeight = this.mGraffitiView.getHeight();
                        if (crop == null || crop.equals("")) {
                            AppUtils.showToast("", Toast.LENGTH_SHORT);
                            return;
                        }
                        // A quarter of the view's size is passed as the requested decode size, for
                        // example 270x300 for a 1080x1200 view.
                        Bitmap decodeFile = ImageUtils.decodeSampledBitmap(crop, mGraffitiView.getWidth() / 4, mGraffitiView.getHeight() / 4);
                        GraffitiBitmap item = null;
                        if (item == null) {
                            item = new GraffitiBitmap(this.mGraffitiView.getPen(), decodeFile, this.mGraffitiView.getPaintSize(),
                                    this.mGraffitiView.getColor().copy(), 0, this.mGraffitiView.getGraffitiRotateDegree(),
                                    (viewWidth / 6), (viewHeight / 6), this.mGraffitiView.getOriginalPivotX(),
                                    this.mGraffitiView.getOriginalPivotY());
                            this.mGraffitiView.addSelectableItem(item);
                        } else {
                            item.setBitmap(decodeFile);
                        }
                        // Redraws the view so that the new sticker appears at once.
                        this.mGraffitiView.invalidate();
                    }
                }
                break;
        }

    }

    @OnClick({R.id.iv_xiangji, R.id.iv_xiangce, R.id.iv_cancer, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_xiangji:
                requestCapture();
                break;
            case R.id.iv_xiangce:
                openImageSelector();
                break;
            case R.id.iv_cancer:
                if (mGraffitiView != null) {
                    mGraffitiView.undo();
                }
                break;
            case R.id.iv_clear:
                if (mGraffitiView != null) {
                    mGraffitiView.clear();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which initToolbar and the pager setup below use straight
        // away.
        ButterKnife.bind(this);
        // These two views are not bound by ButterKnife and are looked up by hand, and bt_next
        // clicks go to this activity's onClick.
        ivPreview=(ImageView) findViewById(R.id.iv_zhanshi);
        btnNext= (Button) findViewById(R.id.bt_next);
        btnNext.setOnClickListener(this);
        // params must exist before showBitmap, onScale or any other callback reads it.
        initGraffitiParams();
        initToolbar();
        // Three titles give the adapter three pages, matching cases 0 to 2 in onPageSelected
        // below.
        if (mTitles == null) {
            mTitles = new ArrayList<>();
            mTitles.add("");
            mTitles.add("");
            mTitles.add("");
        }
        if (mAdapter == null) {
            mAdapter = new PreviewFragmentPagerAdapter(getSupportFragmentManager(), mTitles);
        }
        mVp.setAdapter(mAdapter);

        // The page listener is set on the strip, which receives the pager's page changes once
        // setViewPager has run.
        mPsts.setViewPager(mVp);

        mPsts.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page chooses a pen and a default size: 0 is text at 128, 1 is freehand at
                // 20 with the hand-write shape, and 2 is bitmap at 90. Size and colour go to the
                // selected item if there is one, otherwise to the paint, and none of these sizes
                // is written to params.paintSize.
                switch (position) {
                    case 0:
                        if (mGraffitiView != null) {
                            mGraffitiView.setPen(GraffitiView.Pen.TEXT);
                            if (mGraffitiView.isSelectedItem()) {
                                mGraffitiView.setSelectedItemSize(128);
                            } else {
                                mGraffitiView.setPaintSize(128);
                            }
                            if (mGraffitiView.isSelectedItem()) {
                                mGraffitiView.setSelectedItemColor(AppUtils.getColor(R.color.colorOneQutu));
                            } else {
                                mGraffitiView.setColor(AppUtils.getColor(R.color.colorOneQutu));
                            }
                        }
                        break;

                    case 1:
                        if (mGraffitiView != null) {
                            mGraffitiView.setPen(GraffitiView.Pen.HAND);
                            if (mGraffitiView.isSelectedItem()) {
                                mGraffitiView.setSelectedItemSize(20);
                            } else {
                                mGraffitiView.setPaintSize(20);
                            }
                            if (mGraffitiView.isSelectedItem()) {
                                mGraffitiView.setSelectedItemColor(AppUtils.getColor(R.color.colorOneQutu));
                            } else {
                                mGraffitiView.setColor(AppUtils.getColor(R.color.colorOneQutu));
                            }
                            mGraffitiView.setShape(GraffitiView.Shape.HAND_WRITE);
                        }
                        break;

                    case 2:
                        if (mGraffitiView != null) {
                            mGraffitiView.setPen(GraffitiView.Pen.BITMAP);
                            if (mGraffitiView.isSelectedItem()) {
                                mGraffitiView.setSelectedItemSize(90);
                            } else {
                                mGraffitiView.setPaintSize(90);
                            }
                        }
                        break;
                    default:
                        if (mGraffitiView != null) {
                            mGraffitiView.setPen(GraffitiView.Pen.TEXT);
                        }
                        break;
                }
            }
        });

    }

    private void initGraffitiParams() {
        params = new GraffitiParams();
        // This 80 is the starting size that onReady gives a new GraffitiView, unless onScale has
        // changed it first.
        params.paintSize = 80;
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mTvToolbar.setText("");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        mTvToolbar.getPaint().setFakeBoldText(true);
        // Elevation exists only from Lollipop on, so older versions skip it; 1 dp is converted to
        // pixels first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float px = AppUtils.dpToPx(1);
            mToolbar.setElevation(px);
        }
        // The toolbar becomes the action bar, so onCreateOptionsMenu inflates its menu and clicks
        // on its items reach the listener below.
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_qutu_factor:
                        if (mGraffitiView != null) {
                            // save leads to onSaved, which sets mOutputFile and savedPath. The
                            // lines after it read both fields and build the uri the same way as
                            // the camera code, with FileProvider on N and later.
                            mGraffitiView.save();
                            AppUtils.showToast("" + savedPath, Toast.LENGTH_LONG);
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                uri = FileProvider.getUriForFile(QutuFactorActivity.this, "com.pellezo.artifact.fileprovider", mOutputFile);
                            } else {
                                uri = Uri.fromFile(mOutputFile);
                            }
                            Bitmap bitmap = AppUtils.decodeUriBitmap(uri);
                            // If the saved file decodes, the edited image is shown in ivPreview
                            // with the next button. Otherwise the screen returns to the choosing
                            // layout with the editing views hidden.
                            if (bitmap != null) {
                                mVp.setCurrentItem(0);
                                mRlZhanshi.setVisibility(View.GONE);
                                mPsts.setVisibility(View.GONE);
                                mVp.setVisibility(View.GONE);
                                ivPreview.setVisibility(View.VISIBLE);
                                btnNext.setVisibility(View.VISIBLE);
                                mRlZonti.setVisibility(View.GONE);
                                ivPreview.setImageBitmap(bitmap);

                            } else {
                                mVp.setCurrentItem(0);
                                mRlChoose.setVisibility(View.VISIBLE);
                                mRlZhanshi.setVisibility(View.GONE);
                                mPsts.setVisibility(View.GONE);
                                mVp.setVisibility(View.GONE);
                                mRlZonti.setVisibility(View.GONE);
                            }
                        } else {
                            AppUtils.showToast("当前无编辑图片", Toast.LENGTH_SHORT);
                        }
                        break;
                }
                // Returns true for every item, so each menu click counts as handled.
                return true;
            }
        });
    }

    /**
     * 打开图片选择器
     */
    private void openImageSelector() {
        // Without read permission it asks with request code 6, and case 6 of
        // onRequestPermissionsResult then opens the same selector with result code 100.
        if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1)) {
            ImageSelectorActivity.startActivityForResult(100, this,null, false);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 6);
        }
    }

    /**
     * 请求拍照权限
     */
    private void requestCapture() {
        // Without permission it asks with request code 0, and case 0 of onRequestPermissionsResult
        // calls capturePhoto once the permission is granted.
        if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                2)) {//有权限则拍照
            capturePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0);
        }
    }

    /**
     * 请求贴图拍照
     */
    private void requestStickerCapture() {
        // Same as requestCapture, but request code 5 leads to captureStickerPhoto.
        if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                2)) {//有权限则拍照
            captureStickerPhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 5);
        }
    }

    /**
     * 调起相机拍照
     */

    private void capturePhoto() {
        // Creates mCameraFile and asks the camera to write into it. On N and later the file is
        // shared as a FileProvider content uri with a read grant, and the authority string must
        // match the provider that resolves it. The result returns as request code 1.
        if (CameraSupport.lacksCamera()) {
            AppUtils.showToast("未检测到相机设备", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mCameraFile = AppUtils.createImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", mCameraFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            }
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Same as capturePhoto, except the result returns as request code 3 and continues in the
     * sticker flow.
     */
    private void captureStickerPhoto() {
        if (CameraSupport.lacksCamera()) {
            AppUtils.showToast("未检测到相机设备", Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            mCameraFile = AppUtils.createImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", mCameraFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            }
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 裁切图片
     */
    private void cropPhoto(Uri sourceUri) {
        // Requests a 1:1 crop scaled to outputWidth by outputHeight, with the result written to a
        // new file instead of being returned in the intent. On N and later the read grant lets the
        // crop app open the content uri source. The result returns as request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//裁切后比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputX", outputWidth);//裁切的宽高
        intent.putExtra("outputY", outputHeight);

        intent.putExtra("noFaceDetection", true);

        intent.putExtra("return-data", false);//若为false则表示不返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // The output location is a plain file uri on every version, and it is saved in mCropUri so
        // the result handler can find it.
        mCropUri = Uri.fromFile(AppUtils.createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        startActivityForResult(intent, 2);
    }

    /**
     * Same as cropPhoto, except the result returns as request code 4 and becomes a sticker instead
     * of a base image.
     */
    private void cropStickerPhoto(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);//裁切后比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputX", outputWidth);//裁切的宽高
        intent.putExtra("outputY", outputHeight);

        intent.putExtra("noFaceDetection", true);

        intent.putExtra("return-data", false);//若为false则表示不返回数据
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        mCropUri = Uri.fromFile(AppUtils.createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        startActivityForResult(intent, 4);
    }

    private void loadCroppedImage() {
        // Does nothing if no crop has been requested. A bitmap that fails to decode reaches
        // showBitmap, which shows a toast for null.
        if (mCropUri != null) {
            Bitmap bitmap = AppUtils.decodeUriBitmap(mCropUri);
            showBitmap(bitmap);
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
        // Only the first grant result is checked. For the camera requests that entry is
        // WRITE_EXTERNAL_STORAGE, the first permission in the array.
        switch (requestCode) {

            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//相机权限
                    capturePhoto();
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
            case 5:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//相机权限
                    captureStickerPhoto();
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
            case 6:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//读取权限
                    ImageSelectorActivity.startActivityForResult(100, this,null, false);
                } else {
                    AppUtils.showToast("暂无相应权限", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Source 0 opens a translucent dialog with an image picker, and source 1 starts a sticker
     * capture. A picked image is decoded at a quarter of the view's size. With a null item it
     * becomes a new GraffitiBitmap at (x, y); otherwise it replaces that item's bitmap.
     */
    private void addImageElement(final GraffitiBitmap item, final float x,final float y,int source) {
        switch (source) {
            case 0: {
                final Dialog dialog;
                // The dialog copies the window's fullscreen flag, so it does not bring back the
                // status bar over a fullscreen screen.
                boolean isFullScreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                if (isFullScreen) {
                    dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                } else {
                    dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
                }
                //如果需要输入框跟着键盘走，设置window的soft_input_mode属性
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                dialog.show();

                ViewGroup rootView = (ViewGroup) View.inflate(this.getApplicationContext(), R.layout.graffiti_create_bitmap, null);
                // Tapping anywhere on the dialog's root view closes it without picking.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(rootView);

                // The picker is placed in this container from the dialog layout, so the layout
                // must contain that id.
                ViewGroup imagesContainer = (ViewGroup) dialog.findViewById(R.id.graffiti_image_selector_container);

                // Image Selector
                imagesContainer.addView(new cn.hzw.graffiti.ImageSelectorView(this, false, 1, null, new cn.hzw.graffiti.ImageSelectorView.ImageSelectorListener() {
                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                    @Override
                    public void onPicked(List<String> list) {
                        dialog.dismiss();
                        // Only the first picked path is used, decoded at a quarter of the
                        // GraffitiView's width and height.
                        Bitmap bitmap = ImageUtils.decodeSampledBitmap(list.get(0), mGraffitiView.getWidth() / 4, mGraffitiView.getHeight() / 4);
                        if (item == null) {
                            GraffitiBitmap lastItem = new GraffitiBitmap(mGraffitiView.getPen(), bitmap, mGraffitiView.getPaintSize(), mGraffitiView.getColor().copy(),
                                    0, mGraffitiView.getGraffitiRotateDegree(), x, y, mGraffitiView.getOriginalPivotX(), mGraffitiView.getOriginalPivotY());
                            mGraffitiView.addSelectableItem(lastItem);
                        } else {
                            item.setBitmap(bitmap);
                        }
                        mGraffitiView.invalidate();
                    }
                }));
                break;
            }
            case 1:
                requestStickerCapture();
                break;
            default:
                break;
        }

    }

    /**
     * With no stored input text it only redraws. A null item gets a new GraffitiText built from
     * the view's current pen, size, colour copy, rotation and pivots, and it becomes
     * mSelectedItem. An existing item has its text replaced in place.
     */
    private void placeTextItem(GraffitiText item, float x,float y) {
        if (this.inputText != null) {
            if (item == null) {
                GraffitiText lastItem = new GraffitiText(mGraffitiView.getPen(), inputText, mGraffitiView.getPaintSize(), mGraffitiView.getColor().copy(),
                        0, mGraffitiView.getGraffitiRotateDegree(), x, y, mGraffitiView.getOriginalPivotX(), mGraffitiView.getOriginalPivotY());
                mGraffitiView.addSelectableItem(lastItem);
                // 将mSelectedItem置位当前文字item
                mSelectedItem = lastItem;
            } else {
                item.setText(inputText);
            }
        }
        mGraffitiView.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clears the editing container and the preview and shows the choosing and editing
            // controls again. Setting mode to 1 makes the next base image's view start with the
            // colorOneQutu colour.
            case R.id.bt_next:
                mRlZhanshi.removeAllViews();
                ivPreview.setVisibility(View.GONE);
                mRlChoose.setVisibility(View.VISIBLE);
                mRlZonti.setVisibility(View.VISIBLE);
                mPsts.setVisibility(View.VISIBLE);
                mVp.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                mode=1;
                break;
        }
    }
}
