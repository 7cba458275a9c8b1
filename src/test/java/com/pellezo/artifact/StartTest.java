/*
 * Runs the launch paths through the real activities against the test server. A first start goes
 * splash, guide, main screen, and a later start goes from the splash straight to the main screen
 * and its tabs. Bad, empty or error answers from the server must neither stall the guide or splash
 * nor open a link. Progress is checked through the intents each screen starts and the requests the
 * server has seen, so several tests count matching requests before they start.
 */
package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.pellezo.artifact.activity.GuideActivity;
import com.pellezo.artifact.activity.MemeActivity;
import com.pellezo.artifact.activity.SplashActivity;
import com.pellezo.artifact.constants.ThemeConfig;
import com.pellezo.artifact.fragment.CoolFragment;
import com.pellezo.artifact.fragment.MeFragment;
import com.pellezo.artifact.util.AppUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A1, A2, A4: the launcher screen, the guide on first run, the main screen with its tabs. */
public class StartTest extends AppTestCase {

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() {
        // No isFirstApp is stored here, and in that case the splash hands on to the guide.
        SplashActivity splash = start(SplashActivity.class, null);
        Intent guideIntent = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = start(GuideActivity.class, guideIntent);
        // The guide has already stored isFirstApp as true, the value that later starts need in
        // order to skip it.
        assertTrue((boolean) AppUtils.getPreference(2, "isFirstApp"));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(ThemeConfig.guidePageLayouts.length, pager.getAdapter().getCount());
        // One next press per page but the last: with three layouts, two presses must move the
        // pager to items 1 then 2.
        for (int page = 0; page < ThemeConfig.guidePageLayouts.length - 1; page++) {
            guide.findViewById(R.id.btn_guide_next).performClick();
            settle();
            assertEquals(page + 1, pager.getCurrentItem());
        }
        guide.findViewById(R.id.btn_guide_enter).performClick();
        assertEquals(MemeActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("DownLoad_Open.aspx")));
    }

    @Test
    public void laterStartShowsTheSplashThenTheMainScreenWithItsTabs() {
        AppUtils.putPreference(2, "isFirstApp", true);
        SplashActivity splash = start(SplashActivity.class, null);
        // The splash is only expected to finish after it has asked for its startup picture.
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("Startuppage.aspx")));
        waitUntil(() -> splash.isFinishing());
        Intent main = nextStarted(splash);
        assertEquals(MemeActivity.class.getName(), main.getComponent().getClassName());

        MemeActivity meme = start(MemeActivity.class, main);
        FragmentTabHost tabs = (FragmentTabHost) meme.findViewById(android.R.id.tabhost);
        // The tab host tags each tab with its label's resource id written as a decimal string, so
        // fragments are looked up by that text.
        assertTrue(meme.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.cool)) instanceof CoolFragment);
        tabs.setCurrentTabByTag(String.valueOf(R.string.me));
        settle();
        assertTrue(meme.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.me)) instanceof MeFragment);
    }

    @Test
    public void guideGoesOnWhenItsOpenStateAnswerDoesNotParse() {
        server.answerRaw("/API/DownLoad_Open.aspx", 200, "<html>error</html>");
        // The count taken before the start lets the wait below ask for exactly one new request,
        // whatever was sent before.
        long asked = requests("DownLoad_Open.aspx");
        GuideActivity guide = start(GuideActivity.class, null);
        waitUntil(() -> requests("DownLoad_Open.aspx") == asked + 1);
        settle();
        guide.findViewById(R.id.btn_guide_next).performClick();
        // A move to page 1 shows the guide is still usable after the unparsable answer.
        assertEquals(1, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide)).getCurrentItem());
    }

    @Test
    public void emptySplashAnswerStillLeadsToTheMainScreen() {
        server.answerRaw("/Startuppage.aspx", 200, "");
        AppUtils.putPreference(2, "isFirstApp", true);
        long asked = requests("Startuppage.aspx");
        SplashActivity splash = start(SplashActivity.class, null);
        waitUntil(() -> splash.isFinishing());
        assertEquals(asked + 1, requests("Startuppage.aspx"));
        assertEquals(MemeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void splashTapAfterAnErrorAnswerOpensNothing() {
        server.answerRaw("/Startuppage.aspx", 200, "{\"CodeState\":\"ERROR\",\"Message\":\"none\"}");
        assertNoLinkOpensOnSplashTap();
    }

    @Test
    public void splashTapOnALinkNoAppOpensDoesNothing() {
        // Activity checking makes an intent that no installed activity resolves fail to start, as
        // on a device where no app handles the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        server.answerRaw("/Startuppage.aspx", 200, "{\"CodeState\":\"SUCCESS\",\"Message\":\"\","
                + "\"resultCode\":[{\"Id\":\"1\",\"ClickUrl\":\"www.example.com\",\"PhotoUrl\":null}]}");
        assertNoLinkOpensOnSplashTap();
    }

    /** Taps the splash picture once the splash has its answer: no link screen opens. */
    private void assertNoLinkOpensOnSplashTap() {
        AppUtils.putPreference(2, "isFirstApp", true);
        long asked = requests("Startuppage.aspx");
        SplashActivity splash = start(SplashActivity.class, null);
        waitUntil(() -> requests("Startuppage.aspx") == asked + 1);
        settle();
        click(splash.findViewById(R.id.iv_splash));
        // Every intent the splash started is drained, so a view intent started after the main
        // screen's intent would still be caught.
        for (Intent next = nextStarted(splash); next != null; next = nextStarted(splash)) {
            assertNotEquals(Intent.ACTION_VIEW, next.getAction());
        }
    }

    private static long requests(String part) {
        return server.requests().stream().filter(r -> r.contains(part)).count();
    }
}
