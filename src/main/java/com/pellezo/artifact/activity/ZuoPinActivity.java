/*
 * Shows a toolbar over a tab strip and a two-page ViewPager, with one menu item that switches the
 * visible page into and out of a management mode. onCreate binds the views, sets up the toolbar
 * and builds the pager adapter from two tab titles. onCreateOptionsMenu then stores the menu item,
 * which both the toolbar click handler and the page listener read and retitle. Pages talk to the
 * activity only through the four callbacks set from outside: page 0 through myPostsCallback and
 * myPostsManager, and page 1 through localWorksCallback and localWorksManager. The item's title,
 * "管理" or "取消", holds whether management mode is on.
 */
package com.pellezo.artifact.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.pellezo.artifact.R;
import com.pellezo.artifact.adapter.ZuopinPagerAdapter;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.presenter.Callbacks;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.StatusBarUtils;

import java.util.ArrayList;

public class ZuoPinActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar)
    TextView mTvToolbar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.forum_tabs)
    PagerSlidingTabStrip mForumTabs;
    @BindView(R.id.forum_vp)
    ViewPager mForumVp;

    private ZuopinPagerAdapter pagerAdapter;
    private ArrayList<String> tabTitles;
    private MenuItem manageMenuItem;
    /**
     * The page index recorded when management mode was last entered; onPageSelected compares it
     * with the new page to decide which page's manager to reset. It starts at 0 and is not updated
     * on page changes.
     */
    private int currentTab = 0;
    /**
     * These four stay null until the pages register through the setters below, and the handlers
     * call them directly, so they must be set before the menu item is tapped or a page is
     * selected.
     */
    private Callbacks.OnConfirmListener localWorksCallback;
    private Callbacks.OnDismissListener myPostsCallback;
    private Callbacks.OnToggleListener myPostsManager;
    private Callbacks.OnCheckedListener localWorksManager;

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        // color is ignored; the color always comes from ThemeConfig.
        StatusBarUtils.setColor(activity, ThemeConfig.statusBarColor);
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }
    public void setLocalWorksCallback(Callbacks.OnConfirmListener callback) {
        this.localWorksCallback = callback;
    }

    public void setMyPostsCallback(Callbacks.OnDismissListener callback) {
        this.myPostsCallback = callback;
    }

    public void setMyPostsManager(Callbacks.OnToggleListener manager) {
        this.myPostsManager = manager;
    }

    public void setLocalWorksManager(Callbacks.OnCheckedListener manager) {
        this.localWorksManager = manager;
    }


    /**
     * Must run after ButterKnife.bind because it uses the bound toolbar views. It blanks the
     * toolbar's own title so the text appears only in mTvToolbar, and it installs the click
     * handler that drives management mode.
     */
    private void setupToolbar() {
        mToolbar.setBackgroundColor(ThemeConfig.toolbarColor);
        mToolbar.setTitle("");
        mTvToolbar.setText("作品中心");
        mTvToolbar.setTextColor(AppUtils.getColor(R.color.colorWhite));
        mTvToolbar.getPaint().setFakeBoldText(true);
        // 阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The elevation is 1 dp converted to pixels; setElevation exists only from API 21,
            // hence the version check.
            float elevation = AppUtils.dpToPx(1);
            mToolbar.setElevation(elevation);
        }
        // Once the toolbar is the action bar, onCreateOptionsMenu inflates menu_zuopin into it.
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.mipmap.back);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.action_zuopin:
                        // manageMenuItem is null until onCreateOptionsMenu has run; a tap before
                        // that does nothing.
                        if (manageMenuItem != null){
                            // Title "管理" means the mode is off, so the title becomes "取消", the
                            // page is stored in currentTab and that page's manager gets false.
                            // Title "取消" reverses this and passes true. For example, on page 1 a
                            // first tap calls localWorksManager.onChecked(false) and a second tap
                            // calls onChecked(true). A page other than 0 or 1 matches neither
                            // case.
                            if (manageMenuItem.getTitle().equals("管理")){
                                manageMenuItem.setTitle("取消");
                                currentTab = mForumVp.getCurrentItem();
                                switch (currentTab){
                                    case 0:
                                        myPostsManager.onToggled(false);
                                        break;
                                    case 1:
                                        localWorksManager.onChecked(false);
                                        break;
                                }
                            }else if (manageMenuItem.getTitle().equals("取消")){
                                manageMenuItem.setTitle("管理");
                                switch (mForumVp.getCurrentItem()){
                                    case 0:
                                        myPostsManager.onToggled(true);
                                        break;
                                    case 1:
                                        localWorksManager.onChecked(true);
                                        break;
                                }
                            }
                        }

                        break;
                }
                // Returns true for every item id, including unmatched ones, so every click counts
                // as handled.
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zuo_pin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupToolbar();

        // The field is null on every new instance, so this always builds the two titles, and their
        // order decides which page is 0 and which is 1 in every switch in this class.
        if (tabTitles == null) {
            tabTitles = new ArrayList<>();
            tabTitles.add("我的发布");
            tabTitles.add("本地作品");
        }

        pagerAdapter = new ZuopinPagerAdapter(getSupportFragmentManager(), tabTitles);
        mForumVp.setAdapter(pagerAdapter);
        mForumTabs.setViewPager(mForumVp);
        mForumTabs.setTextSize(39);
        // The listener goes on the tab strip rather than the pager because setViewPager makes the
        // strip the pager's listener, and the strip passes page events on to this one.
        mForumTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection first notifies the newly shown page: onDismiss for page 0 and
                // onConfirm for page 1.
                switch (position) {
                    case 0:
                        myPostsCallback.onDismiss();
                        break;
                    case 1:
                        localWorksCallback.onConfirm();
                        break;
                }

                // Leaving the page stored in currentTab ends management mode there: the title
                // returns to "管理" and that page's manager gets true. Example: enter the mode on
                // page 1 (currentTab = 1) and swipe to page 0. Position 0 differs from 1, so
                // localWorksManager.onChecked(true) runs. currentTab stays 1, so swiping back to
                // page 1 finds them equal and does nothing.
                if (currentTab != position) {
                    switch (currentTab) {
                        case 0:
                            if (!manageMenuItem.getTitle().equals("管理")) {
                                manageMenuItem.setTitle("管理");
                            }
                            myPostsManager.onToggled(true);
                            break;
                        case 1:
                            if (!manageMenuItem.getTitle().equals("管理")) {
                                manageMenuItem.setTitle("管理");
                            }
                            localWorksManager.onChecked(true);
                            break;
                        // Any other recorded index is handled the same way as page 0.
                        default:
                            if (!manageMenuItem.getTitle().equals("管理")) {
                                manageMenuItem.setTitle("管理");
                            }
                            myPostsManager.onToggled(true);

                            break;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zuopin, menu);
        // Stored for the click handler and page listener, which both switch its title.
        manageMenuItem = menu.findItem(R.id.action_zuopin);
        return true;
    }
}
