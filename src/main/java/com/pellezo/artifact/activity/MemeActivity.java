/*
 * Hosts the main screen: a five-tab FragmentTabHost, plus a middle layout that opens
 * MengbanActivity with a slide-up animation. onCreate binds views, watches the content layout's
 * global layouts, asks for storage and camera permission, and starts three network requests: a
 * version check, an ads fetch and an activation report gated on phone-state permission. A newer
 * server version leads through the write-permission check to an update dialog and a
 * DownloadManager download, with a receiver registered for its completion. Content-height changes
 * of one navigation-bar height post ToggleHolder events on EventBus. The back key must be pressed
 * twice within two seconds to exit.
 */
package com.pellezo.artifact.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.AdsBean;
import com.pellezo.artifact.bean.AppVersion;
import com.pellezo.artifact.bean.Tab;
import com.pellezo.artifact.bean.ZhuangTai;
import com.pellezo.artifact.broadcast.ApkInstallReceiver;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.fragment.CoolFragment;
import com.pellezo.artifact.fragment.EmoticonFragment;
import com.pellezo.artifact.fragment.ForumFragment;
import com.pellezo.artifact.fragment.MeFragment;
import com.pellezo.artifact.fragment.MiddleFragment;
import com.pellezo.artifact.model.ToggleHolder;
import com.pellezo.artifact.onebaseapplication.MyApplication;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.JsonUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.pellezo.artifact.util.PermissionUtil;
import com.pellezo.artifact.util.StatusBarUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MemeActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener{
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabhost;
    @BindView(R.id.ll_middle)
    LinearLayout mLlMiddle;
    private FrameLayout contentLayout;
    private FragmentTabHost fragmentTabHost;
    private LayoutInflater layoutInflater;
    private ArrayList<Tab> tabs = new ArrayList<>(4);
    private Dialog updateDialog;
    private DownloadManager downloadManager;
    private String downloadUrl;
    private String versionName;
    private ApkInstallReceiver apkReceiver;
    private int retryCount=0;
    private boolean backPressed;
    private boolean layoutReady = false;
    private Handler handler;


    /**
     * Inflates one tab_indicator view per tab. The middle tab keeps the layout's blank icon and
     * text, so that slot shows no label of its own.
     */
    private View createTabIndicator(Tab tab) {
        View view = layoutInflater.inflate(R.layout.tab_indicator, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        // The middle tab is recognised by its text resource id, not by its position in the tabs
        // list.
        if (tab.getText() != R.string.middle) {
            iv.setBackgroundResource(tab.getImage());
            tv.setText(tab.getText());
        }
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meme;
    }


    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void applyStatusBar(BaseActivity activity, int color) {
        StatusBarUtils.setColor(activity, ThemeConfig.statusBarColor);
    }


    /**
     * GETs the ads list and, on a usable response, stores it in MyApplication. Network errors and
     * unparseable bodies are ignored, so the stored ads stay whatever they were before.
     */
    private void fetchAds() {
         String url = "http://203.0.113.10:8036/UseAppTask.aspx";
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        AdsBean adsBean = JsonUtil.parseBean(response, AdsBean.class);
                        if (adsBean == null) {
                            return;
                        }

                        String msg = adsBean.getMsg();
                        // Only an empty msg counts as success. A response with a non-empty
                        // message, or with a null or empty list, leaves the stored ads unchanged.
                        if (msg.equals("")) {

                            List<AdsBean.ListBean> list = adsBean.getList();
                            if (list != null && list.size() > 0) {
                                MyApplication.setAds(list);
                            }
                        }
                    }

                });
    }
    /**
     * If READ_PHONE_STATE is already held, the activation is reported at once. Otherwise the
     * permission is requested with code 205, and onRequestPermissionsResult reports only after a
     * grant.
     */
    private void checkPhonePermission() {
        if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1)) {
            reportActivation();
        } else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},205);
        }


    }

    /**
     * Sends the device brand and device id as query parameters and re-sends itself on an ERROR
     * state.
     */
    private void reportActivation() {
        String url = "http://203.0.113.10:1013/API/Insert_Activation.aspx";
        OkHttpUtils.get()
                .url(url)
                .addParams("","")
                .addParams("Client_type", Build.BRAND)
                .addParams("pid", AppUtils.getDeviceId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // retryCount counts responses across recursive calls and is never reset. Each
                // ERROR response triggers a resend while the count is below 3. Example: ERROR
                // arrives with count 1 and a resend follows; ERROR with count 2 and another resend
                // follows; the third response brings the count to 3 and stops, so at most three
                // requests go out. A network error does not retry.
                retryCount++;
                ZhuangTai zhuangTai = JsonUtil.parseBean(response, ZhuangTai.class);
                if (zhuangTai == null) {
                    return;
                }
                String state = zhuangTai.getState();
                if ("ERROR".equals(state) && retryCount < 3) {
                    reportActivation();
                }
            }
        });

    }

    /**
     * Asks the version endpoint for the latest release. On a SUCCESS state it keeps the download
     * URL and version name, then compares integer version codes to decide whether to start the
     * update flow.
     */
    private void checkAppVersion() {
        OkHttpUtils.get()
                .addParams("APIVersion","1.1")
                .addParams("APP_Name","")
                .url("http://203.0.113.10:8090/APPVersion.aspx")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }
            @Override
            public void onResponse(String response, int id) {
                AppVersion appVersion = JsonUtil.parseBean(response, AppVersion.class);
                if (appVersion == null) {
                    return;
                }
                String codeState = appVersion.getCodeState();
                Log.i("MemeActivity", "onResponse: "+response);
                if (codeState.equals("SUCCESS")) {
                    // downloadUrl and versionName are kept in fields because showUpdateDialog and
                    // downloadApk read them later, after a possible permission round trip.
                    downloadUrl = appVersion.getResult_Code().getDown_Load_URL();
                    String versionCode = appVersion.getResult_Code().getVersionCode();
                    versionName = appVersion.getResult_Code().getVersionName();

                    AppUtils.putPreference(1, "versionname", versionName);

                    // Both codes must be integer strings for parseInt. Example: local "12" and
                    // server "13" start the update flow, while an equal or lower server code does
                    // nothing.
                    int currentVersionCode = Integer.parseInt(AppUtils.getVersionCode());
                    int newVersionCode = Integer.parseInt(versionCode);
                    Log.i("MemeActivity", "onResponse: "+currentVersionCode+".."+newVersionCode);

                    if (currentVersionCode<newVersionCode){
                        checkWritePermission();
                    }
                }
            }
        });
    }

    /**
     * Write-storage permission is needed before downloading. If it is held, the dialog shows at
     * once; otherwise code 11 is requested, and a denial in onRequestPermissionsResult finishes
     * the activity.
     */
    private void checkWritePermission() {
        if (PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1)) {
            Log.i("MemeActivity", "checkWrite: 789");
         showUpdateDialog();
        } else {
            ActivityCompat.requestPermissions(MemeActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},11);
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through a button. The positive button
     * dismisses it and starts the download, and the negative button only dismisses it.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MemeActivity.this);
        builder.setTitle("");
        builder.setMessage("发现新版本，升级至最新版本"+versionName);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ceshione, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateDialog.dismiss();
                                downloadApk();
            }
        });
        builder.setNegativeButton(R.string.ceshitwo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateDialog.dismiss();
            }
        });
        // updateDialog is assigned before show because both button listeners dismiss it through
        // this field.
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Queues the APK from downloadUrl into the app's external Downloads directory as artifact.apk.
     * Completion is shown in a notification.
     */
    private void downloadApk() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle("");
        request.setDescription("下载完成后点击打开");
        request.setAllowedOverRoaming(true);
        request.setDestinationInExternalFilesDir(AppUtils.getAppContext(), Environment.DIRECTORY_DOWNLOADS, "artifact.apk");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        long extra_download_id = downloadManager.enqueue(request);
        // The enqueue id returned by DownloadManager is saved to preferences under
        // extra_download_id.
        AppUtils.putPreference(3, "extra_download_id",extra_download_id);
        // A receiver is created only when none exists, and it is registered for
        // ACTION_DOWNLOAD_COMPLETE. onPause unregisters it and sets the field back to null, so a
        // later download creates a fresh one.
        if (apkReceiver==null){
            apkReceiver = new ApkInstallReceiver();
            registerReceiver(apkReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }else {
            registerReceiver(apkReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        contentLayout = (FrameLayout) findViewById(android.R.id.content);
        // The posted runnable runs on a later main-loop turn. Until it sets layoutReady,
        // onGlobalLayout ignores every layout pass, so heights measured during setup are never
        // recorded.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutReady = true;
            }
        });
        //获得rootView的ViewTreeObserver对象
        ViewTreeObserver observer = contentLayout.getViewTreeObserver();
        //增加OnGlobalLayoutListener监听器
        observer.addOnGlobalLayoutListener(this);
        // Storage and camera are requested together under code 15. A refusal only shows a toast
        // and does not stop the activity.
        if (!PermissionUtil.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 2)) {//获取读取外部存储文件和相机的权限
            ActivityCompat.requestPermissions(MemeActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},15);
        }
        // These calls enqueue asynchronous requests, so their callbacks arrive in any order and
        // independently of tab setup.
        checkAppVersion();
        fetchAds();
        checkPhonePermission();
        initTabs();
    }


    private void initTabs() {
        setupTabs();
    }

    /**
     * Builds the five tabs in display order and adds them to the tab host. Each spec's tag is its
     * text resource id as a string, so tags stay distinct as long as the text ids differ.
     */
    private void setupTabs() {
        Tab cool = new Tab(R.drawable.selector_cool, R.string.cool, CoolFragment.class);
        Tab forum = new Tab(R.drawable.selector_forum, R.string.forum, ForumFragment.class);
        Tab middle = new Tab(R.mipmap.tab_middle_selected, R.string.middle, MiddleFragment.class);
        Tab emoticon = new Tab(R.drawable.selector_emoticon, R.string.emoticon, EmoticonFragment.class);
        Tab me = new Tab(R.drawable.selector_me, R.string.me, MeFragment.class);
        tabs.add(cool);
        tabs.add(forum);
        tabs.add(middle);
        tabs.add(emoticon);
        tabs.add(me);
        fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Fragments for the tabs are placed in the realcontent container, and setup must run
        // before any tab is added.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realcontent);
        layoutInflater = LayoutInflater.from(this);
        for (Tab tab : tabs) {
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(String.valueOf(tab.getText()));
            tabSpec.setIndicator(createTabIndicator(tab));
            fragmentTabHost.addTab(tabSpec, tab.getFragment(), null);
        }
        fragmentTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener and drops any pending back-press reset, so neither callback
        // runs against a destroyed activity.
        contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 内容区域高度比首次记录的高度多或少一个导航栏高度时，发送切换事件
     */
    @Override
    public void onGlobalLayout() {
        // Records the first content height seen after layoutReady, and then compares later heights
        // with it. Example: a first height of 1700 and a bar height of 120 post a disabled
        // ToggleHolder at 1820 and an enabled one at 1580. Any other height posts nothing.
        if (layoutReady) {
            int height = contentLayout.getHeight();
            int firstContentHeight = (int) AppUtils.getPreference(0, "firstContentHeight");
            int tabHeight = AppUtils.getNavigationBarHeight();
            final ToggleHolder holder = new ToggleHolder();
            // A stored value of zero means no height has been recorded yet. That pass only saves
            // the current height and posts no event.
            if (firstContentHeight == 0) {
                AppUtils.putPreference(0, "firstContentHeight", height);
            } else if (height == (firstContentHeight + tabHeight)) {
                // onGlobalLayout already runs on the UI thread, so runOnUiThread runs the post
                // immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.setEnabled(false);
                        EventBus.getDefault().post(holder);
                    }
                });
            } else if (height == (firstContentHeight - tabHeight)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        holder.setEnabled(true);
                        EventBus.getDefault().post(holder);
                    }
                });

            }

        }

    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // The first back press shows a snackbar and sets backPressed for 2000 ms. A second press
        // inside that window clears the stored ads and finishes the activity. Example: a press at
        // 0 s and again at 1.5 s exits, while a second press at 2.5 s finds the flag reset and
        // shows the snackbar again. The snackbar action also clears the flag.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressed) {
                MyApplication.setAds(null);
                finish();
            } else {
                Snackbar.make(mLlMiddle, "再按一次退出应用", Snackbar.LENGTH_LONG)
                        .setActionTextColor(AppUtils.getColor(R.color.colorStubar))
                        .setAction("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backPressed = false;
                    }
                })
                        .show();
                backPressed = true;
                // The handler is created once and reused, and onDestroy removes its pending
                // callbacks.
                if (handler == null) {
                    handler = new Handler();
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressed = false;
                    }
                }, 2000);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back key, so the default back handling never runs for it.
        return true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is unregistered whenever the activity leaves the foreground.
        if (apkReceiver!=null){
            unregisterReceiver(apkReceiver);
            apkReceiver=null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes match those passed to requestPermissions: 205 is phone state, 11 is write
        // storage for the update, and 15 is storage plus camera at startup. Only the first grant
        // result is checked, which for code 15 is the storage permission.
        switch (requestCode) {
            case 205:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    reportActivation();
                }
                break;
            case 11:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    showUpdateDialog();
                } else {
                    AppUtils.showToast("暂无相应权限",Toast.LENGTH_SHORT);
                    // If write permission is refused after a newer version was found, a toast is
                    // shown and the screen closes.
                    finish();
                }
                break;
            case 15:
                if (!(grantResults.length>0&&(grantResults[0]==PackageManager.PERMISSION_GRANTED))){
                    AppUtils.showToast("缺少相应的权限可能会导致图片缺少",Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.ll_middle)
    public void onViewClicked() {
        // Reselects the tab that is already current and then opens MengbanActivity.
        int i = fragmentTabHost.getCurrentTab();
        fragmentTabHost.setCurrentTab(i);
        IntentUtil.startActivityWithExtra(MemeActivity.this, MengbanActivity.class, false, "", "");
        // The transition is set right after starting the activity, which is when Android applies
        // it to that launch.
        this.overridePendingTransition(R.anim.up_in, R.anim.up_out);
    }


}
