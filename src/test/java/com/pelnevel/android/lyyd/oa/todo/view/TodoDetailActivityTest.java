package com.pelnevel.android.lyyd.oa.todo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.base.ResourceIds.ViewIds;
import com.pelnevel.android.lyyd.base.route.ActivityRoutes;
import com.pelnevel.android.lyyd.oa.R;
import com.pelnevel.android.lyyd.oa.selector.view.TodoSearchPersonSelectedActivity;
import com.pelnevel.android.lyyd.oa.todo.entity.DataTodoBean;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.JsonUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import campus.server.SchoolServer;
import campus.server.SchoolServerRule;

import static campus.server.SchoolServerRule.await;
import static com.pelnevel.android.lyyd.oa.OaTesting.field;
import static com.pelnevel.android.lyyd.oa.OaTesting.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A teacher's to-do from the home feed: its detail, editing its form, a quick reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TodoDetailActivityTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Built before each test and fully loaded, then shared with openEdit and the result hand-offs.
     */
    private TodoDetailActivity detail;

    @Before
    public void openTodoFromHomeFeed() throws Exception {
        school.signIn("T1001");
        JsonObject feedTodo = null;
        for (JsonElement section : school.server.table("homeMemberFeed").getAsJsonArray()) {
            if (section.getAsJsonObject().has("data6") && section.getAsJsonObject().getAsJsonObject("data6").has("todo")) {
                feedTodo = section.getAsJsonObject().getAsJsonObject("data6").getAsJsonObject("todo")
                        .getAsJsonArray("YYDATA").get(0).getAsJsonObject();
            }
        }
        Bundle bundle = new Bundle();
        // The feed item's JSON is turned into a DataTodoBean and passed as the serializable
        // mainBean, together with type "db".
        bundle.putSerializable("mainBean", JsonUtil.fromJson(feedTodo.toString(), DataTodoBean.class));
        bundle.putString("type", "db");
        detail = Robolectric.buildActivity(TodoDetailActivity.class, openRoute(ActivityRoutes.TODO_DETAIL, bundle)).setup().get();
        final LinearLayout fields = detail.findViewById(R.id.todo_detail_fields);
        // Waits until the form rows loaded from the server are on screen, so every test starts
        // with a filled detail.
        await(() -> fields.getChildCount() > 0);
    }

    @Test
    public void showsTheServersTodo() {
        assertEquals("请假审批：王小红", ((TextView) detail.findViewById(R.id.todo_detail_subject)).getText().toString());
        // Rows read as label and value; child 1 must show a value of 3.
        assertEquals("请假天数：3", ((TextView) ((LinearLayout) detail.findViewById(R.id.todo_detail_fields)).getChildAt(1)).getText().toString());
    }

    /**
     * Sets the opinion, picks a person through the selector opened from the 办理人 field, saves, and
     * then checks the stored row: field 9 holds the opinion and field 7 the picked person's id,
     * T1002.
     */
    @Test
    public void editingAFieldAndPickingAPersonSavesTheForm() throws Exception {
        EditTodoDetailActivity edit = openEdit();
        LinearLayout form = edit.findViewById(R.id.edit_container);
        ((EditText) field(form, "审批意见")).setText("同意请假");

        field(form, "办理人").performClick();
        // Takes the recorded launch, so this same intent can pair with the result handed back
        // below.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(TodoSearchPersonSelectedActivity.class.getName(), pick.getComponent().getClassName());
        TodoSearchPersonSelectedActivity person = Robolectric.buildActivity(TodoSearchPersonSelectedActivity.class, pick).setup().get();
        EditText search = person.findViewById(R.id.navigation_bar_search_et_input_search_key);
        search.setText("陈");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ExpandableListView list = person.findViewById(R.id.exListView);
        await(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // The search for "陈" must give one group, and clicking its first child selects that
        // person.
        list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
        assertEquals("已选择：1人", ((TextView) person.findViewById(R.id.tvSelected)).getText().toString());
        person.findViewById(R.id.tvSubmit).performClick();
        // The picker's result is handed to the edit screen, which must then show the chosen name
        // in the field.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(person).getResultIntent());
        assertEquals("陈静", ((TextView) field(form, "办理人")).getText().toString());

        edit.findViewById(R.id.btn_sure).performClick();
        assertTrue(edit.isFinishing());
        // The detail's edit launch is still recorded because openEdit only peeked at it, so it can
        // be taken here to deliver the edit screen's result.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The save runs in the background, so this polls the server row until the opinion arrives.
        await(() -> "同意请假".equals(savedValue(9)));
        assertEquals("T1002", savedValue(7));
        // The detail must then set RESULT_OK for its own caller.
        await(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
    }

    @Test
    public void aSaveWithoutNetworkLeavesTheStoredValuesShown() throws Exception {
        EditTodoDetailActivity edit = openEdit();
        ((EditText) field(edit.findViewById(R.id.edit_container), "审批意见")).setText("同意请假");
        edit.findViewById(R.id.btn_sure).performClick();
        // The server stops after the edit screen finishes but before the detail sends the save.
        school.server.stop();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        await(() -> "网络连接异常，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        // The failed save must leave row 9 showing the stored, still empty, value.
        assertEquals("审批意见：", ((TextView) ((LinearLayout) detail.findViewById(R.id.todo_detail_fields)).getChildAt(9)).getText().toString());
    }

    @Test
    public void aRequiredEmptyFieldShowsItsErrorAndBackAsksFirst() throws Exception {
        EditTodoDetailActivity edit = openEdit();
        // Saving with the required opinion empty shows its error and keeps the screen open.
        edit.findViewById(R.id.btn_sure).performClick();
        assertEquals("审批意见不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        LinearLayout form = edit.findViewById(R.id.edit_container);
        ((EditText) field(form, "审批意见")).setText("同意");
        ((RadioGroup) field(form, "是否置顶")).getChildAt(0).performClick();
        edit.findViewById(R.id.btn_sure).performClick();
        assertEquals("置顶时限不能为空", ShadowToast.getTextOfLatestToast());

        // Back first opens a confirm dialog; confirming it finishes the screen with
        // RESULT_CANCELED.
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
    }

    @Test
    public void aDocumentNumberFieldShowsItsNumberAndAsksForTheNumberSelector() {
        EditTodoDetailActivity edit = openEdit();
        TextView number = (TextView) field(edit.findViewById(R.id.edit_container), "文号");
        assertEquals("教字〔2026〕12号", number.getText().toString());
        number.performClick();
        // The click is checked through the NavigationUtil log entry, whose message must end with
        // the number selector's route.
        assertTrue(ShadowLog.getLogsForTag("NavigationUtil").get(0).msg.endsWith(ActivityRoutes.DOC_NUMBER_SELECTOR));
    }

    /**
     * Submitting with nothing chosen shows a toast; after choosing item 1 and handing the result
     * to the detail, exactly one reply must be stored, with text "已阅" and author T1001.
     */
    @Test
    public void aChosenQuickReplyIsSent() throws Exception {
        detail.findViewById(R.id.todo_detail_fast_reply).performClick();
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        TodoFastreplyActivity reply = Robolectric.buildActivity(TodoFastreplyActivity.class, open).setup().get();
        final ListView list = reply.findViewById(R.id.common_lv);
        await(() -> list.getAdapter().getCount() == 3);
        reply.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请选择快捷回复", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 1, 1);
        reply.findViewById(R.id.tvSubmit).performClick();
        shadowOf(detail).receiveResult(open, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
        final JsonArray replies = school.server.table("oaTodoReplies").getAsJsonArray();
        await(() -> replies.size() == 1);
        assertEquals("已阅", replies.get(0).getAsJsonObject().get("fastReply").getAsString());
        assertEquals("T1001", replies.get(0).getAsJsonObject().get("author").getAsString());
    }

    @Test
    public void quickRepliesWithoutNetworkShowTheNetworkPageAndRetry() throws Exception {
        // The server stops before the screen loads, so the screen shows the ERROR page and hides
        // the submit button.
        school.server.stop();
        TodoFastreplyActivity reply = Robolectric.buildActivity(TodoFastreplyActivity.class).setup().get();
        final MultiStateView state = reply.findViewById(R.id.common_lv_multi_state_view);
        await(() -> state.getViewState() == MultiStateView.ViewState.ERROR);
        assertEquals(android.view.View.GONE, reply.findViewById(R.id.tvSubmit).getVisibility());

        // Starts a fresh server and points the campus.server property at its base URL before
        // retrying, then stops that server even if the wait fails.
        SchoolServer back = SchoolServer.start();
        System.setProperty("campus.server", back.baseUrl());
        try {
            // Clicking the error page retries the load, which is expected to list 3 replies.
            state.getView(MultiStateView.ViewState.ERROR).performClick();
            final ListView list = reply.findViewById(R.id.common_lv);
            await(() -> list.getAdapter().getCount() == 3);
        } finally {
            back.stop();
        }
    }

    /**
     * Reads the fieldValue stored at the given index of TD001's form on the server; index 9 holds
     * the opinion and index 7 the handler.
     */
    private String savedValue(int field) {
        JsonArray saved = school.server.findRow("oaTodoDetails", "orUnid", "TD001").getAsJsonArray("formFieldConfigList");
        return saved.get(field).getAsJsonObject().get("fieldValue").getAsString();
    }

    /**
     * Peeks rather than takes the recorded launch, so tests that later hand the edit result back
     * to the detail can still find its intent.
     */
    private EditTodoDetailActivity openEdit() {
        detail.findViewById(R.id.todo_detail_edit).performClick();
        return Robolectric.buildActivity(EditTodoDetailActivity.class, shadowOf(detail).peekNextStartedActivityForResult().intent).setup().get();
    }
}
