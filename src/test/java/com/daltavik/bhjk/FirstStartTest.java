/*
 * Drives the launch flow through the splash screen three times in one test, and the stored
 * introduce flag and BaseApplication.userId decide the next screen each time: introduction, then
 * login, then main. The order matters. The second start skips the introduction only because the
 * first run's start button stored "true" under KEY_IS_INTRODUCE. The third start reaches the main
 * screen only because a user id is set.
 */
package com.daltavik.bhjk;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daltavik.bhjk.activity.IntroduceActivity;
import com.daltavik.bhjk.activity.LoginActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.SplashActivity;
import com.daltavik.bhjk.data.SystemSetting;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Job 1: the first start shows the introduction, a later start skips it. */
public class FirstStartTest extends AppTest {

    @Test
    public void firstStartShowsIntroductionThenLoginAndLaterStartsSkipIt() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        IntroduceActivity introduce = open(splash, IntroduceActivity.class);
        ViewPager pager = (ViewPager) introduce.findViewById(R.id.vp_introduce);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, introduce.findViewById(R.id.page0).getVisibility());
        // On the last page, index 2 of the three, the view page2 is expected to be gone, while
        // page0 was visible on the first page.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, introduce.findViewById(R.id.page2).getVisibility());
        pager.getChildAt(2).findViewById(R.id.btn_start).performClick();
        assertEquals("true", SystemSetting.getValue(SystemSetting.KEY_IS_INTRODUCE));
        next(introduce, LoginActivity.class);

        // With the flag already stored, a fresh splash must go straight to login.
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);

        // With a user id present, the splash is expected to open the main screen instead of login.
        BaseApplication.userId = "1";
        next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }
}
