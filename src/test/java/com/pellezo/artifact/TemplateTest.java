/*
 * Walks the paid template flows end to end. A photo from the gallery or the camera is cropped into
 * a frame, or lines are typed into a text template. Saving then asks for login and shows an unlock
 * dialog whose price leads into PayDetail, and only once the server marks the order paid, or a
 * payment channel answers paid, does the editor hand the made picture to FenXiangActivity. The
 * publish screen's naming, upload, failure toasts and share intents are checked against what the
 * test server stored, and the helpers at the end build the intents the template list and editor
 * send.
 */
package com.pellezo.artifact;

import static com.pellezo.artifact.FactoryTest.count;
import static com.pellezo.artifact.FactoryTest.near;
import static com.pellezo.artifact.FactoryTest.orderOf;
import static com.pellezo.artifact.FactoryTest.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellezo.artifact.activity.FenXiangActivity;
import com.pellezo.artifact.activity.LoginActivity;
import com.pellezo.artifact.activity.PayDetail;
import com.pellezo.artifact.activity.PinlunDetailActivity;
import com.pellezo.artifact.activity.ReTextActivity;
import com.pellezo.artifact.activity.ReTuActivity;
import com.pellezo.artifact.bean.TextBean;
import com.pellezo.artifact.util.AppUtils;
import com.pellezo.artifact.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** F3 photo frame, F4 text template, F5 publish and share, H1 payment, H2 prices. */
public class TemplateTest extends AppTestCase {
    /**
     * Shared by every test and helper here for the content resolver, package manager and
     * permission shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        // Granted before each test so permission checks for storage, camera and phone state pass
        // in every flow below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void framedPhotoNeedsLoginAndItsPriceAndUnlocksOnlyOncePaid() throws Exception {
        ReTuActivity retu = start(ReTuActivity.class, frameIntent());
        click(retu.findViewById(R.id.iv_local));
        // The gallery is opened for a result, so the picked photo has to be fed back through
        // receiveResult on the same intent.
        Intent gallery = shadowOf(retu).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Puts a 90 by 60 solid blue picture in the media store so the editor has a real content
        // Uri to read.
        Uri photo = Uri.parse(MediaStore.Images.Media.insertImage(app.getContentResolver(), solid(Color.BLUE, 90, 60), "p", ""));
        shadowOf(retu).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        crop(retu, photo);

        // Saving without a login goes to LoginActivity first; the same button is pressed again
        // once logged in.
        click(retu.findViewById(R.id.bt_save_one));
        assertEquals(LoginActivity.class.getName(), nextStarted(retu).getComponent().getClassName());
        String me = loginAs("13900001301", "secret13");
        click(retu.findViewById(R.id.bt_save_one));
        // The dialog for template 1 shows 2.00, and the pay intent carries the template id as
        // imgId.
        Intent payIntent = payFromDialog(retu, "2.00");
        assertEquals("1", payIntent.getStringExtra("imgId"));
        PayDetail pay = start(PayDetail.class, payIntent);
        assertEquals("2.00", ((TextView) pay.findViewById(R.id.tv_paynum)).getText().toString());
        click(pay.findViewById(R.id.bt_pay));
        // The order exists once the pay button is pressed, but it is still unpaid, so PayDetail
        // stays open.
        waitUntil(() -> orderOf(me) != null);
        settle();
        assertFalse(pay.isFinishing());
        pay.onBackPressed();
        // Backing out of an unpaid PayDetail passes whatever result it set back to the editor,
        // which must then start nothing.
        shadowOf(retu).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertNull(nextStarted(retu));

        // A second save still brings up the unlock dialog because nothing was paid; the order it
        // creates carries Unlock_Type 1.
        click(retu.findViewById(R.id.bt_save_one));
        payFromDialog(retu, "2.00");
        assertEquals("1", orderOf(me).get("Unlock_Type"));
        // With the order marked paid on the server, the next save skips the dialog, finishes the
        // editor and starts the publish screen.
        server.markPaid(orderOf(me).get("Order_No"));
        click(retu.findViewById(R.id.bt_save_one));
        waitUntil(retu::isFinishing);
        Intent publish = nextStarted(retu);
        assertEquals(FenXiangActivity.class.getName(), publish.getComponent().getClassName());
        // mImgtype takes the template's imgtype, which is 2 for this frame.
        assertEquals("2", publish.getStringExtra("mImgtype"));
        Bitmap framed = AppUtils.decodeUriBitmap(Uri.parse(publish.getStringExtra("bitmapAll")));
        // The frame places the photo at left 50, top 50, 300 by 300, so the photo covers x and y
        // 50 to 350 of the 400-wide result: 200,200 and 340,340 fall inside it, and 10,10 lies in
        // the frame's own margin.
        assertEquals(400, framed.getWidth());
        assertTrue(near(framed.getPixel(200, 200), Color.BLUE));
        assertTrue(near(framed.getPixel(340, 340), Color.BLUE));
        assertFalse(near(framed.getPixel(10, 10), Color.BLUE));
    }

    @Test
    public void cameraPhotoInTheFrameGoesOnOnceAlipayAnswersPaid() throws Exception {
        // With a camera feature reported, the toolbar's action_retu item launches a camera capture
        // for a result.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        String me = loginAs("13900001302", "secret13");
        ReTuActivity retu = start(ReTuActivity.class, frameIntent());
        ((Toolbar) retu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_retu, 0);
        Intent camera = shadowOf(retu).getNextStartedActivityForResult().intent;
        // The camera writes to the Uri passed in EXTRA_OUTPUT, so the test writes an 80 by 80
        // green PNG there itself and returns no data intent.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            solid(Color.GREEN, 80, 80).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(retu).receiveResult(camera, Activity.RESULT_OK, null);
        crop(retu, photo);
        click(retu.findViewById(R.id.bt_save_one));
        Intent payIntent = payFromDialog(retu, "2.00");

        PayDetail pay = start(PayDetail.class, payIntent);
        payWithPaidAnswer(pay);
        // 11 is the result code PayDetail sets for a paid order; the editor acts on it when it is
        // fed back with the same pay intent.
        assertEquals(11, shadowOf(pay).getResultCode());
        // No channel was picked on PayDetail here, and the order still records alipay.
        assertEquals("alipay", orderOf(me).get("Channel"));
        shadowOf(retu).receiveResult(payIntent, 11, shadowOf(pay).getResultIntent());
        Intent publish = nextStarted(retu);
        Bitmap framed = AppUtils.decodeUriBitmap(Uri.parse(publish.getStringExtra("bitmapAll")));
        assertTrue(near(framed.getPixel(200, 200), Color.GREEN));
    }

    @Test
    public void textTemplateDrawsTheLinesAndGoesOnOnceWeChatAnswersPaid() throws Exception {
        String me = loginAs("13900001303", "secret13");
        ReTextActivity retext = start(ReTextActivity.class, textIntent());
        // The boxes are counted only after the template picture was requested and the main looper
        // has run.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("text1.png")));
        settle();
        LinearLayout lines = (LinearLayout) retext.findViewById(R.id.ll_text);
        // There is one EditText per box of textIntent, in box order.
        assertEquals(2, lines.getChildCount());
        ((EditText) lines.getChildAt(0)).setText("HELLO");
        ((EditText) lines.getChildAt(1)).setText("WORLD");
        click(retext.findViewById(R.id.bt_save_one));
        Intent payIntent = payFromDialog(retext, "2.00");
        assertEquals("3", payIntent.getStringExtra("imgId"));

        // Built through a controller so the screen can be paused and resumed around the WeChat
        // answer below.
        ActivityController<PayDetail> payScreen = Robolectric.buildActivity(PayDetail.class, payIntent).setup();
        PayDetail pay = payScreen.get();
        click(pay.findViewById(R.id.rl_wechat));
        click(pay.findViewById(R.id.bt_pay));
        waitUntil(() -> orderOf(me) != null);
        assertEquals("wechat", orderOf(me).get("Channel"));
        // The order stores 200 for the 2.00 shown, which is the price in hundredths.
        assertEquals("200", orderOf(me).get("Price"));
        settle();
        assertFalse(pay.isFinishing());

        // Pausing PayDetail mirrors leaving the app for the payment; on resume it must see the
        // answer and finish.
        payScreen.pause();
        // WeChat answers "paid" to the app's callback screen, through the SDK's own channel
        PayResp resp = new PayResp();
        // errCode 0 is the SDK's success code; the bundle then carries the response as the SDK
        // itself writes it.
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts the target activity in this app with the bundle as extras, so the next
        // started activity is the callback screen.
        MMessageActV2.send(app, args);
        WXPayEntryActivity answer = start(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity());
        // WXPayEntryActivity handles the response and closes at once.
        assertTrue(answer.isFinishing());
        payScreen.resume();
        assertTrue(pay.isFinishing());
        assertEquals(11, shadowOf(pay).getResultCode());

        shadowOf(retext).receiveResult(payIntent, 11, shadowOf(pay).getResultIntent());
        Intent publish = nextStarted(retext);
        assertEquals(FenXiangActivity.class.getName(), publish.getComponent().getClassName());
        Bitmap made = AppUtils.decodeUriBitmap(Uri.parse(publish.getStringExtra("bitmapAll")));
        // Box 1 spans y 60 to 140 and box 2 spans y 260 to 340, both at x 40 to 360. Each must
        // hold black text pixels, and the band y 150 to 250 between them must hold none.
        assertTrue(count(Bitmap.createBitmap(made, 40, 60, 320, 80), Color.BLACK) > 50);
        assertTrue(count(Bitmap.createBitmap(made, 40, 260, 320, 80), Color.BLACK) > 50);
        assertEquals(0, count(Bitmap.createBitmap(made, 40, 150, 320, 100), Color.BLACK));
    }

    @Test
    public void namedPictureIsPublishedAndShared() throws Exception {
        String me = loginAs("13900001304", "secret13");
        FenXiangActivity fen = start(FenXiangActivity.class, publishIntent());
        // tv_save shows the path of the copy the publish screen wrote on opening; the test removes
        // that copy at the end.
        File copy = new File(((TextView) fen.findViewById(R.id.tv_save)).getText().toString());
        assertTrue(copy.isFile());
        click(fen.findViewById(R.id.fen_cb));
        ((EditText) fen.findViewById(R.id.et_name)).setText("my frame");
        click(fen.findViewById(R.id.bt_fen));
        waitUntil(fen::isFinishing);
        assertEquals("作品上传成功", ShadowToast.getTextOfLatestToast());
        // Img_Type follows mImgtype, Works_Type follows the extra of the same name, and User_ID is
        // the logged-in user.
        Map<String, String> work = server.works().get(0);
        assertEquals("my frame", work.get("Works_Name"));
        assertEquals(me, work.get("User_ID"));
        assertEquals("2", work.get("Img_Type"));
        assertEquals("定制", work.get("Works_Type"));

        click(fen.findViewById(R.id.ll_chat));
        Intent chat = nextStarted(fen);
        assertEquals(Intent.ACTION_SEND, chat.getAction());
        assertEquals("com.tencent.mm", chat.getPackage());
        // The shared stream decodes to the blue picture from publishIntent, so the share carries
        // the made picture.
        assertTrue(count(AppUtils.decodeUriBitmap((Uri) chat.getParcelableExtra(Intent.EXTRA_STREAM)), Color.BLUE) > 100);
        click(fen.findViewById(R.id.ll_qq));
        assertEquals("com.tencent.mobileqq", nextStarted(fen).getPackage());
        click(fen.findViewById(R.id.ll_quan));
        assertTrue(nextStarted(fen).hasExtra(Intent.EXTRA_STREAM));
        // Removes the saved copy so later tests start without it.
        assertTrue(copy.delete());
    }

    @Test
    public void pictureWithoutANameIsNotPublished() throws Exception {
        loginAs("13900001305", "secret13");
        FenXiangActivity fen = start(FenXiangActivity.class, publishIntent());
        // The work count is taken before publish is pressed; a nameless attempt must leave it
        // unchanged.
        int works = server.works().size();
        click(fen.findViewById(R.id.fen_cb));
        click(fen.findViewById(R.id.bt_fen));
        settle();
        assertEquals("请输入作品名", ShadowToast.getTextOfLatestToast());
        assertFalse(fen.isFinishing());
        assertEquals(works, server.works().size());
        new File(((TextView) fen.findViewById(R.id.tv_save)).getText().toString()).delete();
    }

    @Test
    public void publishingWithoutALoginLetsTheWaitDialogGo() throws Exception {
        // A blank user_id is how these tests log out.
        AppUtils.putPreference(1, "user_id", "");
        FenXiangActivity fen = start(FenXiangActivity.class, publishIntent());
        click(fen.findViewById(R.id.fen_cb));
        ((EditText) fen.findViewById(R.id.et_name)).setText("my frame");
        click(fen.findViewById(R.id.bt_fen));
        assertEquals("登录才可发表", ShadowToast.getTextOfLatestToast());
        // The wait dialog's tag must be gone after the refusal, checked in the framework fragment
        // manager.
        assertNull(fen.getFragmentManager().findFragmentByTag("mMyWaitDialogFragment"));
        new File(((TextView) fen.findViewById(R.id.tv_save)).getText().toString()).delete();
    }

    @Test
    public void aPictureThatDoesNotDecodeIsNeitherSharedNorPublished() throws Exception {
        loginAs("13900001307", "secret13");
        // The picture Uri points at a file that was never written, so decoding it fails.
        Intent intent = publishIntent().putExtra("bitmapAll", Uri.fromFile(new File(app.getCacheDir(), "gone.png")).toString());
        FenXiangActivity fen = start(FenXiangActivity.class, intent);
        int requests = server.requests().size();
        click(fen.findViewById(R.id.ll_chat));
        // A failed decode starts no share intent.
        assertNull(nextStarted(fen));
        click(fen.findViewById(R.id.fen_cb));
        ((EditText) fen.findViewById(R.id.et_name)).setText("my frame");
        click(fen.findViewById(R.id.bt_fen));
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertTrue(fen.isFinishing());
        // The request count is unchanged, so the failed publish never reached the server.
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void anUnreadablePublishAnswerSaysTheUploadFailed() throws Exception {
        loginAs("13900001308", "secret13");
        // A 200 answer with an HTML body cannot be parsed as the publish result.
        server.answerRaw("/ImgFile.aspx", 200, "<html>error</html>");
        FenXiangActivity fen = start(FenXiangActivity.class, publishIntent());
        click(fen.findViewById(R.id.fen_cb));
        ((EditText) fen.findViewById(R.id.et_name)).setText("my frame");
        click(fen.findViewById(R.id.bt_fen));
        waitUntil(fen::isFinishing);
        assertEquals("作品上传失败", ShadowToast.getTextOfLatestToast());
        new File(((TextView) fen.findViewById(R.id.tv_save)).getText().toString()).delete();
    }

    @Test
    public void lockedWorksDetailShowsThePriceOnItsLockButtonAndPaysIt() {
        loginAs("13900001306", "secret13");
        // Work 1002 carries the 1.00 price that the lock button shows.
        Map<String, String> work = server.works().stream().filter(w -> w.get("Works_ID").equals("1002")).findFirst().get();
        // works_id is the boolean locked flag; works_id_string carries the id itself.
        Intent intent = new Intent(app, PinlunDetailActivity.class).putExtra("works_id", true);
        String[][] extras = {{"works_url", "Works_URL"}, {"img_type", "Img_Type"}, {"works_id_string", "Works_ID"},
                {"user_name", "User_Name"}, {"user_top_url", "User_Top_URL"}, {"user_id1", "User_ID"},
                {"works_type_true", "Works_Type"}, {"font_size", "Font_Size"}, {"ption", "Position"}, {"px", "Px"},
                {"delay", "Delay"}, {"img_content", "Img_Content"}, {"img_url", "Img_URL"}};
        // Each pair maps an extra name to the field of the server's work it is copied from.
        for (String[] e : extras) intent.putExtra(e[0], work.get(e[1]));
        PinlunDetailActivity detail = start(PinlunDetailActivity.class, intent);
        TextView lock = (TextView) detail.findViewById(R.id.bt_pinlunclock);
        // The lock button's text turns into the price only after the server answers.
        waitUntil(() -> lock.getText().toString().equals("1.00"));
        click(lock);
        Intent payIntent = nextStarted(detail);
        assertEquals("1.00", payIntent.getStringExtra("money"));
        PayDetail pay = start(PayDetail.class, payIntent);
        assertEquals("1.00", ((TextView) pay.findViewById(R.id.tv_paynum)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** As the template list (InChangeRvAdapter) opens photo-frame template 1. */
    private Intent frameIntent() {
        // Template 1 places its photo at left 50, top 50, 300 by 300 inside the frame image.
        return new Intent(app, ReTuActivity.class).putExtra("imghoutai", "http://203.0.113.10:8054/files/frame1.png")
                .putExtra("imgzhanshi", "http://203.0.113.10:8054/files/frame1_preview.png")
                .putExtra("imgtype", "2").putExtra("imgId", "1").putExtra("Img_Left", "50")
                .putExtra("Img_Top", "50").putExtra("Img_Width", "300").putExtra("Img_Height", "300");
    }

    /** As the template list (InChangeRvAdapter) opens text template 3 with its two boxes. */
    private Intent textIntent() {
        TextBean bean = new TextBean();
        bean.setImg_URL("http://203.0.113.10:8054/files/text1.png");
        bean.setImg_Visible_URL("http://203.0.113.10:8054/files/text1_preview.png");
        bean.setImg_Type("1");
        bean.setImg_Template_ID("3");
        List<TextBean.NumberBean> boxes = new ArrayList<>();
        // Two boxes, both at left 40 and 320 by 80: the first at top 60 with font size 32, the
        // second at top 260 with 24.
        for (String[] b : new String[][]{{"60", "32"}, {"260", "24"}}) {
            TextBean.NumberBean box = new TextBean.NumberBean();
            box.setImg_Left("40");
            box.setImg_Top(b[0]);
            box.setImg_Width("320");
            box.setImg_Height("80");
            box.setFont_Size(b[1]);
            box.setTypeface("0");
            boxes.add(box);
        }
        bean.setNumber(boxes);
        return new Intent(app, ReTextActivity.class).putExtra("textBean", bean);
    }

    /** As ReTuActivity hands a made picture on: in the media store, template type 2. */
    private Intent publishIntent() {
        // Inserts a 60 by 60 solid blue picture into the media store; insertImage returns its
        // content Uri as a string, which is what bitmapAll holds.
        String picture = MediaStore.Images.Media.insertImage(app.getContentResolver(), solid(Color.BLUE, 60, 60), "", "");
        return new Intent(app, FenXiangActivity.class).putExtra("mImgtype", "2").putExtra("Works_Type", "定制")
                .putExtra("bitmapAll", picture);
    }

    /** The frame is downloaded and uCrop gives back the picked photo as its crop. */
    private void crop(ReTuActivity retu, Uri source) throws Exception {
        // Waits for the frame image request and lets the looper run before the crop intent is
        // looked for.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("frame1.png")));
        settle();
        Intent crop = shadowOf(retu).getNextStartedActivityForResult().intent;
        // Clears the started-activity queue so the crop intent is not read again by later checks.
        shadowOf(retu).clearNextStartedActivities();
        assertEquals(source, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writing the source back unchanged to uCrop's output Uri makes the crop a copy of the
        // photo.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            AppUtils.decodeUriBitmap(source).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(retu).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    /** The unlock dialog shows the price; its pay button opens PayDetail with it. */
    private static Intent payFromDialog(FragmentActivity activity, String price) {
        // The dialog is added by tag, possibly after a server round trip, so it is awaited rather
        // than read at once.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("mJiesuoDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mJiesuoDialogFragment");
        assertEquals(price, ((TextView) dialog.getView().findViewById(R.id.tv_money)).getText().toString());
        click(dialog.getView().findViewById(R.id.bt_pay));
        Intent payIntent = nextStarted(activity);
        assertEquals(PayDetail.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(price, payIntent.getStringExtra("money"));
        assertEquals("定制", payIntent.getStringExtra("Works_Type"));
        return payIntent;
    }
}
