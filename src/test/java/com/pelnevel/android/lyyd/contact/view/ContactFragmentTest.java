/*
 * Hosts ContactFragment in a bare AppCompatActivity against the SchoolServerRule server and tests
 * its expandable contact list. It covers group loading, child taps that start other screens,
 * long-press removal of a top contact, dialing with the call recorded on the server, paging, the
 * logged-out view and the network error page. openTab stores the host and the fragment, so later
 * checks can read started intents through shadowOf(host) and pass results to the fragment. Results
 * from the server show up later, so every check waits for them through SchoolServerRule.await.
 */
package com.pelnevel.android.lyyd.contact.view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnevel.android.lyyd.contact.R;
import com.pelnevel.android.lyyd.contact.entity.InitData;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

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
public class ContactFragmentTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    /**
     * Kept so that shadowOf(host) can return, in order, the intents the fragment started.
     */
    private AppCompatActivity host;

    /**
     * Kept so a test can pass onActivityResult to the fragment, as a hosting activity would.
     */
    private ContactFragment tab;

    private ExpandableListView openTab() throws Exception {
        // setup runs the activity through create, start and resume, so the fragment is added to a
        // resumed host.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = ContactFragment.newInstance();
        // commitNow runs the transaction at once, so the fragment's layout is inside the host
        // before the lookup below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host.findViewById(R.id.exListView);
    }

    private InitData group(ExpandableListView list, int position) {
        // The cast holds only while the adapter's groups are InitData. Any other group type throws
        // ClassCastException.
        return (InitData) list.getExpandableListAdapter().getGroup(position);
    }

    @Test
    public void groupsLoadAndChildrenOpenTheirScreens() throws Exception {
        signIn(school.server, "T1001", "2");
        final ExpandableListView list = openTab();
        // Four groups make up the server's data for T1001, and group 1 holds the top contacts.
        SchoolServerRule.await(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        assertEquals("王建国", group(list, 1).topContactList.get(0).XM);

        // Each tap consumes one started intent in order. Child (2, 1) carries bmdm "D2", child (1,
        // 1) carries gh "T1003", and child (3, 0) carries the class name as its title.
        tapChild(list, 2, 1);
        assertEquals("D2", shadowOf(host).getNextStartedActivity().getStringExtra("bmdm"));
        tapChild(list, 1, 1);
        assertEquals("T1003", shadowOf(host).getNextStartedActivity().getStringExtra("gh"));
        tapChild(list, 3, 0);
        assertEquals("计算机2301班", shadowOf(host).getNextStartedActivity().getStringExtra("title"));
        host.findViewById(R.id.navigation_bar_search_container).performClick();
        assertEquals(ContactSearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressRemovesATopContactOnTheServer() throws Exception {
        signIn(school.server, "T1001", "2");
        final ExpandableListView list = openTab();
        SchoolServerRule.await(() -> list.getExpandableListAdapter().getGroupCount() == 4);
        // Expanding group 1 gives its child 0 a flat position, so the long-press listener can be
        // given that position directly.
        list.expandGroup(1);
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));

        // Calls the list's long-click listener directly, with no view and with the flat adapter's
        // id for the row, as a real long press would pass it.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, list.getAdapter().getItemId(row));
        // The long press only asks for confirmation. Nothing is removed until the sure button is
        // tapped.
        confirm();

        // Group 1 falls from two contacts (T1002 and T1003) to one, and then the server must have
        // no row left for T1002.
        SchoolServerRule.await(() -> group(list, 1).topContactList.size() == 1);
        assertEquals(null, topContact(school.server, "T1001", "T1002"));
    }

    @Test
    public void phoneIconDialsAfterAskingOrFromTheChooserAndRecordsTheCall() throws Exception {
        signIn(school.server, "T1001", "2");
        final ExpandableListView list = openTab();
        SchoolServerRule.await(() -> list.getExpandableListAdapter().getGroupCount() == 4);

        // This contact has one number, so the fragment asks first and dials after confirm. The
        // await on BDCS shows the call was recorded on the server.
        childView(list, 1, 1).findViewById(R.id.imgPhone).performClick();
        confirm();
        assertEquals("tel:13900000004", shadowOf(host).getNextStartedActivity().getDataString());
        SchoolServerRule.await(() -> topContact(school.server, "T1001", "T1003").get("BDCS").getAsInt() == 3);

        // This contact offers several numbers, so a chooser list opens instead of the confirm
        // dialog. Its position 1 is the second number.
        childView(list, 1, 0).findViewById(R.id.imgPhone).performClick();
        ListView numbers = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        numbers.performItemClick(null, 1, 1);
        assertEquals("tel:13900000013", shadowOf(host).getNextStartedActivity().getDataString());
        SchoolServerRule.await(() -> topContact(school.server, "T1001", "T1002").get("BDCS").getAsInt() == 4);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void aLongFirstPageLoadsItsNextPageOnceAndAReturningPageStartsOver() throws Exception {
        signIn(school.server, "T1001", "2");
        // a server with 11 groups on page 1 and one on page 2, each group named after the load that served it
        final AtomicInteger loads = new AtomicInteger();
        // Replaces the server's reply for getInitData. pageNum "2" gets 1 group and any other page
        // gets 11. Each group is named "load-index", so the first load gives "1-0" to "1-10", the
        // next-page load gives "2-0", and a reload gives "3-0" to "3-10".
        school.server.route("contact/getInitData", call -> {
            JsonArray groups = new JsonArray();
            int load = loads.incrementAndGet();
            for (int i = 0; i < ("2".equals(call.param("pageNum")) ? 1 : 11); i++) {
                JsonObject department = new JsonObject();
                department.addProperty("BMDM", "D2");
                JsonObject group = new JsonObject();
                group.addProperty("name", load + "-" + i);
                group.addProperty("type", "organizationList");
                group.add("rootOrganization", new JsonArray());
                group.getAsJsonArray("rootOrganization").add(department);
                groups.add(group);
            }
            return groups;
        });
        final ExpandableListView list = openTab();
        SchoolServerRule.await(() -> list.getExpandableListAdapter().getGroupCount() == 11);

        // the whole list fits on the tall screen, so scrolling that stops is at its end: the next page loads
        SchoolServerRule.await(() -> {
            // The idle event is sent again on each poll until a group named from load 2 ends the
            // list.
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            return group(list, list.getExpandableListAdapter().getGroupCount() - 1).name.startsWith("2-");
        });
        // 12 = 11 + 1: page 2 was appended once, however many idle events were sent.
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());

        // the opened department page comes back OK, and the host hands the result on as MainActivity does
        tapChild(list, 0, 0);
        // The fragment gets request code 2333 with RESULT_OK. The await below shows it reloads
        // from page 1 in answer.
        tab.onActivityResult(2333, Activity.RESULT_OK, null);
        SchoolServerRule.await(() -> group(list, list.getExpandableListAdapter().getGroupCount() - 1).name.startsWith("3-"));
        // 11 rather than 23: the reload replaces the list instead of appending to it.
        assertEquals(11, list.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void loggedOutShowsOnlyTheYellowPageEntry() throws Exception {
        // No signIn here, so the tab opens in its logged-out state.
        openTab();
        assertEquals(View.GONE, host.findViewById(R.id.navigation_bar_search_container).getVisibility());

        host.findViewById(R.id.layoutYellow).performClick();

        assertEquals(ContactYellowActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNetworkShowsTheNetworkPage() throws Exception {
        signIn(school.server, "T1001", "2");
        // The server is stopped before the tab opens, so its first request fails and the
        // multi-state view has to reach ERROR.
        school.server.stop();
        openTab();
        final MultiStateView state = host.findViewById(R.id.common_multi_state_view);

        SchoolServerRule.await(() -> state.getViewState() == MultiStateView.ViewState.ERROR);
    }
}
