/*
 * Shows one article, fetched from the server by the id passed in the "articleId" extra, inside a
 * scrollable page. The page has a web-rendered body, recommended articles and a comment list. The
 * detail request fills the header and collect state right away, then fills the recommendation and
 * comment sections 500ms later. The collect, comment and share actions all use mArticleId and
 * BaseApplication.userId. A successful comment re-runs the detail request so that the comment list
 * and count update. Tapping a recommended article opens another instance of this activity with
 * that article's id.
 */
package com.daltavik.bhjk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.daltavik.bhjk.BaseApplication;
import com.daltavik.bhjk.R;
import com.daltavik.bhjk.adapter.ArticleCommentAdapter;
import com.daltavik.bhjk.adapter.RecomendArticleAdapter;
import com.daltavik.bhjk.common.utils.DateUtils;
import com.daltavik.bhjk.common.utils.HtmlUtil;
import com.daltavik.bhjk.common.utils.ShareUtils;
import com.daltavik.bhjk.common.utils.ViewUtils;
import com.daltavik.bhjk.common.view.NoScrollListView;
import com.daltavik.bhjk.model.Article;
import com.daltavik.bhjk.model.ArticleComment;
import com.daltavik.bhjk.model.RecommendArticle;
import com.daltavik.bhjk.model.response.ArticleCollectResponse;
import com.daltavik.bhjk.model.response.ArticleResponse;
import com.daltavik.bhjk.model.response.BaseResponse;
import com.daltavik.bhjk.network.manager.HttpManager;
import com.daltavik.bhjk.network.manager.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

public class ArticleActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.btn_back)
	ImageButton mBackBtn;

	@Bind(R.id.ll_content)
	LinearLayout mContentLayout;

	@Bind(R.id.tv_article_title)
	TextView mTitleText;

	@Bind(R.id.tv_source)
	TextView mSourceText;

	@Bind(R.id.tv_time)
	TextView mTimeText;

	@Bind(R.id.webview)
	WebView mWebView;

	@Bind(R.id.btn_collect)
	ImageButton mBtnCollect;

	@Bind(R.id.btn_uncollect)
	ImageButton mBtnUncollect;

	@Bind(R.id.btn_comment)
	ImageButton mBtnComment;

	@Bind(R.id.ll_comment)
	LinearLayout mCommentLayout;

	@Bind(R.id.btn_share)
	ImageButton mBtnShare;

	@Bind(R.id.rl_comment)
	LinearLayout mCommentView;

	@Bind(R.id.et_comment)
	EditText mCommentText;

	@Bind(R.id.ll_news)
	LinearLayout mNewsLayout;

	@Bind(R.id.scrollView)
	ScrollView mScrollView;

	@Bind(R.id.ll_comment_click_area)
	LinearLayout mCancelCommentLayout;

	@Bind(R.id.lv_recomend_news)
	NoScrollListView mRecomendListView;

	@Bind(R.id.lv_comment)
	NoScrollListView mCommentListView;

	@Bind(R.id.btn_send_message)
	Button mSendCommentBtn;

	@Bind(R.id.iv_empty)
	ImageView mEmptyImage;

	@Bind(R.id.ll_article_comments)
	LinearLayout mArticleCommentLayout;

	@Bind(R.id.tv_unread_count)
	TextView mUnreadCount;

	@Bind(R.id.btn_cancel_comment)
	ImageButton mCancelCommentBtn;

	private ArticleCommentAdapter mArticleCommentAdapter;
	/**
	 * Replaced on each detail load by the response's comment list, so it may become null.
	 */
	private List<ArticleComment> articleComments = new ArrayList<>();
	private RecomendArticleAdapter mRecomendArticleAdapter;

	private String mArticleId;
	/**
	 * First taken from the "article" extra, if the caller sent one, then overwritten by the detail
	 * response; share uses whichever value is current.
	 */
	private Article mArticle;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_article;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		mBackBtn.setOnClickListener(this);

		mBtnCollect.setOnClickListener(this);
		mBtnUncollect.setOnClickListener(this);
		mBtnComment.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
		mCommentLayout.setOnClickListener(this);
		mCancelCommentLayout.setOnClickListener(this);
		mSendCommentBtn.setOnClickListener(this);
		mCancelCommentBtn.setOnClickListener(this);

		// Every request below sends this id, so a caller that omits "articleId" sends a null id.
		mArticleId = getIntent().getStringExtra("articleId");
		mArticle = getIntent().getParcelableExtra("article");

		mRecomendArticleAdapter = new RecomendArticleAdapter(this, null);
		mRecomendListView.setAdapter(mRecomendArticleAdapter);

		mArticleCommentAdapter = new ArticleCommentAdapter(this, null);
		mCommentListView.setAdapter(mArticleCommentAdapter);

		getArticleDetail();

		mRecomendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RecommendArticle recommendArticle = mRecomendArticleAdapter.getItem(position);

				// Opens a new copy of this screen on top of the current one, passing only the
				// recommended article's id.
				Intent intent = new Intent(ArticleActivity.this, ArticleActivity.class);
				intent.putExtra("articleId", recommendArticle.getId());
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取文章详情页信息
	 */
	private void getArticleDetail() {
		new HttpManager(this, true).post(RetrofitManager.builder().getArticle(BaseApplication.userId, mArticleId), new HttpManager.HttpListener() {
			@Override
			public void onSuccess(BaseResponse response) {
				final ArticleResponse articleResponse = (ArticleResponse) response;
				mArticle = articleResponse.getArticle();

				// The content stays hidden until the detail request succeeds.
				mContentLayout.setVisibility(View.VISIBLE);

				// is_subscribe 0 means the article is not collected, so only the collect button
				// shows; any other value shows only the uncollect button.
				if (mArticle.getIs_subscribe() == 0) {
					mBtnUncollect.setVisibility(View.GONE);
					mBtnCollect.setVisibility(View.VISIBLE);
				} else {
					mBtnUncollect.setVisibility(View.VISIBLE);
					mBtnCollect.setVisibility(View.GONE);
				}

				mTitleText.setText(mArticle.getTitle());
				mSourceText.setText(mArticle.getSource());
				// Formats the creation time relative to the current time, not as an absolute date.
				mTimeText.setText(DateUtils.getVagueTime(mArticle.getCreated_at(), DateUtils.getCurrentTime()));
				// The description is wrapped into an HTML page by HtmlUtil and loaded as UTF-8
				// text/html data.
				mWebView.loadData(HtmlUtil.createHtmlData(mArticle.getDescription()), "text/html; charset=utf-8", "utf-8");

				// The recommendation and comment sections are filled 500ms after the header, on
				// the UI thread.
				mNewsLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 推荐阅读
						List<RecommendArticle> recommendArticleList = articleResponse.getRecomment();
						if (recommendArticleList == null || recommendArticleList.size() == 0) {
							// 没有推荐阅读
							mNewsLayout.setVisibility(View.GONE);
						} else {
							mNewsLayout.setVisibility(View.VISIBLE);
							mRecomendArticleAdapter.refreshAdapter(recommendArticleList);
						}

						// 文章评论
						mArticleCommentLayout.setVisibility(View.VISIBLE);
						articleComments = articleResponse.getComment();

						if (articleComments == null || articleComments.size() == 0) {
							mEmptyImage.setVisibility(View.VISIBLE);
							mUnreadCount.setVisibility(View.GONE);
						} else {
							mUnreadCount.setVisibility(View.VISIBLE);

							// Caps the badge text, e.g. 42 comments show "42", while 150 comments
							// show "99+".
							if (articleComments.size() > 99) {
								mUnreadCount.setText("99+");
							} else {
								mUnreadCount.setText(String.valueOf(articleComments.size()));
							}

							mEmptyImage.setVisibility(View.GONE);
							mArticleCommentAdapter.refreshAdapter(articleComments);
						}
					}
				}, 500);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Both collect buttons call the same request; the server response, not the button that was
		// tapped, decides which button shows afterwards.
		switch (v.getId()) {
			case R.id.btn_back:// 返回
				finish();
				break;

			case R.id.ll_comment:// 评论
				mCommentView.setVisibility(View.VISIBLE);
				ViewUtils.showKeyboard(this);
				mCommentText.requestFocus();
				break;

			case R.id.btn_comment:// 滚动到底部
				// Posting the scroll lets it run after pending layout, so FOCUS_DOWN reaches the
				// real bottom of the page.
				mScrollView.post(new Runnable() {
					public void run() {
						mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});

				break;

			case R.id.btn_collect:// 收藏
			case R.id.btn_uncollect:// 取消收藏
				collect();
				break;

			case R.id.btn_share:// 分享
				share();
				break;

			case R.id.ll_comment_click_area:// 取消评论
			case R.id.btn_cancel_comment:
				// A tap outside the input and the cancel button both hide the keyboard and the
				// comment panel, and keep any typed text.
				ViewUtils.hideKeyboard(this);
				mCommentView.setVisibility(View.GONE);
				break;

			case R.id.btn_send_message:// 评论
				comment();
				break;
		}
	}

	/**
	 * 收藏
	 */
	private void collect() {
		new HttpManager(this, true).post(RetrofitManager.builder().collectArticle(BaseApplication.userId, mArticleId), new HttpManager.HttpListener() {
			@Override
			public void onSuccess(BaseResponse response) {
				ArticleCollectResponse articleCollectResponse = (ArticleCollectResponse) response;

				// The toast appears only when the response reports the article as collected, not
				// when it reports it as uncollected.
				if (articleCollectResponse.getIs_subscribe() == 0) {
					mBtnUncollect.setVisibility(View.GONE);
					mBtnCollect.setVisibility(View.VISIBLE);
				} else {
					mBtnUncollect.setVisibility(View.VISIBLE);
					mBtnCollect.setVisibility(View.GONE);

					ViewUtils.showToast(R.string.collect_success);
				}
			}
		});
	}

	/**
	 * 评论
	 */
	private void comment() {
		String content = mCommentText.getText().toString();

		// TextUtils.isEmpty only checks for null or zero length, so a comment of only spaces still
		// gets sent.
		if (TextUtils.isEmpty(content)) {
			ViewUtils.showToast(R.string.comment_is_null);
		} else {
			new HttpManager(this, true).post(RetrofitManager.builder().commentArticle(BaseApplication.userId, mArticleId, content), new HttpManager.HttpListener() {
				@Override
				public void onSuccess(BaseResponse response) {
					// Clears the input only after the server accepts the comment, so a failed
					// request keeps the typed text.
					mCommentText.setText("");
					mCommentView.setVisibility(View.GONE);

					// 刷新
					getArticleDetail();
				}
			});
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open comment panel and only finishes the activity when the panel is
		// hidden; either way the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mCommentView.getVisibility() == View.VISIBLE) {
				mCommentView.setVisibility(View.GONE);
			} else {
				finish();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 分享
	 */
	private void share() {
		if (mArticle != null) {
			String imageUrl = null;

			// Uses the first image as the share thumbnail when the list is non-empty, and passes
			// null otherwise.
			if (mArticle.getImage() != null && mArticle.getImage().size() > 0) {
				imageUrl = mArticle.getImage().get(0);
			}

			ShareUtils.share(this, mArticle.getTitle(), imageUrl, mArticle.getShare_url());
		}
	}
}
