/*
 * Checks MeetingApi and TermInfoApi against the school rule's server as T1001, reading every reply
 * as a raw JSON string. Some writes are confirmed by looking up the server's stored rows with
 * findRow instead of through the API. One reply holder serves all calls, and each call is awaited
 * before the next; besides await(), the tests read its text, its texts list and its code. The
 * assertions rely on seeded meetings m1 and m2 and week plans w1 and w2.
 */
package com.pelnevel.android.lyyd.meeting;

import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.meeting.net.MeetingApi;
import com.pelnevel.android.lyyd.meeting.net.TermInfoApi;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.BaseApi;
import com.pelnevel.android.lyyd.report.baselibrary.framework.sdk.dao.net.SubmitFileBean;
import com.pelnevel.android.lyyd.schedule.Replies;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeetingApiTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MeetingApi api = new MeetingApi();
    /**
     * texts collects delivered replies in arrival order and keeps growing, which is why the
     * caching test clears it before each count.
     */
    private final Replies.One<String> reply = new Replies.One<>(String.class);

    @Before
    public void signIn() {
        school.signIn("T1001");
    }

    /**
     * T1001 signs and appears among signed users, while the other invitee, 20230001, is listed as
     * not signed; toSign empties that list to "[]", and noSign then removes 20230001 from the
     * signed list.
     */
    @Test
    public void createdMeetingIsFoundAndSigningListsTheUser() throws Exception {
        api.createMeeting("期末监考培训", "r1", "第一会议室", "2030-01-05", "09:00", "10:00", "13900000002", "监考老师", "", "0", "", "T1001,20230001", reply);
        String xlh = reply.await();
        api.getMeetingObj(xlh, reply);
        assertTrue(reply.await().contains("期末监考培训"));

        api.sign(xlh, reply);
        reply.await();
        api.getSignUser(xlh, reply);
        assertTrue(reply.await().contains("\"yhid\":\"T1001\""));
        api.getNoSignUser(xlh, reply);
        assertTrue(reply.await().contains("张晓明"));

        api.toSign(xlh, "20230001", reply);
        reply.await();
        api.getNoSignUser(xlh, reply);
        assertEquals("[]", reply.await());
        api.noSign(xlh, "20230001", reply);
        reply.await();
        api.getSignUser(xlh, reply);
        assertFalse(reply.await().contains("20230001"));
    }

    /**
     * getJoinList delivers a stored reply before the fresh one: after m2 is cancelled it yields
     * the earlier list, then "[]"; with the server stopped it yields that "[]", then
     * BaseApi.CODE_NETWORK.
     */
    @Test
    public void cachedCallGivesTheStoredReplyBeforeTheFreshOne() throws Exception {
        api.getJoinList(reply);
        reply.await();
        String first = reply.text;
        assertTrue(first.contains("m2"));

        api.cancelMeeting("m2", "改期", reply);
        reply.await();
        reply.texts.clear();
        api.getJoinList(reply);
        reply.await();
        assertEquals(Arrays.asList(first, "[]"), reply.texts);

        school.server.stop();
        reply.texts.clear();
        api.getJoinList(reply);
        reply.await();
        assertEquals(Arrays.asList("[]", BaseApi.CODE_NETWORK), reply.texts);
    }

    @Test
    public void pastListPagesAndJoinRepliesAreKept() throws Exception {
        // Arguments "1","1" are expected to return m1, and "2","2" an empty array.
        api.getPastList("1", "1", reply);
        assertTrue(reply.await().contains("m1"));
        api.getPastList("2", "2", reply);
        assertEquals("[]", reply.await());

        api.upJoin("m2", "2", "出差", reply);
        reply.await();
        // The stored meeting keeps a joins object keyed by user id, and the reason given to upJoin
        // must land there.
        JsonObject join = school.server.findRow("meetingMeetings", "xlh", "m2").getAsJsonObject("joins").getAsJsonObject("T1001");
        assertEquals("出差", join.get("reason").getAsString());
    }

    @Test
    public void weekPlanIsAddedToAndCancelledFromMine() throws Exception {
        // Week "16" is expected to list w1 but not w2.
        api.getWeekPlan("16", reply);
        assertTrue(reply.await().contains("w1"));
        assertFalse(reply.text.contains("w2"));

        api.addMyWeekPlan("w1", reply);
        reply.await();
        api.getWeekPlanDetails("w1", reply);
        assertTrue(reply.await().contains("T1001"));
        api.cancelWeekPlan("w1", reply);
        reply.await();
        api.getWeekPlanDetails("w1", reply);
        assertFalse(reply.await().contains("T1001"));
    }

    @Test
    public void reportKeepsItsPicturesUntilDeleted() throws Exception {
        // The stored report's uuids field holds the uploaded picture's id, which is read back for
        // the update.
        api.saveMeetingReport("m2", "布置了新学期工作", files("a.jpg"), reply);
        reply.await();
        String picture = school.server.findRow("meetingReports", "meetingXLH", "m2").get("uuids").getAsString();
        assertFalse(picture.isEmpty());

        // Passing the stored uuid in both trailing slots is expected to remove that picture from
        // the report shown afterwards.
        api.updateMeetingReport("m2", "补充说明", files("b.jpg"), picture, picture, reply);
        reply.await();
        api.showMeetingReport("m2", reply);
        assertTrue(reply.await().contains("补充说明"));
        assertFalse(reply.text.contains(picture));

        // Once deleted, showing the report is expected to return code "1".
        api.deleteMeetingReport("m2", reply);
        reply.await();
        api.showMeetingReport("m2", reply);
        reply.await();
        assertEquals("1", reply.code);
    }

    @Test
    public void termInfoAndCurrentWeek() throws Exception {
        TermInfoApi terms = new TermInfoApi();
        terms.getTermInfo(reply);
        assertTrue(reply.await().contains("xqksrq"));
        terms.getCurrentOrWeek(reply);
        assertTrue(reply.await().contains("week"));
    }

    /**
     * Writes the file's own name into it, so each upload has non-empty content.
     */
    private ArrayList<SubmitFileBean> files(String name) throws Exception {
        File file = folder.newFile(name);
        FileWriter writer = new FileWriter(file);
        writer.write(name);
        writer.close();
        return new ArrayList<>(Arrays.asList(new SubmitFileBean(file.getPath())));
    }
}
