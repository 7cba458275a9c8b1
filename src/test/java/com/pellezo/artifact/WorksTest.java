/*
 * Checks the work and profile screens by starting them with the extras their lists pass and then
 * clicking laid-out list rows. The areas covered are the detail screen's price, view count,
 * comments and sharing; the user's own and local works with their manage and delete modes;
 * following lists and other users' profiles; and the messages screen. Each screen's progress is
 * read from the intents it starts, which the helpers await on the application shadow, and from the
 * test server's stored works, comments and follows.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellezo.artifact.activity.GuangZhuActivity;
import com.pellezo.artifact.activity.MeDontaiActivity;
import com.pellezo.artifact.activity.MemeActivity;
import com.pellezo.artifact.activity.MesAboutActivity;
import com.pellezo.artifact.activity.OtherPersonActivity;
import com.pellezo.artifact.activity.PathActivity;
import com.pellezo.artifact.activity.PinlunDetailActivity;
import com.pellezo.artifact.activity.ShowActivity;
import com.pellezo.artifact.activity.ZuoPinActivity;
import com.pellezo.artifact.adapter.DontaiRvAdapter;
import com.pellezo.artifact.bean.Bean;
import com.pellezo.artifact.fragment.AllZuopinFragment;
import com.pellezo.artifact.fragment.ItemRecenteFragment;
import com.pellezo.artifact.fragment.ItemZuopinFragment;
import com.pellezo.artifact.fragment.MeFragment;
import com.pellezo.artifact.fragment.RecentFragment;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** C5-C7 and E1-E5: a work's detail and comments, profiles, my and local works, following, messages. */
public class WorksTest extends AppTestCase {

    /** The detail screen of a work, with the extras CoolFragment gives it from the feed. */
    private static Intent detailIntent(String worksId, boolean locked) {
        // Copies the server's stored fields of this work into the extra names the detail screen
        // reads; the work must exist, or get() throws.
        Map<String, String> w = server.works().stream().filter(m -> m.get("Works_ID").equals(worksId)).findFirst().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinlunDetailActivity.class);
        intent.putExtra("font_size", w.get("Font_Size"));
        intent.putExtra("ption", w.get("Position"));
        intent.putExtra("px", w.get("Px"));
        intent.putExtra("delay", w.get("Delay"));
        intent.putExtra("img_content", w.get("Img_Content"));
        intent.putExtra("img_url", w.get("Img_URL"));
        intent.putExtra("works_url", w.get("Works_URL"));
        intent.putExtra("img_type", w.get("Img_Type"));
        intent.putExtra("works_id_string", worksId);
        intent.putExtra("user_name", w.get("User_Name"));
        intent.putExtra("user_top_url", w.get("User_Top_URL"));
        // works_id is the locked flag, not the id; the id goes in works_id_string.
        intent.putExtra("works_id", locked);
        intent.putExtra("user_id1", w.get("User_ID"));
        intent.putExtra("works_type_true", w.get("Works_Type"));
        return intent;
    }

    /** The profile of the user with this phone, as GuanZhuRvAdapter and PinlunDetailActivity open it. */
    private static Intent profileIntent(String phone, boolean followed) {
        // Reads the user stored for this phone; the profile takes its picture, name and id from
        // these extras.
        Map<String, String> u = server.user(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPersonActivity.class);
        intent.putExtra("otherimg", u.get("ImgUrl"));
        intent.putExtra("othernicheng", u.get("User_Name"));
        intent.putExtra("otheruserid", u.get("User_ID"));
        // otherIsChanged tells the profile whether the viewer already follows this user.
        intent.putExtra("otherIsChanged", followed);
        return intent;
    }

    /** The logged-in user follows the user with this phone by the follow button of that profile. */
    private static void follow(String me, String phone) {
        // Opens the profile as not followed, so its button follows rather than unfollows.
        OtherPersonActivity other = start(OtherPersonActivity.class, profileIntent(phone, false));
        settle();
        other.findViewById(R.id.bt_guanzhu).performClick();
        // The follow is only done once the server records it, so callers can rely on it right
        // after.
        waitUntil(() -> server.follows(me, server.user(phone).get("User_ID")));
    }

    /** The view of one item of a list, as the list lays it out. */
    private static View row(RecyclerView list, int position) {
        // A detached list has no size, so it is measured and laid out at 1080 by 1920 before the
        // holder is asked for; a position outside the laid-out rows gives null and a
        // NullPointerException here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView list) {
        // -1 means the list never got an adapter, which the failed-load tests tell apart from an
        // empty list at 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The list of the fragment of the given type in the activity's pager. */
    private static RecyclerView listOf(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        // Takes the first fragment of the type in the activity's manager; its view must already
        // exist.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (RecyclerView) f.getView().findViewById(id);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The activity the app starts next, from an activity or from the application. */
    private static Intent awaitStarted() {
        // A one-element array lets the lambda keep the intent it took off the queue, since each
        // getNextStartedActivity call removes one.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Drops the activities that earlier steps started. */
    private static void forgetStarted() {
        // Each call removes one intent, so the empty loop body is enough to drain the queue.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** My works ask for the user's list twice as they open (onViewInit and initData): both answers are in. */
    private static void firstLoadsAnswered() {
        // No running HTTP calls means both answers arrived; idling the main looper then delivers
        // their callbacks to the list.
        waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The toolbar's manage item of ZuoPinActivity. */
    private static void manage(FragmentActivity activity) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_zuopin, 0);
    }

    @Test
    public void detailCountsTheViewAndShowsPriceAndComments() {
        // 1002 is a locked work priced at 1.00.
        PinlunDetailActivity detail = start(PinlunDetailActivity.class, detailIntent("1002", true));
        TextView lock = (TextView) detail.findViewById(R.id.bt_pinlunclock);
        TextView views = (TextView) detail.findViewById(R.id.tv_zanshu);
        waitUntil(() -> "1.00".equals(lock.getText().toString()));
        // The screen may show the count from before or after its own view is added, so 8 or 9 is
        // accepted; the server must end at 9.
        waitUntil(() -> views.getText().toString().matches("8|9"));
        assertEquals("9", server.works().stream().filter(w -> w.get("Works_ID").equals("1002")).findFirst().get().get("Click_Number"));
        assertEquals("小编", ((TextView) detail.findViewById(R.id.tv_username)).getText().toString());
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_pinlun);
        waitUntil(() -> count(comments) == 1);
    }

    @Test
    public void commentNeedsLoginAndTextThenIsStoredAndListed() {
        String work = server.addWork("1", "狗", "5", "");
        PinlunDetailActivity detail = start(PinlunDetailActivity.class, detailIntent(work, false));
        EditText text = (EditText) detail.findViewById(R.id.met);
        // A comment sent while logged out stores nothing.
        text.setText("好 a");
        detail.findViewById(R.id.bt).performClick();
        settle();
        assertTrue(server.comments(work).isEmpty());

        loginAs("13900000601", "pass06");
        // An empty comment is refused with a toast.
        text.setText("");
        detail.findViewById(R.id.bt).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        text.setText("好 a");
        detail.findViewById(R.id.bt).performClick();
        waitUntil(() -> server.comments(work).size() == 1);
        // The server keeps the form-encoded text: UTF-8 percent escapes for the character and a
        // plus for the space.
        assertEquals("%E5%A5%BD+a", server.comments(work).get(0));
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_pinlun);
        waitUntil(() -> count(comments) == 2);
        // Row 0 holds the comment just sent, and the box is emptied after sending.
        assertEquals("好 a", ((TextView) row(comments, 0).findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("", text.getText().toString());
    }

    @Test
    public void authorAndCommenterRowsOpenTheirProfiles() {
        String work = server.addWork("1", "鸟", "5", "");
        String me = loginAs("13900000701", "pass07");
        // Following the work's author makes the author row open the profile with otherIsChanged
        // true below.
        follow(me, "13800000001");
        PinlunDetailActivity detail = start(PinlunDetailActivity.class, detailIntent(work, false));
        ((EditText) detail.findViewById(R.id.met)).setText("hi");
        detail.findViewById(R.id.bt).performClick();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.rv_pinlun);
        waitUntil(() -> count(comments) == 2);
        // Intents from the follow step are dropped so the awaits below see only the profile
        // starts.
        forgetStarted();

        row(comments, 0).findViewById(R.id.ll_user).performClick();
        Intent commenter = awaitStarted();
        assertEquals(OtherPersonActivity.class.getName(), commenter.getComponent().getClassName());
        assertEquals(me, commenter.getStringExtra("otheruserid"));
        assertEquals("", commenter.getStringExtra("othernicheng"));
        // The commenter, whom the viewer does not follow, has no user name yet, so the name extra
        // is blank and otherIsChanged is false.
        assertFalse(commenter.getBooleanExtra("otherIsChanged", true));

        detail.findViewById(R.id.ll_user).performClick();
        Intent author = awaitStarted();
        // The author of the added work is user 1.
        assertEquals("1", author.getStringExtra("otheruserid"));
        assertEquals("小编", author.getStringExtra("othernicheng"));
        assertTrue(author.getBooleanExtra("otherIsChanged", false));
    }

    @Test
    public void detailSharesToWeChatAsAnImage() {
        loginAs("13900000602", "pass06");
        PinlunDetailActivity detail = start(PinlunDetailActivity.class, detailIntent("1005", false));
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_pl_detail, 0);
        forgetStarted();
        // The share popup's WeChat icon is clicked; the latest popup window is the one the menu
        // item opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_wechat).performClick();
        Intent share = awaitStarted();
        assertEquals("com.tencent.mm", share.getPackage());
        // The work is shared as an image addressed to the WeChat package.
        assertEquals("image/*", share.getType());
    }

    @Test
    public void myWorksOpenTheDetailAndManageModeDeletesOnTheServer() {
        String me = loginAs("13900000801", "pass08");
        // older is added first; the list shows newest first, so newer is row 0 and older is row 1.
        String older = server.addWork(me, "旧", "2", "");
        String newer = server.addWork(me, "新", "2", "原创");
        ZuoPinActivity activity = start(ZuoPinActivity.class, null);
        RecyclerView list = listOf(activity, AllZuopinFragment.class, R.id.zp_rv);
        firstLoadsAnswered();
        assertEquals(2, count(list));

        row(list, 0).performClick();
        Intent detail = awaitStarted();
        assertEquals(PinlunDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(newer, detail.getStringExtra("works_id_string"));
        assertEquals(me, detail.getStringExtra("user_id1"));
        assertEquals("原创", detail.getStringExtra("works_type_true"));
        // The user's own works open unlocked.
        assertFalse(detail.getBooleanExtra("works_id", true));

        manage(activity);
        // In manage mode each row shows iv_delete; deleting row 1 removes the older work on the
        // server and drops it from the list.
        row(list, 1).findViewById(R.id.iv_delete).performClick();
        waitUntil(() -> count(list) == 1);
        assertTrue(server.works().stream().noneMatch(w -> w.get("Works_ID").equals(older)));
        assertTrue(server.works().stream().anyMatch(w -> w.get("Works_ID").equals(newer)));
    }

    @Test
    public void myWorksLoadWhenTheirTabShowsAgainAfterTheFirstLoadFailed() {
        String me = loginAs("13900000803", "pass08");
        server.addWork(me, "再", "2", "");
        // A 500 answer leaves the list without an adapter.
        server.answerRaw("/UserWorks/Works_See_UserID.aspx", 500, "");
        ZuoPinActivity activity = start(ZuoPinActivity.class, null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.forum_vp);
        RecyclerView list = listOf(activity, AllZuopinFragment.class, R.id.zp_rv);
        settle();
        assertEquals(-1, count(list));

        // A 200 answer with an empty body also sets no adapter when the tab shows again.
        server.answerRaw("/UserWorks/Works_See_UserID.aspx", 200, "");
        pager.setCurrentItem(1);
        // Leaving the tab and coming back triggers the reload the test depends on.
        pager.setCurrentItem(0);
        settle();
        assertEquals(-1, count(list));

        // With the normal answer restored, showing the tab again loads the one work.
        server.clearRawAnswers();
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        waitUntil(() -> count(list) == 1);
    }

    @Test
    public void longPressOnMyWorkShowsItsDeleteButtonWithoutOpeningIt() {
        String me = loginAs("13900000802", "pass08");
        server.addWork(me, "长", "2", "");
        ZuoPinActivity activity = start(ZuoPinActivity.class, null);
        RecyclerView list = listOf(activity, AllZuopinFragment.class, R.id.zp_rv);
        firstLoadsAnswered();
        assertEquals(1, count(list));

        assertTrue("the long press is consumed, so lifting the finger does not also open the work",
                row(list, 0).performLongClick());
        settle();
        assertNotNull(row(list, 0).findViewById(R.id.iv_delete));
    }

    @Test
    public void longPressOnLocalWorkShowsItsDeleteButtonWithoutOpeningIt() throws Exception {
        // Local works are read from the artifact folder on external storage, and an 8 by 8 PNG
        // there gives one row.
        File dir = new File(Environment.getExternalStorageDirectory(), "artifact");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "held.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Local works are on page 1 of the pager, so the pager is switched there after start.
        ZuoPinActivity activity = start(ZuoPinActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.forum_vp)).setCurrentItem(1);
        settle();
        RecyclerView list = listOf(activity, RecentFragment.class, R.id.zp_rv);
        waitUntil(() -> count(list) == 1);

        assertTrue("the long press is consumed, so lifting the finger does not also open the file",
                row(list, 0).performLongClick());
        settle();
        assertNotNull(row(list, 0).findViewById(R.id.iv_delete));
    }

    @Test
    public void localWorksOpenTheViewerToShareAndManageModeDeletesFiles() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "artifact");
        dir.mkdirs();
        File picture = new File(dir, "local.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        loginAs("13900000901", "pass09");
        ZuoPinActivity activity = start(ZuoPinActivity.class, null);
        ((ViewPager) activity.findViewById(R.id.forum_vp)).setCurrentItem(1);
        settle();
        RecyclerView list = listOf(activity, RecentFragment.class, R.id.zp_rv);
        waitUntil(() -> count(list) == 1);

        row(list, 0).performClick();
        Intent viewer = awaitStarted();
        assertEquals(PathActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the file's path, not a Uri.
        assertEquals(picture.getPath(), viewer.getStringExtra("localPath"));
        PathActivity path = start(PathActivity.class, viewer);
        path.findViewById(R.id.ll_quan).performClick();
        Intent share = awaitStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.hasExtra(Intent.EXTRA_STREAM));

        manage(activity);
        row(list, 0).findViewById(R.id.iv_delete).performClick();
        // Deleting in manage mode removes the file itself as well as the row.
        assertFalse(picture.exists());
        assertEquals(0, count(list));
    }

    @Test
    public void sharingAFileThatIsGoneSaysSoInsteadOfCrashing() {
        Intent viewer = new Intent(RuntimeEnvironment.getApplication(), PathActivity.class);
        viewer.putExtra("localPath", new File(Environment.getExternalStorageDirectory(), "artifact/gone.png").getPath());
        PathActivity path = start(PathActivity.class, viewer);
        path.findViewById(R.id.ll_quan).performClick();
        // A missing file gives this toast instead of a share intent.
        assertEquals("文件找不到，请去本地查找", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followingListUnfollowsBySwipeMenuAndPopupAndOpensProfiles() {
        String first = server.addUser("13900001001", "pass10");
        String second = server.addUser("13900001002", "pass10");
        String me = loginAs("13900001003", "pass10");
        follow(me, "13900001001");
        follow(me, "13900001002");
        GuangZhuActivity following = start(GuangZhuActivity.class, null);
        RecyclerView list = (RecyclerView) following.findViewById(R.id.rv_guangzhu);
        // Both follows made above appear once the list answer arrives.
        waitUntil(() -> count(list) == 2);
        settle();
        forgetStarted();

        // Follows are listed in the order they were made, so row 1 is the second user.
        row(list, 1).findViewById(R.id.ll_jinru).performClick();
        Intent profile = awaitStarted();
        assertEquals(OtherPersonActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(second, profile.getStringExtra("otheruserid"));
        assertTrue(profile.getBooleanExtra("otherIsChanged", false));

        // The swipe menu's delete unfollows row 0, the first user. The list then has one row, the
        // second user, whose popup cancel button unfollows too.
        row(list, 0).findViewById(R.id.ll_dontai_delete).performClick();
        waitUntil(() -> !server.follows(me, first) && count(list) == 1);
        row(list, 0).findViewById(R.id.iv_guanzhu_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_cancel).performClick();
        waitUntil(() -> !server.follows(me, second) && count(list) == 0);
    }

    @Test
    public void otherProfileCountsFollowsUnfollowsAndItsTabsOpenWorks() {
        String author = server.addUser("13900001101", "pass11");
        server.addWork(author, "一", "2", "");
        String newest = server.addWork(author, "二", "2", "");
        String me = loginAs("13900001102", "pass11");
        OtherPersonActivity other = start(OtherPersonActivity.class, profileIntent("13900001101", false));
        TextView works = (TextView) other.findViewById(R.id.tv_outnum);
        TextView fans = (TextView) other.findViewById(R.id.tv_guanzhunum);
        // The works count arrives with the profile's answers, and the fan count starts at 0.
        waitUntil(() -> "2".equals(works.getText().toString()));
        settle();
        assertEquals("0", fans.getText().toString());

        other.findViewById(R.id.bt_guanzhu).performClick();
        // One button toggles: the first press follows and raises the fan count to 1, and the
        // second unfollows and sets it back to 0.
        waitUntil(() -> server.follows(me, author) && "1".equals(fans.getText().toString()));
        other.findViewById(R.id.bt_guanzhu).performClick();
        waitUntil(() -> !server.follows(me, author) && "0".equals(fans.getText().toString()));

        // Each tab loads its own list of the author's two works and opens ShowActivity with the
        // newest work's id from row 0.
        for (Class<? extends Fragment> tab : new Class[]{ItemZuopinFragment.class, ItemRecenteFragment.class}) {
            RecyclerView tiles = listOf(other, tab, R.id.rv_item);
            waitUntil(() -> count(tiles) == 2);
            forgetStarted();
            row(tiles, 0).performClick();
            Intent show = awaitStarted();
            assertEquals(ShowActivity.class.getName(), show.getComponent().getClassName());
            assertEquals(newest, show.getStringExtra("imgId"));
        }
    }

    @Test
    public void profileWorksTabStaysEmptyWhenItsListAnswersWithAnEmptyBody() {
        String author = server.addUser("13900001103", "pass11");
        server.addWork(author, "三", "2", "");
        loginAs("13900001104", "pass11");
        // With an empty 200 answer the works count stays 0 and the works tab gets no adapter.
        server.answerRaw("/UserWorks/Works_See_UserID.aspx", 200, "");
        OtherPersonActivity profile = start(OtherPersonActivity.class, profileIntent("13900001103", false));
        settle();
        assertEquals("0", ((TextView) profile.findViewById(R.id.tv_outnum)).getText().toString());
        assertEquals(-1, count(listOf(profile, ItemZuopinFragment.class, R.id.rv_item)));
    }

    @Test
    public void messagesOpenFromTheMeTabWithTheirListJoined() {
        MemeActivity meme = start(MemeActivity.class, new Intent(RuntimeEnvironment.getApplication(), MemeActivity.class));
        ((FragmentTabHost) meme.findViewById(android.R.id.tabhost)).setCurrentTabByTag(String.valueOf(R.string.me));
        settle();
        forgetStarted();
        Fragment me = meme.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.me));
        assertTrue(me instanceof MeFragment);
        me.getView().findViewById(R.id.iv_message).performClick();
        Intent messages = awaitStarted();
        assertEquals(MeDontaiActivity.class.getName(), messages.getComponent().getClassName());

        MeDontaiActivity activity = start(MeDontaiActivity.class, messages);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_dontai);
        // The messages list starts empty, so an adapter holding one blank Bean is set by hand,
        // with the activity as its click listener, to reach the row's click path.
        assertEquals(0, count(list));
        DontaiRvAdapter withMessage = new DontaiRvAdapter(new ArrayList<>(Collections.singletonList(new Bean())));
        withMessage.setWaiClickListener(activity);
        list.setAdapter(withMessage);
        row(list, 0).findViewById(R.id.ll_wai).performClick();
        assertEquals(MesAboutActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // MesAboutActivity must also start on a plain intent without extras.
        start(MesAboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), MesAboutActivity.class));
    }
}
