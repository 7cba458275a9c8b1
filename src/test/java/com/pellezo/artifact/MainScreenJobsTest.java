/*
 * Robolectric tests of what SplashActivity and MemeActivity do on start: log the stored user in
 * again or out, start push, load and show ads, report activation, and check, download and offer a
 * newer version. They talk to the shared BackendServer, whose answers can be replaced with raw
 * bodies and whose request log requests() counts by substring. moreGifTemplates restarts that
 * server once for the class with padded data, and sameVersionAsTheApp sets the version back after
 * each test. Many tests count requests before a start and then wait for the count to rise, since
 * the app's calls run off the main thread.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellezo.artifact.activity.GifProductionActivity;
import com.pellezo.artifact.activity.MemeActivity;
import com.pellezo.artifact.activity.MengbanActivity;
import com.pellezo.artifact.activity.QutuFactorActivity;
import com.pellezo.artifact.activity.SplashActivity;
import com.pellezo.artifact.onebaseapplication.MyApplication;
import com.pellezo.artifact.util.AppUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

/** A3, A5, A6, A8, A9, I1, I2: what the splash and the main screen do at start. */
public class MainScreenJobsTest extends AppTestCase {
    /**
     * One phone number is used by the tests that log a user in; the ban test uses its own.
     */
    private static final String PHONE = "13700000007";

    /** This class's server lists its GIF templates six times over, so the GIF grid reaches an ad cell at any interval. */
    @BeforeClass
    public static void moreGifTemplates() throws Exception {
        // The data file comes from the backend.data system property, or the default path under
        // stubs.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(
                System.getProperty("backend.data", "stubs/backend/data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray gifs = data.getAsJsonArray("gifTemplates");
        // Copies the first two templates in turn until there are 12; with two to start, i runs 2
        // to 11 and adds get(0), get(1) and so on.
        for (int i = gifs.size(); i < 12; i++) {
            gifs.add(gifs.get(i % 2));
        }
        File file = new File(Files.createTempDirectory("i7-backend").toFile(), "data.json");
        // deleteOnExit removes files in reverse order of registration, so the file goes before its
        // folder and the folder is empty when deleted.
        file.getParentFile().deleteOnExit();
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
        // Port 0 lets the server take any free port, which is then read back through port().
        server = BackendServer.start(0, file.getPath());
        // Points the HTTP proxy port at the new server so the app's requests reach it and not the
        // stopped one.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void sameVersionAsTheApp() {
        // Tests that change the server's version code must not leave an update offer for later
        // tests; "1" is the app's own version here.
        server.setVersionCode("1");
    }

    @Test
    public void startLogsTheStoredUserInAgainAndStartsPush() {
        String userId = loginAs(PHONE, "secret7");
        // Blanking user_id and faking the username let the check below see that the splash
        // re-login writes both again.
        AppUtils.putPreference(1, "user_id", "");
        AppUtils.putPreference(1, "username", "x");
        AppUtils.putPreference(2, "isFirstApp", true);
        start(SplashActivity.class, null);
        // The user id comes back only after the background login finishes, so the test waits
        // before checking the profile fields copied from the server's user record.
        waitUntil(() -> userId.equals(AppUtils.getPreference(1, "user_id")));
        assertEquals(server.user(PHONE).get("User_Name"), AppUtils.getPreference(1, "username"));
        assertEquals(server.user(PHONE).get("ImgUrl"), AppUtils.getPreference(1, "imgUrl"));
        assertTrue(JPushInterface.isInited());
    }

    @Test
    public void bannedUserIsLoggedOutAtStart() {
        loginAs("13700000008", "secret8");
        server.setBanned("13700000008", true);
        AppUtils.putPreference(2, "isFirstApp", true);
        start(SplashActivity.class, null);
        // Waits for the cleared user id, then checks that the phone, password, name and image
        // preferences were all emptied too.
        waitUntil(() -> "".equals(AppUtils.getPreference(1, "user_id")));
        for (String key : new String[]{"userPhone", "userPwd", "username", "imgUrl"}) {
            assertEquals("", AppUtils.getPreference(1, key));
        }
    }

    @Test
    public void storedUserStaysWhenTheStartsLoginAnswersDoNotParse() {
        String userId = loginAs(PHONE, "secret7");
        AppUtils.putPreference(2, "isFirstApp", true);
        // The HTML body makes the login answer fail to parse; the login count is taken first so
        // the wait knows when the request was made.
        server.answerRaw("/UserLogin/Login.aspx", 200, "<html>error</html>");
        long logins = requests("Login.aspx");
        start(SplashActivity.class, null);
        waitUntil(() -> requests("Login.aspx") > logins);
        // settle lets the failed parse be handled before the raw answer is removed and the second
        // start runs.
        settle();
        server.clearRawAnswers();
        // An empty message answer is the second bad case; in neither case may the stored phone or
        // id be lost.
        server.answerRaw("/UserMessage/Message.aspx", 200, "");
        long messages = requests("Message.aspx");
        start(SplashActivity.class, null);
        waitUntil(() -> requests("Message.aspx") > messages);
        settle();
        assertEquals(PHONE, AppUtils.getPreference(1, "userPhone"));
        assertEquals(userId, AppUtils.getPreference(1, "user_id"));
    }

    @Test
    public void middleButtonOpensTheChooserAndItsMakers() {
        MemeActivity meme = start(MemeActivity.class, new Intent(app(), MemeActivity.class));
        meme.findViewById(R.id.ll_middle).performClick();
        Intent chooser = nextStarted(meme);
        // The middle button opens MengbanActivity as a chooser over the main screen.
        assertEquals(MengbanActivity.class.getName(), chooser.getComponent().getClassName());

        MengbanActivity mengban = start(MengbanActivity.class, chooser);
        mengban.findViewById(R.id.iv_img).performClick();
        assertEquals(QutuFactorActivity.class.getName(), nextStarted(mengban).getComponent().getClassName());
        // settle runs work posted by the first click so the second click on the same screen is
        // handled.
        settle();
        mengban.findViewById(R.id.iv_gif).performClick();
        assertEquals(GifProductionActivity.class.getName(), nextStarted(mengban).getComponent().getClassName());
        // Picking the GIF maker closes the chooser, and a tap on its root layout closes it as
        // well.
        assertTrue(mengban.isFinishing());

        MengbanActivity outside = start(MengbanActivity.class, chooser);
        outside.findViewById(R.id.activity_mengban).performClick();
        assertTrue(outside.isFinishing());
    }

    @Test
    public void adsAreStoredAndTheirCellsInBothGridsOpenTheMarket() {
        // Pads the works to 14 so the home grid is long enough to hold an ad cell.
        for (int i = server.works().size(); i < 14; i++) {
            server.addWork("1", "work " + i, "1", "原创");
        }
        MyApplication.setAds(null); // a new process
        MemeActivity meme = start(MemeActivity.class, new Intent(app(), MemeActivity.class));
        waitUntil(() -> MyApplication.getAds() != null);
        // The first stored ad's package is the one its cells open in the market.
        assertEquals("com.example.partner", MyApplication.getAds().get(0).getAPP());

        RecyclerView home = (RecyclerView) meme.findViewById(R.id.x_cool);
        waitUntil(() -> adCell(home) != null);
        adCell(home).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.partner"), nextStarted(meme).getData());

        ((FragmentTabHost) meme.findViewById(android.R.id.tabhost)).setCurrentTabByTag(String.valueOf(R.string.emoticon));
        settle();
        RecyclerView gifs = (RecyclerView) meme.findViewById(R.id.all_rv);
        waitUntil(() -> adCell(gifs) != null);
        adCell(gifs).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.partner"), nextStarted(meme).getData());
    }

    @Test
    public void mainScreenGoesOnWhenItsStartAnswersDoNotParse() {
        MyApplication.setAds(null);
        server.answerRaw("/UseAppTask.aspx", 200, "<html>error</html>");
        server.answerRaw("/APPVersion.aspx", 200, "");
        server.answerRaw("/API/Insert_Activation.aspx", 200, "");
        // Sum of the three endpoints' request counts before start, so the wait below measures only
        // this start's calls.
        long asked = requests("UseAppTask.aspx") + requests("APPVersion.aspx") + requests("Insert_Activation.aspx");
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MemeActivity meme = start(MemeActivity.class, new Intent(app(), MemeActivity.class));
        // the main screen and its home tab both ask for the ads
        waitUntil(() -> requests("UseAppTask.aspx") + requests("APPVersion.aspx") + requests("Insert_Activation.aspx") == asked + 4);
        settle();
        // The ad answer did not parse, so no ads are stored, and the screen is still open.
        assertNull(MyApplication.getAds());
        assertFalse(meme.isFinishing());
    }

    @Test
    public void activationIsReportedOncePhoneStateIsGranted() {
        MemeActivity meme = start(MemeActivity.class, new Intent(app(), MemeActivity.class));
        // The first permission asked for on start is READ_PHONE_STATE; without it settle finds no
        // activation request.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(meme).getLastRequestedPermission().requestedPermissions[0]);
        settle();
        assertFalse(activationReported());

        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is replayed through onRequestPermissionsResult with request code 205, as the
        // system would deliver it.
        meme.onRequestPermissionsResult(205, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(this::activationReported);
    }

    @Test
    public void newerServerVersionIsDownloadedAndOfferedForInstallOnce() throws Exception {
        // Version 2 is newer than the app's 1, so a dialog offers the update; its positive button
        // starts the download.
        server.setVersionCode("2");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MemeActivity meme = start(MemeActivity.class, new Intent(app(), MemeActivity.class));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The download id is kept in preference group 3, and the shadow DownloadManager returns
        // the queued request by that id.
        long id = (long) AppUtils.getPreference(3, "extra_download_id");
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals("http://203.0.113.10:8054/files/artifact.apk", shadowOf(request).getUri().toString());
        finishDownload(request);
        // The completion broadcast carries the id, letting the app match it to its stored
        // download.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();
        // Exactly one install screen is expected for one finished download.
        assertEquals(1, installPrompts(meme));
    }

    @Test
    public void olderServerVersionShowsNoDialog() {
        server.setVersionCode("0");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(MemeActivity.class, new Intent(app(), MemeActivity.class));
        // versionname is written once the version answer is handled, so it marks that the check
        // finished.
        waitUntil(() -> "1.0".equals(AppUtils.getPreference(1, "versionname")));
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        // -1 means no download was queued.
        assertEquals(-1L, AppUtils.getPreference(3, "extra_download_id"));
    }

    @Test
    public void finishedDownloadOfANewerVersionIsOfferedAtNextStart() throws Exception {
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // Queues a download the way the app would and stores its id, as if it finished while the
        // app was closed.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://203.0.113.10:8054/files/artifact.apk"))
                .setDestinationInExternalFilesDir(app(), Environment.DIRECTORY_DOWNLOADS, "artifact.apk");
        AppUtils.putPreference(3, "extra_download_id", downloads.enqueue(request));
        File apk = finishDownload(request);
        PackageInfo newer = new PackageInfo();
        newer.packageName = app().getPackageName();
        newer.versionCode = 2;
        // Package info with version code 2 is registered for the downloaded file, so the file
        // reads as newer than the app.
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getPath(), newer);
        AppUtils.putPreference(2, "isFirstApp", true);

        SplashActivity splash = start(SplashActivity.class, null);
        // The splash offers the install once and then finishes.
        assertEquals(1, installPrompts(splash));
        assertTrue(splash.isFinishing());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static long requests(String part) {
        // Matching is by substring, so any logged request whose text contains part is counted.
        return server.requests().stream().filter(r -> r.contains(part)).count();
    }

    private boolean activationReported() {
        return server.requests().stream().anyMatch(r -> r.contains("Insert_Activation.aspx"));
    }

    /** What the download service leaves when it is done: the file and a successful status. */
    private static File finishDownload(DownloadManager.Request request) throws Exception {
        // The shadow request's destination is where the download service would have put the file;
        // parent folders are made first.
        File apk = new File(shadowOf(request).getDestination().getPath());
        apk.getParentFile().mkdirs();
        // Two bytes are enough for a file that exists and is not empty.
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        return apk;
    }

    /** How many install screens the app has asked for since the test began. */
    private static int installPrompts(android.app.Activity from) {
        int prompts = 0;
        // Drains every started intent until none remain, so a later call counts only new ones.
        for (Intent next = nextStarted(from); next != null; next = nextStarted(from)) {
            // Install screens are recognised by the APK MIME type, whatever the intent's action.
            if ("application/vnd.android.package-archive".equals(next.getType())) {
                prompts++;
            }
        }
        return prompts;
    }

    /** The view of the grid's first ad cell, as the grid's adapter makes and binds it, or null. */
    private static View adCell(RecyclerView grid) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            // Negative view types are skipped and only non-negative ones are built.
            if (type >= 0) {
                // Each candidate cell is created and bound off-screen, so it is found even if the
                // grid has not laid it out.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, type);
                adapter.bindViewHolder(holder, position);
                // A visible tv_ads view is what marks a cell as an ad.
                if (holder.itemView.findViewById(R.id.tv_ads).getVisibility() == View.VISIBLE) {
                    return holder.itemView;
                }
            }
        }
        return null;
    }
}
