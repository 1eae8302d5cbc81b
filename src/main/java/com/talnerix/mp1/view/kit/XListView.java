/*
 * ListView with a pull-down header for refresh and a footer for load-more, both driven by raw
 * touch moves. onTouchEvent grows the header height or the footer bottom margin by the finger
 * travel divided by 1.8. Past each threshold it switches to the ready state. On release it calls
 * LoadListener.onRefresh or starts load-more. A Scroller then animates the header or footer back,
 * with computeScroll applying each step. Callers end a cycle with stopRefresh or stopLoadMore. The
 * list is its own platform scroll listener, so it can track the item count and pass events on to
 * the listener given to setOnScrollListener.
 */
package com.talnerix.mp1.view.kit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.talnerix.mp1.app.R;
import com.talnerix.mp1.util.Logger;

/**
 * ListView的高级封装，支持下来刷新、分页查询等功能
 *
 *
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * -1 means no gesture baseline. It is reset on release, so the next event starts from its own
     * position.
     */
    private float lastTouchY = -1;

    private Scroller scroller;
    private HeaderView headerView;
    private TextView headerTime;
    private FooterView footerView;

    private AbsListView.OnScrollListener scrollListener;
    private LoadListener loadListener;

    /**
     * Set by HeaderLayoutListener after layout. Until then it is 0, so any pull counts as past the
     * refresh threshold.
     */
    int headerHeight;
    RelativeLayout headerContent;

    /**
     * Off until setLoadMoreEnabled(true), so by default the footer stays collapsed and does
     * nothing on click.
     */
    private boolean loadMoreEnabled; //是否允许加载更多
    private boolean refreshEnabled= true; //是否允许刷新

    private boolean loadingMore;
    private boolean refreshing = false;

    /**
     * Updated in onScroll and compared with the last visible position to tell that the list end is
     * on screen.
     */
    private int totalItems;
    /**
     * Keeps setAdapter from adding the footer more than once.
     */
    private boolean footerAdded = false;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化整个列表的展示内容
     *
     * @param context
     */
    private void initView(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls the superclass directly, because this class's setOnScrollListener only stores an
        // outside listener.
        super.setOnScrollListener(this);
        headerView = new HeaderView(this,context);//初始化头部下拉刷新的视图
        headerContent = (RelativeLayout) headerView.findViewById(R.id.xlistview_header_content);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        addHeaderView(headerView);
        //初始化底部“加载更多”的视图
        footerView = new FooterView(this,context);
        // The footer starts at zero height until load-more is enabled.
        footerView.collapse();

        // The header's full height is known only after layout, so it is read from a layout
        // callback.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!footerAdded) {
            footerAdded = true;
            // The footer is added just before the first adapter is set, as older platform versions
            // only accept footers added before setAdapter.
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否允许下拉刷新
     *
     * @param enabled
     */
    public final void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
        if (!refreshEnabled) {
            // INVISIBLE hides the header content but keeps its space. The header can still be
            // pulled, but it never reaches READY and never starts a refresh.
            headerContent.setVisibility(View.INVISIBLE);
        }else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否允许可以加载更多
     *
     * @param enabled
     */
    public final void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!loadMoreEnabled) {
            footerView.collapse();
            // Removing the click listener cuts the tap path to startLoadMore.
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears any load in progress and resets the footer to its normal hint.
            loadingMore = false;
            footerView.expand();
            footerView.setState(FooterView.STATE_NORMAL);
            footerView.setOnClickListener(new FooterClickListener(this));
        }
    }

    /**
     * 停止刷新
     */
    public final void stopRefresh() {
        // Does nothing unless a refresh is running. With refreshing cleared, smoothScrollBack then
        // scrolls the header to 0.
        if (this.refreshing) {
            this.refreshing = false;
            smoothScrollBack();
        }
    }

    /**
     * 停止加载更多
     */
    public final void stopLoadMore() {
        // Does nothing unless a load is running; the footer goes back to its normal hint.
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(FooterView.STATE_NORMAL);
        }
    }

    /**
     * 设置刷新的时间
     *
     * @param time
     */
    public final void setHeaderTime(String time) {
        headerTime.setText(time);
    }

    private void notifyScrollChanged() {
        if (scrollListener instanceof XScrollListener) {
            OnScrollListener listener = scrollListener;
        }
    }

    private void smoothScrollBack() {
        int height = headerView.getVisibleHeight();
        // An already closed header needs no animation.
        if (height == 0) {
            return;
        }
        // 正在刷新且头部未完全显示时不回滚
        if (refreshing && height <= headerHeight) {
            return;
        }
        int target;
        // While refreshing and pulled past the threshold, the header settles at headerHeight so
        // the loading row stays visible; otherwise it closes to 0. For example, height 300 and
        // headerHeight 120 while refreshing scroll by -180 down to 120.
        if (refreshing && height > headerHeight) {
            target = headerHeight;
        } else {
            target = 0;
        }
        // Tells computeScroll to apply the Scroller's values to the header height.
        scrollTarget = HEADER_SCROLL;
        // The Scroller's y runs from the current height to the target over 400 ms.
        scroller.startScroll(0, height, 0, target - height, 400);
        invalidate();
    }

    /**
     * 开始加载更多动作
     */
    final void startLoadMore() {
        // Loading is marked first, so further move and release events do not start a second load.
        loadingMore = true;
        footerView.setState(FooterView.STATE_LOADING);
        if (loadListener != null) {
            loadListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move that arrives with no baseline takes its own position as the start.
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down.
                float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                // At the top, a downward move or an already open header resizes the header. The
                // travel is divided by 1.8, so the header opens slower than the finger: 90 px down
                // adds 50 px.
                if (getFirstVisiblePosition() == 0 && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    headerView.setVisibleHeight((int) (deltaY / 1.8f) + headerView.getVisibleHeight());
                    if (refreshEnabled && !refreshing) {
                        if (headerView.getVisibleHeight() > headerHeight) {
                            headerView.setState(HeaderView.STATE_READY);
                        } else {
                            headerView.setState(HeaderView.STATE_NORMAL);
                        }
                    }
                    // Keeps the list on its first row while the header is resized.
                    setSelection(0);
                    notifyScrollChanged();
                } else if (getLastVisiblePosition() == totalItems - 1 && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    int margin = (int) (-deltaY / 1.8f) + footerView.getBottomMargin();
                    if (loadMoreEnabled && !loadingMore) {
                        // 50 px of margin is the footer's ready threshold, and release uses the
                        // same value.
                        if (margin > 50) {
                            footerView.setState(FooterView.STATE_READY);
                        } else {
                            footerView.setState(FooterView.STATE_NORMAL);
                        }
                    }
                    // A negative result is ignored by setBottomMargin, so the margin stops at its
                    // last value.
                    footerView.setBottomMargin(margin);
                }
                break;
            case MotionEvent.ACTION_UP:
            // Cancel and any other action are handled like a release.
            default:
                lastTouchY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only when refresh is enabled, the header is pulled past
                    // headerHeight and no refresh is running. smoothScrollBack then settles the
                    // header.
                    if (refreshEnabled && headerView.getVisibleHeight() > headerHeight && !refreshing) {
                        refreshing = true;
                        headerView.setState(HeaderView.STATE_LOADING);
                        if (loadListener != null) {
                            Logger.debug("刷新列表");
                            loadListener.onRefresh();
                        }
                    }
                    smoothScrollBack();
                } else if (getLastVisiblePosition() == totalItems - 1) {
                    if (loadMoreEnabled && !loadingMore) {
                        if (footerView.getBottomMargin() > 50) {
                            startLoadMore();
                        }
                    }
                    // Any pulled margin is animated back to 0 over 400 ms.
                    int margin = footerView.getBottomMargin();
                    if (margin > 0) {
                        scrollTarget = FOOTER_SCROLL;
                        scroller.startScroll(0, margin, 0, -margin, 400);
                        invalidate();
                    }
                }
                break;
        }
        // The event still goes to ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * Whether the running scroll drives the header height or the footer margin.
     */
    private static final int HEADER_SCROLL = 0;
    private static final int FOOTER_SCROLL = 1;
    /**
     * Set just before each startScroll call.
     */
    private int scrollTarget;

    @Override
    public void computeScroll() {
        // True while the Scroller is still running. Each frame writes the current y into the
        // chosen view and requests another frame until the scroll ends.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == HEADER_SCROLL) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyScrollChanged();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; the platform listener stays this list, which passes events on
        // to the stored one.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        totalItems = totalItemCount; //记录当前列表一共有多少条数据
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 设置刷新及加载更多的监听器
     *
     * @param loadListener
     */
    public final void setRefreshListener(LoadListener loadListener) {
        // Receives onRefresh from a header release and onLoadMore from startLoadMore.
        this.loadListener = loadListener;
    }
}
