/*
 * Exercises the health circle screen's three tabs: posts of followed users, the circle list and
 * discovery, along with circle detail, talents and hot posts. Test data comes from posts and
 * follows made through the network client under signed-in users. more scrolls a list to its end so
 * its next page loads. The tests check pages of 10 that grow, rows that never repeat across pages,
 * and the no-data and no-net states with retry. They also check that stored circles still show
 * offline and that closed pages and screens leave no observers on RxBus.
 */
package com.daltavik.bhjk.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltavik.bhjk.AppTest;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.AddPostActivity;
import com.daltavik.bhjk.activity.CircleDetailActivity;
import com.daltavik.bhjk.activity.HotPostActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.PostDetailActivity;
import com.daltavik.bhjk.activity.TalentActivity;
import com.daltavik.bhjk.common.utils.RxBus;
import com.daltavik.bhjk.data.db.RepositoryFactory;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 9 to 11: followed users' posts, circles, discovery. */
public class CirclesTest extends AppTest {

    /** Scrolls the list to its end so that the next page loads; answers its new row count. */
    static int more(ListView list) throws InterruptedException {
        // The last row is count - 1, so 9 for a first page of 10.
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        // Read after idle so the count includes the page just loaded.
        return list.getAdapter().getCount();
    }

    @Test
    public void followedPostsPageOnAndNoneOffersTalents() throws Exception {
        String author = signIn("author").getUser_id();
        // Eleven posts are one more than a page, so the second page holds exactly one post.
        for (int i = 0; i < 11; i++) {
            addPost("followed " + i, "1");
        }
        signIn("reader");
        RetrofitManager.builder().follow(BaseApplication.userId, author).toBlocking().first();
        MainActivity main = healthCircle();
        ListView list = (ListView) tab(main, 0).findViewById(R.id.lv_post);
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(11, more(list));
        // Row 10, the last, is "followed 0", the first post added, so posts come newest first.
        assertEquals("followed 0", ((Post) list.getAdapter().getItem(10)).getContent());

        signIn("loner");
        main = healthCircle();
        View page = tab(main, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_data).getVisibility());
        // A user who follows no one gets the no-data view, whose button leads to the talent list.
        page.findViewById(R.id.btn_go_follow).performClick();
        next(main, TalentActivity.class);
    }

    @Test
    public void circlesAreStoredAndACirclePagesOnAndAddsPostsToIt() throws Exception {
        signIn("sleeper");
        for (int i = 0; i < 11; i++) {
            addPost("sleep " + i, "4");
        }
        MainActivity main = healthCircle();
        ListView circles = (ListView) tab(main, 1).findViewById(R.id.mCirclesListView);
        // The list shows every stored circle, at least four, so that row 3 exists.
        assertEquals(RepositoryFactory.getInstance().getCircleRepository().queryAll().size(),
                circles.getAdapter().getCount());
        assertTrue(circles.getAdapter().getCount() >= 4);
        // Row 3 is circle "4", "Sleep well", where the eleven posts went.
        circles.performItemClick(null, 3, 3);
        CircleDetailActivity detail = open(main, CircleDetailActivity.class);
        ListView posts = (ListView) detail.findViewById(R.id.lv_post);
        assertEquals(10, posts.getAdapter().getCount());
        // After paging there are more than 10 rows, and every one belongs to circle 4.
        assertTrue(more(posts) > 10);
        for (int i = 0; i < posts.getAdapter().getCount(); i++) {
            assertEquals("4", ((Post) posts.getAdapter().getItem(i)).getCircle_id());
        }
        detail.findViewById(R.id.btn_next).performClick();
        AddPostActivity add = open(detail, AddPostActivity.class);
        assertEquals("Sleep well", text(add, R.id.tv_circle_name));

        // a stored circle that the server no longer has: the refresh ends on its refusal
        CircleDetailActivity gone = open(CircleDetailActivity.class, new Intent().putExtra("circle", new Circle("99")));
        assertEquals("No such circle", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ((ViewGroup) gone.findViewById(R.id.ptr_layout)).getChildAt(0).getVisibility());
    }

    @Test
    public void closedPagesAndScreensLeaveTheBus() throws Exception {
        signIn("closer");
        // A controller rather than an activity is returned, so the test can drive the lifecycle
        // through to destroy.
        ActivityController<MainActivity> main = launch();
        main.get().findViewById(R.id.radio_health_circle).performClick();
        idle();
        // Once home is paused, stopped and destroyed, every subscription its tabs made must be
        // gone and the bus has no observers left.
        main.pause().stop().destroy();
        assertFalse(RxBus.getInstance().hasObservers());
        // Circle detail and hot posts are each set up and destroyed at once; both must drop their
        // subscriptions on destroy.
        Robolectric.buildActivity(CircleDetailActivity.class, new Intent().putExtra("circle", new Circle("1")))
                .setup().destroy();
        Robolectric.buildActivity(HotPostActivity.class).setup().destroy();
        assertFalse(RxBus.getInstance().hasObservers());
    }

    @Test
    public void discoveryRecommendsUsersAndTalentsAndHotPostsPageByOffset() throws Exception {
        for (int i = 0; i < 8; i++) {
            signIn("talent");
            addPost("hot " + i, "2");
        }
        MainActivity main = healthCircle();
        View page = tab(main, 2);
        assertTrue(((ListView) page.findViewById(R.id.mSpecialRecommendListView)).getAdapter().getCount() > 0);
        page.findViewById(R.id.mDoyenCategoryBtn).performClick();
        TalentActivity talents = open(main, TalentActivity.class);
        // The talent and hot post lists both page by offset: each next page starts after the rows
        // already shown.
        pagesByOffset((ListView) talents.findViewById(R.id.lv_talent));
        page.findViewById(R.id.mHotPostingsBtn).performClick();
        HotPostActivity hot = open(main, HotPostActivity.class);
        pagesByOffset((ListView) hot.findViewById(R.id.lv_post));
    }

    /** A first page of 10 rows, then more rows, none of them twice. */
    private static void pagesByOffset(ListView list) throws InterruptedException {
        assertEquals(10, list.getAdapter().getCount());
        int count = more(list);
        assertTrue(count > 10);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < count; i++) {
            Object row = list.getAdapter().getItem(i);
            // Talent rows are users and hot post rows are posts; a row of any other type fails the
            // cast to Post.
            ids.add(row instanceof User ? ((User) row).getUser_id() : ((Post) row).getPost_id());
        }
        // A set of ids as large as the row count means no row appears twice across the page
        // boundary.
        assertEquals(count, ids.size());
    }

    @Test
    public void offlineTabsShowNoNetUntilRetriedAndStoredCirclesStillShow() throws Exception {
        String author = signIn("author").getUser_id();
        addPost("offline", "1");
        signIn("offline");
        RetrofitManager.builder().follow(BaseApplication.userId, author).toBlocking().first();
        // The followed post is fetched while online, with an empty second argument, so its detail
        // can be opened later.
        Post post = RetrofitManager.builder().getFollowerPosts(BaseApplication.userId, "").toBlocking().first()
                .getPosts().get(0);
        network(false);
        MainActivity main = healthCircle();
        for (int position = 0; position < 3; position++) {
            // With the network off, all three tabs show their no-net view.
            assertEquals(View.VISIBLE, tab(main, position).findViewById(R.id.ll_no_net).getVisibility());
        }
        network(true);
        // a like before the lists have loaded reaches their empty adapters
        open(PostDetailActivity.class, new Intent().putExtra("post", post)).findViewById(R.id.cb_like).performClick();
        idle();
        for (int position = 0; position < 3; position++) {
            // Each tab is retried on its own, and its no-net view hides once the reload succeeds.
            tab(main, position).findViewById(R.id.btn_refresh).performClick();
            idle();
            assertEquals(View.GONE, tab(main, position).findViewById(R.id.ll_no_net).getVisibility());
        }

        network(false);
        // A new home opened offline still lists at least four circles from storage and shows no
        // no-net view.
        View circles = tab(healthCircle(), 1);
        assertEquals(View.GONE, circles.findViewById(R.id.ll_no_net).getVisibility());
        assertTrue(((ListView) circles.findViewById(R.id.mCirclesListView)).getAdapter().getCount() >= 4);
    }
}
