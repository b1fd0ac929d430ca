/*
 * Checks that a module click handed to EventStatistics ends up as one row in the test server's
 * "statisticsCounts" table, tagged with the signed-in user. The table array is fetched before the
 * click and is watched as it grows, so the test can wait for the row to appear and then read its
 * fields.
 */
package com.pelnevel.android.lyyd.base.statistics;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import campus.server.SchoolServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EventStatisticsTest {

    @Rule
    public SchoolServerRule school = new SchoolServerRule();

    @Test
    public void moduleClickReachesTheCountStoreAsTheSignedInUser() throws Exception {
        school.signIn("20230001");
        final JsonArray counts = school.server.table("statisticsCounts").getAsJsonArray();

        EventStatistics.instance.trackModuleClick("ScoreQuery", "open");

        // await repeats the size check until it holds, so the field checks below never read an
        // empty table.
        SchoolServerRule.await(() -> counts.size() == 1);
        JsonObject count = counts.get(0).getAsJsonObject();
        assertEquals("SY", count.get("source").getAsString());
        assertEquals("ScoreQuery", count.get("yyid").getAsString());
        assertEquals("open", count.get("actions").getAsString());
        assertEquals("20230001", count.get("userId").getAsString());
    }
}
