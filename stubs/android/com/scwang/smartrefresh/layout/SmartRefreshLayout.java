// Stand-in for SmartRefreshLayout (not served): pull-to-refresh by the host's SwipeRefreshLayout, load-more when its list is scrolled to the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private AbsListView list;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private boolean loading;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof ClassicsHeader) {
                ClassicsHeader header = (ClassicsHeader) getChildAt(i);
                removeViewAt(i);
                setRefreshHeader(header);
            }
        }
        list = findList(this);
        if (list == null) return;
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Loading more starts only when a scroll reaches the end of the list, never from a
                // pull-up drag. With auto-load-more off, nothing triggers it, whereas
                // SmartRefreshLayout still loads on pull-up.
                if (scrollState != SCROLL_STATE_IDLE && total > 0 && first + visible >= total
                        && enableLoadmore && enableAutoLoadmore && !loading && loadmoreListener != null) {
                    loading = true;
                    loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
    }

    private static AbsListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView) return (AbsListView) child;
            if (child instanceof ViewGroup) {
                AbsListView found = findList((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list may sit inside a wrapper: pulling refreshes only when the list is at its top. */
    @Override
    public boolean canChildScrollUp() {
        return list != null ? list.canScrollVertically(-1) : super.canChildScrollUp();
    }

    public void setRefreshHeader(ClassicsHeader header) {
        setProgressBackgroundColorSchemeColor(header.getPrimaryColor());
        setColorSchemeColors(header.getAccentColor());
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(() -> listener.onRefresh(this));
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    public ViewGroup getLayout() {
        return this;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(() -> setRefreshing(false), delayed);
    }

    @Override
    public void finishLoadmore(int delayed) {
        // Only the loading flag is cleared after the delay, since this stub shows no footer to
        // hide.
        postDelayed(() -> loading = false, delayed);
    }
}
