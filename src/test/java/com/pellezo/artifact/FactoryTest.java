/*
 * Drives the picture factory and the work editor end to end. Pictures come in through result
 * intents: gallery paths, or camera and crop files. Edits go in as clicks on the tool pages and as
 * touch strokes on the GraffitiView inside rl_zhanshi. Results are checked by decoding the saved
 * file or drawing the view into a bitmap and counting pixels near a colour. Locked works go
 * through PayDetail, with the billing answer switched on or left off, and the server's order
 * record is checked.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.pellezo.artifact.activity.FenXiangActivity;
import com.pellezo.artifact.activity.LoginActivity;
import com.pellezo.artifact.activity.MengbanActivity;
import com.pellezo.artifact.activity.PayDetail;
import com.pellezo.artifact.activity.QutuFactorEditActivity;
import com.pellezo.artifact.activity.QutuFactorActivity;
import com.pellezo.artifact.fragment.FactoreTieTuFragment;
import com.pellezo.artifact.fragment.FactoreTuYaEditFragment;
import com.pellezo.artifact.fragment.FactoreTuYaFragment;
import com.pellezo.artifact.fragment.FactoreWenZiEditFragment;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.fragment.FactoreWenZiFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import cn.hzw.graffiti.GraffitiView;

/** F1 the picture factory, F2 editing a work. */
public class FactoryTest extends AppTestCase {
    /**
     * The application whose permissions, package features and recorded starts the tests set and
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void galleryPictureGetsTextDoodleEraserAndStickerAndIsSavedAsJpeg() throws Exception {
        // Tapping the chooser's image records a start of the factory, which the test then starts
        // itself.
        MengbanActivity chooser = start(MengbanActivity.class, null);
        click(chooser.findViewById(R.id.iv_img));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(QutuFactorActivity.class.getName(), open.getComponent().getClassName());
        // Read-storage permission is granted before the factory starts, so the gallery button can
        // open its picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        QutuFactorActivity factory = start(QutuFactorActivity.class, open);

        click(factory.findViewById(R.id.iv_xiangce));
        // The picker's answer is a list of file paths under "key_path", here one 300×300 white
        // PNG.
        Intent picker = shadowOf(factory).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png(Color.WHITE, 300, 300, new File(app.getCacheDir(), "white.png")).getPath());
        shadowOf(factory).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_path", paths));
        GraffitiView graffiti = (GraffitiView) ((ViewGroup) factory.findViewById(R.id.rl_zhanshi)).getChildAt(0);
        // settle lets the GraffitiView lay out, so its width and height are non-zero.
        settle();
        int w = graffiti.getWidth(), h = graffiti.getHeight();
        assertTrue(w > 0 && h > 0);

        // Text tool: a colour, a size option, the text "Hi", then apply.
        View text = page(factory, FactoreWenZiFragment.class);
        click(text.findViewById(R.id.rb_color));
        click(text.findViewById(R.id.rb_two));
        ((EditText) text.findViewById(R.id.wenzi_et)).setText("Hi");
        click(text.findViewById(R.id.bt_text));

        ViewPager pager = (ViewPager) factory.findViewById(R.id.vp);
        // The doodle tools live on the second pager page.
        pager.setCurrentItem(1);
        View doodle = page(factory, FactoreTuYaFragment.class);
        click(doodle.findViewById(R.id.rb_yance));
        click(doodle.findViewById(R.id.rb_fore_color));
        click(doodle.findViewById(R.id.rb_cuxi));
        click(doodle.findViewById(R.id.rb_two));
        click(doodle.findViewById(R.id.rb_yance)); // reopened tools take the chosen buttons again
        click(doodle.findViewById(R.id.rb_fore_color));
        click(doodle.findViewById(R.id.rb_cuxi));
        click(doodle.findViewById(R.id.rb_two));
        // With these choices the brush is 40 px wide.
        assertEquals(40f, graffiti.getPaintSize(), 0f);
        // A horizontal stroke across the middle of the picture.
        stroke(graffiti, 0, h / 2f, w, h / 2f);
        // Pen tool with the rectangle shape, drawn from the centre to the bottom-right corner,
        // then undone with iv_cancer.
        click(doodle.findViewById(R.id.rb_huabi));
        click(doodle.findViewById(R.id.rb_rect));
        stroke(graffiti, w / 2f, h / 2f, w, h);
        click(factory.findViewById(R.id.iv_cancer));
        // The eraser at the widest option, drawn down the middle, brings the centre back to white.
        click(doodle.findViewById(R.id.rb_xiangpi));
        click(doodle.findViewById(R.id.rb_three));
        stroke(graffiti, w / 2f, 0, w / 2f, h);

        pager.setCurrentItem(2);
        // A 40×40 blue image in the media store gives the sticker dialog's grid an item to pick.
        MediaStore.Images.Media.insertImage(app.getContentResolver(), solid(Color.BLUE, 40, 40), "blue", "");
        click(page(factory, FactoreTieTuFragment.class).findViewById(R.id.iv_local));
        // The sticker grid is found by type inside the latest dialog's decor view.
        GridView grid = (GridView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // populateItems turns the adapter's items into child views, so getChildAt(0) exists.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        ((Toolbar) factory.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_qutu_factor, 0);
        // The saved file's path is what the latest toast says.
        File saved = new File(ShadowToast.getTextOfLatestToast());
        assertEquals("artifact", saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".jpg"));
        Bitmap result = BitmapFactory.decodeFile(saved.getPath());
        // (20,150) lies on the stroke left of the erased strip, so it must be 0xFF4CAF50;
        // (150,150) is erased, and (250,250) is white again because the rectangle was undone.
        assertTrue(near(result.getPixel(20, 150), 0xFF4CAF50));
        assertTrue(near(result.getPixel(150, 150), Color.WHITE));
        assertTrue(near(result.getPixel(250, 250), Color.WHITE));
        // Over 100 orange pixels come from the text and over 100 blue ones from the sticker.
        assertTrue(count(result, 0xFFFF9800) > 100);
        assertTrue(count(result, Color.BLUE) > 100);
        assertEquals(View.VISIBLE, factory.findViewById(R.id.iv_zhanshi).getVisibility());
        // The saved file must also be registered in the media store under its file name.
        try (Cursor media = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue(media.moveToFirst());
            assertEquals(saved.getName(), media.getString(0));
        }
        // The file is removed so that later tests start with an empty folder.
        assertTrue(saved.delete());
    }

    @Test
    public void cameraPictureIsCroppedAndUndoAndClearTakeTheDrawingBack() throws Exception {
        // The camera button needs the camera feature and both permissions.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        QutuFactorActivity factory = start(QutuFactorActivity.class, new Intent(app, QutuFactorActivity.class));
        click(factory.findViewById(R.id.iv_xiangji));
        Intent camera = shadowOf(factory).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the uri passed as EXTRA_OUTPUT; a 400×400 green JPEG stands for the
        // photo.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            solid(Color.GREEN, 400, 400).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(factory).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop request reads the photo's uri, and its output is a file uri; a 300×300 green
        // PNG is written there as the crop.
        Intent crop = shadowOf(factory).getNextStartedActivityForResult().intent;
        assertEquals(photo, crop.getData());
        png(Color.GREEN, 300, 300, new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(factory).receiveResult(crop, Activity.RESULT_OK, null);
        GraffitiView graffiti = (GraffitiView) ((ViewGroup) factory.findViewById(R.id.rl_zhanshi)).getChildAt(0);
        settle();
        int w = graffiti.getWidth(), h = graffiti.getHeight();

        ((ViewPager) factory.findViewById(R.id.vp)).setCurrentItem(1);
        stroke(graffiti, 0, h / 2f, w, h / 2f);
        // The default stroke is red 0xFFF44336 at the centre; undo brings back the green picture.
        assertTrue(near(shown(graffiti).getPixel(w / 2, h / 2), 0xFFF44336));
        click(factory.findViewById(R.id.iv_cancer));
        assertTrue(near(shown(graffiti).getPixel(w / 2, h / 2), Color.GREEN));
        stroke(graffiti, 0, h / 2f, w, h / 2f);
        stroke(graffiti, w / 2f, 0, w / 2f, h);
        // Clear removes both remaining strokes, so no red pixel is left.
        click(factory.findViewById(R.id.iv_clear));
        assertEquals(0, count(shown(graffiti), 0xFFF44336));
    }

    @Test
    public void unlockedWorkIsEditedAndGoesToPublishing() throws Exception {
        // Logged in, with an unlocked work, finishing goes straight to publishing.
        loginAs("13900001201", "secret12");
        QutuFactorEditActivity edit = start(QutuFactorEditActivity.class, editIntent(false));
        graffitiOf(edit);
        ((EditText) page(edit, FactoreWenZiEditFragment.class).findViewById(R.id.wenzi_et)).setText("Hi");
        finish(edit);

        Intent publish = nextStarted(edit);
        assertEquals(FenXiangActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("2", publish.getStringExtra("mImgtype"));
        assertEquals("原创", publish.getStringExtra("Works_Type"));
        // The publish screen gets the composite as a uri string; it must hold more than 20 red
        // pixels.
        Bitmap picture = AppUtils.decodeUriBitmap(Uri.parse(publish.getStringExtra("bitmapAll")));
        assertTrue(count(picture, 0xFFF44336) > 20);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void lockedWorkGoesOnOncePaid() throws Exception {
        // A locked work asks for 1.00 for image 1002; the paid answer makes PayDetail finish with
        // result code 11.
        loginAs("13900001202", "secret12");
        QutuFactorEditActivity edit = start(QutuFactorEditActivity.class, editIntent(true));
        Intent payIntent = askToPay(edit);
        assertEquals("1.00", payIntent.getStringExtra("money"));
        assertEquals("1002", payIntent.getStringExtra("imgId"));
        PayDetail pay = start(PayDetail.class, payIntent);
        payWithPaidAnswer(pay);
        assertEquals(11, shadowOf(pay).getResultCode());
        // The pay result is handed back to the editor by hand, which then starts publishing.
        shadowOf(edit).receiveResult(payIntent, 11, shadowOf(pay).getResultIntent());
        assertEquals(FenXiangActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
    }

    @Test
    public void lockedWorkIsNotExportedUnpaidAndItsFileIsRemoved() throws Exception {
        // Without the paid answer an order is stored with Paid "false" and PayDetail stays open.
        String me = loginAs("13900001203", "secret12");
        QutuFactorEditActivity edit = start(QutuFactorEditActivity.class, editIntent(true));
        Intent payIntent = askToPay(edit);
        PayDetail pay = start(PayDetail.class, payIntent);
        click(pay.findViewById(R.id.bt_pay));
        waitUntil(() -> orderOf(me) != null);
        settle();
        assertFalse(pay.isFinishing());
        assertEquals("false", orderOf(me).get("Paid"));
        // Backing out of payment and returning its result starts nothing, and the saved edit is
        // deleted.
        pay.onBackPressed();
        shadowOf(edit).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals(null, nextStarted(edit));
        assertEquals(0, savedEdits().length);
    }

    @Test
    public void notLoggedInGoesToLoginAndTheSavedFileIsRemoved() throws Exception {
        // Logged out, finishing opens login, removes the saved file and keeps the editor open.
        QutuFactorEditActivity edit = start(QutuFactorEditActivity.class, editIntent(false));
        graffitiOf(edit);
        finish(edit);
        assertEquals(LoginActivity.class.getName(), nextStarted(edit).getComponent().getClassName());
        assertEquals(0, savedEdits().length);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void anEditThatCannotBeWrittenIsNotExported() throws Exception {
        loginAs("13900001204", "secret12");
        QutuFactorEditActivity edit = start(QutuFactorEditActivity.class, editIntent(false));
        graffitiOf(edit);
        // A plain file where the save folder should be, so the folder cannot be used; the editor
        // shows this toast and starts nothing.
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Artifact");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        finish(edit);
        assertEquals("图片合成异常", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted(edit));
        // Removing the blocking file leaves the storage as later tests expect.
        assertTrue(folder.delete());
    }

    @Test
    public void reopenedDoodleToolsTakeTheChosenColorAndWidthAgain() throws Exception {
        QutuFactorEditActivity edit = start(QutuFactorEditActivity.class, editIntent(false));
        GraffitiView graffiti = graffitiOf(edit);
        ((ViewPager) edit.findViewById(R.id.vp)).setCurrentItem(1);
        View doodle = page(edit, FactoreTuYaEditFragment.class);
        // Two rounds of the same choices; the second round must take the chosen colour and width
        // again, giving a 48 px brush.
        for (int i = 0; i < 2; i++) {
            click(doodle.findViewById(R.id.rb_yance));
            click(doodle.findViewById(R.id.rb_two_color));
            click(doodle.findViewById(R.id.rb_cuxi));
            click(doodle.findViewById(R.id.rb_fore));
        }
        assertEquals(48f, graffiti.getPaintSize(), 0f);
        // The orange stroke must add more than 20 orange pixels to what the view showed before it.
        int before = count(shown(graffiti), 0xFFFF9800);
        stroke(graffiti, 0, graffiti.getHeight() / 2f, graffiti.getWidth(), graffiti.getHeight() / 2f);
        assertTrue(count(shown(graffiti), 0xFFFF9800) > before + 20);
    }

    /** As the work detail (C5) opens the editor for work 1002: locked or not. */
    private Intent editIntent(boolean locked) {
        // Work 1002 must exist on the server; get() throws otherwise. The locked argument is
        // passed as the "isFree" extra.
        Map<String, String> work = server.works().stream().filter(w -> w.get("Works_ID").equals("1002")).findFirst().get();
        return new Intent(app, QutuFactorEditActivity.class).putExtra("imgId", "1002")
                .putExtra("imgType", work.get("Img_Type")).putExtra("isFree", locked)
                .putExtra("bitmapCurrency", work.get("Works_URL")).putExtra("works_type_true", work.get("Works_Type"));
    }

    static Map<String, String> orderOf(String userId) {
        // The first order stored for the user, or null while none exists.
        return server.orders().stream().filter(o -> o.get("User_ID").equals(userId)).findFirst().orElse(null);
    }

    /** "finish" on a locked work, then the dialog's pay button: PayDetail, with READ_PHONE_STATE granted. */
    private Intent askToPay(QutuFactorEditActivity edit) {
        // "finish" on a locked work opens a dialog; its positive button records a start of
        // PayDetail.
        graffitiOf(edit);
        finish(edit);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent payIntent = nextStarted(edit);
        assertEquals(PayDetail.class.getName(), payIntent.getComponent().getClassName());
        // Phone-state permission is granted before the test starts PayDetail.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return payIntent;
    }

    private static GraffitiView graffitiOf(Activity edit) {
        ViewGroup box = (ViewGroup) edit.findViewById(R.id.rl_zhanshi);
        // The GraffitiView is added to the box after the picture loads; settle then lets it lay
        // out.
        waitUntil(() -> box.getChildCount() > 0);
        settle();
        return (GraffitiView) box.getChildAt(0);
    }

    private static void finish(Activity edit) {
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_qutu_factor, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File[] savedEdits() {
        // listFiles returns null when the folder is missing or is not a directory; both count as
        // no saved edits.
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/Artifact").listFiles();
        return files == null ? new File[0] : files;
    }

    /** What the drawing view shows. */
    static Bitmap shown(View view) {
        // Needs a laid-out view, since createBitmap rejects a zero width or height.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    // ------------------------------------------------------------------ helpers

    static File png(int color, int w, int h, File file) throws IOException {
        // PNG is lossless, so the file decodes back to exactly the solid colour.
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(color, w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static Bitmap solid(int color, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Each channel must be within 40; alpha is ignored. For example, 0xFF4CAF50 is (76,175,80),
     * and a pixel of (100,150,60) passes with differences of 24, 25 and 20.
     */
    static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40;
    }

    static int count(Bitmap b, int color) {
        // Reads every pixel row by row and counts those near the colour.
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        int n = 0;
        for (int pixel : pixels) {
            if (near(pixel, color)) n++;
        }
        return n;
    }

    /**
     * Ten moves 1 ms apart at fractions i/10 of the way. From (0,100) to (200,100), the moves fall
     * at x 20, 40, … 200, with the up event at the end point.
     */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /**
     * Returns the view of the first attached fragment of the type, and fails the test when there
     * is none.
     */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Depth-first search: the root is checked first, then the children in order, and the first
     * match wins.
     */
    static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
