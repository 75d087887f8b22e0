/*
 * Wraps a list or grid built by the subclass between a header TextView and a footer TextView, and
 * turns vertical drags at either end into refresh and load-more requests. Touches pass through
 * onInterceptTouchEvent and onTouchEvent into move, which starts a drag once the finger passes the
 * touch slop at an end that canPull allows. On release, the rows either collapse or the view sets
 * refreshing and calls the listener. While refreshing, no new drag starts; the owner must call
 * onRefreshComplete (or resetState) to hide the rows. Separately, the list's scroll callbacks fire
 * the load-more listener whenever scrolling stops near the end.
 */
package com.selvivia.android.market.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * 下拉刷新容器: 顶部提示行, 可刷新的列表(ListView/GridView), 底部提示行.
 * 列表在顶部时下拉超过阈值松手, 调用刷新监听; 列表在底部时上拉(PULL_FROM_END)或滚动停在最后一项时,
 * 调用加载更多监听. 刷新结束时调用 onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout implements
        AbsListView.OnScrollListener {

    /** 拉出距离 = 手指移动距离 / FRICTION */
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends AbsListView> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** 加载更多, 到达最后一项时调用 */
    public interface OnLoadMoreListener {
        void onRefresh();
    }

    private final T refreshableView;
    private final TextView headerView, footerView;
    /**
     * touchSlop is the platform's minimum movement before a drag starts. threshold is 60 dp, which
     * is 120 px at density 2.
     */
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    /** OnLastItemVisibleListener 或 OnLoadMoreListener */
    private Object lastItemListener;
    private CharSequence lastUpdatedLabel;
    /**
     * refreshing lasts from a release past the threshold until resetState. dragging lasts only
     * within one gesture. fromStart records which end the current drag uses.
     */
    private boolean refreshing, dragging, fromStart, lastItemVisible;
    private float initialY;
    /**
     * The current pull distance in px, already divided by FRICTION.
     */
    private int pulled;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 布局属性(numColumns, divider...)交给内部列表, 内边距只留在列表上
        setPadding(0, 0, 0, 0);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = addStateView();
        // The subclass builds the list from the container's own attrs. setId(NO_ID) keeps the list
        // from carrying the container's id as well.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(NO_ID);
        refreshableView.setVisibility(VISIBLE);
        refreshableView.setOnScrollListener(this);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Height 0 with weight 1 gives the wrapper all the space the two state rows leave. The
        // wrapper also hosts the empty view on top of the list.
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footerView = addStateView();
    }

    /**
     * This is called from the base constructor before subclass fields are initialised, so an
     * implementation can rely only on its arguments.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView addStateView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return view;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /** 空视图放在列表上层, 列表为空时显示 */
    public final void setEmptyView(View emptyView) {
        if (emptyView != null) {
            // An empty view already inside a layout is moved, because a view can have only one
            // parent.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            ((ViewGroup) refreshableView.getParent()).addView(emptyView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        refreshableView.setEmptyView(emptyView);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /**
     * This setter and setOnLastItemVisibleListener share one field, so the later call replaces the
     * other listener.
     */
    public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
        lastItemListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    /** 结束刷新(或加载), 收起提示行 */
    public final void onRefreshComplete() {
        resetState();
    }

    public final void resetState() {
        refreshing = dragging = false;
        pulled = 0;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    /** 列表能否从该端拉动: start 为顶部下拉, 否则底部上拉 */
    private boolean canPull(boolean start) {
        // The mode must match the end or be BOTH. A list with no children counts as being at
        // either end.
        if (mode != (start ? Mode.PULL_FROM_START : Mode.PULL_FROM_END) && mode != Mode.BOTH) {
            return false;
        }
        T view = refreshableView;
        int count = view.getChildCount();
        if (count == 0) {
            return true;
        }
        // 列表的第 0 项是高为 0 的提示头(见 PullToRefreshListView), 不算可见, 所以第 1 项在顶也算到顶
        return start ? view.getFirstVisiblePosition() <= 1
                && view.getChildAt(0).getTop() >= view.getPaddingTop()
                : view.getLastVisiblePosition() == view.getCount() - 1
                && view.getChildAt(count - 1).getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    /** 手指移到 y: 未拖动时判断能否开始拖动, 拖动中更新拉出距离和提示 */
    private void move(float y) {
        float dy = y - initialY;
        // A drag starts only when the finger has left the touch slop, no refresh is running, and
        // the list is at the end it is pulled away from. dy > 0 means downward, which is a pull
        // from the top.
        if (!dragging && !refreshing && Math.abs(dy) > touchSlop && canPull(dy > 0)) {
            dragging = true;
            fromStart = dy > 0;
        }
        if (dragging) {
            // Moving back past the start point clamps the pull to 0. For example, with a threshold
            // of 120 px, a finger 300 px down gives pulled = 150, which is over the threshold, so
            // the header switches to the release prompt.
            pulled = Math.max(0, (int) ((fromStart ? dy : -dy) / FRICTION));
            TextView view = fromStart ? headerView : footerView;
            view.setVisibility(VISIBLE);
            // The row's height is set to the pull distance, so the row itself is what grows on
            // screen.
            view.setHeight(pulled);
            showState(view, pulled >= threshold ? (fromStart ? "松开刷新" : "松开加载更多")
                    : (fromStart ? "下拉刷新" : "上拉加载更多"));
        }
    }

    /** 松手: 超过阈值则进入刷新状态并调用监听, 否则收回 */
    private void release() {
        dragging = false;
        // Short pulls, and pulls at an end that has no listener, collapse without sending a
        // request.
        if (pulled < threshold || (fromStart ? refreshListener : lastItemListener) == null) {
            resetState();
            return;
        }
        refreshing = true;
        TextView view = fromStart ? headerView : footerView;
        // While the request runs, the row is held at threshold height.
        view.setHeight(threshold);
        showState(view, fromStart ? "正在刷新..." : "正在加载...");
        if (fromStart) {
            refreshListener.onRefresh(this);
        } else {
            notifyLastItem();
        }
    }

    private void showState(TextView view, String state) {
        // Only the header shows the last-updated label, on a second line.
        view.setText(view == headerView && lastUpdatedLabel != null ? state + "\n" + lastUpdatedLabel : state);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Masking removes the pointer-index bits from the action.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            move(ev.getY());
        }
        // Once move starts a drag, this returns true, so the list stops getting the gesture and
        // the remaining events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                // Claiming the DOWN event is what lets this view receive the later MOVE and UP
                // events when no child took the touch.
                return mode != Mode.DISABLED;
            case MotionEvent.ACTION_MOVE:
                move(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An UP or CANCEL without a started drag leaves the state alone.
                if (dragging) {
                    release();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * For example, with 20 items, the first visible at 15 and 4 on screen, 15 + 4 = 19 >= 19, so
     * the end counts as reached.
     */
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 倒数第二项(最后一项通常是页脚)可见即算到底
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
    }

    /** 滚动停下时若已到底, 调用加载更多监听 */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // This check does not look at refreshing or at the footer pull, so every stop near the end
        // calls the listener again.
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
            notifyLastItem();
        }
    }

    private void notifyLastItem() {
        // Dispatches on the stored listener's type; if none is set, nothing is called.
        if (lastItemListener instanceof OnLoadMoreListener) {
            ((OnLoadMoreListener) lastItemListener).onRefresh();
        } else if (lastItemListener instanceof OnLastItemVisibleListener) {
            ((OnLastItemVisibleListener) lastItemListener).onLastItemVisible();
        }
    }
}
