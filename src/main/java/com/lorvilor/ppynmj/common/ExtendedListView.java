/*
 * A ListView that draws an extra panel beside its vertical scroll thumb, moves it to follow the
 * thumb, and tells a listener which item lies under the thumb's centre. The view registers itself
 * as its own scroll listener and forwards every event to any listener set through
 * setOnScrollListener. When the framework wakes the scrollbars, the panel is shown with an
 * in-animation, and a fade runnable is scheduled to play the out-animation, which hides the panel
 * when it ends. onMeasure saves the measure specs that onScroll reuses to remeasure the panel.
 * onLayout and onScroll both place the panel at the right edge, and dispatchDraw draws it because
 * it is never added as a real child.
 */
package com.lorvilor.ppynmj.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorvilor.ppynmj.R;

public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Saved by onMeasure and reused in onScroll to remeasure the panel; they stay zero until a
     * measure pass happens with both a panel and an adapter.
     */
    private int mHeightMeasureSpec;
    private OnPositionChangedListener mPositionChangedListener;
    private int mWidthMeasureSpec;
    private AbsListView.OnScrollListener mOnScrollListener = null;
    private View mScrollBarPanel = null;
    /**
     * Top of the panel in list coordinates, set by onScroll and reused by onLayout so a relayout
     * keeps the panel where the thumb last was.
     */
    private int mScrollBarPanelPosition = 0;
    /**
     * -1 means nothing has been reported yet, so the first item found under the thumb always
     * notifies; repeats of the same position are suppressed.
     */
    private int mLastPosition = -1;
    private Animation mInAnimation = null;
    private Animation mOutAnimation = null;
    private final Handler mHandler = new Handler();
    /**
     * Posted by awakenScrollBars; each wake removes and reposts it, so the panel fades only once
     * the scrollbars stop being woken for startDelay.
     */
    private final Runnable mScrollBarPanelFadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mOutAnimation != null) {
                mScrollBarPanel.startAnimation(mOutAnimation);
            }
        }
    };

    public interface OnPositionChangedListener {
        void onPositionChanged(ExtendedListView extendedListView, int position, View scrollBarPanel);
    }

    public ExtendedListView(Context context) {
        this(context, null);
    }

    public ExtendedListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls super because the override below only stores the client's listener; this keeps the
        // list registered as its own listener.
        super.setOnScrollListener(this);
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ExtendedListView);
        // -1 marks a missing panel attribute, and no panel is inflated in that case.
        int scrollBarPanel = attrsArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanel, -1);
        int inAnimation = attrsArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanelInAnimation, R.anim.in_animation);
        int outAnimation = attrsArray.getResourceId(R.styleable.ExtendedListView_scrollBarPanelOutAnimation, R.anim.out_animation);
        attrsArray.recycle();
        if (scrollBarPanel != -1) {
            setScrollBarPanel(scrollBarPanel);
        }
        int fadeDuration = ViewConfiguration.getScrollBarFadeDuration();
        if (inAnimation > 0) {
            this.mInAnimation = AnimationUtils.loadAnimation(getContext(), inAnimation);
        }
        if (outAnimation > 0) {
            this.mOutAnimation = AnimationUtils.loadAnimation(getContext(), outAnimation);
            // The out-animation's duration is forced to the system scrollbar fade duration,
            // whatever the animation resource declares.
            this.mOutAnimation.setDuration(fadeDuration);
            this.mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Leaving the panel GONE lets the next awakenScrollBars see GONE and replay
                    // the in-animation.
                    if (mScrollBarPanel != null) {
                        mScrollBarPanel.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.mPositionChangedListener != null && this.mScrollBarPanel != null && totalItemCount > 0) {
            // Compute the centre of the scroll thumb and find the child lying under it
            int verticalScrollbarWidth = getVerticalScrollbarWidth();
            // The thumb height is the measured height times extent over range; for example, height
            // 1000, extent 200 and range 1000 give 200. The thumb top is (1000 - 200) * offset /
            // (range - extent), so an offset of 400 gives 400.
            int scrollBarHeight = Math.round(((float) getMeasuredHeight() * computeVerticalScrollExtent()) / computeVerticalScrollRange());
            int scrollBarPosition = Math.round(((float) (getMeasuredHeight() - scrollBarHeight) * computeVerticalScrollOffset()) / (computeVerticalScrollRange() - computeVerticalScrollExtent()));
            // The thumb is kept at least twice the scrollbar width tall; with a width of 10 and a
            // computed height of 12, 20 is used. In the example above, the centre is 100 + 400 =
            // 500.
            int clampedScrollBarHeight = scrollBarHeight >= (verticalScrollbarWidth << 1) ? scrollBarHeight : verticalScrollbarWidth << 1;
            int scrollBarCentre = (clampedScrollBarHeight / 2) + scrollBarPosition;
            int childCount = getChildCount();
            int i = 0;
            while (true) {
                if (i >= childCount) {
                    break;
                }
                View child = getChildAt(i);
                // A child matches only if the centre lies strictly inside it, so a centre exactly
                // on a boundary is skipped and may match no child.
                if (child == null || scrollBarCentre <= child.getTop() || scrollBarCentre >= child.getBottom()) {
                    i++;
                } else {
                    int position = firstVisibleItem + i;
                    if (this.mLastPosition != position) {
                        this.mLastPosition = position;
                        this.mPositionChangedListener.onPositionChanged(this, this.mLastPosition, this.mScrollBarPanel);
                        // The listener may have changed the panel's content, so it is remeasured
                        // with the specs saved by onMeasure.
                        measureChild(this.mScrollBarPanel, this.mWidthMeasureSpec, this.mHeightMeasureSpec);
                    }
                    break;
                }
            }
            // The panel is centred on the thumb and not clamped, so near either end it can extend
            // past the list's edges.
            this.mScrollBarPanelPosition = scrollBarCentre - (this.mScrollBarPanel.getMeasuredHeight() / 2);
            int panelLeft = (getMeasuredWidth() - this.mScrollBarPanel.getMeasuredWidth()) - getVerticalScrollbarWidth();
            this.mScrollBarPanel.layout(panelLeft, this.mScrollBarPanelPosition, this.mScrollBarPanel.getMeasuredWidth() + panelLeft, this.mScrollBarPanelPosition + this.mScrollBarPanel.getMeasuredHeight());
        }
        // The client listener is called after the panel update, and also when there is no panel or
        // no position listener.
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.mPositionChangedListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Does not call super; the list remains the registered listener and relays events to this
        // one.
        this.mOnScrollListener = listener;
    }

    public void setScrollBarPanel(View panel) {
        this.mScrollBarPanel = panel;
        // A new panel stays hidden until the scrollbars next wake; requestLayout gets it measured.
        this.mScrollBarPanel.setVisibility(View.GONE);
        requestLayout();
    }

    public void setScrollBarPanel(int layoutResId) {
        // Inflated with this list as parent for its layout params but not attached, so it never
        // becomes a real child.
        setScrollBarPanel(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public View getScrollBarPanel() {
        return this.mScrollBarPanel;
    }

    @Override
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        // The panel is only shown and rescheduled when super reports that the scrollbars were
        // awakened.
        boolean drawn = super.awakenScrollBars(startDelay, invalidate);
        if (drawn && this.mScrollBarPanel != null) {
            if (this.mScrollBarPanel.getVisibility() == View.GONE) {
                this.mScrollBarPanel.setVisibility(View.VISIBLE);
                if (this.mInAnimation != null) {
                    this.mScrollBarPanel.startAnimation(this.mInAnimation);
                }
            }
            this.mHandler.removeCallbacks(this.mScrollBarPanelFadeRunnable);
            // currentAnimationTimeMillis uses the uptime clock, the same clock postAtTime expects.
            this.mHandler.postAtTime(this.mScrollBarPanelFadeRunnable, startDelay + AnimationUtils.currentAnimationTimeMillis());
        }
        return drawn;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The specs are stored only here, so onScroll cannot remeasure the panel properly before a
        // measure pass with an adapter.
        if (this.mScrollBarPanel != null && getAdapter() != null) {
            this.mWidthMeasureSpec = widthMeasureSpec;
            this.mHeightMeasureSpec = heightMeasureSpec;
            measureChild(this.mScrollBarPanel, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.mScrollBarPanel != null) {
            int panelLeft = (getMeasuredWidth() - this.mScrollBarPanel.getMeasuredWidth()) - getVerticalScrollbarWidth();
            int panelRight = panelLeft + this.mScrollBarPanel.getMeasuredWidth();
            this.mScrollBarPanel.layout(panelLeft, this.mScrollBarPanelPosition, panelRight, this.mScrollBarPanelPosition + this.mScrollBarPanel.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.mScrollBarPanel != null && this.mScrollBarPanel.getVisibility() == View.VISIBLE) {
            // The panel is not in the child list, so it must be drawn by hand after the real
            // children.
            drawChild(canvas, this.mScrollBarPanel, getDrawingTime());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending fade so the runnable does not run after the view is detached.
        this.mHandler.removeCallbacks(this.mScrollBarPanelFadeRunnable);
    }
}
