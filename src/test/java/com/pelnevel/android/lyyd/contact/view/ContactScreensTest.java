/*
 * Opens each contact screen straight from an Intent, as teacher T1001, and checks it against the
 * SchoolServerRule data. It covers keyword search and its history, the department tree with
 * dialing, the class list, the personal detail with adding a favourite and an empty open-number
 * reply, the offline page, and the yellow pages with pull-to-refresh. Changes on the server are
 * read back from the rule's tables through topContact. Checks wait with await, because screens
 * load after setup returns.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.cache.SearchHistoryManager;
import com.pelnevel.android.lyyd.contact.entity.AddressBook;
import com.pelnevel.android.lyyd.contact.entity.SearchAddressBook;
import com.pelnevel.android.lyyd.contact.entity.YellowType;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import campus.server.SchoolServerRule;

import static com.pelnevel.android.lyyd.contact.ContactTestSupport.childView;
import static com.pelnevel.android.lyyd.contact.ContactTestSupport.confirm;
import static com.pelnevel.android.lyyd.contact.ContactTestSupport.signIn;
import static com.pelnevel.android.lyyd.contact.ContactTestSupport.tapChild;
import static com.pelnevel.android.lyyd.contact.ContactTestSupport.topContact;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ContactScreensTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Before
    public void signInAsTeacher() {
        signIn(school.server, "T1001", "2");
    }

    /**
     * Extras come in key, value pairs. For example, ("bjid", "C2301", "title", "计算机2301班") gives
     * two extras. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup resumes the screen, so its first load has already been requested when open
        // returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void searchFindsPeopleByPartOfTheNameAndKeepsTheKeyword() throws Exception {
        ContactSearchActivity screen = open(ContactSearchActivity.class);
        EditText input = screen.findViewById(R.id.navigation_bar_search_et_input_search_key);
        final ExpandableListView results = screen.findViewById(R.id.exListView);

        input.setText("王");
        // The editor action with IME_ACTION_SEARCH starts the search, as the keyboard's search key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Results are grouped by department. Group 1 is 计算机学院, with 王芳 first.
        SchoolServerRule.await(() -> results.getExpandableListAdapter().getGroupCount() == 2);
        SearchAddressBook computing = (SearchAddressBook) results.getExpandableListAdapter().getGroup(1);
        assertEquals("计算机学院", computing.bmmc);
        assertEquals("王芳", computing.addressBookList.get(0).XM);
        // The history keeps the keyword itself in the entry's XM field.
        assertEquals("王", new SearchHistoryManager().getHistory().get(0).XM);
        tapChild(results, 1, 0);
        assertEquals("X004", shadowOf(screen).getNextStartedActivity().getStringExtra("gh"));
    }

    @Test
    public void historyRowsSearchAgainAndCanBeCleared() throws Exception {
        ContactSearchActivity first = open(ContactSearchActivity.class);
        EditText input = first.findViewById(R.id.navigation_bar_search_et_input_search_key);
        input.setText("王");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        input.setText("赵");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // A new screen reads the history saved by the first screen's two searches when it is
        // created.
        ContactSearchActivity screen = open(ContactSearchActivity.class);
        final ListView history = screen.findViewById(R.id.common_lv);
        final ExpandableListView results = screen.findViewById(R.id.exListView);
        assertEquals(View.VISIBLE, history.getVisibility());
        // Four rows for two keywords. Row 1 repeats the 赵 search, and the last row clears the
        // history.
        assertEquals(4, history.getCount());
        history.performItemClick(null, 1, 0);
        SchoolServerRule.await(() -> results.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("赵敏", ((SearchAddressBook) results.getExpandableListAdapter().getGroup(0)).addressBookList.get(0).XM);

        // The clear row is clicked on its own view, not through the list's item click, because
        // that row handles the click itself.
        history.getAdapter().getView(history.getCount() - 1, null, history).performClick();
        assertEquals(0, new SearchHistoryManager().getHistory().size());
        // With the history emptied, the screen's multi-state view shows EMPTY.
        assertEquals(MultiStateView.ViewState.EMPTY, ((MultiStateView) screen.findViewById(R.id.common_multi_state_view)).getViewState());
    }

    @Test
    public void anEmptySearchWarns() {
        ContactSearchActivity screen = open(ContactSearchActivity.class);
        EditText input = screen.findViewById(R.id.navigation_bar_search_et_input_search_key);

        // With no text typed, the screen only shows a toast and sends no search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void departmentOpensItsSubDepartmentsAndCallsAPersonRecordingTheCall() throws Exception {
        ContactDepartmentActivity root = open(ContactDepartmentActivity.class, "bmdm", "D2");
        final ExpandableListView groups = root.findViewById(R.id.exListView);
        // Department D2 has one group of sub-departments, and the toolbar title comes from the
        // server.
        SchoolServerRule.await(() -> groups.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("教学院系", ((TextView) root.findViewById(R.id.toolBar_title)).getText().toString());
        tapChild(groups, 0, 0);
        assertEquals("D21", shadowOf(root).getNextStartedActivity().getStringExtra("bmdm"));

        // The D21 screen is opened by hand with the extra that the tap above put in its intent.
        ContactDepartmentActivity computing = open(ContactDepartmentActivity.class, "bmdm", "D21");
        final ExpandableListView people = computing.findViewById(R.id.exListView);
        SchoolServerRule.await(() -> people.getExpandableListAdapter().getGroupCount() == 1);
        AddressBook.DataListBean members = (AddressBook.DataListBean) people.getExpandableListAdapter().getGroup(0);
        assertEquals("王芳", members.addressBookList.get(1).XM);
        childView(people, 0, 1).findViewById(R.id.imgPhone).performClick();
        // The phone icon asks first, so the number is dialed only after confirm.
        confirm();

        Intent dial = shadowOf(computing).getNextStartedActivity();
        assertEquals("tel:13900000005", dial.getDataString());
        // The first call to a person creates their top-contact row, with BDCS at 1.
        SchoolServerRule.await(() -> topContact(school.server, "T1001", "T1004") != null);
        assertEquals(1, topContact(school.server, "T1001", "T1004").get("BDCS").getAsInt());
        // The department screen sets RESULT_OK once a call is recorded.
        assertEquals(Activity.RESULT_OK, shadowOf(computing).getResultCode());
    }

    @Test
    public void classListShowsTheClassTitleAndItsStudents() throws Exception {
        // The title extra, not the server, fills the toolbar. bjid chooses which class the screen
        // loads.
        ContactClassAddressBookActivity screen = open(ContactClassAddressBookActivity.class, "bjid", "C2301", "title", "计算机2301班");
        final ListView students = screen.findViewById(R.id.common_lv);

        SchoolServerRule.await(() -> students.getAdapter().getCount() == 2);
        assertEquals("计算机2301班", ((TextView) screen.findViewById(R.id.toolBar_title)).getText().toString());
        // Position 1 is the second student, whose gh is 20230002.
        students.performItemClick(null, 1, 1);
        assertEquals("20230002", shadowOf(screen).getNextStartedActivity().getStringExtra("gh"));
    }
    @Test
    public void detailAddsAFavouriteThatTheServerThenLists() throws Exception {
        ContactPersonalDetailActivity screen = open(ContactPersonalDetailActivity.class, "gh", "X004");
        final TextView name = screen.findViewById(R.id.tvName);
        // The name is filled only once the detail reply is handled, so the menu is opened after
        // this wait.
        SchoolServerRule.await(() -> "王芳".equals(name.getText().toString()));

        screen.findViewById(R.id.toolBar_image_but).performClick();
        // The toolbar button opens a menu dialog, and tvAddToNet in it adds the person as a top
        // contact.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAddToNet).performClick();

        SchoolServerRule.await(() -> topContact(school.server, "T1001", "T1004") != null);
        // TJFS "1" is what the server stores for a contact added from this menu.
        assertEquals("1", topContact(school.server, "T1001", "T1004").get("TJFS").getAsString());
        SchoolServerRule.await(() -> "已添加到常用联系人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void openingThePhoneNumberWithAReplyWithoutDataKeepsTheScreen() throws Exception {
        // A route that returns null makes openRole reply with no data.
        school.server.route("contact/openRole", call -> null);
        ContactPersonalDetailActivity screen = open(ContactPersonalDetailActivity.class, "gh", "X004");
        final TextView name = screen.findViewById(R.id.tvName);
        SchoolServerRule.await(() -> "王芳".equals(name.getText().toString()));

        screen.findViewById(R.id.toolBar_image_but).performClick();
        final Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.tvPermissions).performClick();

        // The newest dialog right after the tap is the loading dialog. Once it hides, the reply
        // has been handled.
        final Dialog loading = ShadowDialog.getLatestDialog();
        SchoolServerRule.await(() -> !loading.isShowing());
        // The menu item's label stays the same, so the empty reply changed nothing on the screen.
        assertEquals("开放手机号码查看权限", ((TextView) more.findViewById(R.id.tvPermissions)).getText().toString());
    }

    @Test
    public void detailShowsTheNetworkPageWhenTheServerIsGone() throws Exception {
        // Stopping the server before the screen opens makes the detail request fail, so the view
        // must show ERROR.
        school.server.stop();
        ContactPersonalDetailActivity screen = open(ContactPersonalDetailActivity.class, "gh", "T1004");
        final MultiStateView state = screen.findViewById(R.id.common_multi_state_view);

        SchoolServerRule.await(() -> state.getViewState() == MultiStateView.ViewState.ERROR);
    }

    @Test
    public void yellowPagesOpenATypeWhoseListShowsItsNumbers() throws Exception {
        ContactYellowActivity yellow = open(ContactYellowActivity.class);
        final ExpandableListView groups = yellow.findViewById(R.id.exListView);
        SchoolServerRule.await(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("示范大学黄页", ((TextView) yellow.findViewById(R.id.toolBar_title)).getText().toString());
        // Child (0, 0) opens a yellow-page type with dm "XZ".
        tapChild(groups, 0, 0);
        Intent type = shadowOf(yellow).getNextStartedActivity();
        assertEquals("XZ", type.getStringExtra("dm"));

        // The started intent is reused, so the type screen gets the same extras the yellow-page
        // screen gave it.
        ContactYellowTypeActivity offices = Robolectric.buildActivity(ContactYellowTypeActivity.class, type).setup().get();
        final ListView numbers = offices.findViewById(R.id.common_lv);
        SchoolServerRule.await(() -> numbers.getAdapter().getCount() == 2);
        assertEquals("校长办公室", ((YellowType.DepPhoneListBean) numbers.getAdapter().getItem(0)).XM);
    }

    @Test
    public void pullingTheYellowPagesDownReloadsThem() throws Exception {
        ContactYellowActivity yellow = open(ContactYellowActivity.class);
        final TextView title = yellow.findViewById(R.id.toolBar_title);
        SchoolServerRule.await(() -> "示范大学黄页".equals(title.getText().toString()));
        // The server's data changes after the first load, so the new title can only come from a
        // reload.
        school.server.table("contactYellowPage").getAsJsonObject().addProperty("departmentName", "示范大学新黄页");

        View refresh = yellow.findViewById(R.id.common_refresh_layout);
        long down = SystemClock.uptimeMillis();
        // The drag starts in the middle of the layout's width, 10 px from its top.
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 60 px each drag down to y = 610 in 100 ms, far enough to pass the pull
            // threshold.
            refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, 610, 0));

        // the spinner's settling animation ends, as a drawn frame would end it (nothing is drawn here)
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(refresh, "mCircleView"), "onAnimationEnd");
        SchoolServerRule.await(() -> "示范大学新黄页".equals(title.getText().toString()));
    }
}
