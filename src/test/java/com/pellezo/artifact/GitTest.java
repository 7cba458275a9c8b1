/*
 * Robolectric tests that drive GitActivity through a full GIF build: pick a video from the gallery
 * or photos from a picker, name the GIF in a popup, optionally add a picture or text watermark,
 * then use the toolbar's GIF action. The Media provider and the ShadowMediaMetadataRetriever
 * seeding in videoScreen give the app a 250 ms video of blue frames. choose and name feed activity
 * results and popup clicks back in the order the app asks for them. Each produced file is decoded
 * with GifDecoder so frame count, size and pixel colours can be checked, and then deleted. start,
 * nextStarted, waitUntil and settle are inherited from AppTestCase.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellezo.artifact.activity.GitActivity;
import com.pellezo.artifact.gif.GifDecoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** F8: GitActivity makes a GIF from a video or from photos, with a watermark. */
public class GitTest extends AppTestCase {
    /**
     * One path serves as the provider's DATA value and as the key for the retriever's metadata and
     * frames, so a gallery pick resolves to exactly the frames seeded in videoScreen.
     */
    private static final String VIDEO = "/sdcard/DCIM/clip.mp4";

    /** The phone's media store, holding one video. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection and selection, so every query on the registered authority
         * returns the same single row naming the video.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[]{VIDEO});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        /**
         * Writes are not supported: insert gives null and delete and update report zero rows
         * changed.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Each Robolectric test has new storage folders, while FileProvider keeps the roots of the first
     * test that used it and StoragePaths made the app folder in the first test's storage.
     */
    @Before
    public void freshStorage() throws Exception {
        // mkdirs makes no change when the folder already exists, so this can run before every
        // test.
        new File(Environment.getExternalStorageDirectory(), "artifact").mkdirs();
    }

    @Test
    public void aVideoBecomesAGifWithAPictureWatermarkFromTheCamera() throws Exception {
        GitActivity git = pickVideo(true);
        name(git, "clip");

        // Picks the camera source in the watermark popup; the camera result comes back with no
        // data, and the app then starts a crop whose EXTRA_OUTPUT names the file it reads.
        git.findViewById(R.id.bt_shuiyin).performClick();
        popup().findViewById(R.id.bt_camera).performClick();
        Intent camera = nextStarted(git);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(git).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = nextStarted(git);
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 300 by 300 red PNG to the crop output path itself, so the watermark
        // picture has a known colour.
        write(solid(Color.RED, 300, 300), new File(cropped.getPath()));
        shadowOf(git).receiveResult(crop, Activity.RESULT_OK, new Intent());
        git.findViewById(R.id.rb_zuosh).performClick();
        ((SeekBar) git.findViewById(R.id.sb_algb)).setProgress(10);

        // Starts the build; idling the main looper lets the progress dialog fragment attach before
        // it is looked up by tag.
        tapGifMenu(git);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(git.getSupportFragmentManager().findFragmentByTag("mMyCreateDialogFragment"));
        // The toast text is the path of the GIF written, which is why it is read back as a File.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("_clip.gif"));
        File gif = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "artifact"), gif.getParentFile());
        GifDecoder frames = decode(gif);
        // Frames are taken at 0, 62500, 125000 and 187500 µs of the 250000 µs video, which gives
        // four frames.
        assertEquals(4, frames.getFrameCount());
        Bitmap last = frames.getFrame(3);
        // A red-dominated pixel near the top-left shows the picture watermark; the far corner in
        // the next check keeps the video's blue.
        assertTrue(Color.red(last.getPixel(60, 60)) > 200 && Color.blue(last.getPixel(60, 60)) < 60);
        assertTrue(Color.blue(last.getPixel(last.getWidth() - 30, last.getHeight() - 30)) > 200);
        gif.delete();
    }

    @Test
    public void aTextWatermarkTakesItsAlphaAndPosition() throws Exception {
        GitActivity git = pickVideo(true);
        name(git, "words");
        git.findViewById(R.id.bt_shuiyin).performClick();
        popup().findViewById(R.id.bt_text).performClick();
        ((EditText) git.findViewById(R.id.et_shuiyin)).setText("HI");
        git.findViewById(R.id.rb_youxia).performClick();
        ((SeekBar) git.findViewById(R.id.sb_algb)).setProgress(10);

        tapGifMenu(git);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("_words.gif"));
        File gif = new File(ShadowToast.getTextOfLatestToast());
        Bitmap frame = decode(gif).getFrame(0);
        // Rectangles are in frame pixels, so the frame must be at least 960 by 720; getPixels
        // throws if a rectangle leaves the bitmap.
        assertTrue(white(frame, 340, 300, 960, 720) > 0);
        assertEquals(0, white(frame, 0, 0, 340, 300));
        gif.delete();
    }

    @Test
    public void photosFromTheMenuBecomeAGif() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // No video provider is set up and the intent has no launcher category, so the GIF action
        // opens the photo picker rather than building from video.
        GitActivity git = start(GitActivity.class, new Intent(Intent.ACTION_MAIN));
        tapGifMenu(git);
        Intent picker = nextStarted(git);
        ArrayList<String> photos = new ArrayList<>();
        // Three solid 200 by 160 photos, one per colour, become the GIF's three frames in order.
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            File photo = File.createTempFile("photo", ".png", git.getCacheDir());
            write(solid(color, 200, 160), photo);
            photos.add(photo.getPath());
        }
        // The picker answers with the list of file paths under the "select_result" extra.
        shadowOf(git).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", photos));

        name(git, "album");
        TextView place = (TextView) git.findViewById(R.id.tv_place);
        waitUntil(() -> place.getText().toString().endsWith("_album.gif"));
        File gif = new File(place.getText().toString());
        GifDecoder frames = decode(gif);
        assertEquals(3, frames.getFrameCount());
        // The 200-pixel-wide photos come out 100 pixels wide.
        assertEquals(100, frames.width);
        // Frame 1 comes from the second photo, so it is green.
        assertTrue(Color.green(frames.getFrame(1).getPixel(50, 40)) > 200);
        gif.delete();

        // After bt_goon, the GIF action opens the same picker component again.
        git.findViewById(R.id.bt_goon).performClick();
        tapGifMenu(git);
        assertEquals(picker.getComponent(), nextStarted(git).getComponent());
    }

    @Test
    public void noNameOrNoFramesGiveNoGif() throws Exception {
        // Without frames, only the preview frame at time 1 exists, so the app has nothing at the
        // times it samples.
        GitActivity git = pickVideo(false);
        git.findViewById(R.id.bt_zhizuo).performClick();
        // An empty name is refused with a toast, and the popup stays open for another try.
        popup().findViewById(R.id.bt_buyong).performClick();
        assertEquals("作品名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        ((EditText) popup().findViewById(R.id.et_gifname)).setText("broken");
        popup().findViewById(R.id.bt_buyong).performClick();
        // With a name but no frames the build fails; settle lets the failure handling finish
        // before the screen is checked.
        waitUntil(() -> ShadowToast.showedToast("GIF制作失败请换个试试"));
        settle();
        assertEquals("制作失败,请换个作品试试", ((TextView) git.findViewById(R.id.tv_place)).getText().toString());
        assertEquals(View.VISIBLE, git.findViewById(R.id.rl_choose).getVisibility());
        // A failed build may leave an output file; any with this name suffix must be empty and is
        // removed.
        File[] made = new File(Environment.getExternalStorageDirectory(), "artifact").listFiles((dir, name) -> name.endsWith("_broken.gif"));
        for (File gif : made) {
            assertEquals(0, gif.length());
            gif.delete();
        }
    }

    @Test
    public void noOutputFolderShowsNoGif() throws Exception {
        GitActivity git = pickVideo(true);
        // Deleting the output folder after the video is chosen makes the build have nowhere to
        // write.
        new File(Environment.getExternalStorageDirectory(), "artifact").delete();
        git.findViewById(R.id.bt_zhizuo).performClick();
        ((EditText) popup().findViewById(R.id.et_gifname)).setText("nowhere");
        popup().findViewById(R.id.bt_buyong).performClick();
        // Waiting for rl_yulan to hide marks the end of the attempt; the choose layout returns and
        // rl_zhanshi stays hidden.
        waitUntil(() -> git.findViewById(R.id.rl_yulan).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, git.findViewById(R.id.rl_choose).getVisibility());
        assertEquals(View.GONE, git.findViewById(R.id.rl_zhanshi).getVisibility());
    }

    /** A file manager's provider: its rows have a name but no data column; its URI path is the file. */
    public static class Files extends Media {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only DISPLAY_NAME is offered, so a lookup of the DATA column finds no such column.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"clip.mp4"});
            return cursor;
        }
    }

    @Test
    public void aVideoFromAProviderWithNoCursorOrNoDataColumnIsTakenByItsPath() throws Exception {
        GitActivity git = videoScreen(true);
        Robolectric.setupContentProvider(Files.class, "files");
        // The "nobody" authority has no provider, so there is no cursor and the screen stays on
        // the chooser.
        choose(git, "content://nobody/video/1");
        assertEquals(View.VISIBLE, git.findViewById(R.id.rl_choose).getVisibility());
        // The URI path here is exactly VIDEO, so taking the path gives the file the metadata was
        // seeded under.
        choose(git, "content://files" + VIDEO);
        assertEquals(View.VISIBLE, git.findViewById(R.id.bt_zhizuo).getVisibility());
    }

    /** GitActivity from the launcher with a quarter-second video chosen from the gallery. */
    private static GitActivity pickVideo(boolean withFrames) {
        GitActivity git = videoScreen(withFrames);
        choose(git, "content://media/external/video/media/1");
        assertEquals(View.VISIBLE, git.findViewById(R.id.bt_zhizuo).getVisibility());
        return git;
    }

    /** GitActivity from the launcher, the phone holding the video. */
    private static GitActivity videoScreen(boolean withFrames) {
        // WAKE_LOCK is granted along with storage and camera; the camera feature flag is set so
        // the camera option is offered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Robolectric.setupContentProvider(Media.class, "media");
        // Duration is in milliseconds (250), while frame times below are in microseconds.
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_DURATION, "250");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // the preview frame, then one at each 1/16 s the app asks for
        ShadowMediaMetadataRetriever.addFrame(VIDEO, 1, solid(Color.BLUE, 320, 240));
        // time runs 0, 62500, 125000, 187500 µs and stops at 250000, adding four frames when
        // withFrames is true.
        for (long time = 0; withFrames && time < 250000; time += 62500) {
            ShadowMediaMetadataRetriever.addFrame(VIDEO, time, solid(Color.BLUE, 320, 240));
        }

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return start(GitActivity.class, launcher);
    }

    /** The gallery button, then the video at uri picked. */
    private static void choose(GitActivity git, String uri) {
        // The gallery button must start ACTION_PICK; the chosen URI goes back as the result's
        // data.
        git.findViewById(R.id.iv_xiangce).performClick();
        Intent gallery = nextStarted(git);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(git).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    /** Make GIF, then the name popup's add button with the given name. */
    private static void name(GitActivity git, String name) {
        git.findViewById(R.id.bt_zhizuo).performClick();
        ((EditText) popup().findViewById(R.id.et_gifname)).setText(name);
        // bt_tianjia goes on to the watermark step, whereas the tests that build straight away
        // press bt_buyong.
        popup().findViewById(R.id.bt_tianjia).performClick();
    }

    private static void tapGifMenu(GitActivity git) {
        ((Toolbar) git.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_gif, 0);
    }

    private static View popup() {
        // Reads the latest popup on each call, so after the app opens a new popup it returns that
        // one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** How many white (watermark text) pixels the frame has in the given rectangle. */
    private static long white(Bitmap frame, int left, int top, int right, int bottom) {
        // The buffer holds one rectangle, with the stride equal to the rectangle's width so rows
        // pack tightly.
        int[] pixels = new int[(right - left) * (bottom - top)];
        frame.getPixels(pixels, 0, right - left, left, top, right - left, bottom - top);
        // Only red and green above 220 count; blue video pixels and a red watermark both fail this
        // test, while white text passes.
        return Arrays.stream(pixels).filter(p -> Color.red(p) > 220 && Color.green(p) > 220).count();
    }

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect and colours survive exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static GifDecoder decode(File gif) throws IOException {
        // run is called on this thread, so decoding is complete when decode returns; the callback
        // is left empty.
        GifDecoder decoder = new GifDecoder(new FileInputStream(gif), (success, frame) -> { });
        decoder.run();
        return decoder;
    }
}
