/*
 * Robolectric tests that drive the app's GIF screens end to end. Photos are picked, captioned
 * frame by frame, encoded into a GIF, saved under a date-stamped name, and the flow is closed from
 * the success screen. An emoticon GIF is re-captioned and published to the test server, with and
 * without a login. The tests also share made GIFs to chat targets, including when sharing fails,
 * and feed the decoder bad input. Base-class helpers start activities, read the next started
 * intent, poll with waitUntil and settle background work; the private helpers below build photos
 * and GIFs and answer pickers.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.pellezo.artifact.activity.EmoticonActivity;
import com.pellezo.artifact.activity.EmoticonSaveActivity;
import com.pellezo.artifact.activity.GifAddTextActivity;
import com.pellezo.artifact.activity.GifManyProductionActivity;
import com.pellezo.artifact.activity.GifProductionActivity;
import com.pellezo.artifact.activity.GifSaveActivity;
import com.pellezo.artifact.activity.GifSaveSuccessActivity;
import com.pellezo.artifact.activity.MemeActivity;
import com.pellezo.artifact.activity.ZuoPinActivity;
import com.pellezo.artifact.download.StoragePaths;
import com.pellezo.artifact.gif.GifDecoder;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.util.WatermarkUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import device.MediaStoreProvider;

/** F6 a GIF from photos with captions, F7 a GIF emoticon re-captioned and published. */
public class GifTest extends AppTestCase {

    @Test
    public void photosWithCaptionsBecomeAGifThatIsSavedUnderItsDate() throws Exception {
        // Grants storage and camera to the application before the screen starts, so the flow runs
        // with both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GifProductionActivity production = start(GifProductionActivity.class, null);
        production.findViewById(R.id.gifproduction_tv).performClick();
        // Two blue photos and one green. Captions go on frames 0 and 2 only, so frame 1 serves as
        // the uncaptioned frame checked after decoding.
        ArrayList<String> photos = photos(Color.BLUE, Color.BLUE, Color.GREEN);
        // pick answers the photo picker with these paths and returns the activity started
        // afterwards, which must be the grid screen.
        Intent grid = pick(production, photos);
        assertEquals(GifManyProductionActivity.class.getName(), grid.getComponent().getClassName());

        GifManyProductionActivity many = start(GifManyProductionActivity.class, grid);
        many.findViewById(R.id.gifmanyproduction_tv).performClick();
        Intent captions = nextStarted(many);
        assertEquals(photos, captions.getStringArrayListExtra("gifList"));

        GifAddTextActivity addText = start(GifAddTextActivity.class, captions);
        EditText caption = (EditText) addText.findViewById(R.id.gifaddtext_et);
        // Typed while the pager still shows item 0, so it becomes frame 0's caption; the decode
        // checks below show each caption lands on the page shown when it was typed.
        caption.setText("HELLO");
        ((ViewPager) addText.findViewById(R.id.gifaddtext_vp)).setCurrentItem(2);
        caption.setText("WORLD");
        ((ViewPager) addText.findViewById(R.id.gifaddtext_vp)).setCurrentItem(1);
        // Frame 1 is left with an empty caption, which is why only frame 1 shows no white after
        // decoding.
        caption.setText("");
        File gif = new File(StoragePaths.gifDir + "cs.gif");
        // Removing any old cs.gif makes the decode below read the file this run wrote, not one
        // left behind.
        gif.delete();
        addText.findViewById(R.id.gifaddtext_tv).performClick();
        // Encoding runs as a background job, so the save screen's intent is polled for instead of
        // read at once.
        Intent save = await(addText);
        assertEquals(GifSaveActivity.class.getName(), save.getComponent().getClassName());

        GifDecoder frames = decode(gif);
        assertEquals(3, frames.getFrameCount());
        assertTrue(hasWhite(frames.getFrame(0)));
        assertTrue(!hasWhite(frames.getFrame(1)));
        assertTrue(hasWhite(frames.getFrame(2)));

        GifSaveActivity saveScreen = start(GifSaveActivity.class, save);
        // The snapshot is taken before the click so removeAll leaves only the file that this save
        // wrote.
        List<File> before = datedGifs();
        Thread.sleep(800);
        saveScreen.findViewById(R.id.gifsave_save).performClick();
        List<File> saved = datedGifs();
        saved.removeAll(before);
        assertEquals(1, saved.size());
        // An equal length shows the dated file is a copy of the encoded cs.gif.
        assertEquals(gif.length(), saved.get(0).length());
        saved.get(0).delete();
        Intent success = nextStarted(saveScreen);
        assertEquals(GifSaveSuccessActivity.class.getName(), success.getComponent().getClassName());

        GifSaveSuccessActivity done = start(GifSaveSuccessActivity.class, success);
        done.findViewById(R.id.savesuccess_home).performClick();
        // Tapping home on the success screen must finish every screen of the flow, including the
        // first production screen.
        assertTrue(production.isFinishing() && many.isFinishing() && addText.isFinishing()
                && saveScreen.isFinishing() && done.isFinishing());
    }

    @Test
    public void photosCanBeDeletedAndAddedButFewerThanTwoDoNotGoOn() throws Exception {
        // With two photos in, the grid shows three cells: one per photo plus one more that the
        // test later taps to add photos.
        ArrayList<String> photos = photos(Color.RED, Color.BLUE);
        Intent intent = new Intent().putStringArrayListExtra("gifList", new ArrayList<>(photos));
        GifManyProductionActivity many = start(GifManyProductionActivity.class, intent);
        GridView grid = (GridView) many.findViewById(R.id.gifmanyproduction_gv);
        assertEquals(3, grid.getAdapter().getCount());
        // Deleting cell 0 leaves one photo and the extra cell.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.gifmanyproduction_item_delete).performClick();
        assertEquals(2, grid.getAdapter().getCount());

        many.findViewById(R.id.gifmanyproduction_tv).performClick();
        // With one photo left, going on starts nothing and shows a toast instead.
        assertNull(nextStarted(many));
        assertNotNull(ShadowToast.getLatestToast());

        // After the deletion, position 1 is the extra cell, whose click starts the picker that
        // pick answers.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.gifmanyproduction_item_layout).performClick();
        pick(many, photos);
        assertEquals(3, grid.getAdapter().getCount());
        many.findViewById(R.id.gifmanyproduction_tv).performClick();
        // The list sent on equals the picked photos exactly and in order, so the picker's result
        // is the whole selection.
        assertEquals(photos, nextStarted(many).getStringArrayListExtra("gifList"));
    }

    @Test
    public void anEmoticonIsReCaptionedAndPublishedAsMyWork() throws Exception {
        String userId = loginAs("13800000014", "secret14");
        AppUtils.putPreference(2, "isFirstApp", true);
        // Deleting 1.gif first lets the wait below detect the screen's own copy of the source GIF.
        new File(StoragePaths.gifDir + "1.gif").delete();
        EmoticonActivity emoticon = start(EmoticonActivity.class, gifFromTheList());
        ListView lines = (ListView) emoticon.findViewById(R.id.emoticon_list);
        waitUntil(() -> new File(StoragePaths.gifDir + "1.gif").exists());
        settle();
        // The list holds three rows: row 1 carries an editable caption line and row 2 holds the
        // button that makes the GIF.
        assertEquals(3, lines.getAdapter().getCount());
        EditText second = (EditText) lines.getAdapter().getView(1, null, lines).findViewById(R.id.emoticon_item_content);
        second.setText("NEW LINE");

        Thread.sleep(800);
        lines.getAdapter().getView(2, null, lines).findViewById(R.id.emoticon_foot_tv).performClick();
        Intent save = await(emoticon);
        assertEquals(EmoticonSaveActivity.class.getName(), save.getComponent().getClassName());
        GifDecoder source = decode(new File(StoragePaths.gifDir + "1.gif"));
        GifDecoder made = decode(new File(save.getStringExtra("path")));
        // The re-captioned GIF keeps every frame of the source.
        assertEquals(source.getFrameCount(), made.getFrameCount());
        // Frame 3 has no white in the source but has white in the result, so the new line was
        // drawn onto the frames.
        assertTrue(!hasWhite(source.getFrame(3)) && hasWhite(made.getFrame(3)));

        EmoticonSaveActivity publish = start(EmoticonSaveActivity.class, save);
        List<File> before = datedGifs();
        Thread.sleep(800);
        publish.findViewById(R.id.emoticonsave_save).performClick();
        // Publishing works in the background, and the screen finishes once it is done.
        waitUntil(publish::isFinishing);
        List<File> kept = datedGifs();
        kept.removeAll(before);
        assertEquals(1, kept.size());
        kept.get(0).delete();
        // The first work the server recorded must belong to the logged-in user, point at a .gif,
        // and carry content ending with the edited line.
        Map<String, String> work = server.works().get(0);
        assertEquals(userId, work.get("User_ID"));
        assertTrue(work.get("Works_URL").contains(".gif"));
        assertTrue(work.get("Img_Content").endsWith("1024&1024NEW LINE"));
        assertEquals(ZuoPinActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishingAnEmoticonNeedsALogin() throws Exception {
        // Clears the stored user id so the screen sees no login.
        AppUtils.putPreference(1, "user_id", "");
        File gif = new File(StoragePaths.gifDir + "cs.gif");
        gif.getParentFile().mkdirs();
        // An empty file is enough to give the screen a real path to hold.
        new FileOutputStream(gif).close();
        Intent intent = gifFromTheList().putExtra("path", gif.getPath());
        EmoticonSaveActivity publish = start(EmoticonSaveActivity.class, intent);
        // Counting requests first means only those sent after the click are searched for the
        // publish call.
        int requests = server.requests().size();
        Thread.sleep(800);
        publish.findViewById(R.id.emoticonsave_save).performClick();
        settle();
        // The toast is the screen's login-required message.
        assertEquals("登录才可发表", ShadowToast.getTextOfLatestToast());
        // No request after the click may name the publish endpoint.
        assertTrue(server.requests().stream().skip(requests).noneMatch(r -> r.contains("Addgif")));
    }

    @Test
    public void theGifItselfIsSharedToTheChatApp() throws Exception {
        loginAs("13800000016", "secret16");
        File gif = madeGif();
        GifSaveActivity saveScreen = start(GifSaveActivity.class, new Intent());
        Intent share = share(saveScreen, R.id.gifsave_share, R.id.iv_wechat);
        // The share is addressed to one app package rather than left to a chooser.
        assertEquals("com.tencent.mm", share.getPackage());
        // The stream URI must resolve, through the content resolver, to exactly the bytes of the
        // made GIF.
        assertArrayEquals(Files.readAllBytes(gif.toPath()), read(share.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertEquals("image/*", share.getType());
    }

    @Test
    public void sharingWithNoAppThatTakesItDoesNotCrash() throws Exception {
        loginAs("13800000016", "secret16");
        madeGif();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions are collected here instead of ending the run, so a crash on any
        // thread shows up in the final check.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // With activity checking on, starting an intent that no installed activity resolves
        // throws, as on a phone without the target app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            GifSaveActivity saveScreen = start(GifSaveActivity.class, new Intent());
            click(saveScreen.findViewById(R.id.gifsave_share));
            // Both popup targets are tried in turn, each read from the latest popup window.
            for (int target : new int[]{R.id.iv_wechat, R.id.iv_wequan}) {
                Thread.sleep(800);
                click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(target));
                settle();
            }
        } finally {
            // Both settings are restored in finally so later tests run with the normal handler and
            // activity checks.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list prints any caught throwables in the failure message.
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The phone's media store when it takes no new picture, as with storage access denied. */
    public static class FullMediaStore extends MediaStoreProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every open fails, so nothing can be written into this media store.
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Test
    public void anEmoticonIsSharedWhenTheGalleryTakesNoPicture() throws Exception {
        loginAs("13800000016", "secret16");
        File gif = madeGif();
        // Registers the failing store under the media store authority for this test only.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        EmoticonSaveActivity emoticon = start(EmoticonSaveActivity.class, new Intent().putExtra("path", gif.getPath()));
        Intent share = share(emoticon, R.id.emoticonsave_share, R.id.iv_wequan);
        // The share must still carry the GIF's bytes even though writing into the media store
        // fails.
        assertArrayEquals(Files.readAllBytes(gif.toPath()), read(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void aFileThatIsNoGifStillGetsADecodeResult() throws Exception {
        List<Boolean> results = new ArrayList<>();
        // A single red PNG is fed to the decoder, and its listener must be called exactly once,
        // with false.
        new GifDecoder(new FileInputStream(photos(Color.RED).get(0)), (ok, code) -> results.add(ok)).run();
        assertEquals(Collections.singletonList(false), results);
    }

    @Test
    public void aGifWithTooLongALzwCodeSizeDecodesWithoutCrashing() {
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, -1, -1, -1,
                0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 13, 2, 0, 0, 0, 0x3B};
        List<Integer> codes = new ArrayList<>();
        new GifDecoder(new ByteArrayInputStream(gif), (ok, code) -> codes.add(code)).run();
        // The listener must get -1 as its code exactly once, and run must return rather than
        // throw.
        assertEquals(Collections.singletonList(-1), codes);
    }

    /**
     * A two-frame GIF where GifAddTextActivity and EmoticonActivity leave theirs, in external storage
     * as on a phone (StoragePaths keeps the folder of the test that loaded it).
     */
    private static File madeGif() throws IOException {
        // Points emulated external storage at the parent of rootDir, so paths built from
        // StoragePaths fall inside it.
        ShadowEnvironment.setExternalStorageDirectory(new File(StoragePaths.rootDir).getParentFile().toPath());
        File gif = new File(StoragePaths.gifDir + "cs.gif");
        gif.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // Writes the red and blue bitmaps as the two frames of cs.gif at 40 by 30.
        WatermarkUtils.encodeGif(gif.getPath(), Arrays.asList(red, blue), 200, 40, 30);
        return gif;
    }

    /** Opens the share popup of the screen, taps the target and returns what the screen started. */
    private static Intent share(Activity screen, int shareButton, int target) throws InterruptedException {
        click(screen.findViewById(shareButton));
        Thread.sleep(800);
        // The share targets live in a popup window, so they are looked up there after the button
        // opens it.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(target));
        // The share intent is started from a background job, so it is polled for.
        return await(screen);
    }

    private static byte[] read(Uri uri) throws IOException {
        // try-with-resources closes the stream even if reading fails.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** The GIFs saved in the app folder under their date. */
    private static List<File> datedGifs() {
        // The pattern takes four digits followed by five dash-separated two-digit groups, then
        // .gif; wrapping in an ArrayList lets callers removeAll.
        return new ArrayList<>(Arrays.asList(new File(StoragePaths.rootDir).listFiles((dir, name) -> name.matches("\\d{4}(-\\d\\d){5}\\.gif"))));
    }

    /** The first GIF of the emoticon tab, as its grid hands it to EmoticonActivity. */
    private static Intent gifFromTheList() {
        MemeActivity meme = start(MemeActivity.class, null);
        ((android.support.v4.app.FragmentTabHost) meme.findViewById(android.R.id.tabhost)).setCurrentTabByTag(String.valueOf(R.string.emoticon));
        settle();
        RecyclerView grid = (RecyclerView) meme.findViewById(R.id.all_rv);
        // The grid gets its adapter only after its data loads, so the test waits for it.
        waitUntil(() -> grid.getAdapter() != null);
        // Drains the activities the main screen started on its own, so the next intent read is the
        // one the cell click starts.
        while (nextStarted(meme) != null) {
            // what the main screen started by itself
        }
        // Cell 0 is created and bound by hand instead of waiting for a layout pass, then clicked
        // like a user tap.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        grid.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.performClick();
        return nextStarted(meme);
    }

    /** The photos a user picks: small solid PNGs on the phone. */
    private static ArrayList<String> photos(int... colors) throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        for (int color : colors) {
            Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            // Temp files in the cache folder get unique names, so repeated calls never overwrite
            // each other.
            File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Answers the picker the activity started with the given photos, as the system would. */
    private static Intent pick(Activity activity, ArrayList<String> paths) {
        Intent picker = nextStarted(activity);
        // The result is delivered as the system would deliver it to the request the activity made,
        // with the paths under select_result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(paths)));
        // Whatever the activity starts in response to the result is returned, or null if it starts
        // nothing.
        return nextStarted(activity);
    }

    /** The activity that a background job of the given activity starts. */
    private static Intent await(Activity activity) {
        Intent[] started = new Intent[1];
        // A one-element array holds the intent because the lambda cannot assign a local variable.
        waitUntil(() -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    private static GifDecoder decode(File gif) throws IOException {
        // The listener is ignored; run is called directly, so decoding happens on this thread and
        // the returned decoder already holds its frames.
        GifDecoder decoder = new GifDecoder(new FileInputStream(gif), (success, frame) -> { });
        decoder.run();
        return decoder;
    }

    /** Whether the frame shows caption text (white) anywhere. */
    private static boolean hasWhite(Bitmap frame) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        // A pixel counts as white only if all three channels exceed 200. Pure red, green or blue
        // fills fail because at least one channel is 0; for example, blue has red 0.
        return Arrays.stream(pixels).anyMatch(p -> Color.red(p) > 200 && Color.green(p) > 200 && Color.blue(p) > 200);
    }
}
