/*
 * Drives the search screen through its keyword box and search button, then reads results from the
 * three pager pages and the row of history keywords. The helpers all read mSearch, so each test
 * assigns it before calling search, page or history. The first test reaches search from home and
 * opens one row from each page. It then checks empty results, and that tapping a history keyword
 * runs it again and moves it to the front. The second test checks that history keeps three
 * keywords, newest first, and that a freshly built screen still shows them.
 */
package com.daltavik.bhjk;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavik.bhjk.activity.ArticleActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.PostDetailActivity;
import com.daltavik.bhjk.activity.SearchActivity;
import com.daltavik.bhjk.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Job 19: search from home, the results in three tabs, the latest keywords offered again. */
public class SearchTest extends AppTest {

    /**
     * Screen that every helper reads; it stays null until a test assigns it, so calling a helper
     * first throws a NullPointerException.
     */
    private SearchActivity mSearch;

    private void search(String keyword) throws InterruptedException {
        ((EditText) mSearch.findViewById(R.id.et_keyword)).setText(keyword);
        mSearch.findViewById(R.id.btn_search).performClick();
        idle();
    }

    /**
     * The pager is moved to the position first so that page's fragment exists before its view is
     * read.
     */
    private View page(int position) throws InterruptedException {
        ViewPager pager = (ViewPager) mSearch.findViewById(R.id.vp_search);
        pager.setCurrentItem(position);
        idle();
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private String history() {
        LinearLayout layout = (LinearLayout) mSearch.findViewById(R.id.ll_history);
        StringBuilder keywords = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            keywords.append(((TextView) layout.getChildAt(i)).getText()).append(' ');
        }
        // Keywords are joined with single spaces and trim drops the last one, so ["zzqx", "run"]
        // gives "zzqx run" and an empty row gives "".
        return keywords.toString().trim();
    }

    private void tapFirst(ListView list, Class<?> opened) {
        // Clicks row 0 without a row view; next then checks that the search screen started the
        // given activity.
        list.performItemClick(null, 0, 0);
        next(mSearch, opened);
    }

    @Test
    public void searchFromHomeShowsArticlesPostsUsersAndOffersKeywordsAgain() throws Exception {
        signIn("runner");
        MainActivity main = main();
        main.findViewById(R.id.btn_next).performClick();
        mSearch = open(main, SearchActivity.class);
        search("run");
        tapFirst((ListView) page(0).findViewById(R.id.lv_article), ArticleActivity.class);
        tapFirst((ListView) page(1).findViewById(R.id.lv_post), PostDetailActivity.class);
        ListView users = (ListView) page(2).findViewById(R.id.lv_user);
        // Users open a profile from a row's head picture rather than from an item click, so a row
        // view is built from the adapter and its picture clicked.
        users.getAdapter().getView(0, null, users).findViewById(R.id.mHeadPortraitIv).performClick();
        next(mSearch, UserInfoActivity.class);

        search("zzqx");
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, page(i).findViewById(R.id.ll_no_data).getVisibility());
        }
        // After "run" and then "zzqx", the newer keyword comes first.
        assertEquals("zzqx run", history());
        ((LinearLayout) mSearch.findViewById(R.id.ll_history)).getChildAt(1).performClick();
        // Child 1 is "run": after idle its results fill page 0 again and it moves ahead of "zzqx".
        idle();
        assertEquals(View.GONE, page(0).findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("run zzqx", history());
    }

    @Test
    public void historyKeepsTheThreeLatestKeywordsNewestFirst() throws Exception {
        mSearch = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (String keyword : new String[]{"a", "b", "c", "d"}) {
            search(keyword);
        }
        assertEquals("d c b", history());
        // A new instance still shows "d c b", so the history outlives the screen that recorded it.
        mSearch = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("d c b", history());
    }
}
