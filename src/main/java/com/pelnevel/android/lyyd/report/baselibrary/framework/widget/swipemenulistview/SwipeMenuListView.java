/*
 * Turns a ListView into one whose rows slide left to reveal buttons. setAdapter wraps the caller's
 * adapter so each row becomes a RowLayout holding the item view and, past its right edge, a menu
 * filled by the SwipeMenuCreator. A down event records the start point and closes an open menu on
 * another row; a mostly horizontal move beyond the touch slop claims the gesture and scrolls the
 * row; lifting snaps it open or shut. touchRow is the row being dragged, openRow the one left
 * open.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows slide left under the finger to show the buttons of a SwipeMenu.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * onSwipeStart: a row starts sliding; onMenuOpen: its menu is left open; onSwipeEnd: the slide ends.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onMenuOpen(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;
    /**
     * Pixels a finger must travel before a move counts as a swipe.
     */
    private final int touchSlop;
    private float downX, downY;
    private int touchPosition = INVALID_POSITION;
    private boolean swiping;
    /**
     * touchRow is the row under the current drag; openRow is the single row whose menu is left
     * open, or null.
     */
    private RowLayout touchRow, openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row passes through MenuAdapter; a null adapter is passed on unwrapped so the list
        // is cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both this and onTouchEvent may see the same down event; running startTouch twice gives
        // the same result.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalMove(ev)) {
            // Claiming a horizontal move keeps the row's own views from receiving the rest of the
            // gesture, which then arrives in onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalMove(ev)) {
                    // Adapter position minus the first visible position gives the child index; a
                    // child that is not a RowLayout, or none at all, is never swiped.
                    View row = getChildAt(touchPosition - getFirstVisiblePosition());
                    if (row instanceof RowLayout) {
                        touchRow = (RowLayout) row;
                        swiping = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (swipeListener != null) swipeListener.onSwipeStart(touchPosition);
                    }
                }
                if (swiping) {
                    // Offset is the start offset minus the finger's horizontal travel, clamped to
                    // 0..menuWidth; e.g. with a 200 px menu, a closed row moved 150 px left gives
                    // 150, and the open row moved 50 px right also gives 150.
                    int start = touchRow == openRow ? touchRow.menuWidth() : 0;
                    int x = start - (int) (ev.getX() - downX);
                    touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // More than half revealed snaps open: with a 200 px menu, 150 opens and 80
                    // closes.
                    if (touchRow.getScrollX() > touchRow.menuWidth() / 2) {
                        touchRow.scrollTo(touchRow.menuWidth(), 0);
                        openRow = touchRow;
                        if (swipeListener != null) swipeListener.onMenuOpen(touchPosition);
                    } else {
                        touchRow.scrollTo(0, 0);
                    }
                    if (swipeListener != null) swipeListener.onSwipeEnd(touchPosition);
                    // The list's own handling gets a copy of this event turned into a cancel, so
                    // it ends press and click tracking instead of treating the lift as a tap; the
                    // copy is recycled afterwards.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // INVALID_POSITION when the point is over no row; isHorizontalMove then rejects every move
        // of this gesture.
        touchPosition = pointToPosition((int) downX, (int) downY);
        // Touching anywhere but the open row closes its menu; getChildAt returns null for an
        // out-of-range index, so a touch outside every row closes it too.
        if (openRow != null && openRow != getChildAt(touchPosition - getFirstVisiblePosition())) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Needs a row under the finger, horizontal travel beyond the slop, and more horizontal
        // than vertical travel; with a 16 px slop, 20 across and 10 down passes, 20 across and 25
        // down does not.
        return touchPosition != INVALID_POSITION && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /** Wraps each row of the given adapter with its menu. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Forwards the wrapped adapter's change notices, so the list refreshes when the caller
            // notifies only its own adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled RowLayout hands its item view back to the wrapped adapter; if that
            // adapter returns the same view it is reused, otherwise a fresh RowLayout with a new
            // menu is built around the returned view.
            RowLayout row = convertView instanceof RowLayout ? (RowLayout) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                row = new RowLayout(content);
            }
            // Position is refreshed on every bind so menu clicks report the current position, and
            // a reused row is shown closed; if it was the open row, openRow is cleared because it
            // now shows another item.
            row.position = position;
            row.scrollTo(0, 0);
            if (openRow == row) openRow = null;
            return row;
        }
    }

    /** A row: the adapter's view, and the menu buttons laid out past its right edge. */
    private class RowLayout extends ViewGroup {
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        int position;

        RowLayout(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            // The menu is filled once, when the row is built, so a creator set later affects only
            // new rows, and every row gets buttons without regard to its position.
            if (menuCreator != null) menuCreator.create(menu);
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.titles.size(); i++) {
                final int index = i;
                TextView button = new TextView(getContext());
                button.setText(menu.titles.get(i));
                button.setTextColor(Color.WHITE);
                button.setGravity(Gravity.CENTER);
                button.setBackgroundColor(menu.colors.get(i));
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the row before reporting, so no menu is open when the listener
                        // runs.
                        scrollTo(0, 0);
                        openRow = null;
                        if (menuItemClickListener != null) {
                            menuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(menu.widths.get(i), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        /**
         * Sum of all button widths, e.g. 120 + 80 = 200 px; this is both the menu's width and the
         * furthest the row can scroll.
         */
        int menuWidth() {
            int width = 0;
            for (int w : menu.widths) width += w;
            return width;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = content.getLayoutParams();
            // The item view gets the list's width spec and a height spec from its own layout
            // height, wrap content when it has none; the menu is then forced to exactly menuWidth
            // by that measured height, and the row takes the spec's width and the item's height.
            content.measure(widthMeasureSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu sits just past the right edge, so it shows only as the row scrolls left, by
            // up to menuWidth.
            menuView.layout(width, 0, width + menuWidth(), content.getMeasuredHeight());
        }
    }
}
