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

/**
 * ListView that floats a panel beside the scroll thumb and reports the item under the thumb's
 * centre while scrolling.
 */
public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {
    private int mHeightMeasureSpec;
    private OnPositionChangedListener mPositionChangedListener;
    private int mWidthMeasureSpec;
    private AbsListView.OnScrollListener mOnScrollListener = null;
    private View mScrollBarPanel = null;
    private int mScrollBarPanelPosition = 0;
    private int mLastPosition = -1;
    private Animation mInAnimation = null;
    private Animation mOutAnimation = null;
    private final Handler mHandler = new Handler();
    private final Runnable mScrollBarPanelFadeRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            if (ExtendedListView.this.mOutAnimation != null) {
                ExtendedListView.this.mScrollBarPanel.startAnimation(ExtendedListView.this.mOutAnimation);
            }
        }
    };

    public interface OnPositionChangedListener {
        void onPositionChanged(ExtendedListView extendedListView, int i, View view);
    }

    public ExtendedListView(Context context) {
        this(context, null);
    }

    public ExtendedListView(Context context, AttributeSet attrs) {
        this(context, attrs, 16842868);
    }

    public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers itself through super because the overridden setOnScrollListener only stores an
        // outer listener, which onScroll and onScrollStateChanged then forward to.
        super.setOnScrollListener(this);
        TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.ExtendedListView);
        // -1 means no panel attribute was given; the animations fall back to the bundled in/out
        // resources.
        int scrollBarPanel = attrsArray.getResourceId(0, -1);
        int inAnimation = attrsArray.getResourceId(1, R.anim.in_animation);
        int outAnimation = attrsArray.getResourceId(2, R.anim.out_animation);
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
            // The fade-out uses the platform scrollbar fade duration so the panel and thumb
            // disappear together.
            this.mOutAnimation.setDuration(fadeDuration);
            this.mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                    if (ExtendedListView.this.mScrollBarPanel != null) {
                        // Hiding at the end of the fade lets awakenScrollBars detect the hidden
                        // state and replay the in animation.
                        ExtendedListView.this.mScrollBarPanel.setVisibility(8);
                    }
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no items, or no listener or panel, the thumb and panel are not tracked, but the
        // outer listener is still called.
        if (this.mPositionChangedListener != null && this.mScrollBarPanel != null && totalItemCount > 0) {
            // Compute the centre of the scroll thumb and find the child lying under it
            int verticalScrollbarWidth = getVerticalScrollbarWidth();
            // Thumb length scaled by extent over range, e.g. height 1000, extent 200, range 1000
            // gives 200.
            int scrollBarHeight = Math.round(((float) getMeasuredHeight() * computeVerticalScrollExtent()) / computeVerticalScrollRange());
            // Thumb top is free track times offset over scrollable distance, e.g.
            // (1000-200)*400/800 = 400.
            int scrollBarPosition = Math.round(((float) (getMeasuredHeight() - scrollBarHeight) * computeVerticalScrollOffset()) / (computeVerticalScrollRange() - computeVerticalScrollExtent()));
            // Clamps the thumb to at least twice the scrollbar width.
            int scrollBarHeight2 = scrollBarHeight >= (verticalScrollbarWidth << 1) ? scrollBarHeight : verticalScrollbarWidth << 1;
            // Centre of the thumb; with the numbers above, 400 + 100 = 500.
            int scrollBarPosition2 = (scrollBarHeight2 / 2) + scrollBarPosition;
            int lastPos = getChildCount();
            int i = 0;
            while (true) {
                if (i >= lastPos) {
                    break;
                }
                View child = getChildAt(i);
                // Strict bounds, so a centre exactly on a child's edge matches neither neighbour.
                if (child == null || scrollBarPosition2 <= child.getTop() || scrollBarPosition2 >= child.getBottom()) {
                    i++;
                } else {
                    int position = firstVisibleItem + i;
                    // The listener fires only on a new position; the panel is re-measured because
                    // the listener may change its content.
                    if (this.mLastPosition != position) {
                        this.mLastPosition = position;
                        this.mPositionChangedListener.onPositionChanged(this, this.mLastPosition, this.mScrollBarPanel);
                        measureChild(this.mScrollBarPanel, this.mWidthMeasureSpec, this.mHeightMeasureSpec);
                    }
                    break;
                }
            }
            // Centres the panel on the thumb; near the ends it can extend past the list's edges.
            this.mScrollBarPanelPosition = scrollBarPosition2 - (this.mScrollBarPanel.getMeasuredHeight() / 2);
            // Right-aligns the panel just inside the vertical scrollbar.
            int lastPos2 = (getMeasuredWidth() - this.mScrollBarPanel.getMeasuredWidth()) - getVerticalScrollbarWidth();
            this.mScrollBarPanel.layout(lastPos2, this.mScrollBarPanelPosition, this.mScrollBarPanel.getMeasuredWidth() + lastPos2, this.mScrollBarPanelPosition + this.mScrollBarPanel.getMeasuredHeight());
        }
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.mPositionChangedListener = listener;
    }

    @Override // android.widget.AbsListView
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        // Only stored, so this view stays the real scroll listener and the panel keeps tracking.
        this.mOnScrollListener = listener;
    }

    public void setScrollBarPanel(View panel) {
        this.mScrollBarPanel = panel;
        // Starts hidden; awakenScrollBars shows it when the scrollbars are drawn.
        this.mScrollBarPanel.setVisibility(8);
        requestLayout();
    }

    public void setScrollBarPanel(int layoutResId) {
        // Inflated against this view for layout params but not attached; dispatchDraw draws it by
        // hand.
        setScrollBarPanel(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public View getScrollBarPanel() {
        return this.mScrollBarPanel;
    }

    @Override // android.view.View
    protected boolean awakenScrollBars(int startDelay, boolean invalidate) {
        boolean drawn = super.awakenScrollBars(startDelay, invalidate);
        if (drawn && this.mScrollBarPanel != null) {
            if (this.mScrollBarPanel.getVisibility() == 8) {
                this.mScrollBarPanel.setVisibility(0);
                if (this.mInAnimation != null) {
                    this.mScrollBarPanel.startAnimation(this.mInAnimation);
                }
            }
            this.mHandler.removeCallbacks(this.mScrollBarPanelFadeRunnable);
            // Restarts the fade timer on every awaken, so the panel fades startDelay ms after the
            // last one.
            this.mHandler.postAtTime(this.mScrollBarPanelFadeRunnable, startDelay + AnimationUtils.currentAnimationTimeMillis());
        }
        return drawn;
    }

    @Override // android.widget.ListView, android.widget.AbsListView, android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.mScrollBarPanel != null && getAdapter() != null) {
            // Saved so onScroll can re-measure the panel with the same specs.
            this.mWidthMeasureSpec = widthMeasureSpec;
            this.mHeightMeasureSpec = heightMeasureSpec;
            measureChild(this.mScrollBarPanel, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override // android.widget.ListView, android.widget.AbsListView, android.view.ViewGroup, android.view.View
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.mScrollBarPanel != null) {
            int measuredWidth = (getMeasuredWidth() - this.mScrollBarPanel.getMeasuredWidth()) - getVerticalScrollbarWidth();
            int panelTop = this.mScrollBarPanelPosition;
            int measuredWidth2 = measuredWidth + this.mScrollBarPanel.getMeasuredWidth();
            // Reuses the position from the last onScroll so a relayout does not move the panel.
            this.mScrollBarPanel.layout(measuredWidth, panelTop, measuredWidth2, this.mScrollBarPanelPosition + this.mScrollBarPanel.getMeasuredHeight());
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.mScrollBarPanel != null && this.mScrollBarPanel.getVisibility() == 0) {
            // The panel is not a real child, so it is drawn after the list content, on top of it.
            drawChild(canvas, this.mScrollBarPanel, getDrawingTime());
        }
    }

    @Override // android.widget.AbsListView, android.view.View
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending fade so the runnable never runs after detach.
        this.mHandler.removeCallbacks(this.mScrollBarPanelFadeRunnable);
    }
}
