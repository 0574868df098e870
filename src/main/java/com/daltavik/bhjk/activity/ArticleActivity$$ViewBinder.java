/*
 * Connects each widget field of ArticleActivity to the view with the matching id in the activity's
 * layout, and releases those fields again. Binding runs in a fixed order, one required lookup per
 * field. Once bind finishes, every field that the article page's listeners and network callbacks
 * use is non-null. After unbind, all of those fields are null again, so callbacks that run after
 * that point would find no views.
 */
package com.daltavik.bhjk.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daltavik.bhjk.R;
import com.daltavik.bhjk.common.view.NoScrollListView;

public class ArticleActivity$$ViewBinder<T extends com.daltavik.bhjk.activity.ArticleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field goes through findRequiredView, so any id missing from the layout makes binding
   * fail with an error text naming the field, rather than leaving that field null. castView then
   * converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back control is an ImageButton in the activity, so the view with id btn_back must be an
    // ImageButton or the cast fails.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.btn_back, "field 'mBackBtn'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.ll_content, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.tv_article_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'mSourceText'");
    target.mSourceText = finder.castView(view, R.id.tv_source, "field 'mSourceText'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeText'");
    target.mTimeText = finder.castView(view, R.id.tv_time, "field 'mTimeText'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect'");
    target.mBtnCollect = finder.castView(view, R.id.btn_collect, "field 'mBtnCollect'");
    view = finder.findRequiredView(source, R.id.btn_uncollect, "field 'mBtnUncollect'");
    target.mBtnUncollect = finder.castView(view, R.id.btn_uncollect, "field 'mBtnUncollect'");
    view = finder.findRequiredView(source, R.id.btn_comment, "field 'mBtnComment'");
    target.mBtnComment = finder.castView(view, R.id.btn_comment, "field 'mBtnComment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mCommentLayout'");
    target.mCommentLayout = finder.castView(view, R.id.ll_comment, "field 'mCommentLayout'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare'");
    target.mBtnShare = finder.castView(view, R.id.btn_share, "field 'mBtnShare'");
    // The id rl_comment must resolve to a LinearLayout, because castView targets the field's
    // declared type whatever the id's prefix suggests.
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mCommentView'");
    target.mCommentView = finder.castView(view, R.id.rl_comment, "field 'mCommentView'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mCommentText'");
    target.mCommentText = finder.castView(view, R.id.et_comment, "field 'mCommentText'");
    view = finder.findRequiredView(source, R.id.ll_news, "field 'mNewsLayout'");
    target.mNewsLayout = finder.castView(view, R.id.ll_news, "field 'mNewsLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    // This is the area around the comment input; the activity treats a tap on it as cancelling the
    // comment.
    view = finder.findRequiredView(source, R.id.ll_comment_click_area, "field 'mCancelCommentLayout'");
    target.mCancelCommentLayout = finder.castView(view, R.id.ll_comment_click_area, "field 'mCancelCommentLayout'");
    // Both list fields are typed as NoScrollListView, so the layout must use that class for
    // lv_recomend_news and lv_comment and not a plain ListView.
    view = finder.findRequiredView(source, R.id.lv_recomend_news, "field 'mRecomendListView'");
    target.mRecomendListView = finder.castView(view, R.id.lv_recomend_news, "field 'mRecomendListView'");
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'mCommentListView'");
    target.mCommentListView = finder.castView(view, R.id.lv_comment, "field 'mCommentListView'");
    view = finder.findRequiredView(source, R.id.btn_send_message, "field 'mSendCommentBtn'");
    target.mSendCommentBtn = finder.castView(view, R.id.btn_send_message, "field 'mSendCommentBtn'");
    // The empty image and unread count views are toggled against each other depending on whether
    // the article has comments.
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mEmptyImage'");
    target.mEmptyImage = finder.castView(view, R.id.iv_empty, "field 'mEmptyImage'");
    view = finder.findRequiredView(source, R.id.ll_article_comments, "field 'mArticleCommentLayout'");
    target.mArticleCommentLayout = finder.castView(view, R.id.ll_article_comments, "field 'mArticleCommentLayout'");
    view = finder.findRequiredView(source, R.id.tv_unread_count, "field 'mUnreadCount'");
    target.mUnreadCount = finder.castView(view, R.id.tv_unread_count, "field 'mUnreadCount'");
    // This button is the last of the 23 views bound; unbind clears the same 23 fields.
    view = finder.findRequiredView(source, R.id.btn_cancel_comment, "field 'mCancelCommentBtn'");
    target.mCancelCommentBtn = finder.castView(view, R.id.btn_cancel_comment, "field 'mCancelCommentBtn'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.mBackBtn = null;
    target.mContentLayout = null;
    target.mTitleText = null;
    target.mSourceText = null;
    target.mTimeText = null;
    target.mWebView = null;
    target.mBtnCollect = null;
    target.mBtnUncollect = null;
    target.mBtnComment = null;
    target.mCommentLayout = null;
    target.mBtnShare = null;
    target.mCommentView = null;
    target.mCommentText = null;
    target.mNewsLayout = null;
    target.mScrollView = null;
    target.mCancelCommentLayout = null;
    target.mRecomendListView = null;
    target.mCommentListView = null;
    target.mSendCommentBtn = null;
    target.mEmptyImage = null;
    target.mArticleCommentLayout = null;
    target.mUnreadCount = null;
    target.mCancelCommentBtn = null;
  }
}
