/*
 * Covers the article screen, opened from home or directly by id. It shows the body in a WebView,
 * recommended reads and a comment list with a count badge. The tests also cover collecting,
 * sharing and commenting, and how collections appear on my page. open(String) builds the screen
 * straight from an articleId extra, while fromHome taps a row of home's first list. comment posts
 * comments through the network client as the signed-in user, so the badge can be checked at 99 and
 * beyond. Each test signs in first.
 */
package com.daltavik.bhjk.article;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavik.bhjk.AppTest;
import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.activity.ArticleActivity;
import com.daltavik.bhjk.activity.MainActivity;
import com.daltavik.bhjk.activity.MyCollectActivity;
import com.daltavik.bhjk.model.RecommendArticle;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: an article with its recommended reads and comments; collect, comment and share it. */
public class ArticleTest extends AppTest {

    /**
     * Starts the screen directly with an articleId extra such as "3", without going through home.
     */
    private static Activity open(String articleId) throws Exception {
        return open(ArticleActivity.class, new Intent().putExtra("articleId", articleId));
    }

    /** The article of that row of home's first list, opened from there. */
    private static Activity fromHome(int row) throws Exception {
        MainActivity main = main();
        // Uses home's list helper, which selects tab 0 before the row is clicked.
        shadowOf(HomeArticlesTest.page(main, 0)).performItemClick(row);
        return open(main, ArticleActivity.class);
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /**
     * Posts through the client and blocks on each reply, so every comment exists before the screen
     * is reopened; the texts run "c0", "c1" and so on.
     */
    private static void comment(String articleId, int times) {
        for (int i = 0; i < times; i++) {
            RetrofitManager.builder().commentArticle(BaseApplication.userId, articleId, "c" + i).toBlocking().first();
        }
    }

    @Test
    public void articleShowsItsBodyRecommendedReadsAndComments() throws Exception {
        signIn("reader");
        Activity article = fromHome(0);
        assertEquals("Ten minutes of walking a day", text(article, R.id.tv_article_title));
        assertEquals("Health Daily", text(article, R.id.tv_source));
        // The time is relative to now, so only its shape is checked, as in "5 minutes ago" or "1
        // hour ago".
        assertTrue(text(article, R.id.tv_time).matches("\\d+ (minute|hour)s? ago"));
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadData().data
                .contains("A short daily walk lowers blood pressure"));

        ListView comments = list(article, R.id.lv_comment);
        // With fewer than 100 comments, the badge shows the plain row count.
        assertEquals(String.valueOf(comments.getCount()), text(article, R.id.tv_unread_count));
        assertEquals(View.GONE, article.findViewById(R.id.iv_empty).getVisibility());
        assertTrue(comments.getCount() >= 2);

        ListView recommended = list(article, R.id.lv_recomend_news);
        RecommendArticle other = (RecommendArticle) recommended.getItemAtPosition(0);
        // The list starts unscrolled, so its first laid-out child is the row of item 0.
        assertEquals(other.getTitle(), ((TextView) recommended.getChildAt(0).findViewById(R.id.tv_title)).getText());
        shadowOf(recommended).performItemClick(0);
        assertEquals(other.getTitle(), text(open(article, ArticleActivity.class), R.id.tv_article_title));
    }

    @Test
    public void collectedArticleIsInMyCollectionsAndCommentAndShareWork() throws Exception {
        signIn("collector");
        Activity article = fromHome(2);
        article.findViewById(R.id.btn_collect).performClick();
        idle();
        assertEquals(article.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, article.findViewById(R.id.btn_uncollect).getVisibility());

        article.findViewById(R.id.btn_share).performClick();
        // The chooser carries the real share intent in its EXTRA_INTENT extra.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.startsWith("Winter colds: what really helps"));
        assertTrue(shared.endsWith("/article/3.html"));

        int count = list(article, R.id.lv_comment).getCount();
        // Opens the comment box; sending it empty only shows a toast, so the count changes only
        // after the second send.
        article.findViewById(R.id.ll_comment).performClick();
        article.findViewById(R.id.btn_send_message).performClick();
        assertEquals(article.getString(R.string.comment_is_null), ShadowToast.getTextOfLatestToast());
        ((TextView) article.findViewById(R.id.et_comment)).setText("Tea with honey helps me");
        article.findViewById(R.id.btn_send_message).performClick();
        idle();
        // The new comment is counted, placed first in the list, and the box closes.
        assertEquals(String.valueOf(count + 1), text(article, R.id.tv_unread_count));
        assertEquals("Tea with honey helps me",
                ((TextView) list(article, R.id.lv_comment).getChildAt(0).findViewById(R.id.tv_content)).getText());
        assertEquals(View.GONE, article.findViewById(R.id.rl_comment).getVisibility());

        MainActivity main = main();
        main.findViewById(R.id.radio_mypage).performClick();
        idle();
        main.findViewById(R.id.mMyCollectionsBtn).performClick();
        Activity collections = open(main, MyCollectActivity.class);
        ListView list = list(collections, R.id.lv_article);
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        // Row 2 of home is article "3", the one collected and shared above, so that id comes back
        // on the intent.
        assertEquals("3", next(collections, ArticleActivity.class).getStringExtra("articleId"));
    }

    @Test
    public void uncollectingTakesTheArticleOutOfMyCollections() throws Exception {
        signIn("collector");
        Activity article = open("3");
        article.findViewById(R.id.btn_collect).performClick();
        idle();
        article.findViewById(R.id.btn_uncollect).performClick();
        idle();
        assertEquals(View.VISIBLE, article.findViewById(R.id.btn_collect).getVisibility());
        // Collecting shows one toast and uncollecting shows none, so exactly one toast appears in
        // all.
        assertEquals(1, ShadowToast.shownToastCount());

        // Opened with no extras, the collections screen is empty after the uncollect and shows its
        // no-data view.
        Activity collections = open(MyCollectActivity.class, null);
        assertEquals(0, list(collections, R.id.lv_article).getCount());
        assertEquals(View.VISIBLE, collections.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void badgeCountsCommentsUpTo99AndShows99PlusAbove() throws Exception {
        signIn("commenter");
        Activity article = open("23");
        // Article 23 starts with no comments, so the empty picture shows and the badge is hidden.
        assertEquals(View.VISIBLE, article.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(View.GONE, article.findViewById(R.id.tv_unread_count).getVisibility());

        // 99 comments on an article that had none give exactly "99"; one more makes 100, the badge
        // caps at "99+", and the list still holds all 100.
        comment("23", 99);
        assertEquals("99", text(open("23"), R.id.tv_unread_count));
        comment("23", 1);
        article = open("23");
        assertEquals("99+", text(article, R.id.tv_unread_count));
        assertEquals(100, list(article, R.id.lv_comment).getCount());
    }
}
