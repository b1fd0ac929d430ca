/*
 * Lays out short texts from a BubbleAdapter as circles in a horizontally scrolling strip and
 * reveals them with animations. setAdapter splits the items into parts of nine text bubbles, adds
 * five small decorative circles to each part, and places every circle inside one wide FrameLayout
 * using margins measured from its part's right edge. The circle sizes and the part width come from
 * onMeasure, so setAdapter needs a view that has already been measured. The first part sits in the
 * middle of the strip and later parts alternate to the right and left of it; after a short delay
 * the strip scrolls to the middle part and the bubbles come into view. A tap on a text bubble
 * passes its adapter index to the click listener.
 */
package com.pelnevel.android.lyyd.timetable.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.framework.util.DensityUtils;
import com.pelnevel.android.lyyd.timetable.R;

import java.util.ArrayList;
import java.util.List;

public class VaryingBubbles extends HorizontalScrollView implements View.OnClickListener {
    /**
     * Single wide child of the scroll view; its width is set to partCount * partWidth, and every
     * circle is placed inside it by margins.
     */
    private ViewGroup mBubblesContainer;
    private BubbleAdapter adapter;
    private OnBubbleClickListener mOnBubbleClickListener;
    /**
     * Text bubbles per part; items are assigned to parts nine at a time, in creation order.
     */
    private final int VALID_BUBBLE_COUNT_A_PART = 9;

    /**
     * Decorative circles added to every part after its nine text bubbles; they carry no text and
     * no click handling.
     */
    private final int INVALID_BUBBLE_COUNT_A_PART = 5;

    private int largeSizeBubbleDiameter;
    private int mediumSizeBubbleDiameter;
    private int smallSizeBubbleDiameter;
    private int miniSizeBubbleDiameter;
    private int superMiniSizeBubbleDiameter;

    /**
     * Number of parts, the item count divided by nine and rounded up.
     */
    private int partCount;
    private int partWidth;

    /**
     * Every circle in creation order: for each part, nine text bubbles followed by five decorative
     * ones, with the center part first. The reveal runnable depends on this order.
     */
    private List<View> bubbleViewList = new ArrayList<>();

    /**
     * Position in the strip of the part that receives the first nine items.
     */
    private int centerPartPos = 0;

    private Handler handler = new Handler();

    private Runnable showBubblesRunnable = new Runnable() {
        @Override
        public void run() {
            // Scrolls so the left edge of the center part lines up with the view's left edge.
            // Example: with 3 parts this gives 3W/2 - W/2 = W, and with 4 parts 2W - W = W; both
            // are the start of part 1, which is centerPartPos in each case.
            scrollTo(partCount * partWidth / 2 -
                    (partCount % 2 == 0 ? partWidth : partWidth / 2), 0);
            int i;
            // The first nine views are the center part's text bubbles; each one starts after the
            // previous one's duration, so they grow in one after another.
            for (i = 0; i < VALID_BUBBLE_COUNT_A_PART; i++) {
                bubbleViewList.get(i).setVisibility(VISIBLE);
                Animation bubbleShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.course_box_show_anim);
                bubbleShowAnim.setInterpolator(new DecelerateInterpolator());
                bubbleShowAnim.setStartOffset(bubbleShowAnim.getDuration() * i);
                bubbleViewList.get(i).startAnimation(bubbleShowAnim);
            }

            // The center part's five decorative circles appear at once, with no animation.
            for (i = VALID_BUBBLE_COUNT_A_PART; i < VALID_BUBBLE_COUNT_A_PART + INVALID_BUBBLE_COUNT_A_PART; i++) {
                bubbleViewList.get(i).setVisibility(VISIBLE);
            }
            // Every view of the other parts shares one two-second fade-in, so they all fade in
            // together.
            Animation noDataBubbleShowAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
            noDataBubbleShowAnim.setDuration(2000);
            for (i = VALID_BUBBLE_COUNT_A_PART + INVALID_BUBBLE_COUNT_A_PART; i < bubbleViewList.size(); i++) {
                bubbleViewList.get(i).setVisibility(VISIBLE);
                bubbleViewList.get(i).startAnimation(noDataBubbleShowAnim);
            }
        }
    };

    public VaryingBubbles(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBubblesContainer = new FrameLayout(getContext());
        this.addView(mBubblesContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnBubbleClickListener(OnBubbleClickListener onBubbleClickListener) {
        this.mOnBubbleClickListener = onBubbleClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured with the same specs, so the container's measured height is current
        // before the sizes are derived from it.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The height is divided by 10 in integer arithmetic before scaling. Example: a height of
        // 400 or 405 gives 40, so large is 140, small 100, mini (int)(100 / 1.3) = 76 and
        // superMini (int)(76 / 1.8) = 42.
        largeSizeBubbleDiameter = (int) ((float) (mBubblesContainer.getMeasuredHeight() / 10) * 3.5);
        mediumSizeBubbleDiameter = (int) ((float) (mBubblesContainer.getMeasuredHeight() / 10) * 2.8);
        smallSizeBubbleDiameter = (int) ((float) (mBubblesContainer.getMeasuredHeight() / 10) * 2.5);
        miniSizeBubbleDiameter = (int) (smallSizeBubbleDiameter / 1.3);
        superMiniSizeBubbleDiameter = (int) (miniSizeBubbleDiameter / 1.8);
        // A part is about 2.8 large diameters wide; setAdapter reads this value, and it stays 0
        // until the first measure.
        partWidth = (int) (largeSizeBubbleDiameter * 2.8);
    }

    public void setAdapter(BubbleAdapter adapter) {
        // A reveal still pending from an earlier adapter is cancelled before its views are
        // removed, so it cannot run over the new list.
        handler.removeCallbacks(showBubblesRunnable);
        this.adapter = adapter;
        for (View v : bubbleViewList) {
            v.clearAnimation();
        }
        mBubblesContainer.removeAllViews();
        bubbleViewList.clear();
        // With no adapter or no items the strip stays empty and no reveal is posted, so the
        // runnable never sees fewer than fourteen views.
        if (adapter == null || adapter.getCount() <= 0) return;
        int bubbleMargin = DensityUtils.dipToPx(getContext(), 4);
        // Ceiling of count / 9. Example: 20 items give 2 + 1 = 3 parts, holding 9, 9 and 2 items,
        // with the last seven text slots left blank.
        partCount = (adapter.getCount() / VALID_BUBBLE_COUNT_A_PART) + (adapter.getCount() % VALID_BUBBLE_COUNT_A_PART == 0 ? 0 : 1);
        mBubblesContainer.setLayoutParams(new FrameLayout.LayoutParams(partCount * partWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        int bubblePadding = DensityUtils.dipToPx(getContext(), 6);
        // Middle part, taking the left one of the two middle parts when the count is even.
        // Example: 1 part gives 0, 3 parts give 1, 4 parts give 1.
        centerPartPos = partCount % 2 == 0 ? partCount / 2 - 1 : partCount / 2;
        int validItemIndex = 0;
        int bubbleMarginLeft, bubbleMarginTop;
        for (int i = 0; i < partCount; i++) {
            int index;
            // Parts fill from the center outward, alternating right and left: i = 0, 1, 2, 3 map
            // to center, center + 1, center - 1, center + 2. Example: with 4 parts the strip
            // positions are filled in the order 1, 2, 0, 3.
            if (i % 2 == 0) {
                index = centerPartPos - i / 2;
            } else {
                index = centerPartPos + i / 2 + 1;
            }
            for (int j = 0; j < VALID_BUBBLE_COUNT_A_PART; j++) {
                TextView bubble = new TextView(getContext());
                bubble.setVisibility(INVISIBLE);
                FrameLayout.LayoutParams lp;
                int circlePos = j;
                // In the center part, j = 0..8 map to slots 4, 5, 3, 6, 2, 7, 1, 8, 0, so a few
                // items gather around slot 4 in the middle of the cluster; parts to the right (odd
                // i) use the slots in reverse, 8 down to 0, and parts to the left use slot j.
                if (i == 0) {
                    //第一个聚合球的排列顺序比较特殊;
                    if (j % 2 == 0) {
                        circlePos = 4 - j / 2;
                    } else {
                        circlePos = 4 + j / 2 + 1;
                    }
                } else if (i % 2 == 1) {
                    circlePos = VALID_BUBBLE_COUNT_A_PART - j - 1;
                }
                // Each slot sets a diameter and a left margin measured back from its part's right
                // edge, (index + 1) * partWidth. Example: index 1 with partWidth 392 and a large
                // diameter of 140 puts slot 0 at a left margin of 784 - 140 = 644.
                switch (circlePos) {
                    case 0:
                        lp = new FrameLayout.LayoutParams(largeSizeBubbleDiameter, largeSizeBubbleDiameter);
                        bubbleMarginTop = 0;
                        bubbleMarginLeft = (index + 1) * partWidth - largeSizeBubbleDiameter;
                        lp.setMargins(bubbleMarginLeft, bubbleMargin, bubbleMarginTop, 0);
                        break;
                    case 1:
                        lp = new FrameLayout.LayoutParams(smallSizeBubbleDiameter, smallSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - smallSizeBubbleDiameter;
                        bubbleMarginTop = largeSizeBubbleDiameter;
                        lp.setMargins((int) (bubbleMarginLeft - bubbleMargin * 2.5), bubbleMarginTop, 0, 0);
                        break;
                    case 2:
                        lp = new FrameLayout.LayoutParams(largeSizeBubbleDiameter, largeSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - largeSizeBubbleDiameter;
                        bubbleMarginTop = largeSizeBubbleDiameter + smallSizeBubbleDiameter;
                        lp.setMargins(bubbleMarginLeft - 3 * bubbleMargin, bubbleMarginTop, 0, 0);
                        break;
                    case 3:
                        lp = new FrameLayout.LayoutParams(smallSizeBubbleDiameter, smallSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - largeSizeBubbleDiameter - smallSizeBubbleDiameter;
                        bubbleMarginTop = bubbleMargin / 3;
                        lp.setMargins(bubbleMarginLeft + 2 * bubbleMargin, bubbleMarginTop, 0, 0);
                        break;
                    case 4:
                        lp = new FrameLayout.LayoutParams(smallSizeBubbleDiameter, smallSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - 2 * smallSizeBubbleDiameter;
                        bubbleMarginTop = (int) (largeSizeBubbleDiameter + 0.3 * smallSizeBubbleDiameter);
                        lp.setMargins((int) (bubbleMarginLeft - 1.5 * bubbleMargin), bubbleMarginTop, 0, 0);
                        break;
                    case 5:
                        lp = new FrameLayout.LayoutParams(largeSizeBubbleDiameter, largeSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - 2 * smallSizeBubbleDiameter + 2 * bubbleMargin - largeSizeBubbleDiameter;
                        bubbleMarginTop = smallSizeBubbleDiameter + bubbleMargin;
                        lp.setMargins(bubbleMarginLeft, bubbleMarginTop, 0, 0);
                        break;
                    case 6:
                        lp = new FrameLayout.LayoutParams(mediumSizeBubbleDiameter, mediumSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - 2 * smallSizeBubbleDiameter;
                        bubbleMarginTop = smallSizeBubbleDiameter + bubbleMargin + largeSizeBubbleDiameter;
                        lp.setMargins((int) (bubbleMarginLeft - 0.75 * mediumSizeBubbleDiameter), bubbleMarginTop, 0, 0);
                        break;
                    case 7:
                        lp = new FrameLayout.LayoutParams(mediumSizeBubbleDiameter, mediumSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - 2 * smallSizeBubbleDiameter;
                        bubbleMarginTop = (int) (1.5 * largeSizeBubbleDiameter);
                        lp.setMargins((int) (bubbleMarginLeft - 1.75 * mediumSizeBubbleDiameter), bubbleMarginTop, 0, 0);
                        break;
                    case 8:
                        lp = new FrameLayout.LayoutParams(mediumSizeBubbleDiameter, mediumSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - largeSizeBubbleDiameter - smallSizeBubbleDiameter + 2 * bubbleMargin;
                        bubbleMarginTop = 2 * bubbleMargin;
                        lp.setMargins(bubbleMarginLeft - superMiniSizeBubbleDiameter - mediumSizeBubbleDiameter, bubbleMarginTop, 0, 0);
                        break;
                    default:
                        lp = new FrameLayout.LayoutParams(smallSizeBubbleDiameter, smallSizeBubbleDiameter);
                        break;
                }
                bubble.setLayoutParams(lp);
                mBubblesContainer.addView(bubble);
                bubbleViewList.add(bubble);
                // Slots past the last item keep the circle background but get no text, tag or
                // click listener, so onClick only ever sees text bubbles that carry an Integer
                // tag.
                if (validItemIndex >= adapter.getCount()) {
                    bubble.setBackgroundResource(R.drawable.blue_circle_with_shadow);
                } else {
                    String bubbleText = adapter.getBubbleText(validItemIndex);
                    bubble.setPadding(bubblePadding, bubblePadding, bubblePadding, bubblePadding);
                    bubble.setText(bubbleText);
                    bubble.setGravity(Gravity.CENTER);
                    bubble.setLines(2);
                    bubble.setBackgroundResource(R.drawable.blue_circle_with_shadow);
                    bubble.setEllipsize(TextUtils.TruncateAt.END);
                    bubble.setTextColor(getContext().getResources().getColor(android.R.color.white));
                    // The tag is the adapter index: the k-th part created holds items 9k to 9k +
                    // 8, wherever that part sits in the strip.
                    bubble.setTag(validItemIndex);
                    bubble.setOnClickListener(this);
                }
                validItemIndex++;
            }

            // Five decorative circles, sized mini or superMini, are placed with the same
            // right-edge offsets in every part, whichever side the part is on.
            for (int j = 0; j < INVALID_BUBBLE_COUNT_A_PART; j++) {
                View bubble = new View(getContext());
                bubble.setVisibility(INVISIBLE);
                FrameLayout.LayoutParams lp;
                switch (j) {
                    case 0:
                        lp = new FrameLayout.LayoutParams(miniSizeBubbleDiameter, miniSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - largeSizeBubbleDiameter - miniSizeBubbleDiameter;
                        bubbleMarginTop = smallSizeBubbleDiameter;
                        lp.setMargins(bubbleMarginLeft + 4 * bubblePadding, bubbleMarginTop, 0, 0);
                        break;
                    case 1:
                        lp = new FrameLayout.LayoutParams(miniSizeBubbleDiameter, miniSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - 2 * smallSizeBubbleDiameter;
                        bubbleMarginTop = 2 * bubbleMargin + mediumSizeBubbleDiameter;
                        lp.setMargins(bubbleMarginLeft + 2 * bubbleMargin - largeSizeBubbleDiameter - miniSizeBubbleDiameter, bubbleMarginTop, 0, 0);
                        break;
                    case 2:
                        lp = new FrameLayout.LayoutParams(miniSizeBubbleDiameter, miniSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - 2 * smallSizeBubbleDiameter;
                        bubbleMarginTop = (int) (1.5 * largeSizeBubbleDiameter) + mediumSizeBubbleDiameter;
                        lp.setMargins((int) (bubbleMarginLeft - 0.75 * mediumSizeBubbleDiameter - miniSizeBubbleDiameter + 2 * bubbleMargin), bubbleMarginTop, 0, 0);
                        break;
                    case 3:
                        lp = new FrameLayout.LayoutParams(superMiniSizeBubbleDiameter, superMiniSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - 2 * smallSizeBubbleDiameter;
                        bubbleMarginTop = (int) (1.5 * largeSizeBubbleDiameter) + mediumSizeBubbleDiameter;
                        lp.setMargins((int) (bubbleMarginLeft - 0.75 * mediumSizeBubbleDiameter - miniSizeBubbleDiameter - superMiniSizeBubbleDiameter), bubbleMarginTop, 0, 0);
                        break;
                    case 4:
                        lp = new FrameLayout.LayoutParams(superMiniSizeBubbleDiameter, superMiniSizeBubbleDiameter);
                        bubbleMarginLeft = (index + 1) * partWidth - largeSizeBubbleDiameter - smallSizeBubbleDiameter + 2 * bubbleMargin - superMiniSizeBubbleDiameter;
                        bubbleMarginTop = (int) (3 * bubbleMargin + 0.5 * miniSizeBubbleDiameter);
                        lp.setMargins(bubbleMarginLeft, bubbleMarginTop, 0, 0);
                        break;
                    default:
                        lp = new FrameLayout.LayoutParams(miniSizeBubbleDiameter, miniSizeBubbleDiameter);
                        break;
                }
                bubble.setLayoutParams(lp);
                bubble.setBackgroundResource(R.drawable.blue_circle_with_shadow);
                mBubblesContainer.addView(bubble);
                bubbleViewList.add(bubble);
            }
        }
        // Views are added invisible; the reveal runs 200 ms later on the handler created with this
        // view.
        handler.postDelayed(showBubblesRunnable, 200);
    }


    @Override
    public void onClick(View v) {
        if (mOnBubbleClickListener != null) {
            // The tag is the adapter index set in setAdapter.
            mOnBubbleClickListener.onBubbleClick(v, (Integer) v.getTag());
        }
    }

    public interface OnBubbleClickListener {
        void onBubbleClick(View v, int position);
    }

}
