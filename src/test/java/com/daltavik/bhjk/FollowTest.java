package com.daltavik.bhjk;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.MyFansActivity;
import com.daltavik.bhjk.activity.MyFollowersActivity;
import com.daltavik.bhjk.activity.MyPostActivity;
import com.daltavik.bhjk.activity.PostDetailActivity;
import com.daltavik.bhjk.activity.UserInfoActivity;
import com.daltavik.bhjk.fragment.circle.DiscoveryFragment;
import com.daltavik.bhjk.fragment.circle.MyFollowersPostFragment;
import com.daltavik.bhjk.model.Post;
import com.daltavik.bhjk.model.User;
import com.daltavik.bhjk.model.response.LoginResponse;
import com.daltavik.bhjk.network.manager.HttpUtils;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 to 18: another user's page, followers and fans, my posts. */
public class FollowTest extends AppTest {

    private static void addPost(String userId, String content) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("content", content);
        params.put("circle_id", "1");
        HttpUtils.sendHttpClientUpload(RetrofitManager.ADD_POST_URL, params, null);
    }

    /** Starts a screen and lets its delayed first load run and answer. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent user(LoginResponse user) {
        return new Intent().putExtra("userId", user.getUser_id()).putExtra("username", user.getUsername());
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<User> followed(String userId) {
        return RetrofitManager.builder().getFollowers(userId, userId).toBlocking().first().getUsers();
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void otherUsersPageFollowsAndTheCircleFollows() throws Exception {
        LoginResponse other = signIn("other");
        addPost(other.getUser_id(), "Morning walk");
        signIn("viewer");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_health_circle).performClick();
        idle();
        ListView followedPosts = (ListView) tab(main, MyFollowersPostFragment.class).getView().findViewById(R.id.lv_post);
        assertEquals(0, followedPosts.getAdapter().getCount());

        UserInfoActivity page = open(UserInfoActivity.class, user(other));
        assertEquals(other.getUsername(), ((TextView) page.findViewById(R.id.mNickNameTv)).getText().toString());
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_post)).getAdapter().getCount());
        page.findViewById(R.id.btn_follow).performClick();
        idle();
        assertTrue(shown(page, R.id.btn_cancle_follow) && !shown(page, R.id.btn_follow));
        assertEquals(other.getUser_id(), followed(BaseApplication.userId).get(0).getUser_id());
        assertEquals(1, followedPosts.getAdapter().getCount());
        for (User u : (List<User>) ((com.daltavik.bhjk.adapter.BHAdapter) ((ListView) tab(main, DiscoveryFragment.class)
                .getView().findViewById(R.id.mSpecialRecommendListView)).getAdapter()).getDatas()) {
            assertEquals(u.getUser_id().equals(other.getUser_id()) ? "1" : "0", u.getIs_follow());
        }

        page.findViewById(R.id.mFansCountTv).performClick();
        MyFansActivity fans = open(MyFansActivity.class, FirstStartTest.next(page));
        assertEquals(String.format(fans.getString(R.string.fans_title), other.getUsername()),
                ((TextView) fans.findViewById(R.id.tv_title)).getText().toString());
        ListView fanList = (ListView) fans.findViewById(R.id.mListView);
        assertEquals(BaseApplication.userId, ((User) fanList.getAdapter().getItem(0)).getUser_id());

        page.findViewById(R.id.btn_cancle_follow).performClick();
        idle();
        assertTrue(shown(page, R.id.btn_follow) && !shown(page, R.id.btn_cancle_follow));
    }

    @Test
    public void ownIdOpensMyPageWithBack() throws Exception {
        UserInfoActivity page = open(UserInfoActivity.class, user(signIn("self")));
        assertTrue(shown(page, R.id.btn_back));
        assertEquals(BaseApplication.username, ((TextView) page.findViewById(R.id.mNickNameTv)).getText().toString());
        page.findViewById(R.id.btn_back).performClick();
        idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void followersAndFansListsFollowFromARow() throws Exception {
        LoginResponse fan = signIn("fan");
        LoginResponse me = signIn("star");
        MyFollowersActivity followers = open(MyFollowersActivity.class, new Intent());
        assertTrue(shown(followers, R.id.ll_no_data));
        assertEquals(followers.getString(R.string.my_no_followers), ((TextView) followers.findViewById(R.id.tv_empty)).getText());
        RetrofitManager.builder().follow(fan.getUser_id(), me.getUser_id()).toBlocking().first();

        MyFansActivity fans = open(MyFansActivity.class, new Intent());
        assertTrue(!shown(fans, R.id.ll_no_data));
        ListView list = (ListView) fans.findViewById(R.id.mListView);
        User row = (User) list.getAdapter().getItem(0);
        assertEquals(fan.getUser_id(), row.getUser_id());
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

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void myPostsPageOnByTimeAndOpen() throws Exception {
        String me = signIn("poster").getUser_id();
        assertTrue(shown(open(MyPostActivity.class, new Intent()), R.id.ll_no_data));
        for (int i = 1; i <= 11; i++) {
            addPost(me, "Post " + i);
        }
        MyPostActivity posts = open(MyPostActivity.class, new Intent());
        ListView list = (ListView) posts.findViewById(R.id.lv_post);
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        idle();
        idle();
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Post 1", ((Post) list.getAdapter().getItem(10)).getContent());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = FirstStartTest.next(posts);
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Post 11", ((Post) detail.getParcelableExtra("post")).getContent());
    }
}
