/*
 * Tests FileManagerActivity over a folder holding exactly two empty files. It covers opening by
 * tap, long press to enter select mode, deleting through the toolbar button and its confirm
 * dialog, and how back leaves select mode. openWithTwoFiles empties the first of
 * PathConstants.FILE_DIRS before each test, so earlier runs leave no extra rows. layout() idles
 * the main looper, then measures and lays out the list by hand at 480 by 800. It must run again
 * after any change that rebinds rows, before row() can find them.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnevel.android.lyyd.base.ResourceIds.ViewIds;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.PathConstants;
import com.pelnevel.android.lyyd.report.baseapp.work.lifemanager.BaseApplication;
import com.pelnevel.android.report.mobile_campus.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FileManagerActivityTest {
    private File notes, report;
    private FileManagerActivity screen;
    private RecyclerView list;

    @Before
    public void openWithTwoFiles() throws Exception {
        File folder = new File(PathConstants.FILE_DIRS[0]);
        folder.mkdirs();
        // Clears leftovers so the adapter counts exactly the two files made below.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        notes = new File(folder, "notes.txt");
        // The .xyz extension has no known type, so tapping it should be refused.
        report = new File(folder, "report.xyz");
        assertTrue(notes.createNewFile() && report.createNewFile());
        // visible() attaches the activity's window so the list can be measured and laid out.
        screen = Robolectric.buildActivity(FileManagerActivity.class).setup().visible().get();
        list = screen.findViewById(R.id.rv_file_list);
        layout();
    }

    private void layout() {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Finds a row by its displayed name, so the test does not depend on adapter order. Fails the
     * test when no laid-out child shows that name.
     */
    private View row(File file) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (file.getName().equals(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(file.getName() + " not listed");
    }

    private void delete() {
        // The base library's toolbar text button acts as delete on this screen.
        screen.findViewById(com.pelnevel.android.lyyd.report.baselibrary.R.id.toolBar_text_but).performClick();
    }

    @Test
    public void deletingASelectedFileRemovesIt() {
        assertEquals(2, list.getAdapter().getItemCount());
        // A long press enters select mode and checks that row. layout() rebinds the rows so the
        // checkbox state can be read.
        row(notes).performLongClick();
        layout();
        assertTrue(((CheckBox) row(notes).findViewById(R.id.file_check)).isChecked());
        delete();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_custom_content_tv_sure_btn).performClick();
        layout();
        assertFalse(notes.exists());
        assertTrue(report.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noSelectionIsRefusedBackLeavesSelectModeAndTapsOpenKnownTypes() {
        row(report).performClick();
        assertEquals("不支持打开", ShadowToast.getTextOfLatestToast());
        row(notes).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        row(notes).performLongClick();
        layout();
        // A plain tap in select mode unchecks the row again, leaving nothing selected.
        row(notes).performClick();
        delete();
        assertEquals("当前无选定文件！", ShadowToast.getTextOfLatestToast());
        // The first back only leaves select mode and hides select all; the second back finishes
        // the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.cb_select_all).getVisibility());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertTrue(notes.exists() && report.exists());
    }
}
