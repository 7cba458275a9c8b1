/*
 * Detail screen for recaptioning a GIF. initData reads a GifModel from the intent and splits its
 * content array into frame ranges at even indexes and captions at odd indexes. It feeds the
 * captions to the list adapter, then loads the GIF from disk or downloads it first. Loading shows
 * the animation with Glide and hands the file to GifDecoder; onDecoded collects the frame bitmaps
 * and arms the list footer. Tapping the footer starts a background thread. It writes the adapter's
 * captions back into the model, draws each caption onto the frames of its range, encodes a new GIF
 * and opens EmoticonSaveActivity with it.
 */
package com.pellezo.artifact.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.EmoticonAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.GifModel;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.download.Downloader;
import com.pellezo.artifact.download.DownloadCallback;
import com.pellezo.artifact.download.StoragePaths;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;
import com.pellezo.artifact.util.ViewUtil;
import com.pellezo.artifact.util.WatermarkUtils;
import com.pellezo.artifact.gif.GifDecodeListener;
import com.pellezo.artifact.gif.GifDecoder;
import com.pellezo.artifact.gif.GifFrame;
import com.pellezo.artifact.widget.LoadingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class EmoticonActivity extends BaseActivity implements GifDecodeListener {
    /**
     * Set to the newest instance in onCreate, so other classes can reach this screen statically.
     */
    public static  EmoticonActivity instance = null;
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.emoticon_iv)
    ImageView emoticon_iv;
    @BindView(R.id.emoticon_list)
    ListView emoticon_list;
    private View footerView;
    private EmoticonAdapter adapter;
    private TextView footerText;
    private GifDecoder gifDecoder;
    /**
     * Frame bitmaps in decode order; index k holds one-based frame k+1, which is how the caption
     * ranges address them.
     */
    private List<Bitmap> frames;
    private LoadingDialog loadingDialog;
    private GifModel gifModel;
    /**
     * One "start-end" string of one-based frame numbers per caption, matched to the captions by
     * position.
     */
    private List<String> frameRanges;
    /**
     * 我的Gif
     */
    private boolean isMy=false;

    /**
     * 加载gif图
     */
    private void loadGif(String gifPath) {
        try {
            // Glide only displays the animation; the same file is opened again so GifDecoder can
            // produce frames that can be edited.
            Glide.with(this).load(gifPath).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.loading).error(R.drawable.gone).into(emoticon_iv);
            File gifFile = new File(gifPath);
            FileInputStream inputStream = new FileInputStream(gifFile);
            gifDecoder = new GifDecoder(inputStream, this);
            // run is called directly, not through a Thread's start.
            gifDecoder.run();
        } catch (Exception e) {
            // A missing or unreadable file is only printed, so no frames get collected.
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ThemeConfig.primaryColor);
        mTvToolbar.setText("Gif详情");
        mTvToolbar.setTextColor(ThemeConfig.titleColor);
        mTvToolbar.getPaint().setFakeBoldText(true);

        //Build.VERSION.SDK_INT获取当前系统的API版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float px = AppUtils.dpToPx(1);
            mToolbar.setElevation(px);
        }
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
    }

    private void initData() {
        try {
            loadingDialog = new LoadingDialog(this, "加载中...", true);
            gifModel = (GifModel) this.getIntent().getSerializableExtra("gifModel");
            isMy=this.getIntent().getBooleanExtra("isMy",false);

            // The guard keeps the footer from being added twice if initData runs again.
            if (footerView == null) {
                footerView = View.inflate(this, R.layout.list_emoticon_foot, null);
                footerText = (TextView) footerView.findViewById(R.id.emoticon_foot_tv);
                emoticon_list.addFooterView(footerView);
            }
            adapter = new EmoticonAdapter(this);
            emoticon_list.setAdapter(adapter);
            List<String> captions = new ArrayList<>();
            frameRanges = new ArrayList<>();
            // Odd indexes are captions and even indexes are ranges, with the range's last
            // character removed. For example, a range entry of five characters keeps its first
            // four.
            for (int i = 0; i < gifModel.getImg_Content().length; i++) {
                if (i % 2 != 0) {
                    captions.add(gifModel.getImg_Content()[i]);
                } else {
                    frameRanges.add(gifModel.getImg_Content()[i].substring(0, gifModel.getImg_Content()[i].length() - 1));
                }
            }
            adapter.setTexts(captions);
            String gifPath="";
            if(isMy== true){
                // lastIndexOf keeps the leading slash, so the name appends directly to gifDir.
                // Other GIFs are stored as <id>.gif.
                String fileName = gifModel.getImgUrl().substring(gifModel.getImgUrl().lastIndexOf("/"));
                gifPath = StoragePaths.gifDir+fileName;
            }
            else{
                gifPath = StoragePaths.gifDir + gifModel.getId() + ".gif";
            }

            File file = new File(gifPath);
            // The user's own GIFs are downloaded every time, even when the file exists; other GIFs
            // are reused from disk when present.
            if (file.exists() && isMy==false) {
                loadGif(gifPath);
            } else {
                loadingDialog.show();

                Downloader.getInstance(EmoticonActivity.this).downloadFile(gifModel.getNewImgUrl(), gifPath, new DownloadCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        try {
                            // The callback's result, turned into a string, is taken as the local
                            // path of the downloaded file.
                            loadGif(result.toString());
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed download is only logged; the dialog closes and the list stays
                        // without frames.
                        Log.e("EmoticonActivity", msg);
                        loadingDialog.dismiss();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoticon;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {
    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        /* 修改状态栏颜色 */
        StatusBarUtils.setColor(activity, ThemeConfig.secondaryColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Assigned before initData, so the static reference is set even if loading fails.
        this.instance = this;
        initToolbar();
        initData();
    }

    @Override
    public void onDecoded(boolean isDecoded, int errorCode) {
        gifDecoder.getFrameCount();
        // Frames are collected and the footer becomes clickable only when decoding reports success
        // with error code -1; otherwise tapping the footer does nothing.
        if (isDecoded && errorCode == -1) {
            frames = new ArrayList<Bitmap>();
            for (int i = 0; i <= gifDecoder.getFrameCount(); i++) {
                GifFrame frame = gifDecoder.nextFrame();
                frames.add(frame.bitmap);
            }
            footerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingDialog.show();
                    if (!ViewUtil.isRapidClick(800L)) {
                        // Drawing and encoding run on a separate thread to keep the UI thread
                        // free.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final List<String> texts = adapter.getTexts();
                                    List<Bitmap> newBitmaps = new ArrayList<Bitmap>();
                                    try {
                                        String[] imgContent = gifModel.getImg_Content();
                                        // j steps through the adapter's captions while i visits
                                        // only odd slots, so the model's captions end up matching
                                        // the list.
                                        for (int i = 0, j = 0; i < imgContent.length; i++) {
                                            if (i % 2 != 0) {
                                                imgContent[i] = texts.get(j);
                                                j++;
                                            }
                                        }
                                        gifModel.setImg_Content(imgContent);
                                        // The horizontal offset and the font size come from
                                        // strings in the model; a non-numeric value throws, and
                                        // the catch below closes the dialog.
                                        int left = Integer.parseInt(gifModel.getPx());
                                        int textSize = Integer.parseInt(gifModel.getFont_Size());
                                        for (int i = 0; i < texts.size(); i++) {
                                            String[] range = frameRanges.get(i).split("-");
                                            // Ranges are one-based and inclusive. For example,
                                            // "3-5" gives start 2 and end 4, so frames 2, 3 and 4
                                            // each get the caption.
                                            int start = Integer.parseInt(range[0]) - 1;
                                            int end = Integer.parseInt(range[1]) - 1;
                                            for (; start <= end; start++) {
                                                // Output frames are appended in caption order, so
                                                // the new GIF holds only frames covered by a range,
                                                // in range order.
                                                Bitmap newBitmap = WatermarkUtils.addWatermark(EmoticonActivity.this, frames.get(start), texts.get(i), textSize, left);
                                                newBitmaps.add(newBitmap);
                                            }
                                        }
                                        double frameDelay = Double.parseDouble(gifModel.getDelay());
                                        // The delay in seconds becomes milliseconds; for example,
                                        // "0.08" gives 80.
                                        int delay = (int) (frameDelay * 1000);
                                        // The size comes from the first output frame, so an empty
                                        // result throws and is caught. Each run overwrites the
                                        // same cs.gif file.
                                        WatermarkUtils.encodeGif(StoragePaths.gifDir + "cs.gif", newBitmaps, delay, newBitmaps.get(0).getWidth(), newBitmaps.get(0).getHeight());
                                        Intent intent = new Intent(EmoticonActivity.this, EmoticonSaveActivity.class);
                                        intent.putExtra("path", StoragePaths.gifDir + "cs.gif");
                                        intent.putExtra("gifModel", gifModel);
                                        startActivity(intent);
                                        loadingDialog.dismiss();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        loadingDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    loadingDialog.dismiss();
                                }
                            }
                        }).start();

                    }
                }
            });
        }
    }
}
