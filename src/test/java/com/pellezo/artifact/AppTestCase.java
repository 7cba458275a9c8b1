package com.pellezo.artifact;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.pellezo.artifact.activity.PayDetail;

import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.ViewUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import device.MediaStoreProvider;

/**
 * Base of the job tests: the replacement backend on a free loopback port, set as the app's HTTP
 * proxy, and helpers that let the main looper deliver the app's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Robolectric's device as a phone has it: external storage mounted and holding the app's
     * external files, which the FileProvider serves (a fresh folder each test, so the provider's
     * static path cache is cleared), and a media store.
     */
    @Before
    public void phoneStorage() throws Exception {
        File root = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        while (!root.getName().equals("Android")) {
            root = root.getParentFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(root.getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The app ignores a tap within 800 ms of the last one; a new test is a new user's first tap. */
    @Before
    public void forgetLastTap() throws Exception {
        Field lastTap = ViewUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /** ButterKnife takes clicks again only once a runnable it posted has run on the main looper. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        server.clearRawAnswers();
    }

    /**
     * Runs the main looper, at least once, until the condition holds, failing after ten seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets callbacks arrive for a short while when a test checks that nothing happens. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** A user registered on the server and logged in on the phone, as LoginActivity leaves it. */
    protected static String loginAs(String phone, String password) {
        String userId = server.user(phone) == null ? server.addUser(phone, password) : server.user(phone).get("User_ID");
        AppUtils.putPreference(1, "userPhone", phone);
        AppUtils.putPreference(1, "userPwd", com.pellezo.artifact.util.Md5Util.md5(password));
        AppUtils.putPreference(1, "user_id", userId);
        AppUtils.putPreference(1, "username", server.user(phone).get("User_Name"));
        AppUtils.putPreference(1, "imgUrl", server.user(phone).get("ImgUrl"));
        return userId;
    }

    /** A tap as the user makes it; ButterKnife takes the next one only after the looper ran. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays on the screen with the billing stand-in's paid answer, which only a test may set. */
    protected static void payWithPaidAnswer(PayDetail pay) {
        try {
            PayTask.setPaidForTest(true);
            click(pay.findViewById(R.id.bt_pay));
            waitUntil(pay::isFinishing);
        } finally {
            PayTask.setPaidForTest(false);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The activity that the given one started last, as the system would start it. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
