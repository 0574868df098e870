/*
 * Tests following another user from the health circle's recommended list and from a user page, the
 * fans and followers lists, the user page opened with one's own id, and paging of my posts. Each
 * test signs in accounts, drives the screens with clicks and idle(), and then checks both the
 * views and the server state, which it fetches through RetrofitManager with blocking calls. The
 * account signed in last is the one the screens act as, as the checks on BaseApplication.userId
 * expect.
 */
package com.daltavik.bhjk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.MyFansActivity;
import com.daltavik.bhjk.activity.MyFollowersActivity;
import com.daltavik.bhjk.activity.MyPostActivity;
import com.daltavik.bhjk.activity.PostDetailActivity;
import com.daltavik.bhjk.activity.UserInfoActivity;
import com.daltavik.bhjk.adapter.BHAdapter;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.LoginResponse;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 16 to 18: another user's page, followers and fans, my posts. */
public class FollowTest extends AppTest {

    /**
     * Searches from the window's decor view, so any view of the activity can be checked; an id
     * that is not found makes the overload below throw NullPointerException.
     */
    private static boolean shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Blocks for the first emission of the followers call and returns its users, passing the same
     * id as both arguments.
     */
    private static List<User> followed(String userId) {
        return RetrofitManager.builder().getFollowers(userId, userId).toBlocking().first().getUsers();
    }

    @Test
    public void otherUsersPageFollowsAndTheCircleFollows() throws Exception {
        // "other" posts once before "viewer" signs in, so the viewer's followed-posts tab starts
        // at 0 and the recommended list is expected to hold other.
        LoginResponse other = signIn("other");
        addPost("Morning walk", "1");
        signIn("viewer");
        MainActivity main = healthCircle();
        ListView followedPosts = (ListView) tab(main, 0).findViewById(R.id.lv_post);
        assertEquals(0, followedPosts.getAdapter().getCount());
        ListView recommended = (ListView) tab(main, 2).findViewById(R.id.mSpecialRecommendListView);
        List<User> users = ((BHAdapter) recommended.getAdapter()).getDatas();
        // Scans the recommended rows for other's id; if other is absent, the loop runs past the
        // end and get throws, failing the test.
        int row = 0;
        while (!users.get(row).getUser_id().equals(other.getUser_id())) {
            row++;
        }
        // Clicks the row at position row with a null view and an id equal to the position.
        recommended.performItemClick(null, row, row);

        UserInfoActivity page = open(main, UserInfoActivity.class);
        assertEquals(other.getUsername(), text(page, R.id.mNickNameTv));
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_post)).getAdapter().getCount());
        page.findViewById(R.id.btn_follow).performClick();
        idle();
        assertTrue(shown(page, R.id.btn_cancle_follow) && !shown(page, R.id.btn_follow));
        // After the follow, the server's list for the viewer starts with other, and the
        // followed-posts tab now counts other's one post.
        assertEquals(other.getUser_id(), followed(BaseApplication.userId).get(0).getUser_id());
        assertEquals(1, followedPosts.getAdapter().getCount());
        // Every recommended user must read is_follow "1" if it is other and "0" otherwise, checked
        // on the list taken from the adapter before the click.
        for (User u : users) {
            assertEquals(u.getUser_id().equals(other.getUser_id()) ? "1" : "0", u.getIs_follow());
        }

        page.findViewById(R.id.mFansCountTv).performClick();
        MyFansActivity fans = open(page, MyFansActivity.class);
        // The fans title is fans_title formatted with other's name, and the viewer must be the
        // first fan listed.
        assertEquals(String.format(fans.getString(R.string.fans_title), other.getUsername()), text(fans, R.id.tv_title));
        ListView fanList = (ListView) fans.findViewById(R.id.mListView);
        assertEquals(BaseApplication.userId, ((User) fanList.getAdapter().getItem(0)).getUser_id());

        // Cancelling the follow must swap the two buttons back.
        page.findViewById(R.id.btn_cancle_follow).performClick();
        idle();
        assertTrue(shown(page, R.id.btn_follow) && !shown(page, R.id.btn_cancle_follow));
    }

    @Test
    public void ownIdOpensMyPageWithBack() throws Exception {
        // Opening the user page with the signed-in user's own id must show a back button and the
        // current username, and back must finish the screen.
        LoginResponse self = signIn("self");
        UserInfoActivity page = open(UserInfoActivity.class, new Intent().putExtra("userId", self.getUser_id())
                .putExtra("username", self.getUsername()));
        assertTrue(shown(page, R.id.btn_back));
        assertEquals(BaseApplication.username, text(page, R.id.mNickNameTv));
        page.findViewById(R.id.btn_back).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void followersAndFansListsFollowFromARow() throws Exception {
        LoginResponse fan = signIn("fan");
        LoginResponse me = signIn("star");
        // Nobody follows star yet, so the empty view shows the my_no_followers text.
        MyFollowersActivity followers = open(MyFollowersActivity.class, new Intent());
        assertTrue(shown(followers, R.id.ll_no_data));
        assertEquals(followers.getString(R.string.my_no_followers), text(followers, R.id.tv_empty));
        // fan follows star directly on the server, so the fans screen opened next has fan as its
        // first row.
        RetrofitManager.builder().follow(fan.getUser_id(), me.getUser_id()).toBlocking().first();

        MyFansActivity fans = open(MyFansActivity.class, new Intent());
        assertTrue(!shown(fans, R.id.ll_no_data));
        ListView list = (ListView) fans.findViewById(R.id.mListView);
        User row = (User) list.getAdapter().getItem(0);
        assertEquals(fan.getUser_id(), row.getUser_id());
        // row is the adapter's own User object, so its follow_num going from "1" to "2" and back
        // to "1" shows the row buttons update that object in place as well as the server.
        assertEquals("1", row.getFollow_num());
        list.getChildAt(0).findViewById(R.id.btn_follow).performClick();
        idle();
        assertEquals("2", row.getFollow_num());
        assertTrue(shown(list.getChildAt(0), R.id.btn_cancle_follow));
        assertEquals(fan.getUser_id(), followed(me.getUser_id()).get(0).getUser_id());
        list.getChildAt(0).findViewById(R.id.btn_cancle_follow).performClick();
        idle();
        assertEquals("1", row.getFollow_num());
    }

    @Test
    public void myPostsPageOnByTimeAndOpen() throws Exception {
        signIn("poster");
        // With no posts yet, the posts screen shows its empty view.
        assertTrue(shown(open(MyPostActivity.class, new Intent()), R.id.ll_no_data));
        // Eleven posts is one more than the first page of 10, so a second load should add exactly
        // one row.
        for (int i = 1; i <= 11; i++) {
            addPost("Post " + i, "1");
        }
        MyPostActivity posts = open(MyPostActivity.class, new Intent());
        ListView list = (ListView) posts.findViewById(R.id.lv_post);
        assertEquals(10, list.getAdapter().getCount());
        // Selecting index 9, the last row of the first page, is expected to load the rest: 11
        // rows, newest first, so index 10 is "Post 1".
        list.setSelection(9);
        idle();
        idle();
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Post 1", ((Post) list.getAdapter().getItem(10)).getContent());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking row 0 must start PostDetailActivity with the newest post, "Post 11", as the
        // "post" parcelable extra.
        assertEquals("Post 11", ((Post) next(posts, PostDetailActivity.class).getParcelableExtra("post")).getContent());
    }
}
