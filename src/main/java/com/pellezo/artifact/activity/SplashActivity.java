/*
 * Runs the app's start screen. When the stored isFirstApp flag is false, it forwards to
 * GuideActivity. Otherwise it checks whether a previously downloaded APK is a newer build of this
 * app and, if so, hands it to the system installer and closes. In every other case it plays a
 * short scale animation that ends by opening MemeActivity, logs in in the background with stored
 * credentials, and loads an advertisement image whose tap opens its link. The login and
 * user-detail replies write the preference keys that ShowActivity later reads for user_id.
 */
package com.pellezo.artifact.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.pellezo.artifact.R;
import com.pellezo.artifact.base.baseactivity.BaseActivity;
import com.pellezo.artifact.bean.Login;
import com.pellezo.artifact.bean.UserMessage;
import com.pellezo.artifact.bean.WelcomeBean;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.JsonUtil;
import com.pellezo.artifact.util.IntentUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_splash)
    ImageView mIvEntry;
    /**
     * Filled by the startup-page response and read by the image's click listener; it is null until
     * that response arrives, which the listener checks.
     */
    private WelcomeBean welcome;
    private DownloadManager downloadManager;
    /**
     * Also written by getApkInfo; installDownloadedApk uses its own local variable of the same
     * name.
     */
    PackageInfo apkInfo;
    private PackageInfo getApkInfo(Context context, String apkFilePath) {
        Log.i("SplashActivity", "getApkInfo: "+apkFilePath );
        PackageManager pm = context.getPackageManager();
        if (apkFilePath.contains(":")) {
            apkFilePath = apkFilePath.substring(apkFilePath.indexOf(":") + 3 , apkFilePath.length());
            apkInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            if (apkInfo != null) {
                return apkInfo;
            }
        }
        return null;
    }
    private String getDownloadedPath(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                // Only the first row is read. The cursor is closed in finally on both the return
                // and the fall-through, and null comes back when there is no row or no cursor.
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }
    private boolean isNewerVersion(PackageInfo apkInfo, Context context) {
        boolean isNewerVersion = false;

        if (apkInfo != null) {
            String localPackageName = context.getPackageName();
            if (apkInfo.packageName.equals(localPackageName)) {
                try {
                    PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(localPackageName, 0);
                    // Only a strictly higher versionCode of the same package counts as newer; an
                    // equal build, another package, a null archive or a lookup failure all give
                    // false.
                    if (apkInfo.versionCode > localPackageInfo.versionCode) {
                        isNewerVersion = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return isNewerVersion;
    }
    private Uri getDownloadedUri(long downloadId) {
        return downloadManager.getUriForDownloadedFile(downloadId);
    }
    private void installDownloadedApk() {
        // Preference store 3 holds the id of an earlier download, with -1 meaning none was
        // started.
        long downloadId = (long) AppUtils.getPreference(3, "extra_download_id");
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        if (downloadId != -1) {
            // started downloading
            if (getDownloadStatus(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                // download is successful
                String path = getDownloadedPath(downloadId);
                Uri uri = getDownloadedUri(downloadId);
                if (uri != null) {
                    // The archive is parsed from the DownloadManager path, while the install
                    // Intent uses the content URI or, from Android N on, a FileProvider URI.
                    PackageInfo apkInfo = getApkInfo(AppUtils.getAppContext(), path);
                    if (isNewerVersion(apkInfo, AppUtils.getAppContext())) {
                        Intent promptInstall = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "artifact.apk");
                            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri fileUri = FileProvider.getUriForFile(this, "com.pellezo.artifact.fileprovider", file);
                            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            promptInstall.setDataAndType(fileUri, "application/vnd.android.package-archive");
                        } else {
                            promptInstall.setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // The installer is started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is set on both branches. The splash then closes
                        // without running login.
                        AppUtils.getAppContext().startActivity(promptInstall); // install the updated APK version
                        finish();

                    } else {
                        // A finished download that is not newer is removed from DownloadManager
                        // before the normal start continues.
                        downloadManager.remove(downloadId);
                        startSplashAnimation();
                        login();


                   }
                } else {
                    startSplashAnimation();
                    login();
                }
            } else {
                startSplashAnimation();
                login();
            }
        } else {
            startSplashAnimation();
            login();

        }
    }

    /**
     * Returns -1 when there is no cursor, no row or no status column. -1 never equals
     * STATUS_SUCCESSFUL, so installDownloadedApk then takes the normal start path.
     */
    private int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        return -1;
    }
    private void login(){
        String userPhone = (String) AppUtils.getPreference(1, "userPhone");
        String userPwd = (String) AppUtils.getPreference(1, "userPwd");
        // The stored phone and password are posted as JSON in this key order; the splash animation
        // does not wait for this reply.
        Map<String,String> map = new LinkedHashMap<>();
       map.put("User_Phone",userPhone);
        map.put("User_Pwd",userPwd);
        OkHttpUtils.postString()
                .url("http://203.0.113.10:1011/UserLogin/Login.aspx?APP_Name=趣逗")
                .content(new Gson().toJson(map,Map.class))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // A network failure leaves the stored credentials untouched.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("SplashActivity", "onResponse: "+response );
                        // A reply that parses to null ends here with nothing changed.
                        Login loginBean = JsonUtil.parseBean(response, Login.class);
                        if (loginBean == null) {
                            return;
                        }
                        String createState = loginBean.getCreateState();
                        // Success goes on to fetch the user's details. Every other state,
                        // including the two named ones, clears the same five user keys, so
                        // ShowActivity then sees an empty user_id and treats the user as logged
                        // out.
                        if (createState.equals("SUCCESS")) {
                            fetchUserInfo();
                        }else if (createState.equals("Acction as Ban")){
                            AppUtils.putPreference(1,"userPhone","");
                            AppUtils.putPreference(1,"userPwd","");
                            AppUtils.putPreference(1,"username","");
                            AppUtils.putPreference(1,"imgUrl","");
                            AppUtils.putPreference(1,"user_id","");
                        }else if (createState.equals("ERROR")){
                            AppUtils.putPreference(1,"userPhone","");
                            AppUtils.putPreference(1,"userPwd","");
                            AppUtils.putPreference(1,"username","");
                            AppUtils.putPreference(1,"imgUrl","");
                            AppUtils.putPreference(1,"user_id","");
                        }else {
                            AppUtils.putPreference(1,"userPhone","");
                            AppUtils.putPreference(1,"userPwd","");
                            AppUtils.putPreference(1,"username","");
                            AppUtils.putPreference(1,"imgUrl","");
                            AppUtils.putPreference(1,"user_id","");
                        }
                    }
                });
    }
    /**
     * Called only after a successful login. It reads the phone number again from preferences and
     * stores the returned name, image URL and user id when the state is SUCCESS and the message is
     * empty.
     */
    private void fetchUserInfo() {
        String userPhone = (String) AppUtils.getPreference(1, "userPhone");
        Map<String,String> map = new LinkedHashMap<>();
        map.put("User_Phone",userPhone);
        map.put("","");
        OkHttpUtils.postString()
                .url("http://203.0.113.10:1011/UserMessage/Message.aspx")
                .content(new Gson().toJson(map, Map.class))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        UserMessage userMessage = JsonUtil.parseBean(response, UserMessage.class);
                        if (userMessage == null) {
                            return;
                        }
                        String resultState = userMessage.getResultState();
                        if (resultState.equals("SUCCESS")) {
                            if (userMessage.getMessage().equals("")) {
                                String user_Name = userMessage.getResultCode().getUser_Name();
                                String imgUrl = userMessage.getResultCode().getImgUrl();
                                String user_ID = userMessage.getResultCode().getUser_ID();
                                AppUtils.putPreference(1, "username", user_Name);
                                AppUtils.putPreference(1,"imgUrl",imgUrl);
                                AppUtils.putPreference(1, "user_id", user_ID);
                                Log.i("SplashActivity", "onResponse: "+user_Name+".."+user_ID+".."+imgUrl);
                            }
                        }
                    }
                });
    }

    private void startSplashAnimation() {
        ObjectAnimator motion = ObjectAnimator.ofFloat(mIvEntry, "scaleX", 1f, 1.1f);
        AnimatorSet set = new AnimatorSet();
        // The image waits one second and then widens by 10% over two seconds; only then does
        // onAnimationEnd open MemeActivity, so the splash shows for about three seconds.
        set.setStartDelay(1000);
        set.setDuration(2000).play(motion);
        set.start();
        // The listener is added right after start, while the animation is still in its start
        // delay, so the end callback is still delivered.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                IntentUtil.startActivityWithExtra(SplashActivity.this, MemeActivity.class, false, "", "");
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onBaseReady(BaseActivity activity) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preference store 2 keeps isFirstApp. A false value sends the user to GuideActivity and
        // skips the update check, login and advertisement.
        boolean firstApp = (boolean) AppUtils.getPreference(2, "isFirstApp");
        if (!firstApp) {
            IntentUtil.startActivityWithExtra(this, GuideActivity.class, false, "", "");
            finish();
        } else {
           //广告页
            installDownloadedApk();
            // The advertisement request runs independently of installDownloadedApk, which has
            // already either started the installer or begun the animation and login.
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8090/Startuppage.aspx")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            welcome = JsonUtil.parseBean(response, WelcomeBean.class);
                            if (welcome != null && "SUCCESS".equals(welcome.getCodeState())) {
                                if ("".equals(welcome.getMessage())) {
                                    // Each level is checked so that a failed state, a non-empty
                                    // message, an empty list or a missing photo URL just leaves
                                    // the splash image as it is.
                                    if (welcome.getResultCode()!=null&&!welcome.getResultCode().isEmpty()&&welcome.getResultCode().get(0)!=null){
                                        if (welcome.getResultCode().get(0).getPhotoUrl()!=null){
                                            Glide.with(AppUtils.getAppContext())
                                                    .load(welcome.getResultCode().get(0).getPhotoUrl())
                                                    .into(mIvEntry);
                                        }
                                    }
                                }
                            }
                        }
                    });
            // A tap opens the first result's click URL with any app that handles ACTION_VIEW. Taps
            // before the response arrives, or with an empty URL, do nothing, and a missing handler
            // is ignored.
            mIvEntry.setOnClickListener(view -> {
                if (welcome != null && welcome.getResultCode() != null && !welcome.getResultCode().isEmpty()) {
                    String clickUrl = welcome.getResultCode().get(0).getClickUrl();
                    if (clickUrl != null && !clickUrl.equals("")) {
                        Uri uri = Uri.parse(welcome.getResultCode().get(0).getClickUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                }
            });
        }
    }
}
