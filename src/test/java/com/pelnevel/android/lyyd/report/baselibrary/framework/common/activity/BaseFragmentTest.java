/*
 * Checks BaseFragment's state helpers and ToolbarHelper under Robolectric. A PageFragment is
 * attached to a FragmentActivity, each show...View helper is applied to a standalone
 * MultiStateView, and the resulting state is checked. The test also checks that a click on the
 * error view reaches onRetry and that a Page extra text replaces the empty view's tip. The toolbar
 * test builds bare layouts holding only one right-side view, to show that ToolbarHelper copes when
 * the other view is absent.
 */
package com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.report.baselibrary.R;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.controller.stateview.Page;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView.ViewState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Smallest concrete BaseFragment. retries counts onRetry calls so the test can see that the
     * error view's click is wired through.
     */
    public static class PageFragment extends BaseFragment {
        int retries;

        @Override
        protected int getLayoutResId() {
            return R.layout.fw_state_loading;
        }

        @Override
        public void onRetry() {
            retries++;
        }
    }

    @Test
    public void stateHelpersShowTheStateTheyName() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        PageFragment fragment = new PageFragment();
        // commitNow attaches the fragment synchronously, so it is added before any state helper is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        MultiStateView stateView = new MultiStateView(host);

        fragment.showErrorView(stateView);
        assertEquals(ViewState.ERROR, stateView.getViewState());
        // A single click on the error view must call onRetry exactly once, taking retries from 0
        // to 1.
        stateView.getView(ViewState.ERROR).performClick();
        assertEquals(1, fragment.retries);
        fragment.showEmptyView(stateView);
        assertEquals(ViewState.EMPTY, stateView.getViewState());
        fragment.showContentView(stateView);
        assertEquals(ViewState.CONTENT, stateView.getViewState());
        fragment.showLoadingView(stateView);
        assertEquals(ViewState.LOADING, stateView.getViewState());

        // Passes Page.EMPTY_FAN with an extra text. The tip in the empty view's fw_state_text must
        // then show that extra instead of the page's own text.
        fragment.showEmptyView(stateView, Page.EMPTY_FAN.extra("没有人"));
        TextView tip = stateView.getView(ViewState.EMPTY).findViewById(R.id.fw_state_text);
        assertEquals("没有人", tip.getText().toString());
    }

    @Test
    public void aToolbarWithOnlyOneRightViewShowsIt() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout imageOnly = new FrameLayout(host);
        ImageView image = new ImageView(host);
        image.setId(R.id.toolBar_image_but);
        // The image starts GONE, and setRightImage must make it VISIBLE. The call returns the view
        // it found, which is what the assertion reads.
        image.setVisibility(View.GONE);
        imageOnly.addView(image);
        assertEquals(View.VISIBLE, new ToolbarHelper(host, imageOnly, false).setRightImage(R.mipmap.nav_back_btn).getVisibility());

        FrameLayout textOnly = new FrameLayout(host);
        TextView text = new TextView(host);
        text.setId(R.id.toolBar_text_but);
        // This layout has no image view, so setRightText must work without it and return the
        // TextView it filled.
        textOnly.addView(text);
        assertEquals("关闭", new ToolbarHelper(host, textOnly, false).setRightText("关闭").getText().toString());
    }
}
