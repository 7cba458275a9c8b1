/*
 * Runs a paged introduction with indicator dots and buttons to advance or leave, plus two side
 * tasks at startup. onCreate binds the views, sets the first-run preference, and registers a
 * global-layout listener. That listener saves the content height once a posted runnable has set
 * layoutReady. onCreate also sends a channel check request, which parseOpenState retries on an
 * error state. It then inflates one page per entry in ThemeConfig.guidePageLayouts, attaches the
 * pager, and ties page changes to selectDot so the enabled dot follows the current page.
 */
package com.pellezo.artifact.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.ViewPagerAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.ZhuangTai;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.JsonUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

     private ViewPagerAdapter pagerAdapter;
    private Button nextButton, enterButton;
    private ImageView[] dotViews;
    /**
     * Index of the dot that is currently enabled; selectDot keeps it in step with the ViewPager
     * page.
     */
    private int currentDot;
    private ArrayList<View> pageViews;
    private FrameLayout rootLayout;
    /**
     * Counts parsed check responses; failures that reach onError do not add to it and do not
     * retry.
     */
    private int requestCount = 0;
    /**
     * Set by the runnable posted in onCreate; until then onGlobalLayout skips saving the height.
     */
    private boolean layoutReady = false;

    @BindView(R.id.vp_guide)
    ViewPager mGuideVp;
    @BindView(R.id.ll_guide)
    LinearLayout mLlGuide;

    //监听viewPager的滑动事件
    private class GuidePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectDot(position);
        }
    }

    //设置底部点
    private void selectDot(int index) {
        // A negative index or the already current index does nothing; otherwise moving from page 0
        // to 2, for example, enables dot 2, disables dot 0 and sets currentDot to 2.
        if (index < 0 || index > ThemeConfig.guidePageLayouts.length || currentDot == index) {
            return;
        }

        dotViews[index].setEnabled(true);
        dotViews[currentDot].setEnabled(false);
        currentDot = index;
    }

    //获取渠道包的渠道名字
    private String getChannelName() {
        // Reads the channel name stored in the installed package through the Walle library; the
        // result is sent as StoreName.
        return WalleChannelReader.getChannel(this);
    }

    //检测渠道包的上下架
    private void checkOpenState() {

        String channel = getChannelName();

        OkHttpUtils.get()
                .url("http://203.0.113.10:1013/API/DownLoad_Open.aspx")
                .addParams("APPName", "趣逗")
                .addParams("StoreName", channel)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseOpenState(response, id);
                    }

                });
    }

    private void parseOpenState(String response, int id) {
        Log.i("GuideActivity", "onResponse: " + response);
        // The count rises before parsing, so every response that reaches this point counts toward
        // the limit.
        requestCount++;
        ZhuangTai zhuangTai = JsonUtil.parseBean(response, ZhuangTai.class);
        // A null parse result ends handling with no retry.
        if (zhuangTai == null) {
            return;
        }
        String state = zhuangTai.getState();
        // retry on error, at most three requests in total
        if ("ERROR".equals(state)) {
            // With ERROR each time: the first response makes the count 1 and retries, the second
            // makes it 2 and retries, and the third makes it 3 and stops, so at most three
            // requests are sent; any other state does nothing further.
            if (requestCount < 3) {
                checkOpenState();
            } else return;
        }
    }

    //初始化底部点
    private void initDots() {
        // One dot per page: the first N children of mLlGuide are cast to ImageView, so the
        // container must hold at least as many ImageView children as there are page layouts.
        dotViews = new ImageView[ThemeConfig.guidePageLayouts.length];
        for (int i = 0; i < ThemeConfig.guidePageLayouts.length; i++) {
            dotViews[i] = (ImageView) mLlGuide.getChildAt(i);
            dotViews[i].setEnabled(false);
        }
        currentDot = 0;
        // Only the first dot starts enabled, matching the ViewPager's initial page 0.
        dotViews[currentDot].setEnabled(true);
    }

    //获取第一次进入程序的首页高度
    private void recordContentHeight() {
        // Stores the content frame's current pixel height; this runs on every layout pass after
        // layoutReady, so the saved value is overwritten with the latest height.
        AppUtils.putPreference(0, "firstContentHeight", rootLayout.getHeight());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {
    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(this, ThemeConfig.statusBarColor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_next:
                int i = mGuideVp.getCurrentItem();
                // Next buttons exist only on pages before the last one, so i + 1 stays within the
                // page count.
                mGuideVp.setCurrentItem(i + 1);
                break;

            case R.id.btn_guide_enter:
                // Opens MemeActivity, applies the slide animation and finishes, so going back does
                // not return to the guide.
                IntentUtil.startActivityWithExtra(GuideActivity.this, MemeActivity.class, false, "", "");
                overridePendingTransition(R.anim.up_in, R.anim.up_out);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The flag is written as soon as the screen is created, not when the user reaches the last
        // page.
        AppUtils.putPreference(2, "isFirstApp", true);
        rootLayout = (FrameLayout) findViewById(android.R.id.content);
        // The runnable is posted to the content view's queue, so it runs after onCreate returns;
        // global layout callbacks that arrive before it does nothing.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutReady = true;
            }
        });
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        checkOpenState();

        //初始化viewpager
        if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
        for (int i = 0; i < ThemeConfig.guidePageLayouts.length; i++) {
            View view=LayoutInflater.from(this).inflate(ThemeConfig.guidePageLayouts[i],null);
            // The last page gets the enter button and every other page a next button; each layout
            // must contain the matching id, or findViewById returns null and setting the listener
            // fails.
            if(i==ThemeConfig.guidePageLayouts.length-1){
                enterButton = (Button) view.findViewById(R.id.btn_guide_enter);
                enterButton.setOnClickListener(this);
            }else {
                // nextButton is reassigned for each page, so afterwards the field holds only the
                // last non-final page's button, though every page's button got the listener.
                nextButton = (Button) view.findViewById(R.id.btn_guide_next);
                nextButton.setOnClickListener(this);
            }
            pageViews.add(view);
        }
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(pageViews);
        }
        mGuideVp.setAdapter(pagerAdapter);
        mGuideVp.addOnPageChangeListener(new GuidePageListener());
        // initDots runs after the pager is set up, so dot 0 is enabled to match the first page
        // shown.
        initDots();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops height saves once the activity is destroyed.
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (layoutReady) {
            recordContentHeight();
        }
    }
}
