// A small working replacement of the pull-to-refresh library (com.lql.cptr), written for this project.
package com.lql.cptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lql.cptr.loadmore.OnLoadMoreListener;

/**
 * A pull-to-refresh layout around its one content view (the child given in XML): a text header above
 * it shows the refresh state, a text footer below it the load-more state. A pull down while the
 * handler allows it, or {@link #autoRefresh(boolean)}, starts a refresh; when the list inside shows
 * its last row and load-more is on, the {@link OnLoadMoreListener} is called once until
 * {@link #loadMoreComplete(boolean)}.
 */
public class PtrFrameLayout extends LinearLayout {

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mRefreshDistance;

    private View mContent;
    private AbsListView mList;
    private PtrHandler mPtrHandler;
    private OnLoadMoreListener mOnLoadMoreListener;

    private float mDownX;
    private float mDownY;
    private boolean mPulling;
    private boolean mRefreshing;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;
    private boolean mHasMore = true;

    private final Runnable mCheckLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = createStateView(context);
        mFooter = createStateView(context);
        addView(mHeader);
    }

    private static TextView createStateView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 2) {
            throw new IllegalStateException("PtrFrameLayout holds exactly one content view");
        }
        mContent = getChildAt(1);
        mContent.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooter);
        mList = findList(mContent);
        if (mList != null) {
            mList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Also runs after each layout of the list, so new data is checked too.
                    postCheckLoadMore();
                }
            });
        }
    }

    private static AbsListView findList(View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AbsListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Starts a refresh as if pulled; the handler's onRefreshBegin runs from the main looper.
     */
    public void autoRefresh(boolean atOnce) {
        // The atOnce argument is ignored in this stub: the header text shows at once and
        // onRefreshBegin is posted, unlike the library, where atOnce chooses whether the header
        // jumps straight to its refresh position or scrolls there.
        if (!mRefreshing) {
            startRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        postCheckLoadMore();
    }

    private void startRefresh() {
        mRefreshing = true;
        showState(mHeader, "Refreshing...");
        post(new Runnable() {
            @Override
            public void run() {
                if (mPtrHandler != null) {
                    mPtrHandler.onRefreshBegin(PtrFrameLayout.this);
                } else {
                    refreshComplete();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleTouch(ev);
        return true;
    }

    private boolean handleTouch(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mPulling && !mRefreshing && mPtrHandler != null && dy > mTouchSlop
                        && dy > Math.abs(ev.getX() - mDownX)
                        && mPtrHandler.checkCanDoRefresh(this, mList != null ? mList : mContent, mHeader)) {
                    mPulling = true;
                }
                if (mPulling) {
                    // While pulling, this stub only changes and shows the header text; the content
                    // view stays in place. The library's layout instead drags the header and
                    // content down with the finger and, on refreshComplete, scrolls them back,
                    // where this stub simply hides the header.
                    showState(mHeader, dy >= mRefreshDistance ? "Release to refresh" : "Pull to refresh");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy >= mRefreshDistance) {
                        startRefresh();
                    } else {
                        mHeader.setVisibility(GONE);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return mPulling;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        if (enable) {
            postCheckLoadMore();
        } else {
            mFooter.setVisibility(GONE);
        }
    }

    /**
     * Resets load-more: more pages are expected and none is loading.
     */
    public void showNormal() {
        mLoadingMore = false;
        mHasMore = true;
        mFooter.setVisibility(GONE);
        postCheckLoadMore();
    }

    /**
     * Ends a page load; with hasMore the next last-row visit loads again, else load-more stops.
     */
    public void loadMoreComplete(boolean hasMore) {
        mLoadingMore = false;
        mHasMore = hasMore;
        if (hasMore) {
            mFooter.setVisibility(GONE);
            postCheckLoadMore();
        } else {
            showState(mFooter, "No more");
        }
    }

    private void postCheckLoadMore() {
        removeCallbacks(mCheckLoadMore);
        post(mCheckLoadMore);
    }

    private void checkLoadMore() {
        if (!mLoadMoreEnable || !mHasMore || mLoadingMore || mRefreshing || mOnLoadMoreListener == null
                || mList == null) {
            return;
        }
        ListAdapter adapter = mList.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0 && mList.getLastVisiblePosition() >= count - 1) {
            mLoadingMore = true;
            showState(mFooter, "Loading...");
            mOnLoadMoreListener.loadMore();
        }
    }

    private static void showState(TextView view, String text) {
        view.setText(text);
        view.setVisibility(VISIBLE);
    }
}
