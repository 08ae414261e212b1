/*
 * A ListView with a footer row whose content is shown while more data loads. A scroll listener
 * calls checkLoadMore while the user scrolls and again when scrolling stops. When the footer row
 * becomes visible, it marks the list as loading and calls the listener once. No further loads fire
 * until the caller calls setLoadState(false).
 */
package com.bravonix.uc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bravonix.R;

/**
 * ListView that calls OnLoadMoreListener.loadMore() once when the user scrolls to its end, and
 * shows a "加载中..." footer until setLoadState(false).
 */
public class LoadMoreListView extends ListView {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    /**
     * Only this inner view is hidden or shown; the footer row itself stays in the list, so the
     * last row is always the footer.
     */
    private View footerContent;
    /**
     * Guards against calling loadMore again while a load is still in progress.
     */
    private boolean loading;
    /**
     * Tracks the last reported scroll state so onScroll can tell user scrolling from layout
     * passes.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View footer = LayoutInflater.from(context).inflate(R.layout.uc_load_more_footer, this, false);
        footerContent = footer.findViewById(R.id.uc_load_more_content);
        // 底部视图不可点击，行号仍然对应数据下标；在 setAdapter 之前加入
        addFooterView(footer, null, false);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (state == SCROLL_STATE_IDLE) {
                    // A fling can end at the bottom after the last onScroll check, so the idle
                    // state checks once more.
                    checkLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 只在用户滑动时检查，列表刚布局时不触发
                if (scrollState != SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        // Counts only data rows: 10 items plus the footer give getCount 11 and dataCount 10, and
        // an empty adapter never triggers a load.
        int dataCount = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (loading || onLoadMoreListener == null || dataCount <= 0) {
            return;
        }
        // True when the footer, the last position, is on screen: with getCount 11, last visible
        // position 10.
        if (getLastVisiblePosition() >= getCount() - 1) {
            // Set before calling the listener so that any check during loadMore already sees
            // loading as true.
            setLoadState(true);
            onLoadMoreListener.loadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /** true 显示加载提示，false 隐藏并允许下一次加载 */
    public void setLoadState(boolean isLoading) {
        loading = isLoading;
        footerContent.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
