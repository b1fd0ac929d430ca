/*
 * Checks ScoreLoader's stored search history under BaseApplication. A store with nothing in it
 * reads as null. Adding a name that is already there moves it to the front, and at most four names
 * are kept. Removing and clearing change what loadHistory returns next.
 */
package com.pelnevel.android.lyyd.score.loader;

import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.lyyd.score.entity.HistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ScoreLoaderTest {

    /**
     * Only xm is set. The repeat and remove steps show that records are matched by this field.
     */
    private static HistoryRecord record(String xm) {
        HistoryRecord record = new HistoryRecord();
        record.xm = xm;
        return record;
    }

    private static String names() {
        List<String> names = new ArrayList<>();
        for (HistoryRecord record : ScoreLoader.loadHistory()) {
            names.add(record.xm);
        }
        // An empty history joins to "", which the clear step relies on.
        return String.join(",", names);
    }

    @Test
    public void historyKeepsTheLastFourNewestFirstWithoutRepeats() {
        assertNull(ScoreLoader.loadHistory());
        // Adding A, B, C and then A again moves A to the front instead of storing it twice, giving
        // A,C,B.
        for (String name : new String[]{"A", "B", "C", "A"}) {
            ScoreLoader.addHistory(record(name));
        }
        assertEquals("A,C,B", names());
        ScoreLoader.addHistory(record("D"));
        // Adding D and E goes past four entries, so the oldest, B, is dropped and the history
        // reads E,D,A,C.
        ScoreLoader.addHistory(record("E"));
        assertEquals("E,D,A,C", names());
        ScoreLoader.removeHistory(record("D"));
        assertEquals("E,A,C", names());
        ScoreLoader.clearHistory();
        assertEquals("", names());
    }

    @Test
    public void removingFromNoHistoryStoresNothing() {
        // Removing from an empty store leaves an empty list stored, where the first test read null
        // before anything was added.
        ScoreLoader.removeHistory(record("A"));
        assertTrue(ScoreLoader.loadHistory().isEmpty());
    }
}
