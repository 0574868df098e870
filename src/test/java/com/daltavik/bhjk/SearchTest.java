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

import static com.daltavik.bhjk.FirstStartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 19: search from home, the results in three tabs, the latest keywords offered again. */
public class SearchTest extends AppTest {

    private SearchActivity mSearch;

    private void search(String keyword) throws InterruptedException {
        ((EditText) mSearch.findViewById(R.id.et_keyword)).setText(keyword);
        mSearch.findViewById(R.id.btn_search).performClick();
        idle();
    }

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
        return keywords.toString().trim();
    }

    private String open(ListView list, int row) {
        list.performItemClick(null, row, 0);
        return next(mSearch).getComponent().getClassName();
    }

    @Test
    public void searchFromHomeShowsArticlesPostsUsersAndOffersKeywordsAgain() throws Exception {
        signIn("runner");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.btn_next).performClick();
        mSearch = Robolectric.buildActivity(SearchActivity.class, next(main)).setup().get();
        search("run");
        assertEquals(ArticleActivity.class.getName(), open((ListView) page(0).findViewById(R.id.lv_article), 0));
        assertEquals(PostDetailActivity.class.getName(), open((ListView) page(1).findViewById(R.id.lv_post), 0));
        ListView users = (ListView) page(2).findViewById(R.id.lv_user);
        users.getAdapter().getView(0, null, users).findViewById(R.id.mHeadPortraitIv).performClick();
        assertEquals(UserInfoActivity.class.getName(), next(mSearch).getComponent().getClassName());

        search("zzqx");
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, page(i).findViewById(R.id.ll_no_data).getVisibility());
        }
        assertEquals("zzqx run", history());
        ((LinearLayout) mSearch.findViewById(R.id.ll_history)).getChildAt(1).performClick();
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
        mSearch = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("d c b", history());
    }
}
