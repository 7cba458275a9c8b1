/*
 * Robolectric tests that drive the account screens as a user would: they type into fields, click
 * buttons, then read toasts, saved preferences and the records of the test server from
 * AppTestCase. Many tests follow one path: set up a user on the server, open a screen (often by
 * claiming the intent the app started from its application context), fill it in through fill or
 * logIn, and wait for the toast that answers. Failure cases make one endpoint return an unreadable
 * body with answerRaw and check that the screen stays open. The helpers at the end find views
 * inside the Me tab's fragment and sample pixels to tell whether an image is red.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellezo.artifact.activity.ChangeNiActivity;
import com.pellezo.artifact.activity.GuangyuActivity;
import com.pellezo.artifact.activity.LoginActivity;
import com.pellezo.artifact.activity.MemeActivity;
import com.pellezo.artifact.activity.ModifyPwdActivity;
import com.pellezo.artifact.activity.RegisterActivity;
import com.pellezo.artifact.activity.SettingActivity;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.Md5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;

/** B1-B9: log in, register, reset password, nickname, avatar, log out, Me header, cache, about. */
public class AccountTest extends AppTestCase {

    /**
     * Walks login from the Me tab: the header shows the prompt first, the eye icon switches the
     * password to plain text, and after success the preferences hold the MD5 of the password,
     * never the password itself, plus the server's user id.
     */
    @Test
    public void loginFromTheMeTabStoresTheUserAndShowsTheMaskedPhone() {
        String userId = server.addUser("13912340001", "secret1");
        ActivityController<MemeActivity> main = meTab();
        assertEquals("请登录", meText(main, R.id.tv_head_num));
        click(meView(main, R.id.ll_login_head));
        LoginActivity login = start(LoginActivity.class, nextFromApp(LoginActivity.class));

        click(login.findViewById(R.id.iv_eye));
        assertTrue(((EditText) login.findViewById(R.id.et_password)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        assertEquals("登录成功", logIn(login, "13912340001", "secret1"));
        waitUntil(login::isFinishing);
        assertEquals(Md5Util.md5("secret1"), AppUtils.getPreference(1, "userPwd"));
        assertEquals(userId, AppUtils.getPreference(1, "user_id"));

        // Pausing and resuming lets the Me header pick up the login; the expected text keeps the
        // first three and last four digits, so 13912340001 becomes 139****0001.
        main.pause().resume();
        assertEquals("139****0001", meText(main, R.id.tv_head_num));
    }

    /**
     * A wrong password and a banned account each get their own toast; in both cases the screen
     * stays open and no phone is stored.
     */
    @Test
    public void loginRefusesAWrongPasswordAndTellsABannedUser() {
        server.addUser("13912340002", "secret2");
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals("账号或密码错误", logIn(login, "13912340002", "wrong"));
        server.setBanned("13912340002", true);
        assertEquals("封禁账号", logIn(login, "13912340002", "secret2"));
        assertFalse(login.isFinishing());
        assertEquals("", AppUtils.getPreference(1, "userPhone"));
    }

    @Test
    public void loginSaysAnUnreadableAnswerFailedAndFinishesWithoutTheUserInfo() {
        server.addUser("13912340008", "secret8");
        LoginActivity login = start(LoginActivity.class, null);
        // The login endpoint answers with HTML instead of its usual body; the app must show the
        // generic failure toast rather than crash.
        server.answerRaw("/UserLogin/Login.aspx", 200, "<html>error</html>");
        assertEquals("登录失败", logIn(login, "13912340008", "secret8"));
        // The login reply is restored but the message endpoint now answers with an empty body;
        // login must still succeed, close the screen and store the phone.
        server.clearRawAnswers();
        server.answerRaw("/UserMessage/Message.aspx", 200, "");
        assertEquals("登录成功", logIn(login, "13912340008", "secret8"));
        waitUntil(login::isFinishing);
        assertEquals("13912340008", AppUtils.getPreference(1, "userPhone"));
    }

    @Test
    public void registerChecksCodeAndPasswordThenTheNewUserLogsIn() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_regist));
        RegisterActivity register = start(RegisterActivity.class, nextFromApp(RegisterActivity.class));
        String code = requestCode(register, "13912340003");
        assertTrue(((TextView) register.findViewById(R.id.bt_verification)).getText().toString().endsWith("(S)"));

        // Picks a code sure to differ from the real one: 000000, or 111111 when the real code is
        // 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码不正确", fill(register, R.id.bt_register, R.id.et_verification, wrong, R.id.et_password, "abcde"));
        // A four-character password is refused, so five characters is the shortest that passes
        // here.
        assertEquals("密码长度应大于4位", fill(register, R.id.bt_register, R.id.et_verification, code, R.id.et_password, "abcd"));
        // Only the password is set; the correct code typed just before stays in the field.
        fill(register, R.id.bt_register, R.id.et_password, "abcde");
        assertTrue(ShadowToast.showedToast("注册中...")); // the answer may already have followed it
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // A second registration of the same phone with a fresh code must be refused; waitUntil is
        // needed because fill returns at the first new toast, which can be the progress one.
        RegisterActivity again = start(RegisterActivity.class, null);
        String second = requestCode(again, "13912340003");
        fill(again, R.id.bt_register, R.id.et_verification, second, R.id.et_password, "other");
        waitUntil(() -> "该用户已存在".equals(ShadowToast.getTextOfLatestToast()));

        // The first login screen is still open and logs the new user in; the stored user id is
        // compared with the server's record once it arrives.
        assertEquals("登录成功", logIn(login, "13912340003", "abcde"));
        waitUntil(() -> server.user("13912340003").get("User_ID").equals(AppUtils.getPreference(1, "user_id")));
    }

    @Test
    public void registerSaysAnUnreadableAnswerFailed() {
        RegisterActivity register = start(RegisterActivity.class, null);
        String code = requestCode(register, "13912340009");
        // Only the create endpoint is broken, after the code was already sent, so the failure
        // toast comes from the registration reply itself.
        server.answerRaw("/UserCreate/Create.aspx", 200, "<html>error</html>");
        fill(register, R.id.bt_register, R.id.et_verification, code, R.id.et_password, "abcde");
        waitUntil(() -> "请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() {
        server.addUser("13912340004", "oldpass");
        LoginActivity login = start(LoginActivity.class, null);
        click(login.findViewById(R.id.tv_forgot));
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, nextFromApp(ModifyPwdActivity.class));
        String code = requestCode(modify, "13912340004");

        // Code and new password are right but the confirmation differs by one letter, so the
        // mismatch toast is expected.
        assertEquals("两次密码输入不一致", fill(modify, R.id.bt_modify_pwd, R.id.et_verification_code, code,
                R.id.et_pwd, "newpass", R.id.et_sure_pwd, "newpas"));
        // Only the confirmation is corrected; the other fields keep their text.
        assertEquals("密码修改成功", fill(modify, R.id.bt_modify_pwd, R.id.et_sure_pwd, "newpass"));
        // Checked without waitUntil, so the screen must already be finishing by the time its toast
        // shows.
        assertTrue(modify.isFinishing());

        assertEquals("账号或密码错误", logIn(login, "13912340004", "oldpass"));
        assertEquals("登录成功", logIn(login, "13912340004", "newpass"));
    }

    @Test
    public void resetPasswordSaysAnUnreadableAnswerFailed() {
        server.addUser("13912340010", "oldpass");
        ModifyPwdActivity modify = start(ModifyPwdActivity.class, null);
        String code = requestCode(modify, "13912340010");
        // Breaks only the password-change reply, after the code was sent, so the failure comes
        // from the submit itself.
        server.answerRaw("/UpdatePwd/EditPwd.aspx", 200, "<html>error</html>");
        assertEquals("提交失败,请检查信息是否正确", fill(modify, R.id.bt_modify_pwd, R.id.et_verification_code, code,
                R.id.et_pwd, "newpass", R.id.et_sure_pwd, "newpass"));
        assertFalse(modify.isFinishing());
    }

    @Test
    public void newNicknameReachesServerPrefsAndSettings() {
        loginAs("13912340005", "secret5");
        // Settings is built directly so it can be resumed later to show the new name.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        click(settings.get().findViewById(R.id.rl_nick_name));
        ChangeNiActivity change = start(ChangeNiActivity.class, nextFromApp(ChangeNiActivity.class));

        EditText name = (EditText) change.findViewById(R.id.et_nicheng);
        // The field is made the activity's current focus, as when a user types into it; the
        // toolbar menu action is then triggered by its id, as a tap on the item would.
        shadowOf(change).setCurrentFocus(name);
        name.setText("Neo");
        ((Toolbar) change.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_qutu_factor, 0);
        waitUntil(change::isFinishing);

        // The new name must reach all three places: the server's record, the saved preference and
        // the resumed settings screen.
        assertEquals("Neo", server.user("13912340005").get("User_Name"));
        assertEquals("Neo", AppUtils.getPreference(1, "username"));
        settings.pause().resume();
        assertEquals("Neo", ((TextView) settings.get().findViewById(R.id.tv_nicheng)).getText().toString());
    }

    @Test
    public void nicknameSaysAnIncompleteAnswerFailed() {
        loginAs("13912340011", "secret11");
        ChangeNiActivity change = start(ChangeNiActivity.class, null);
        EditText name = (EditText) change.findViewById(R.id.et_nicheng);
        shadowOf(change).setCurrentFocus(name);
        name.setText("Neo");
        // {} is readable JSON but lacks the fields of a normal answer, so this covers the
        // incomplete case rather than an unreadable one.
        server.answerRaw("/UpdateName/UpdateUserName.aspx", 200, "{}");
        ((Toolbar) change.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_qutu_factor, 0);
        waitUntil(() -> "昵称修改失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void newAvatarFromCameraOrGalleryIsCroppedUploadedAndShown() throws Exception {
        loginAs("13912340006", "secret6");
        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager reports a back camera, so the camera path is open.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ActivityController<MemeActivity> main = meTab();
        click(meView(main, R.id.iv_setting));
        SettingActivity settings = start(SettingActivity.class, nextFromApp(SettingActivity.class));
        ShadowActivity shadow = shadowOf(settings);

        click(settings.findViewById(R.id.rl_head));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_camera));
        // The camera button asks for permissions with request code 0, CAMERA among them; the grant
        // is delivered by hand, and the two results assume two requested permissions.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        settings.onRequestPermissionsResult(0, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Plays the camera app: writes a 120x120 red PNG to the Uri the app passed in EXTRA_OUTPUT
        // and returns RESULT_OK with no data.
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap red = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        // The crop request must take the captured photo as input; the test plays the crop app by
        // writing an 80x80 scaled copy to the crop's output path.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        Bitmap cropped = Bitmap.createScaledBitmap(red, 80, 80, true);
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the upload toast shows, the server holds the new image address.
        String head = server.user("13912340006").get("ImgUrl");
        // The assert on delete proves the app left the crop file at this path; the folder is
        // removed after it.
        assertTrue(new File("/sdcard/artifact_head/head.png").delete());
        new File("/sdcard/artifact_head").delete();
        // The uploaded image is read back from the server; its pixel at (40, 40), the middle of
        // the 80x80 crop, must be red.
        try (InputStream in = new URL(head).openStream()) {
            assertTrue(red(BitmapFactory.decodeStream(in).getPixel(40, 40)));
        }
        waitUntil(() -> head.equals(AppUtils.getPreference(1, "imgUrl")));
        // Both the settings avatar and the Me tab avatar must redraw with the new image.
        waitUntil(() -> isRed(settings.findViewById(R.id.iv_head)) && isRed(meView(main, R.id.riv_head)));

        // The gallery path is followed only as far as the crop: the picked Uri must be handed on
        // unchanged.
        click(settings.findViewById(R.id.rl_head));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_gallery));
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, shadow.getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void galleryAsksForPermissionsThenPicksAndAnUnreadableUploadAnswerFails() throws Exception {
        loginAs("13912340012", "secret12");
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = start(SettingActivity.class, null);
        ShadowActivity shadow = shadowOf(settings);
        click(settings.findViewById(R.id.rl_head));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.bt_gallery));
        // Here the gallery button asks for permissions first, and the same hand-delivered grant
        // follows.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        settings.onRequestPermissionsResult(0, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked Uri is only handed on to the crop request, whose output file the test writes
        // itself.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Bitmap red = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The upload reply is broken before the crop result is delivered, since that delivery
        // leads to the upload.
        server.answerRaw("/Upload/UploadHead.aspx", 200, "<html>error</html>");
        shadow.receiveResult(crop, Activity.RESULT_OK, null);
        waitUntil(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // Removes the crop file and its folder.
        new File("/sdcard/artifact_head/head.png").delete();
        new File("/sdcard/artifact_head").delete();
    }

    @Test
    public void logOutClearsTheLoginAndTheMeTabAsksToLogInAgain() {
        loginAs("13912340007", "secret7");
        ActivityController<MemeActivity> main = meTab();
        assertEquals("139****0007", meText(main, R.id.tv_head_num));
        click(meView(main, R.id.iv_setting));
        SettingActivity settings = start(SettingActivity.class, nextFromApp(SettingActivity.class));
        click(settings.findViewById(R.id.bt_quit));
        assertEquals("退出登陆成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Each of the five login keys must read back as empty; the key is the assertion message,
        // so a failure names it.
        for (String key : new String[]{"userPhone", "userPwd", "username", "imgUrl", "user_id"}) {
            assertEquals(key, "", AppUtils.getPreference(1, key));
        }

        // After resume the header asks to log in again, and tapping it must open the login screen.
        main.pause().resume();
        assertEquals("请登录", meText(main, R.id.tv_head_num));
        click(meView(main, R.id.ll_login_head));
        nextFromApp(LoginActivity.class);
    }

    @Test
    public void clearCacheEmptiesTheCacheAndSaysSo() throws Exception {
        // Plants a file in Glide's default disk cache folder inside the cache dir.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/a.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        ActivityController<MemeActivity> main = meTab();
        click(meView(main, R.id.rl_my_clear));
        // The toast is checked at once but the file only through waitUntil, so the toast can come
        // before the deletion is done.
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> !cached.exists());
    }

    @Test
    public void aboutShowsTheVersionNameTheServerAnnounced() {
        ActivityController<MemeActivity> main = meTab();
        // Waits until the app has stored a version name, then expects the about screen to show it
        // as "V 1.0".
        waitUntil(() -> !"".equals(AppUtils.getPreference(1, "versionname")));
        click(meView(main, R.id.rl_my_guanyu));
        GuangyuActivity about = start(GuangyuActivity.class, nextFromApp(GuangyuActivity.class));
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.tv_banben)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen switched to its Me tab, as the user opens it. */
    private static ActivityController<MemeActivity> meTab() {
        // Switches tabs by tag, the string of the Me label's resource id, and calls settle before
        // handing the controller back.
        ActivityController<MemeActivity> main = Robolectric.buildActivity(MemeActivity.class).setup();
        ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTabByTag(String.valueOf(R.string.me));
        settle();
        return main;
    }

    /**
     * Finds the fragment by the same tag meTab switched to; if the tab was never opened the lookup
     * is null and this throws a NullPointerException.
     */
    private static View meView(ActivityController<MemeActivity> main, int id) {
        return main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.me)).getView().findViewById(id);
    }

    private static String meText(ActivityController<MemeActivity> main, int id) {
        return ((TextView) meView(main, id)).getText().toString();
    }

    /** The screen that the app last started from its application context, checked to be the expected one. */
    private static Intent nextFromApp(Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // can be claimed once; an empty queue gives a NullPointerException here, not an assertion
        // failure.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Types the phone and password, taps login and answers the toast it brings. */
    private static String logIn(LoginActivity login, String phone, String password) {
        return fill(login, R.id.bt_login, R.id.et_user, phone, R.id.et_password, password);
    }

    /** Sets the given fields (id, text pairs), clicks the button and answers the next toast. */
    private static String fill(Activity screen, int button, Object... fields) {
        // fields alternates id and text: fill(s, b, R.id.a, "x", R.id.b, "y") sets two fields; an
        // odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        // The count is taken before the click, so the wait ends at the first toast the click
        // brings and returns whichever toast is latest then.
        int toasts = ShadowToast.shownToastCount();
        click(screen.findViewById(button));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the phone, asks for the SMS code and waits until the app holds the code the server sent. */
    private static String requestCode(Activity screen, String phone) {
        ((TextView) screen.findViewById(R.id.et_user)).setText(phone);
        // Counts requests before the click so only new ones are searched for the SMS send call;
        // settle runs before the code is read from the server's record for that phone.
        int before = server.requests().size();
        click(screen.findViewById(R.id.bt_verification));
        waitUntil(() -> server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.contains("Send.aspx")));
        settle();
        return server.smsCode(phone);
    }

    /** The view, drawn as the screen shows it, is red at its centre. */
    private static boolean isRed(View view) {
        // Draws the view into an offscreen bitmap of its own size and samples the centre; a view
        // not yet laid out has width 0, and createBitmap then throws.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return red(shot.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    /**
     * A loose test, so scaling and anti-aliasing still pass: red above 200, green and blue below
     * 60; 0xFFF01010 counts as red, 0xFF808080 does not.
     */
    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
    }
}
