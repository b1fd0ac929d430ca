/*
 * Builds the search-history panel in code, with no layout file: a header row with a title and a
 * clear link, over a ListView backed by an ArrayAdapter of HistoryRecord. The stored history lives
 * in ScoreLoader; this view only calls clearHistory, removeHistory and loadHistory and then
 * redraws from the result. Callers fill it through setData and receive taps through
 * setOnItemClickListener, which goes to the inner list.
 */
package com.pelnevel.android.lyyd.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnevel.android.lyyd.score.entity.HistoryRecord;
import com.pelnevel.android.lyyd.score.loader.ScoreLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history: a header with "清空" (clear all) over a list of the searched names.
 * A long press removes one name.
 */
public class HistoryRecordView extends LinearLayout {
    private final ArrayAdapter<HistoryRecord> adapter;
    private final ListView listView;

    public HistoryRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setText("搜索历史");
        // Zero width with weight 1 lets the title take all the width left of the clear link.
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clear = new TextView(context);
        clear.setText("清空");
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreLoader.clearHistory();
                // Empties the rows locally instead of reloading, since the whole history has just
                // been cleared.
                setData(new ArrayList<HistoryRecord>());
            }
        });
        header.addView(clear);
        addView(header);
        adapter = new ArrayAdapter<HistoryRecord>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates simple_list_item_1, whose root is a TextView, so the cast
                // holds; its default toString text is then replaced by the name.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).xm);
                return view;
            }
        };
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ScoreLoader.removeHistory(adapter.getItem(position));
                // Reloads from ScoreLoader instead of dropping the row locally, so the list
                // mirrors the stored history; returning true consumes the press, so no item click
                // follows.
                setData(ScoreLoader.loadHistory());
                return true;
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces every row; clear and addAll each notify the list to redraw.
     */
    public void setData(List<HistoryRecord> records) {
        adapter.clear();
        adapter.addAll(records);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
