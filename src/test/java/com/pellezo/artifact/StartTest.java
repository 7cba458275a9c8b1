package com.pellezo.artifact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** A1, A2, A4: the launcher screen, the guide on first run, the main screen with its tabs. */
public class StartTest extends AppTestCase {

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() {
        SplashActivity splash = start(SplashActivity.class, null);
        Intent guideIntent = nextStarted(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = start(GuideActivity.class, guideIntent);
        assertTrue((boolean) AppUtils.getPreference(2, "isFirstApp"));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(ThemeConfig.themeIds.length, pager.getAdapter().getCount());
        for (int page = 0; page < ThemeConfig.themeIds.length - 1; page++) {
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
        waitUntil(() -> server.requests().stream().anyMatch(r -> r.contains("Startuppage.aspx")));
        waitUntil(() -> splash.isFinishing());
        Intent main = nextStarted(splash);
        assertEquals(MemeActivity.class.getName(), main.getComponent().getClassName());

        MemeActivity meme = start(MemeActivity.class, main);
        FragmentTabHost tabs = (FragmentTabHost) meme.findViewById(android.R.id.tabhost);
        assertTrue(meme.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.cool)) instanceof CoolFragment);
        tabs.setCurrentTabByTag(String.valueOf(R.string.me));
        settle();
        assertTrue(meme.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.string.me)) instanceof MeFragment);
    }
}
