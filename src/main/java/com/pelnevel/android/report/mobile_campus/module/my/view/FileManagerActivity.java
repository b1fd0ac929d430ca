/*
 * Lists the regular files found directly inside each directory of PathConstants.FILE_DIRS, opens
 * one on tap, and on long press enters a selection mode with a select-all box and a toolbar delete
 * action. The files list and the selection SparseArray are shared state: selection keys are
 * indices into files, and the adapter receives the same SparseArray, so its checkmarks follow
 * changes made here after notifyDataSetChanged. reloadFiles rebuilds the list and leaves selection
 * mode, and leaving it through back or delete also hides the controls. initListeners uses
 * deleteButton, which initToolbar creates, so the toolbar must be set up first.
 */
package com.pelnevel.android.report.mobile_campus.module.my.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnevel.android.lyyd.base.base.BaseActivityEx;
import com.pelnevel.android.lyyd.report.baseapp.common.constant.normalconstant.PathConstants;
import com.pelnevel.android.lyyd.report.baselibrary.framework.common.activity.ToolbarHelper;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.YBGToastUtil;
import com.pelnevel.android.lyyd.report.baselibrary.framework.util.FileIntentUtil;

import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.MultiStateView;
import com.pelnevel.android.lyyd.base.widget.CustomContentDialog;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.dialog.DialogCancelListener;
import com.pelnevel.android.report.mobile_campus.AppResources;
import com.pelnevel.android.report.mobile_campus.module.my.adapter.FileListAdapter;
import com.pelnevel.android.report.mobile_campus.module.my.entity.FileEntity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 文件管理
 *
 */

public class FileManagerActivity extends BaseActivityEx {
    /**
     * Directories are scanned in this order, which fixes each file's list position and therefore
     * its selection key.
     */
    public static final String[] searchPaths = PathConstants.FILE_DIRS;

    private RecyclerView recyclerView;
    private FileListAdapter adapter;
    private ArrayList<FileEntity> files;
    /**
     * A present key means that position is checked, and keys are only meaningful for the current
     * contents of files.
     */
    private SparseArray<Boolean> selection;
    private MultiStateView stateView;
    private TextView deleteButton;
    private CheckBox selectAllBox;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.mobile_campus_activity_file_manager;
    }

    @Override
    public void initViews() {
        files = new ArrayList<>();
        selection = new SparseArray<>();
        adapter = new FileListAdapter(selection);

        stateView = (MultiStateView) findViewById(AppResources.id.file_manager_app_state);
        recyclerView = (RecyclerView) findViewById(AppResources.id.rv_file_list);

        selectAllBox = (CheckBox) findViewById(AppResources.id.cb_select_all);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        reloadFiles();
        adapter.setData(files);
    }

    private void reloadFiles() {
        files.clear();
        for (String path: searchPaths) {
            scanDirectory(path);
        }
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        // An empty result, including when no listed directory exists or all of them are empty,
        // switches the state view to its empty layout.
        if (files.size() == 0) {
            showEmptyView(stateView);
        } else {
            showContentView(stateView);
        }
    }

    private void scanDirectory(String path) {
        File folder = new File(path);
        // File.list returns null when the path is not a readable directory, so a missing directory
        // contributes nothing.
        String[] list = folder.list();
        if (list == null || list.length <= 0)
            return;

        for (int index = 0; index < list.length; index++) {
            File file = new File(path + File.separator + list[index]);
            // Only direct children are listed; subdirectories are skipped, not searched.
            if (file.isDirectory())
                continue;

            FileEntity entity = new FileEntity();
            entity.isFile = true;
            entity.filePath = file.getAbsolutePath();
            entity.fileName = file.getName();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            // createTime holds the last-modified time, formatted as yyyy-MM-dd HH:mm:ss in the
            // device's default time zone.
            calendar.setTimeInMillis(file.lastModified());
            entity.createTime = format.format(calendar.getTime());
            files.add(entity);
        }
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener(new FileListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, CheckBox box) {
                if (adapter.isSelectMode()) {
                    // In selection mode a tap toggles the box and mirrors it into selection; the
                    // select-all box turns on once the count reaches the file count, e.g. when the
                    // third of three files is ticked.
                    box.setChecked(!box.isChecked());
                    if (box.isChecked()) {
                        selection.put(position, true);
                    } else {
                        selection.remove(position);
                    }
                    selectAllBox.setChecked(selection.size() >= files.size());
                } else {
                    Intent intent = FileIntentUtil.getOpenIntent(files.get(position).filePath);
                    // A null intent from FileIntentUtil means the file is not opened and only a
                    // toast is shown.
                    if (intent == null) {
                        YBGToastUtil.show(context, "不支持打开", Toast.LENGTH_SHORT);
                    } else {
                        openActivity(intent);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position, CheckBox box) {
                if (!adapter.isSelectMode()) {
                    // Long press only acts outside selection mode: it drops any old selection,
                    // turns selection mode on, selects the pressed item and shows the controls.
                    selection.clear();
                    adapter.setSelectMode(true);
                    selection.put(position, true);
                    setSelectionControlsVisible(true);
                    selectAllBox.setChecked(selection.size() >= files.size());
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the delete action only shows a toast and opens no dialog.
                if (selection.size() == 0) {
                    YBGToastUtil.show(context, "当前无选定文件！");
                } else {
                    CustomContentDialog dialog = new CustomContentDialog(context, "确定删除选定文件？", new DialogCancelListener() {
                        @Override
                        public void onConfirm() {
                            // Files are deleted by the positions held as keys, before the list is
                            // rebuilt, because a rescan would shift those positions.
                            for (int index = 0; index < selection.size(); index++) {
                                if (selection.valueAt(index)) {
                                    int key = selection.keyAt(index);
                                    File file = new File(files.get(key).filePath);
                                    file.delete();
                                }
                            }
                            files.clear();
                            reloadFiles();
                            setSelectionControlsVisible(false);
                        }
                    });
                    dialog.show();
                }
            }
        });

        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all toggles: when every file is already selected it clears the selection,
                // otherwise it marks each index, e.g. 2 of 5 selected becomes all 5.
                if (selection.size() >= files.size()) {
                    selection.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    for (int index = 0; index < files.size(); index++) {
                        selection.put(index, true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing navigation through onBackPressed lets the toolbar arrow leave selection
                // mode before it closes the screen.
                onBackPressed();
            }
        });
    }

    private void setSelectionControlsVisible(boolean enable) {
        selectAllBox.setVisibility(enable ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initToolbar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setTitle("文件管理");
        // The delete action is the toolbar's right text, hidden until selection mode starts.
        deleteButton = toolbarHelper.setRightText("删除");
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, clearing the marks and hiding the controls; only a
        // second back closes the activity.
        if (adapter.isSelectMode()) {
            adapter.setSelectMode(false);
            selection.clear();
            adapter.notifyDataSetChanged();
            setSelectionControlsVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return true;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
