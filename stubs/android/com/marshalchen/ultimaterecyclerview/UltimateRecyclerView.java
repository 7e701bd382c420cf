// Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview): a FrameLayout holding a
// SwipeRefreshLayout around a RecyclerView, with a load-more footer and callback at the list's end.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class UltimateRecyclerView extends FrameLayout {

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public RecyclerView mRecyclerView;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private UltimateViewAdapter<?> adapter;
    private OnLoadMoreListener onLoadMoreListener;
    private int loadMoreLayout;
    private boolean loadMoreEnabled = true;
    /** Data count at the last loadMore call: it is not called again until the count changes. */
    private int loadMoreCalledAtCount = -1;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        // Only the FrameLayout base sees attrs here. UltimateRecyclerView itself also reads its
        // own styled attributes from them, such as the RecyclerView's padding and clip-to-padding.
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        swipeRefreshLayout.addView(mRecyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || onLoadMoreListener == null || adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        int dataCount = adapter.getAdapterItemCount();
        int lastVisible = lastVisiblePosition();
        if (dataCount > 0 && lastVisible >= itemCount - 1 && dataCount != loadMoreCalledAtCount) {
            loadMoreCalledAtCount = dataCount;
            onLoadMoreListener.loadMore(itemCount, lastVisible);
        }
    }

    private int lastVisiblePosition() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            last = Math.max(last, mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i)));
        }
        return last;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setAdapter(UltimateViewAdapter<?> adapter) {
        this.adapter = adapter;
        loadMoreCalledAtCount = -1;
        if (adapter != null) {
            adapter.setLoadMore(loadMoreLayout, loadMoreEnabled);
        }
        mRecyclerView.setAdapter(adapter);
    }

    public void enableDefaultSwipeRefresh(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void scrollVerticallyToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    /** The layout of the footer row shown while load-more is on. */
    public void setLoadMoreView(int layoutRes) {
        loadMoreLayout = layoutRes;
        updateAdapter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void disableLoadmore() {
        loadMoreEnabled = false;
        updateAdapter();
    }

    public void reenableLoadmore() {
        if (!loadMoreEnabled) {
            // A list that was reloaded may reach the same count again.
            loadMoreCalledAtCount = -1;
        }
        loadMoreEnabled = true;
        updateAdapter();
    }

    private void updateAdapter() {
        if (adapter != null) {
            adapter.setLoadMore(loadMoreLayout, loadMoreEnabled);
        }
    }
}
