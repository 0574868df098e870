package com.daltavik.bhjk;

import android.app.Activity;
import android.content.Intent;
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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the first start shows the introduction, a later start skips it. */
public class FirstStartTest extends AppTest {

    static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void firstStartShowsIntroductionThenLoginAndLaterStartsSkipIt() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        assertEquals(IntroduceActivity.class.getName(), intent.getComponent().getClassName());

        IntroduceActivity introduce = Robolectric.buildActivity(IntroduceActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) introduce.findViewById(R.id.vp_introduce);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, introduce.findViewById(R.id.page0).getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.GONE, introduce.findViewById(R.id.page2).getVisibility());
        pager.getChildAt(2).findViewById(R.id.btn_start).performClick();
        assertEquals("true", SystemSetting.getValue(SystemSetting.KEY_IS_INTRODUCE));
        assertEquals(LoginActivity.class.getName(), next(introduce).getComponent().getClassName());

        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), next(again).getComponent().getClassName());

        BaseApplication.userId = "1";
        Activity loggedIn = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(loggedIn).getComponent().getClassName());
    }
}
