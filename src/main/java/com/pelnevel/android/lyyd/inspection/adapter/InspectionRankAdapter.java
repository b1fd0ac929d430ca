/*
 * Shows HadScore rows as a ranking list. setData swaps the list and notifies the view. getView
 * binds the rank number, room label, star rating and score text, then tints the rank badge by row
 * position. Rows are recycled through a ViewHolder that looks up its four views once per inflated
 * layout.
 */
package com.pelnevel.android.lyyd.inspection.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnevel.android.lyyd.inspection.R;
import com.pelnevel.android.lyyd.inspection.entity.HadScore;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.ratingbar.BaseRatingBar;

import java.util.List;
import java.util.Locale;

public class InspectionRankAdapter extends BaseAdapter {
    private List<HadScore> data;
    /**
     * Both badge colours are parsed once per adapter instead of on every bind.
     */
    private int inspection_yellow = Color.parseColor("#f6c744");
    private int inspection_grey = Color.parseColor("#b4b4b4");

    public void setData(List<HadScore> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public HadScore getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_item_commented_record, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HadScore hadScore = getItem(position);
        // The rank is converted to a String so setText always receives text.
        viewHolder.rankView.setText(String.valueOf(hadScore.RANKNUM));
        viewHolder.nameView.setText(hadScore.QSH + "寝室");
        // SCORE must parse as a float: "4.5" fills 4.5 stars, while null or non-numeric text
        // throws here.
        viewHolder.starsView.setRating(Float.parseFloat(hadScore.SCORE));
        viewHolder.scoreView.setText(hadScore.SCORE + "分");
        // The badge background from the layout must be a GradientDrawable. The list position, not
        // RANKNUM, picks the tint: rows 0, 1 and 2 are yellow and the rest grey.
        GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.rankView.getBackground();
        if (position < 3) {
            gradientDrawable.setColor(inspection_yellow);
        } else {
            gradientDrawable.setColor(inspection_grey);

        }
        return convertView;
    }

    /**
     * Returns "" for null, empty, negative or non-integer input, printing the stack trace for the
     * last case; otherwise "7" becomes "7分" in the default locale.
     */
    private String handleInspectionRank(String rank) {
        if (TextUtils.isEmpty(rank)) {
            return "";
        }
        try {
            int value = Integer.parseInt(rank);
            if (value < 0) {
                return "";
            } else {
                return String.format(Locale.getDefault(), "%d分", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    static class ViewHolder {
        private TextView rankView; //第几名
        private TextView nameView; //寝室
        private BaseRatingBar starsView; //星级
        private TextView scoreView;  // 总分


        /**
         * Finds the four views once so later binds skip the lookups.
         */
        public ViewHolder(View itemView) {
            rankView = itemView.findViewById(R.id.inspection_record_item_rank);
            nameView = itemView.findViewById(R.id.inspection_record_item_name);
            starsView = itemView.findViewById(R.id.inspection_record_item_stars);
            scoreView = itemView.findViewById(R.id.inspection_record_item_score);
        }
    }


}
