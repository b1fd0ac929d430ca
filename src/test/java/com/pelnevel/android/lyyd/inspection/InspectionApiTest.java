/*
 * Checks the dormitory inspection flow against the school rule's server while signed in as T1001.
 * InspectionApi calls hand their answer to a Replies holder, and await() returns the parsed value.
 * That value is then fed into the matching adapter, dialog or header view, rendered in a
 * Robolectric activity, so each test checks what a user would see rather than raw JSON. The shared
 * done holder is reused for every string reply, and each call on it is awaited before the next
 * call is made.
 */
package com.pelnevel.android.lyyd.inspection;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pelnevel.android.lyyd.inspection.adapter.DormitoryExpandableAdapter;
import com.pelnevel.android.lyyd.inspection.adapter.InspectionRankAdapter;
import com.pelnevel.android.lyyd.inspection.adapter.InspectionRecordAdapter;
import com.pelnevel.android.lyyd.inspection.entity.CheckRecord;
import com.pelnevel.android.lyyd.inspection.entity.DormitoryCheckRecords;
import com.pelnevel.android.lyyd.inspection.entity.HadScore;
import com.pelnevel.android.lyyd.inspection.entity.Ldmc;
import com.pelnevel.android.lyyd.inspection.entity.RecordsDetail;
import com.pelnevel.android.lyyd.inspection.service.InspectionApi;
import com.pelnevel.android.lyyd.inspection.widget.InspectionDialog;
import com.pelnevel.android.lyyd.inspection.widget.InspectionHeaderView;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.wheelview.WheelView;
import com.pelnevel.android.lyyd.schedule.Replies;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Robolectric runner supplies the Android framework, so the adapters, dialogs and views below
 * can be inflated and clicked on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionApiTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Gives the upload test a real file on disk, and JUnit removes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final InspectionApi api = new InspectionApi();
    /**
     * Holds replies that are bare strings, such as a new XLH or a detail's JSON; its code field is
     * read when a call is expected to come back with code "1".
     */
    private final Replies.One<String> done = new Replies.One<>(String.class);
    private Activity activity;

    /**
     * Runs before every test: signs in first, then builds a started activity to serve as the
     * context for every view the tests inflate.
     */
    @Before
    public void signIn() {
        school.signIn("T1001");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The renamed record is read at index 1, so one seeded record already precedes it; after the
     * delete, both the server list and the adapter are expected to hold 1 item.
     */
    @Test
    public void recordAddedRenamedAndDeletedChangesTheRecordList() throws Exception {
        Replies.One<DormitoryCheckRecords> added = new Replies.One<>(DormitoryCheckRecords.class);
        Replies.Many<CheckRecord> records = new Replies.Many<>(CheckRecord.class);
        api.addRecords("第十六周检查", added);
        String xlh = added.await().XLH;
        api.updateRecordName("第十六周复查", xlh, done);
        done.await();
        api.loadCheckRecords(records);
        ArrayList<CheckRecord> list = records.await();
        assertEquals("第十六周复查", list.get(1).JCJLMC);

        // The adapter is changed locally and keyed by XLH; updateItem makes no server call, yet
        // the row's tvWeek must show the new name.
        InspectionRecordAdapter adapter = new InspectionRecordAdapter();
        adapter.setData(list);
        adapter.updateItem(xlh, "第十六周终查");
        // Passing a null convertView makes getView inflate a fresh row, and the ListView only
        // serves as its parent.
        assertEquals("第十六周终查", ((TextView) adapter.getView(1, null, new ListView(activity)).findViewById(R.id.tvWeek)).getText());

        api.deleteRecords(xlh, done);
        done.await();
        // The server list and the adapter are updated separately, so the local delete has to
        // mirror the server delete for both counts to agree.
        adapter.deleteItem(xlh);
        api.loadCheckRecords(records);
        assertEquals(1, records.await().size());
        assertEquals(1, adapter.getCount());
        // Renaming a record that is already deleted still delivers a reply, and the test expects
        // its code to be "1".
        api.updateRecordName("已删除", xlh, done);
        done.await();
        assertEquals("1", done.code);
    }

    /**
     * The detail of r1 is expected to come back as two groups in a fixed order: rooms to check,
     * whose children show imgAdd, then rooms to evaluate, whose children hide it.
     */
    @Test
    public void roomsToCheckAndToEvaluateAreGrouped() throws Exception {
        Replies.One<RecordsDetail> detail = new Replies.One<>(RecordsDetail.class);
        api.loadRecordsDetail("r1", "1号楼", detail);
        DormitoryExpandableAdapter adapter = new DormitoryExpandableAdapter();
        adapter.setGroups(detail.await().datalist);
        ExpandableListView list = new ExpandableListView(activity);
        // Attaching the adapter to a real ExpandableListView gives getGroupView and getChildView a
        // parent to inflate against.
        list.setAdapter(adapter);

        assertEquals("待检查寝室", ((TextView) adapter.getGroupView(0, true, null, list).findViewById(R.id.tvGoupName)).getText());
        View toCheck = adapter.getChildView(0, 0, true, null, list);
        assertEquals("103 寝室", ((TextView) toCheck.findViewById(R.id.tvName)).getText());
        assertEquals(View.VISIBLE, toCheck.findViewById(R.id.imgAdd).getVisibility());
        assertEquals("待评价寝室", ((TextView) adapter.getGroupView(1, true, null, list).findViewById(R.id.tvGoupName)).getText());
        View toEvaluate = adapter.getChildView(1, 0, true, null, list);
        assertEquals("102 寝室", ((TextView) toEvaluate.findViewById(R.id.tvName)).getText());
        assertEquals(View.GONE, toEvaluate.findViewById(R.id.imgAdd).getVisibility());
    }

    /**
     * The same photos list is first uploaded and then passed to addCheckRecords; the upload must
     * return a non-empty string, and the second reply is the new detail's XLH used by the later
     * calls.
     */
    @Test
    public void checkedAndScoredRoomJoinsTheRanking() throws Exception {
        ArrayList<SubmitFileBean> photos = new ArrayList<>(Arrays.asList(new SubmitFileBean(folder.newFile("a.jpg").getPath())));
        api.uploadFiles(photos, done);
        assertFalse(done.await().isEmpty());
        api.addCheckRecords("r1", "1号楼", "103", "桌面凌乱", photos, done);
        String detailXlh = done.await();
        api.getCheckDetail(detailXlh, done);
        assertTrue(done.await().contains("桌面凌乱"));
        // Four component scores of "3" are expected to show in the ranking as "3.0分" with a rating
        // of 3.0.
        api.addScoreRecords("桌面凌乱", "", "3", "3", "3", "3", detailXlh, done);
        done.await();

        Replies.Many<HadScore> scores = new Replies.Many<>(HadScore.class);
        // Room 103 is expected at position 1 with rank "2", so a seeded room of r1 already ranks
        // above it.
        api.loadHadScores("r1", "1号楼", scores);
        InspectionRankAdapter adapter = new InspectionRankAdapter();
        adapter.setData(scores.await());
        View second = adapter.getView(1, null, new ListView(activity));
        assertEquals("2", ((TextView) second.findViewById(R.id.inspection_record_item_rank)).getText());
        assertEquals("103寝室", ((TextView) second.findViewById(R.id.inspection_record_item_name)).getText());
        assertEquals("3.0分", ((TextView) second.findViewById(R.id.inspection_record_item_score)).getText());
        assertEquals(3.0f, ((RatingBar) second.findViewById(R.id.inspection_record_item_stars)).getRating(), 0.01f);
        // The rank badge's colour is read from its GradientDrawable; at this position it must
        // equal #f6c744.
        GradientDrawable badge = (GradientDrawable) second.findViewById(R.id.inspection_record_item_rank).getBackground();
        assertEquals(Color.parseColor("#f6c744"), badge.getColor().getDefaultColor());
    }

    @Test
    public void dialogHandsTheChosenBuildingOn() throws Exception {
        Replies.Many<Ldmc> buildings = new Replies.Many<>(Ldmc.class);
        api.loadLdmcList("r1", buildings);
        // A one-element array lets the lambda store the choice, because a captured local must be
        // effectively final.
        final String[] chosen = new String[1];
        InspectionDialog dialog = new InspectionDialog(activity);
        dialog.setDormitories(buildings.await());
        dialog.setOnChooseListener(dormitory -> chosen[0] = dormitory);
        dialog.show();

        WheelView wheel = dialog.findViewById(R.id.wlChoose);
        // Builds the wheel's item view at position 1 only to pass it to performItemClick, which
        // selects the second building before Finish hands it on.
        wheel.performItemClick(wheel.getAdapter().getView(1, null, wheel), 1, 1);
        dialog.findViewById(R.id.tvFinish).performClick();
        assertEquals("2号楼", chosen[0]);
    }

    @Test
    public void headerSaveHandsTheNewNameOn() {
        InspectionHeaderView header = new InspectionHeaderView(activity, new FrameLayout(activity));
        // Same array trick, so the listener can record the tag of the view it receives.
        final Object[] saved = new Object[1];
        header.setContent("第十五周寝室检查");
        header.setOnEditClickListener(view -> saved[0] = view.getTag());
        CheckBox edit = header.getView().findViewById(R.id.tvUpdate);

        // The first click turns the header into edit mode and relabels the checkbox; the second
        // click saves, restores the label and passes on a view whose tag must equal the edited
        // title.
        edit.performClick();
        assertEquals("保存", edit.getText());
        ((EditText) header.getView().findViewById(R.id.tvTitle)).setText("第十五周复查");
        edit.performClick();
        assertEquals("修改", edit.getText());
        assertEquals("第十五周复查", saved[0]);
    }
}
