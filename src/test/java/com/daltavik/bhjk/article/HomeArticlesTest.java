/*
 * Checks home's article tabs and lists, and the screen that orders the types. page clicks a tab
 * and finds that tab's fragment inside home's first fragment by the tag FragmentPagerAdapter gives
 * its items, so tests read the list actually shown. drag replays a held press and a move over the
 * type grid. stored reads the order the repository keeps and checks that each sort value equals
 * its position. The tests cover paging from 10 to 12 rows newest first, greying opened titles,
 * reordering types with the first one fixed, and the no-network retry with pull to refresh.
 */
package com.daltavik.bhjk.article;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavik.bhjk.AppTest;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.ArticleActivity;
import com.daltavik.bhjk.activity.ArticleTypeActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.db.model.ArticleType;
import com.daltavik.bhjk.model.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: home's tabs and article lists, and the order of the article types. */
public class HomeArticlesTest extends AppTest {

    /** The list of the page under tab i (the current page once the tab is tapped). */
    static ListView page(MainActivity main, int tab) throws Exception {
        // The tabs are the children of the indicator's first child, one per type, in the order
        // shown.
        tabs(main).getChildAt(tab).performClick();
        idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        // FragmentPagerAdapter tags each page "android:switcher:" + container id + ":" + item id,
        // so this tag names the current item's fragment.
        String tag = "android:switcher:" + R.id.container + ":"
                + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem());
        // The pager lives in home's first fragment, so the lookup goes through that fragment's
        // child manager rather than the activity's.
        return (ListView) main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag(tag).getView().findViewById(R.id.lv_article);
    }

    private static ViewGroup tabs(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static Article row(ListView list, int position) {
        return (Article) list.getItemAtPosition(position);
    }

    private static int titleColor(ListView list, int position) {
        // Builds a fresh row from the adapter, so the color reflects the adapter's data as it is
        // now, not a row laid out earlier.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void drag(ViewGroup grid, int from, int to) throws Exception {
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        // Each point is 5 px inside a cell's top-left corner, so it falls within that cell.
        touch(grid, MotionEvent.ACTION_DOWN, a.getLeft() + 5, a.getTop() + 5);
        // The main looper is advanced one second between down and move, so the press has been held
        // that long when the move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(grid, MotionEvent.ACTION_MOVE, b.getLeft() + 5, b.getTop() + 5);
        touch(grid, MotionEvent.ACTION_UP, b.getLeft() + 5, b.getTop() + 5);
        idle();
    }

    private static ViewGroup typeGrid(MainActivity main) throws Exception {
        main.findViewById(R.id.btn_add_type).performClick();
        return (ViewGroup) open(main, ArticleTypeActivity.class).findViewById(R.id.dgv);
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (ArticleType type : RepositoryFactory.getInstance().getArticleTypeRepository().queryAll()) {
            // queryAll must return the types in sort order, with sort values 0, 1, 2 and so on
            // matching their index.
            assertEquals(names.size(), type.getSort());
            names.add(type.getType());
        }
        return names;
    }

    @Test
    public void homeListsEachTypeNewestFirstPagesOnAndGreysOpenedArticles() throws Exception {
        signIn("reader");
        MainActivity main = main();
        assertEquals(Arrays.asList(main.getResources().getStringArray(R.array.home_tab)), texts(tabs(main)));

        ListView list = page(main, 0);
        // A first page holds 10 articles; scrolling to row 9, the last, loads the rest, 12 in all.
        assertEquals(10, list.getCount());
        list.setSelection(9);
        idle();
        assertEquals(12, list.getCount());
        for (int i = 1; i < 12; i++) {
            // Each row's created_at compares greater than the next one's, so the order is strictly
            // newest first.
            assertTrue(row(list, i - 1).getCreated_at().compareTo(row(list, i).getCreated_at()) > 0);
        }

        shadowOf(list).performItemClick(1);
        assertEquals(row(list, 1).getArticle_id(), next(main, ArticleActivity.class).getStringExtra("articleId"));
        // Opened row 1 is drawn in grey #777777, while unopened row 0 stays #333333.
        assertEquals(Color.parseColor("#777777"), titleColor(list, 1));
        assertEquals(Color.parseColor("#333333"), titleColor(list, 0));

        assertEquals("Five vegetables for winter", row(page(main, 1), 0).getTitle());
        assertEquals(3, page(main, 1).getCount());
    }

    @Test
    public void draggingATypeStoresTheOrderAndHomeAndTheNextStartFollow() throws Exception {
        signIn("sorter");
        MainActivity main = main();
        ViewGroup grid = typeGrid(main);
        // Moving cell 1 to 3 shifts cells 2 and 3 up by one. "Nutrition" moves from second to
        // fourth, so its article, on tab 1 before, is now on tab 3.
        drag(grid, 1, 3);

        List<String> order = Arrays.asList("Headlines", "Fitness", "Mental health", "Nutrition", "Medicine", "Parenting");
        assertEquals(order, texts(grid));
        assertEquals(order, stored());
        assertEquals(order, texts(tabs(main)));
        assertEquals("Five vegetables for winter", row(page(main, 3), 0).getTitle());
        // A fresh home and type screen read the same order, so it comes from storage, not from the
        // screens just changed.
        assertEquals(order, texts(typeGrid(main())));
        assertEquals(order, texts(tabs(main())));
    }

    @Test
    public void theFirstTypeNeitherMovesNorIsReplaced() throws Exception {
        signIn("sorter");
        ViewGroup grid = typeGrid(main());
        // Dragging cell 0 away and dragging onto cell 0 both leave the stored order equal to the
        // resource default.
        drag(grid, 0, 2);
        drag(grid, 2, 0);
        assertEquals(Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.home_tab)),
                stored());
    }

    @Test
    public void noNetworkShowsRetryThenPagingStopsAtTheEndAndAPullStartsOver() throws Exception {
        signIn("reader");
        network(false);
        MainActivity main = main();
        ListView list = page(main, 0);
        // The no-net view sits two levels above the list, beside the pull layout that is the
        // list's parent.
        View noNet = ((View) list.getParent().getParent()).findViewById(R.id.ll_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());

        network(true);
        noNet.findViewById(R.id.btn_refresh).performClick();
        idle();
        assertEquals(View.GONE, noNet.getVisibility());
        assertEquals(10, list.getCount());
        list.setSelection(9);
        idle();
        // Scrolling to row 11 once all 12 rows are loaded adds nothing, so paging stops at the
        // end.
        list.setSelection(11);
        idle();
        assertEquals(12, list.getCount());

        list.setSelection(0);
        idle();
        View ptr = (View) list.getParent();
        // With the list at its top, a 290 px downward drag on its parent pulls to refresh. The
        // list drops back to its first 10 rows and then pages on again.
        touch(ptr, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ptr, MotionEvent.ACTION_MOVE, 10, 300);
        touch(ptr, MotionEvent.ACTION_UP, 10, 300);
        idle();
        assertEquals(10, list.getCount());
        list.setSelection(9);
        idle();
        assertEquals(12, list.getCount());
    }
}
