/*
 * Drives the department and person search screens that are opened by route. Each search is fired
 * through the keyboard's search action. SchoolServerRule.await then polls until the list count or
 * the page state reaches the expected value, and after that selections and returned results are
 * checked.
 */
package com.pelnevel.android.lyyd.oa.selector.view;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.selector.entity.Department;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import campus.server.SchoolServerRule;

import static campus.server.SchoolServerRule.await;
import static com.pelnevel.android.lyyd.oa.OaTesting.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The department and person searches that the to-do form's pickers open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TodoSelectorsTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * An empty search lists 3 departments, and picking two shows 2 people selected; a new search
     * for "学院" lists 2 departments and resets the count to 0; picking both shows 3, so the count
     * adds up people rather than departments. Submitting returns the picked departments in click
     * order.
     */
    @Test
    public void departmentsPickedAfterANewSearchAndTheirPeopleAreReturned() throws Exception {
        TodoSearchDepartmentActivity screen = Robolectric.buildActivity(TodoSearchDepartmentActivity.class,
                openRoute(ActivityRoutes.DEPARTMENT_SELECTOR, null)).setup().get();
        EditText search = screen.findViewById(R.id.navigation_bar_search_et_input_search_key);
        // Simulates the keyboard's search key; with the text still empty, the search returns all 3
        // departments.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = screen.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() == 3);
        // A null view is enough here, because the selection follows only the clicked position.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        TextView selected = screen.findViewById(R.id.tvSelected);
        assertEquals("已选择：2人", selected.getText().toString());

        search.setText("学院");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("已选择：0人", selected.getText().toString());
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertEquals("已选择：3人", selected.getText().toString());

        screen.findViewById(R.id.tvSubmit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<Department.DepartmentListBean> picked = shadowOf(screen).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals("计算机学院", picked.get(0).BMMC);
        assertEquals("数学学院", picked.get(1).BMMC);
    }

    /**
     * A search with no match must switch to the EMPTY state and also close the loading dialog it
     * opened.
     */
    @Test
    public void aPersonSearchWithoutMatchShowsTheEmptyPageAndClosesItsLoadingDialog() throws Exception {
        TodoSearchPersonSelectedActivity screen = Robolectric.buildActivity(TodoSearchPersonSelectedActivity.class,
                openRoute(ActivityRoutes.USER_SELECTOR, null)).setup().get();
        EditText search = screen.findViewById(R.id.navigation_bar_search_et_input_search_key);
        search.setText("不存在");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final MultiStateView state = screen.findViewById(R.id.common_multi_state_view);
        await(() -> state.getViewState() == MultiStateView.ViewState.EMPTY);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSearchWithoutNetworkShowsTheErrorPage() throws Exception {
        // Stopping the server before the screen is built makes the first search fail.
        school.server.stop();
        TodoSearchDepartmentActivity screen = Robolectric.buildActivity(TodoSearchDepartmentActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.navigation_bar_search_et_input_search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final MultiStateView state = screen.findViewById(R.id.common_multi_state_view);
        // A failed search must end in the ERROR state.
        await(() -> state.getViewState() == MultiStateView.ViewState.ERROR);
    }
}
