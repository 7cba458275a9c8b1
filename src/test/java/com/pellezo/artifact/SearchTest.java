/*
 * Robolectric tests for searching: SearchActivity's hot words, its button that changes with the
 * field and its saved history, then SearchResultActivity's 18-item pages, empty state and retry.
 * Further tests open ShowActivity as the results would and save a free work or a locked one after
 * an order is paid on the server. setUp grants storage and phone-state permissions and clears the
 * SearchHistoryManager store before each test, since that store outlives a single activity. show
 * scrolls a list row into view before it is read or tapped.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellezo.artifact.activity.LoginActivity;
import com.pellezo.artifact.activity.PayDetail;
import com.pellezo.artifact.activity.SearchActivity;
import com.pellezo.artifact.activity.SearchResultActivity;
import com.pellezo.artifact.activity.ShowActivity;
import com.pellezo.artifact.bean.SearchBean;
import com.pellezo.artifact.search.SearchHistoryManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

/** D1-D3, C9: search, its history, the results and showing and saving a work. */
public class SearchTest extends AppTestCase {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // History is kept outside the activity, so each test starts from none.
        SearchHistoryManager.clearSearchHistory();
    }

    /** Runs what the clicks posted, such as ButterKnife's re-enabling of clicks, before the next test. */
    private static View show(RecyclerView list, int position) {
        // Scrolling first and then idling the main looper lays the row out;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void hotWordsTypingAndSubmitSaveTheWordOnceAndOpenTheResults() {
        SearchActivity search = start(SearchActivity.class, null);
        RecyclerView hot = (RecyclerView) search.findViewById(R.id.rv_resou);
        waitUntil(() -> hot.getAdapter() != null);
        // The server provides six hot words; tapping one opens the results for that word's own
        // text.
        assertEquals(6, hot.getAdapter().getItemCount());
        View word = show(hot, 1);
        word.findViewById(R.id.ll_item).performClick();
        Intent fromHot = nextStarted(search);
        assertEquals(((TextView) word.findViewById(R.id.tv)).getText().toString(), fromHot.getStringExtra("works_name"));

        EditText field = (EditText) search.findViewById(R.id.et_search);
        TextView button = (TextView) search.findViewById(R.id.tv_caozuo);
        // The button shows one label while the field has text and the other when it is empty.
        field.setText("猫");
        assertEquals("确定", button.getText().toString());
        field.setText("");
        assertEquals("取消", button.getText().toString());

        field.setText("小猫");
        // The word is submitted twice with an idle between, so the second tap is handled, yet
        // history holds it once.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        Intent results = nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("小猫", results.getStringExtra("works_name"));
        assertEquals(1, SearchHistoryManager.getAllSearchHistory().size());
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv_zuijin)).getAdapter().getItemCount());
    }

    @Test
    public void historyListsPastWordsRepeatsOneOnTapAndClears() {
        SearchHistoryManager.saveSearch(new SearchBean(null, "小狗"));
        SearchHistoryManager.saveSearch(new SearchBean(null, "小猫"));
        SearchActivity search = start(SearchActivity.class, null);
        RecyclerView recent = (RecyclerView) search.findViewById(R.id.rv_zuijin);
        // Rows follow save order, so position 1 is the second word saved.
        assertEquals(2, recent.getAdapter().getItemCount());

        show(recent, 1).findViewById(R.id.ll_item).performClick();
        // Reads the application's next started activity, which the history row starts.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("小猫", again.getStringExtra("works_name"));

        search.findViewById(R.id.iv_clear).performClick();
        // Clearing empties both the list on screen and the stored history.
        assertEquals(0, recent.getAdapter().getItemCount());
        assertTrue(SearchHistoryManager.getAllSearchHistory().isEmpty());
    }

    @Test
    public void resultsArePagedAndOpenTheWorkOrSayNothingWasFound() {
        // Twenty works match the query; the first page carries 18.
        for (int i = 0; i < 20; i++) {
            server.addWork("1", "找图 " + i, "2", "原创");
        }
        SearchResultActivity results = start(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("works_name", "找图"));
        XRecyclerView list = (XRecyclerView) results.findViewById(R.id.xrv_search);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(18, list.getAdapter().getItemCount());
        show(list, 17);
        // Reporting idle scrolling with the last row shown loads the next page, 18 plus the
        // remaining 2 for 20.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);

        // The first row is the newest work, the last one added ("找图 19"), and it opens
        // ShowActivity with its id and URL.
        show(list, 0).performClick();
        Intent shown = nextStarted(results);
        Map<String, String> newest = server.works().get(0);
        assertEquals(ShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(newest.get("Works_ID"), shown.getStringExtra("imgId"));
        assertEquals(newest.get("Works_URL"), shown.getStringExtra("imgUrl"));
        assertEquals("找图 19", shown.getStringExtra("works_name"));

        SearchResultActivity none = start(SearchResultActivity.class,
                new Intent(app, SearchResultActivity.class).putExtra("works_name", "没有这个"));
        // With no match the empty view shows and the list hides.
        waitUntil(() -> none.findViewById(R.id.ll_wei).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.xrv_search).getVisibility());
    }

    @Test
    public void resultsRecoverFromAFailedSearchPullAndPage() {
        for (int i = 0; i < 20; i++) {
            server.addWork("1", "重试 " + i, "2", "原创");
        }
        // The request path and first-page query are passed to the shared retry check, which builds
        // a new results list each time through the supplier.
        BrowseTest.recoversFromFailedLoads("/search/User_search.aspx", "Size=18&Number=1", () -> (XRecyclerView) start(
                SearchResultActivity.class, new Intent(app, SearchResultActivity.class).putExtra("works_name", "重试"))
                .findViewById(R.id.xrv_search));
    }

    /** ShowActivity as the search results start it. */
    private ShowActivity showWork(String id) {
        // get() throws if no work has this id, so a wrong id fails the test at once.
        Map<String, String> work = server.works().stream().filter(w -> w.get("Works_ID").equals(id)).findFirst().get();
        ShowActivity show = start(ShowActivity.class, new Intent(app, ShowActivity.class)
                .putExtra("imgId", id).putExtra("imgUrl", work.get("Works_URL")).putExtra("imgTypeName", "原创")
                .putExtra("img_type", work.get("Img_Type")).putExtra("works_name", work.get("Works_Name")));
        // Waiting for the price "1.00" confirms the work's details loaded before any button is
        // pressed.
        waitUntil(() -> "1.00".equals(show.getPrice()));
        return show;
    }

    private static void saved(ShowActivity show) {
        TextView path = (TextView) show.findViewById(R.id.tv_path);
        waitUntil(() -> path.getText().length() > 0);
        // After a save the save button hides and tv_path shows where the file went.
        assertEquals(View.GONE, show.findViewById(R.id.bt_save_one).getVisibility());
        File file = new File(path.getText().toString());
        // The saved file must be under /sdcard/artifact/ and not empty; it is deleted so later
        // tests start clean.
        assertTrue(file.getPath(), file.getPath().startsWith("/sdcard/artifact/") && file.length() > 0);
        file.delete();
    }

    @Test
    public void saveWritesAFreeWorkAndAskedToLogInFirst() {
        ShowActivity guest = showWork("1005");
        // A guest's save opens the login screen, and a new ShowActivity after logging in saves the
        // same work.
        guest.findViewById(R.id.bt_save_one).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guest).getComponent().getClassName());

        loginAs("13900000101", "secret10");
        ShowActivity show = showWork("1005");
        show.findViewById(R.id.bt_save_one).performClick();
        saved(show);
    }

    @Test
    public void lockedWorkSaveOffersPaymentAndSavesOncePaid() {
        String me = loginAs("13900000102", "secret10");
        ShowActivity show = showWork("1003");
        show.findViewById(R.id.bt_save_one).performClick();
        // Work 1003 is locked, so saving opens the unlock dialog with the price.
        waitUntil(() -> show.getSupportFragmentManager().findFragmentByTag("mJiesuoDialogFragment") != null);
        View dialog = show.getSupportFragmentManager().findFragmentByTag("mJiesuoDialogFragment").getView();
        assertEquals("1.00", ((TextView) dialog.findViewById(R.id.tv_money)).getText().toString());
        dialog.findViewById(R.id.bt_pay).performClick();
        Intent pay = nextStarted(show);
        assertEquals(PayDetail.class.getName(), pay.getComponent().getClassName());
        assertEquals("1003", pay.getStringExtra("imgId"));
        assertEquals("原创", pay.getStringExtra("Works_Type"));

        PayDetail detail = start(PayDetail.class, pay);
        detail.findViewById(R.id.bt_pay).performClick();
        // Paying in PayDetail creates a server order for this user unlocking 1003; once it is
        // marked paid, the same save button saves.
        waitUntil(() -> server.orders().stream().anyMatch(o -> o.get("User_ID").equals(me)));
        Map<String, String> order = server.orders().stream().filter(o -> o.get("User_ID").equals(me)).findFirst().get();
        assertEquals("1003", order.get("Unlock_ID"));
        server.markPaid(order.get("Order_No"));
        show.findViewById(R.id.bt_save_one).performClick();
        saved(show);
    }
}
