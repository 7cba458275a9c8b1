/*
 * Drives the browse screens under Robolectric against the test backend that AppTestCase starts.
 * Each test seeds works on the server, starts an activity and lets the main looper run until a
 * list's adapter is set. It then taps, long-presses, pulls or scrolls, and checks the started
 * intents, the server's request log and the toasts. Failure paths come from server.answerRaw,
 * which makes a path return a fixed status and body until clearRawAnswers. Most helpers scroll a
 * RecyclerView and then idle the main looper, so cells exist only after that idle.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellezo.artifact.activity.AdActivity;
import com.pellezo.artifact.activity.AllActivity;
import com.pellezo.artifact.activity.EmoticonActivity;
import com.pellezo.artifact.activity.MemeActivity;
import com.pellezo.artifact.activity.PinlunDetailActivity;
import com.pellezo.artifact.activity.QutuFactorEditActivity;
import com.pellezo.artifact.activity.ReTextActivity;
import com.pellezo.artifact.activity.ReTuActivity;
import com.pellezo.artifact.bean.GifModel;
import com.pellezo.artifact.bean.TextBean;
import com.pellezo.artifact.onebaseapplication.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** C1-C4, A7, C8: the home feed and its banners, categories, templates, GIFs and long-press popup. */
public class BrowseTest extends AppTestCase {

    /**
     * Set by grant() before each test; started() drains activity starts recorded on it rather than
     * on one activity.
     */
    private Application app;

    @Before
    public void grant() {
        // Storage, camera and phone-state permissions are granted before any screen starts, so
        // screens that check them find them already granted.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
    }

    /** Runs what the clicks posted, such as ButterKnife's re-enabling of clicks, before the next test. */
    private MemeActivity home() {
        // start() already idles the main looper once, but the feed's adapter can still be unset
        // when it returns.
        MemeActivity meme = start(MemeActivity.class, null);
        XRecyclerView grid = (XRecyclerView) meme.findViewById(R.id.x_cool);
        // The wait polls the looper until the adapter appears, instead of relying on a fixed
        // delay.
        waitUntil(() -> grid.getAdapter() != null);
        // Puts the list at the top and lays out the first cells, so callers can read them at once.
        show(grid, 0);
        return meme;
    }

    /** Switches the main screen to a tab and answers the tab's view. */
    private static View tab(MemeActivity meme, int title) {
        ((FragmentTabHost) meme.findViewById(android.R.id.tabhost)).setCurrentTabByTag(String.valueOf(title));
        // The tab's fragment gets its view only after this idle; looking it up earlier would give
        // no view.
        shadowOf(Looper.getMainLooper()).idle();
        // Tabs are tagged with the string resource id written as text, so the same tag both
        // switches and finds the fragment.
        return meme.getSupportFragmentManager().findFragmentByTag(String.valueOf(title)).getView();
    }

    /** The view at an adapter position, laid out as after the user scrolled to it. */
    private static View show(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; the idle on the next line runs it, so the
        // holder can be found afterwards.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the position is not laid out; callers that chain a call onto the result rely
        // on the cell existing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private Intent started() {
        // Each call removes one recorded start, so repeated calls walk through them in order and
        // end with null.
        return shadowOf(app).getNextStartedActivity();
    }

    private static long requests(String part) {
        // Counts logged requests whose text contains the fragment; tests either compare with a
        // count taken just before acting or assert an exact number.
        return server.requests().stream().filter(r -> r.contains(part)).count();
    }

    /**
     * A downward drag: down at y 10, eight moves from y 60 to 410 in steps of 50 (60, 110, … 410),
     * then up at 410. Each event's time is offset by its y, so the gesture spans 500 ms.
     */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 50, 410, 0));
    }

    /**
     * The list's first load and a pull fail, and the next pull fills it; a page that failed to load
     * is asked for again at the next scroll to the end.
     */
    static void recoversFromFailedLoads(String path, String pageOne, Supplier<XRecyclerView> open) {
        // From here on every request to the path returns 500 with an empty body, so the list's
        // first load fails.
        server.answerRaw(path, 500, "");
        XRecyclerView list = open.get();
        // Lets the failed first load's callback arrive before the pull.
        settle();
        // This pull still hits the failing path: a second failure.
        pull(list);
        settle();
        // The path answers normally again, so the next pull is the one that fills the list.
        server.clearRawAnswers();
        pull(list);
        waitUntil(() -> list.getAdapter() != null);
        settle();
        int firstPage = list.getAdapter().getItemCount();
        // Baseline for page-one requests; the paging checks below count relative to it.
        long asked = requests(pageOne);
        // The next page load fails: scrolling to the last cell and reporting idle triggers
        // load-more, and the wait ends at exactly one more page-one request.
        server.answerRaw(path, 500, "");
        show(list, firstPage - 1);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> requests(pageOne) == asked + 1);
        settle();
        // With the path answering again, the same idle report must ask for page one again rather
        // than move on.
        server.clearRawAnswers();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getItemCount() > firstPage);
        // Two more page-one requests in all, the failed one and its retry, show that the failed
        // page was not skipped.
        assertEquals(asked + 2, requests(pageOne));
    }

    private static void twentyWorksOfType4() {
        // Adds type "4" works until at least 20 exist, which is more than one page at the feed's
        // 14 or the category's 19.
        while (server.works().stream().filter(w -> w.get("Img_Type").equals("4")).count() < 20) {
            server.addWork("1", "趣", "4", "原创");
        }
    }

    @Test
    public void feedRecoversFromAFailedFirstLoadPullAndPage() {
        twentyWorksOfType4();
        // The feed's pages hold 14 works, so page one (the second page) is reached once the 14 of
        // page zero are shown.
        recoversFromFailedLoads("/UserWorks/Works_See.aspx", "Size=14&Number=1",
                () -> (XRecyclerView) start(MemeActivity.class, null).findViewById(R.id.x_cool));
    }

    @Test
    public void categoryRecoversFromAFailedFirstLoadPullAndPage() {
        twentyWorksOfType4();
        // The category screen gets its name through the "type" extra, as the home screen's
        // category buttons pass it, and it pages by 19.
        recoversFromFailedLoads("/UserWorks/Works_See.aspx", "Size=19&Number=1", () -> (XRecyclerView) start(AllActivity.class,
                new Intent(app, AllActivity.class).putExtra("type", "趣 事")).findViewById(R.id.rv_all));
    }

    @Test
    public void feedPagesOnLoadMoreReloadsOnPullAndBannerTapOpensItsLink() {
        // Sixteen added works overflow the first page of 14, so load-more has a second page to
        // fetch.
        for (int i = 0; i < 16; i++) {
            server.addWork("1", "feed " + i, "4", "原创");
        }
        MemeActivity meme = home();
        XRecyclerView grid = (XRecyclerView) meme.findViewById(R.id.x_cool);
        // The banner fetch is the signal that the home screen's first loads have gone out.
        waitUntil(() -> requests("Banner.aspx") == 1);
        // The first page is requested as Number=0; load-more asks for Number=1 next.
        assertEquals(1, requests("Works_See.aspx?APIVersion=1.2&APP_Name=&Size=14&Number=0"));
        int firstPage = grid.getAdapter().getItemCount();

        // Scrolling to the last cell and reporting idle is what the list treats as reaching the
        // end.
        show(grid, firstPage - 1);
        grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> grid.getAdapter().getItemCount() > firstPage);
        assertEquals(1, requests("Size=14&Number=1"));

        // A pull at the top reloads the banners and the first page; the item count returns to
        // firstPage, so the reload replaces the list instead of appending to it.
        show(grid, 0);
        pull(grid);
        waitUntil(() -> requests("Banner.aspx") == 2);
        assertEquals(firstPage, grid.getAdapter().getItemCount());

        ViewPager pages = (ViewPager) ((ViewGroup) meme.findViewById(R.id.cool_rpv)).getChildAt(0);
        // The banner pager has two page views; earlier recorded starts are drained so that the
        // next read comes only from the banner taps.
        waitUntil(() -> pages.getChildCount() == 2);
        while (nextStarted(meme) != null) {
        }
        // Both pages are tapped, yet exactly one view intent for the link is recorded; the null
        // read after it shows that no second start happened.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        Intent link = nextStarted(meme);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.com/", link.getDataString());
        assertNull(nextStarted(meme));
    }

    /** A feed cell's root keeps the width its layout sets, not the grid's default. */
    @Test
    public void feedCellKeepsTheSizeItsLayoutGivesIt() {
        // One type "4" work ensures the feed has at least one cell of view type 0 to measure.
        server.addWork("1", "cell", "4", "原创");
        XRecyclerView grid = (XRecyclerView) home().findViewById(R.id.x_cool);
        int position = 0;
        // Skips cells of other view types until the first type 0 cell.
        while (grid.getAdapter().getItemViewType(position) != 0) {
            position++;
        }
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, show(grid, position).getLayoutParams().width);
    }

    @Test
    public void bannerTapOnALinkNoAppOpensDoesNothing() {
        // With checkActivities on, Robolectric makes startActivity throw when no activity resolves
        // the intent; the test then expects the tap to record no start.
        shadowOf(app).checkActivities(true);
        MemeActivity meme = home();
        ViewPager pages = (ViewPager) ((ViewGroup) meme.findViewById(R.id.cool_rpv)).getChildAt(0);
        waitUntil(() -> pages.getChildCount() == 2);
        while (nextStarted(meme) != null) {
        }
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        assertNull(nextStarted(meme));
    }

    /**
     * With the server's ad loaded before the feed, every work shows once, in the server's order, on
     * one page and on two, and the cells that getItemViewType makes ads show the ad label.
     */
    @Test
    public void feedWithAdsShowsEachWorkOnceInTheServersOrder() {
        // 28 works fill exactly two pages of 14.
        while (server.works().size() < 28) {
            server.addWork("1", "feed", "4", "原创");
        }
        // The first home screen loads the ad into MyApplication; the second starts with it already
        // there, so ad cells are mixed in from the first page on.
        home();
        waitUntil(() -> MyApplication.getAds() != null);
        MemeActivity meme = home();
        XRecyclerView grid = (XRecyclerView) meme.findViewById(R.id.x_cool);
        // The server's list order is the order in which the feed must show the works.
        List<String> order = server.works().stream().map(w -> w.get("Works_ID")).collect(Collectors.toList());
        assertEquals(order.subList(0, 14), shownWorks(meme, grid));

        int firstPage = grid.getAdapter().getItemCount();
        // shownWorks has already scrolled to the last cell, so an idle report alone triggers the
        // second page.
        grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> grid.getAdapter().getItemCount() > firstPage);
        assertEquals(order, shownWorks(meme, grid));
        // At least one cell must be an ad (type 1), or the order check above would prove nothing
        // about ads.
        assertTrue(java.util.stream.IntStream.range(0, grid.getAdapter().getItemCount())
                .anyMatch(p -> grid.getAdapter().getItemViewType(p) == 1));
    }

    /** The works that the feed's cells open when tapped, in cell order, skipping the ad cells. */
    private static List<String> shownWorks(MemeActivity meme, RecyclerView grid) {
        List<String> shown = new java.util.ArrayList<>();
        for (int p = 0; p < grid.getAdapter().getItemCount(); p++) {
            // The type is read before show(), which scrolls and lays out the cell.
            int type = grid.getAdapter().getItemViewType(p);
            View cell = show(grid, p);
            // Negative view types are skipped with no label check and no tap.
            if (type < 0) {
                continue;
            }
            // Exactly the type 1 cells show the ad label; work cells hide it.
            assertEquals(type == 1 ? View.VISIBLE : View.GONE, cell.findViewById(R.id.tv_ads).getVisibility());
            if (type == 1) {
                continue;
            }
            // The tap starts the work detail, and nextStarted removes that start, so each read
            // belongs to this cell's tap.
            cell.performClick();
            shown.add(nextStarted(meme).getStringExtra("works_id_string"));
        }
        return shown;
    }

    @Test
    public void categoryListsOnlyItsWorksAndTapOpensTheEditorLockedOrFree() {
        // Logged in, so the tap's unlock check carries this user's id.
        String me = loginAs("13900000091", "secret9");
        MemeActivity meme = home();
        // The home screen's category button records a start whose "type" extra names the category.
        meme.findViewById(R.id.ll_egao).performClick();
        Intent category = started();
        assertEquals("恶 搞", category.getStringExtra("type"));

        AllActivity all = start(AllActivity.class, category);
        XRecyclerView list = (XRecyclerView) all.findViewById(R.id.rv_all);
        waitUntil(() -> list.getAdapter() != null);
        // The category's list must match the server's type "2" works in count, so it shows only
        // those works.
        List<Map<String, String>> egao = server.works().stream()
                .filter(w -> w.get("Img_Type").equals("2")).collect(Collectors.toList());
        assertEquals(egao.size(), list.getAdapter().getItemCount());
        assertEquals("恶 搞", ((TextView) all.findViewById(R.id.tv_toolbar)).getText().toString());

        show(list, 0).performClick();
        // The editor opens only after the unlock answer arrives, so the wait polls without
        // consuming the start.
        waitUntil(() -> shadowOf(all).peekNextStartedActivity() != null);
        Intent edit = nextStarted(all);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("User_Unlock.aspx") && r.contains("User_ID=" + me)));
        assertEquals(QutuFactorEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the work's id, its URL as "bitmapCurrency" and its type; isFree is true
        // for this category.
        assertEquals(egao.get(0).get("Works_ID"), edit.getStringExtra("imgId"));
        assertEquals(egao.get(0).get("Works_URL"), edit.getStringExtra("bitmapCurrency"));
        assertEquals("原创", edit.getStringExtra("works_type_true"));
        assertTrue(edit.getBooleanExtra("isFree", false));

        // The free category (type "5") lists all its works, and its editor opens with isFree
        // false.
        meme.findViewById(R.id.ll_free).performClick();
        AllActivity free = start(AllActivity.class, started());
        XRecyclerView freeList = (XRecyclerView) free.findViewById(R.id.rv_all);
        waitUntil(() -> freeList.getAdapter() != null);
        assertEquals(server.works().stream().filter(w -> w.get("Img_Type").equals("5")).count(),
                freeList.getAdapter().getItemCount());
        show(freeList, 0).performClick();
        assertFalse(nextStarted(free).getBooleanExtra("isFree", true));
    }

    @Test
    public void templatesListedOnTheTemplateTabAndUnderTheirTypeOpenTheirEditors() {
        MemeActivity meme = home();
        // The template tab's outer list has rows that each hold an inner list; the first row's
        // inner list holds the server's three templates.
        RecyclerView outer = (RecyclerView) tab(meme, R.string.forum).findViewById(R.id.all_rv);
        waitUntil(() -> outer.getAdapter() != null);
        RecyclerView templates = (RecyclerView) show(outer, 0).findViewById(R.id.rv);
        assertEquals(3, templates.getAdapter().getItemCount());

        // The first template opens the frame editor with its id, URL, type and width as string
        // extras.
        show(templates, 0).performClick();
        Intent frame = started();
        assertEquals(ReTuActivity.class.getName(), frame.getComponent().getClassName());
        assertEquals("1", frame.getStringExtra("imgId"));
        assertEquals("http://203.0.113.10:8054/files/frame1.png", frame.getStringExtra("imghoutai"));
        assertEquals("2", frame.getStringExtra("imgtype"));
        assertEquals("300", frame.getStringExtra("Img_Width"));

        // The third template opens the text editor with a serialized TextBean for template 3 with
        // two number entries.
        show(templates, 2).performClick();
        Intent text = started();
        assertEquals(ReTextActivity.class.getName(), text.getComponent().getClassName());
        TextBean bean = (TextBean) text.getSerializableExtra("textBean");
        assertEquals("3", bean.getImg_Template_ID());
        assertEquals(2, bean.getNumber().size());

        // The cartoon button on the cool tab records the start of AdActivity; the test starts that
        // intent itself.
        tab(meme, R.string.cool).findViewById(R.id.ll_katon).performClick();
        AdActivity cartoon = start(AdActivity.class, started());
        assertEquals("卡 通", ((TextView) cartoon.findViewById(R.id.tv_toolbar)).getText().toString());
        RecyclerView cartoonOuter = (RecyclerView) cartoon.findViewById(R.id.rv_ad);
        // The waits end once the adapter is set and two requests with this Temp_Type value have
        // been logged; settle then lets the last answer land.
        waitUntil(() -> cartoonOuter.getAdapter() != null && requests("Temp_Type=%E5%8D%A1%E9%80%9A") == 2);
        settle();
        RecyclerView cartoonTemplates = (RecyclerView) show(cartoonOuter, 0).findViewById(R.id.rv);
        // Only template 2 belongs to this type.
        assertEquals(1, cartoonTemplates.getAdapter().getItemCount());
        show(cartoonTemplates, 0).performClick();
        assertEquals("2", started().getStringExtra("imgId"));
    }

    /** A refresh fills the template tab after its first load failed, and empties it on an answer without a list. */
    @Test
    public void templateTabRefreshFillsItAfterAFailedFirstLoadAndEmptiesItWithoutAList() {
        MemeActivity meme = home();
        // The template tab's first load fails because the tab is opened while the path returns
        // 500.
        server.answerRaw("/Template/Img_Template.aspx", 500, "");
        View forum = tab(meme, R.string.forum);
        settle();
        server.clearRawAnswers();
        // The tab's fragment is itself the refresh listener, so calling onRefresh does what a
        // swipe would.
        SwipeRefreshLayout.OnRefreshListener fragment = (SwipeRefreshLayout.OnRefreshListener)
                meme.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.forum));
        fragment.onRefresh();
        RecyclerView outer = (RecyclerView) forum.findViewById(R.id.all_rv);
        waitUntil(() -> outer.getAdapter() != null);
        // A successful refresh also hides the loading image that the failed first load left.
        assertEquals(View.GONE, forum.findViewById(R.id.iv_loading).getVisibility());
        RecyclerView templates = (RecyclerView) show(outer, 0).findViewById(R.id.rv);
        assertEquals(3, templates.getAdapter().getItemCount());

        // An answer without a list clears the same inner adapter; the spinner is set on first, so
        // its turning off marks the answer as handled.
        server.answerRaw("/Template/Img_Template.aspx", 200, "{}");
        SwipeRefreshLayout spinner = (SwipeRefreshLayout) forum.findViewById(R.id.srl);
        spinner.setRefreshing(true);
        fragment.onRefresh();
        waitUntil(() -> !spinner.isRefreshing());
        assertEquals(0, templates.getAdapter().getItemCount());
    }

    @Test
    public void gifTabThatFailsToLoadHidesTheLoadingImageAndSaysSo() {
        MemeActivity meme = home();
        // The GIF tab's load fails; the loading image must still go, and a toast with this text
        // appears.
        server.answerRaw("/Qudou/getGif", 500, "");
        View gifs = tab(meme, R.string.emoticon);
        waitUntil(() -> gifs.findViewById(R.id.iv_loading).getVisibility() == View.GONE);
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gifTabListsTheGifTemplatesAndTapOpensTheEditorWithItsModel() {
        MemeActivity meme = home();
        RecyclerView gifs = (RecyclerView) tab(meme, R.string.emoticon).findViewById(R.id.all_rv);
        waitUntil(() -> gifs.getAdapter() != null);
        // Drains starts left by earlier steps, so the next read is the GIF tap.
        while (nextStarted(meme) != null) {
        }
        // Position 1 is the second GIF, whose model has id "2" and its own image URL.
        show(gifs, 1).performClick();
        Intent edit = nextStarted(meme);
        assertEquals(EmoticonActivity.class.getName(), edit.getComponent().getClassName());
        GifModel model = (GifModel) edit.getSerializableExtra("gifModel");
        assertEquals("2", model.getId());
        assertEquals("http://203.0.113.10:8054/files/gif2.gif", model.getNewImgUrl());
    }

    /** Long-presses the feed cell of the index-th newest work and picks an action of the popup. */
    private void popup(MemeActivity meme, int index, int action) {
        // Feed positions 0 and 1 come before the works, so work index 0 is position 2.
        XRecyclerView grid = (XRecyclerView) meme.findViewById(R.id.x_cool);
        show(grid, 2 + index).performLongClick();
        // The long press opens a popup window whose grid holds the actions; the action index is
        // passed as both position and id.
        GridView actions = (GridView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gv_pop);
        actions.performItemClick(null, action, action);
    }

    @Test
    public void longPressSharesFreeWorksRefusesLockedOnesAndOpensEditorAndDetail() {
        // Added last, these are the newest works: the free one is at index 0 and the locked one at
        // index 1.
        server.addWork("1", "locked", "2", "原创");
        String free = server.addWork("1", "free", "5", "原创");
        MemeActivity meme = home();

        // Logged out, sharing the free work sends no unlock request and shows exactly one toast.
        long asked = requests("User_Unlock.aspx");
        int toasts = ShadowToast.shownToastCount();
        popup(meme, 0, 0);
        settle();
        assertEquals(asked, requests("User_Unlock.aspx"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Logged in, the same share starts a send intent for a fixed package with an image stream
        // attached.
        loginAs("13900000092", "secret9");
        popup(meme, 0, 0);
        waitUntil(() -> shadowOf(meme).peekNextStartedActivity() != null);
        Intent share = nextStarted(meme);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        // Share on the locked work is refused with a toast.
        popup(meme, 1, 1);
        waitUntil(() -> "当前图片未解锁".equals(ShadowToast.getTextOfLatestToast()));

        // Action 2 opens the editor for the locked type "2" work.
        popup(meme, 1, 2);
        waitUntil(() -> shadowOf(meme).peekNextStartedActivity() != null);
        Intent edit = nextStarted(meme);
        assertEquals(QutuFactorEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("isFree", false));
        assertEquals("原创", edit.getStringExtra("works_type_true"));
        assertEquals("2", edit.getStringExtra("imgType"));

        // Action 3 opens the detail of the free work, with its id and with "works_id" false.
        popup(meme, 0, 3);
        waitUntil(() -> shadowOf(meme).peekNextStartedActivity() != null);
        Intent detail = nextStarted(meme);
        assertEquals(PinlunDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(free, detail.getStringExtra("works_id_string"));
        assertFalse(detail.getBooleanExtra("works_id", true));
        assertEquals("原创", detail.getStringExtra("works_type_true"));
    }
}
