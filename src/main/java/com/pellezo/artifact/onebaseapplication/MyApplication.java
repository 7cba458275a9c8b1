/*
 * Sets up process-wide state once, when the application starts, and exposes it through static
 * getters. That state covers the application context, a main-thread handler, shared preferences
 * with one shared editor, and a database session. It also covers the configured OkHttp client, the
 * WeChat API object, and an ad list kept for other classes. onCreate fills these in order, and the
 * getters return null until it has run. onCreate also initializes JPush and creates the storage
 * folders.
 */
package com.pellezo.artifact.onebaseapplication;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.pellezo.artifact.bean.AdsBean;
import com.pellezo.artifact.bean.DaoMaster;
import com.pellezo.artifact.bean.DaoSession;
import com.pellezo.artifact.download.StoragePaths;
import com.pellezo.artifact.util.AppUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    private static Context appContext;
    private static Handler mainHandler;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor preferencesEditor;
    private static DaoSession daoSession;
    /** cache */
    private static File cacheDir;
    /**
     * 10 + 10 + 10 + 3 MiB = 33 MiB, which is 34,603,008 bytes: the size limit of the HTTP
     * response cache.
     */
    private static int cacheSize = 10 * 1024 * 1024 + 10 * 1024 * 1024 + 10 * 1024 * 1024 + 3 * 1024 * 1024;

    /**
     * Set and read by other classes through setAds and getAds; nothing in this class fills it.
     */
    private static List<AdsBean.ListBean> adsList;

    public static List<AdsBean.ListBean> getAds() {
        return adsList;
    }

    public static void setAds(List<AdsBean.ListBean> adList) {
        adsList = adList;
    }

    private static IWXAPI wxApi;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static SharedPreferences.Editor getPreferencesEditor() {
        return preferencesEditor;
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    private void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initDatabase() {
        // Getting the writable database creates "artifact.db" if needed, on the calling thread.
        // This happens before the session returned by getDaoSession is built.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(appContext, "artifact.db") {};
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the later setup steps (JPush, preferences, the database and
        // WeChat) read appContext.
        appContext = getApplicationContext();
        /** 极光推送 */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(appContext);

        // Created in onCreate, which runs on the main thread, so this handler posts to the main
        // looper.
        mainHandler = new Handler();
        preferences = appContext.getSharedPreferences("artifact_sharepreference", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        initDatabase();

        // 缓存
        cacheDir = new File(AppUtils.getCacheDirPath(appContext), "artifact_responses");
        Cache cache = new Cache(cacheDir, cacheSize);
        OkHttpClient client = new OkHttpClient();
        // The connect, read and write timeouts are 9.5, 10 and 12 seconds. The client, with the 33
        // MiB cache, is then handed to OkHttpUtils.
        client = client.newBuilder()
                .cache(cache)
                .connectTimeout(9500, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(12000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(client);

        registerWxApi();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // 初始化gif目录
        File file = new File(StoragePaths.gifDir);
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }

        File artifactDir = new File(StoragePaths.rootDir);
        if (!artifactDir.exists()) {
            artifactDir.mkdirs();
        }
    }
}
