/*
 * Checks a post in the followed-posts list and on its own detail screen. followedPost signs in an
 * author who adds one post with two pictures in circle 3. It then signs in a follower and returns
 * the list on home's first health circle tab. It leaves the author id in mAuthor and the home
 * screen in mMain for the tests to use. Likes and comments made on the detail screen must appear
 * in the list row too. The row's like button toggles, and its head, circle name and pictures open
 * the profile, circle and photo screens.
 */
package com.daltavik.bhjk.circle;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.daltavik.bhjk.AppTest;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.CircleDetailActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.PhotoViewActivity;
import com.daltavik.bhjk.activity.PostDetailActivity;
import com.daltavik.bhjk.activity.UserInfoActivity;
import com.daltavik.bhjk.common.view.CircleButton;
import com.daltavik.bhjk.db.model.Circle;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: a post, in the lists and on its own screen. */
public class PostsTest extends AppTest {
    /**
     * Set by followedPost, then compared with the userId extra that the profile screen receives.
     */
    private String mAuthor;
    private MainActivity mMain;

    /** A follower's followed-posts list holding one new post of a new author, with two pictures. */
    private ListView followedPost() throws Exception {
        mAuthor = signIn("poster").getUser_id();
        addPost("Morning swim", "3", picture("a.jpg"), picture("b.png"));
        // A second user signs in and follows the author, since this list shows only posts of
        // followed users.
        signIn("fan");
        RetrofitManager.builder().follow(BaseApplication.userId, mAuthor).toBlocking().first();
        mMain = healthCircle();
        return (ListView) tab(mMain, 0).findViewById(R.id.lv_post);
    }

    @Test
    public void postDetailShowsCommentsLikesAndSharesAndItsChangesReachTheList() throws Exception {
        ListView list = followedPost();
        // The click passes the first row's view and opens the detail of the only post.
        list.performItemClick(list.getChildAt(0), 0, 0);
        PostDetailActivity detail = open(mMain, PostDetailActivity.class);
        assertEquals("Morning swim", text(detail, R.id.mPostContentTv));
        assertEquals("#Running", text(detail, R.id.mLabelTv));
        // One picture view for each of the two files added.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.miv_post)).getChildCount());

        detail.findViewById(R.id.cb_like).performClick();
        idle();
        detail.findViewById(R.id.cb_comment).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_comment).getVisibility());
        detail.findViewById(R.id.btn_send_message).performClick();
        assertEquals(detail.getString(R.string.comment_is_null), ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_comment)).setText("Great!");
        detail.findViewById(R.id.btn_send_message).performClick();
        idle();
        // The like clicked before commenting is now reflected in the count.
        assertEquals("1", text(detail.findViewById(R.id.cb_like), R.id.tv_count));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_comment).getVisibility());
        ListView comments = (ListView) detail.findViewById(R.id.mCommentsListView);
        assertEquals("Great!", text(comments.getChildAt(0), R.id.tv_content));
        // The list row was never reopened yet shows the like and the comment made on the detail
        // screen, so changes made there reach the list.
        View row = list.getChildAt(0);
        assertEquals("1", text(row.findViewById(R.id.cb_like), R.id.tv_count));
        assertEquals("1", text(row.findViewById(R.id.cb_comment), R.id.tv_count));

        detail.findViewById(R.id.cb_share).performClick();
        // Sharing starts a chooser rather than a single app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        detail.findViewById(R.id.mHeadPortraitIv).performClick();
        assertEquals(mAuthor, next(detail, UserInfoActivity.class).getStringExtra("userId"));
        detail.findViewById(R.id.mLabelTv).performClick();
        Circle circle = next(detail, CircleDetailActivity.class).getParcelableExtra("circle");
        // The "#Running" label leads to circle 3, the post's own circle.
        assertEquals("3", circle.getId());
    }

    @Test
    public void postRowLikeTogglesItsCountAndItsPartsOpenTheirScreens() throws Exception {
        ListView list = followedPost();
        CircleButton like = (CircleButton) list.getChildAt(0).findViewById(R.id.cb_like);
        like.performClick();
        idle();
        assertTrue(like.isChecked());
        assertEquals("1", text(like, R.id.tv_count));
        // A second click unchecks the like and the count returns to 0.
        like.performClick();
        idle();
        assertFalse(like.isChecked());
        assertEquals("0", text(like, R.id.tv_count));

        View row = list.getChildAt(0);
        row.findViewById(R.id.sdv_head).performClick();
        assertEquals(mAuthor, next(mMain, UserInfoActivity.class).getStringExtra("userId"));
        row.findViewById(R.id.tv_circle_name).performClick();
        Circle circle = next(mMain, CircleDetailActivity.class).getParcelableExtra("circle");
        assertEquals("Running", circle.getName());
        ((ViewGroup) row.findViewById(R.id.miv_post)).getChildAt(1).performClick();
        // Clicking the second picture sends index 1 as the position; a missing extra would read as
        // the default 0.
        Intent intent = next(mMain, PhotoViewActivity.class);
        assertEquals(1, intent.getIntExtra("position", 0));
        PhotoViewActivity photos = open(PhotoViewActivity.class, intent);
        // Position 1 of two pictures shows as "2/2", counting from one.
        assertEquals("2/2", text(photos, R.id.tv_count));
        ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_photo);
        assertEquals(1, pager.getCurrentItem());
        // Every page the pager has laid out holds a loaded picture.
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNotNull(((ImageView) pager.getChildAt(i)).getDrawable());
        }
    }
}
