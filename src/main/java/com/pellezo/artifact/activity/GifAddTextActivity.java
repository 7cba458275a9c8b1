/*
 * Takes a list of image paths, shows them as pages with dot indicators, keeps a caption for each
 * page, and builds a GIF from them. The edit box shows only the current page's caption, so its
 * text is copied into texts when the page changes and again when the build starts. A tap on
 * gifaddtext_tv runs a worker thread that decodes each path, trims oversized frames and writes the
 * caption at the bottom of frames that have one. The thread then encodes all frames into one GIF
 * file and opens GifSaveActivity. The page listener and the worker thread share texts and
 * currentPage.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.download.StoragePaths;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.ImageUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.pellezo.artifact.util.ViewUtil;
import com.pellezo.artifact.util.WatermarkUtils;
import com.pellezo.artifact.widget.LoadingDialog;
import com.pellezo.artifact.widget.ScalePageTransformer;

import java.util.ArrayList;
import java.util.List;

public class GifAddTextActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gifaddtext_vp)
    ViewPager mViewCard;
    /**
     * Read once in setupViewPager; its size sets the number of dots, the length of texts and the
     * adapter's page count.
     */
    private ArrayList<String> gifPaths;
    @BindView(R.id.gifaddtext_et)
    EditText gifaddtext_et;
    @BindView(R.id.gifaddtext_tv)
    TextView gifaddtext_tv;
    /**
     * One slot per path; a slot stays null until its page is left or the build starts, and frames
     * with an empty or null caption get no text.
     */
    private String[] texts;
    @BindView(R.id.gifaddtext_ll)
    LinearLayout gifaddtext_ll;
    /**
     * Index of the page whose caption is currently in the edit box.
     */
    private int currentPage = 0;
    private LoadingDialog loadingDialog;
    /**
     * Set to the most recently created instance, so other classes can reach it through this static
     * field.
     */
    public static GifAddTextActivity instance=null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_gifaddtext;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setStatusBarColor(activity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        // Binding comes before the toolbar and pager setup, because both use the bound fields.
        ButterKnife.bind(this);
        instance=this;
        initToolbar();
        setupViewPager();
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mTvToolbar.setText("Gif添加文字");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        mTvToolbar.getPaint().setFakeBoldText(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setElevation is only called on Lollipop and later, where the method exists.
            mToolbar.setElevation(AppUtils.dpToPx(1));
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);

    }

    private void setupViewPager() {
            try {
                // The dialog is created before any click listener can show it.
                loadingDialog = new LoadingDialog(GifAddTextActivity.this, "制作中...", true);
                // If the extra is absent, this returns null and size() throws; the outer catch
                // then leaves the pager empty.
                gifPaths = getIntent().getStringArrayListExtra("gifList");
                texts = new String[gifPaths.size()];
                for (int i = 0; i < gifPaths.size(); i++) {
                    View view;
                    // The first dot starts red to match page 0.
                    if (i == 0) {
                        view = View.inflate(this, R.layout.layout_dot_red, null);
                    } else {
                        view = View.inflate(this, R.layout.layout_dot_white, null);
                    }
                    gifaddtext_ll.addView(view);
                }
                mViewCard.setAdapter(new ImagePagerAdapter());
                // Two pages on each side stay alive; the 100 px margin and unclipped children let
                // neighbouring pages show beside the scaled current one.
                mViewCard.setOffscreenPageLimit(2);
                mViewCard.setPageMargin(100);
                mViewCard.setClipChildren(false);
                mViewCard.setPageTransformer(true, new ScalePageTransformer());
                mViewCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float offset, int offsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.e("position", "" + position);
                        // The old page's caption is saved before currentPage moves; with the order
                        // swapped, the text would go into the new page's slot.
                        texts[currentPage] = gifaddtext_et.getText().toString();
                        currentPage = position;
                        if (TextUtils.isEmpty(texts[position])) {
                            gifaddtext_et.setText("");
                        } else {
                            gifaddtext_et.setText(texts[position]);
                        }
                        // The dots are rebuilt rather than recolored: all are removed and
                        // reinflated, with red only at the selected position.
                        gifaddtext_ll.removeAllViews();
                        for (int i = 0; i < gifPaths.size(); i++) {
                            View view;
                            if (i == position) {
                                view = View.inflate(GifAddTextActivity.this, R.layout.layout_dot_red, null);
                            } else {
                                view = View.inflate(GifAddTextActivity.this, R.layout.layout_dot_white, null);
                            }
                            gifaddtext_ll.addView(view);
                        }
                    }
                });
                gifaddtext_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is shown on the UI thread before the work moves to a
                        // background thread.
                        loadingDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Saves the caption of the page still on screen, since no page
                                    // change has copied it into texts.
                                    texts[currentPage] = gifaddtext_et.getText().toString();
                                    List<Bitmap> frames = new ArrayList<>();
                                    for (int i = 0; i < gifPaths.size(); i++) {
                                        Bitmap bitmap = BitmapFactory.decodeFile(gifPaths.get(i));
                                        // When both sides exceed the screen, both are cut by the
                                        // smaller overshoot. A 1440x2960 frame on a 1080x1920
                                        // screen overshoots by 360 and 1040, so overshoot=360 and the
                                        // frame becomes 1080x2600. If only one side exceeds the
                                        // screen, overshoot stays 0.
                                        int overshoot = 0;
                                        if (bitmap.getWidth() > ViewUtil.getScreenWidth() && bitmap.getHeight() > ViewUtil.getScreenHeight()) {
                                            if (bitmap.getWidth() - ViewUtil.getScreenWidth() > bitmap.getHeight() - ViewUtil.getScreenHeight()) {
                                                overshoot = bitmap.getHeight() - ViewUtil.getScreenHeight();
                                            } else {
                                                overshoot = bitmap.getWidth() - ViewUtil.getScreenWidth();
                                            }
                                        }
                                        // The trimmed width is also the base for the text sizes
                                        // below.
                                        int width = bitmap.getWidth() - overshoot;
                                        bitmap = ImageUtil.resizeBitmap(bitmap, width, bitmap.getHeight() - overshoot);
                                        if (!TextUtils.isEmpty(texts[i])) {
                                            // Integer math that scales 30sp to the frame width. On
                                            // a 1080 px screen where 30sp is 90 px, 1080/90=12, so
                                            // a 1080-wide frame gets 90 and a 2160-wide frame gets
                                            // 180.
                                            int fontSize = width / (ViewUtil.getScreenWidth() / ViewUtil.spToPx(GifAddTextActivity.this, 30.0F));
                                            // The bottom spacing scales the same way from 15dp. If
                                            // 15dp is 45 px on a 1080 px screen, 1080/45=24, so a
                                            // 1080-wide frame gets 45.
                                            int space = width / (ViewUtil.getScreenWidth() / ViewUtil.dipToPx(GifAddTextActivity.this, 15.0F));
                                            bitmap = WatermarkUtils.addWatermarkAtBottom(GifAddTextActivity.this, bitmap, texts[i], fontSize, space);
                                        }
                                        frames.add(bitmap);
                                    }
                                    // Every frame gets a delay of 1000, and the GIF's size comes
                                    // from the first frame. An empty list throws at get(0), which
                                    // the catch below handles.
                                    WatermarkUtils.encodeGif(StoragePaths.gifDir + "cs.gif", frames, 1000, frames.get(0).getWidth(), frames.get(0).getHeight());
                                    // No path is passed on, because the output name is fixed.
                                    Intent intent = new Intent(GifAddTextActivity.this, GifSaveActivity.class);
                                    startActivity(intent);
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loadingDialog.dismiss();
                                }
                            }
                        }).start();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


    }

    /**
     * Each page inflates the item layout and loads its path with Glide. Because instantiateItem
     * returns the view itself, identity is enough in isViewFromObject and destroyItem can remove
     * it directly.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(GifAddTextActivity.this).inflate(R.layout.activity_gifaddtext_item, null);
            ImageView gifaddtext_iv = (ImageView) view.findViewById(R.id.gifaddtext_iv);
            Glide.with(GifAddTextActivity.this).load(gifPaths.get(position)).into(gifaddtext_iv);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return gifPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


}
