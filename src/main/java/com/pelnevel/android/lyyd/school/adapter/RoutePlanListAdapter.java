/*
 * Lists route plans in a RecyclerView, one row per PlanIndex with its title, distance and time,
 * and reports taps by adapter position. The caller sets the list with setData, then calls refresh
 * to redraw, because setData alone does not notify. Each bind attaches a click handler to the row
 * that asks the holder for its position when tapped. So OnPlanClickListener gets the row's place
 * in the list at the moment of the tap.
 */
package com.pelnevel.android.lyyd.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnevel.android.lyyd.school.SchoolResources;
import com.pelnevel.android.lyyd.school.entity.PlanIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * The route plans: title, distance and time of each; a tap picks one.
 */
public class RoutePlanListAdapter extends RecyclerView.Adapter<RoutePlanListAdapter.Holder> {

    /**
     * Receives the tapped row's index into the list given to setData. It can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    public interface OnPlanClickListener {
        void onPlanClick(int position);
    }

    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setData. A null list passed to setData makes
     * getItemCount throw.
     */
    private List<PlanIndex> data = new ArrayList<>();
    private OnPlanClickListener listener;

    public RoutePlanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show after refresh.
     */
    public void setData(List<PlanIndex> data) {
        this.data = data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOnPlanClickListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(SchoolResources.layout.mobile_campus_school_item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PlanIndex plan = data.get(position);
        holder.title.setText(plan.title);
        holder.distance.setText(plan.distance);
        holder.time.setText(plan.time);
        // Replaces the handler on a recycled row, so a row never keeps the handler of the plan it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnPlanClickListener is called are dropped.
                if (listener != null) {
                    // Read at tap time rather than captured from position, so inserts or moves
                    // after binding still give the right index.
                    listener.onPlanClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the three text views once per inflated row, so binds don't search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView distance;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(SchoolResources.id.tv_plan_title);
            distance = (TextView) itemView.findViewById(SchoolResources.id.tv_plan_distance);
            time = (TextView) itemView.findViewById(SchoolResources.id.tv_plan_time);
        }
    }
}
