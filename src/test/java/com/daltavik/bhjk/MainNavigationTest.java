/*
 * Checks the main screen's three tabs and its back-key exit. select clicks a radio button, idles,
 * and checks that among the fragment manager's fragments only the one at the given index is
 * visible. The test then compares fragment instances across switches to show that each page is
 * made once and kept.
 */
package com.daltavik.bhjk;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.fragment.circle.HealthCircleFragment;
import com.daltavik.bhjk.fragment.home.HomeFragment2;
import com.daltavik.bhjk.fragment.mypage.MypageFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 21: the three tabs switch, each page made once and kept; back twice exits. */
public class MainNavigationTest extends AppTest {

    /**
     * Set by the test before any call to select, which reads it.
     */
    private MainActivity mMain;

    /** Selects a tab and returns the pages, checking that only the one at shown is visible. */
    private List<Fragment> select(int radio, int shown) throws InterruptedException {
        mMain.findViewById(radio).performClick();
        idle();
        List<Fragment> pages = mMain.getSupportFragmentManager().getFragments();
        // The fragment list is expected in tab order: home 0, health circle 1, my page 2.
        for (int i = 0; i < pages.size(); i++) {
            assertEquals(i != shown, pages.get(i).isHidden());
        }
        return pages;
    }

    @Test
    public void tabsSwitchKeepingTheirPagesAndBackTwiceExits() throws Exception {
        signIn("nav");
        mMain = main();
        assertTrue(mMain.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment2);
        Fragment circle = select(R.id.radio_health_circle, 1).get(1);
        assertTrue(circle instanceof HealthCircleFragment);
        List<Fragment> pages = select(R.id.radio_mypage, 2);
        assertTrue(pages.get(2) instanceof MypageFragment);
        // Returning to the circle tab must give the very instance made the first time, and after
        // the full round the manager still holds just three pages.
        assertSame(circle, select(R.id.radio_health_circle, 1).get(1));
        assertEquals(3, select(R.id.radio_home, 0).size());

        // The first back press only toasts press_back_again_exit and does not finish; the second
        // press finishes the screen.
        mMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(mMain.getString(R.string.press_back_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.isFinishing());
        mMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(mMain.isFinishing());
    }
}
