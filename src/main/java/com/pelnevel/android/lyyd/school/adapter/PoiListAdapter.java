/*
 * Shows found places in a RecyclerView and reports taps through PoiListListener. bindRecyclerView
 * attaches a scroll listener that calls onLoadMore when a downward scroll reaches the last row,
 * guarded by loadingMore and noMore; the caller must clear those through setLoadingMore or
 * setFooterState when a page arrives, or no further page is requested. isRemind, fixed at
 * construction, decides whether each row shows its route button.
 */
package com.pelnevel.android.lyyd.school.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.pelnevel.android.lyyd.school.SchoolResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found by a search. The suggestion list (isRemind) also offers a route to each place. Scrolling to the end
 * asks for the next page, while none is loading and more may come.
 */
public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.Holder> {

    public interface PoiListListener {
        void onItemClick(PoiItem poiItem, int position);

        void onLoadMore();

        void onRefresh();

        void onRouteClick(PoiItem poiItem);
    }

    private final Context context;
    private final boolean isRemind;
    private List<PoiItem> data = new ArrayList<>();
    private PoiListListener listener;
    private boolean loadingMore;
    private boolean noMore;

    public PoiListAdapter(Context context, boolean isRemind) {
        this.context = context;
        this.isRemind = isRemind;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Assumes a LinearLayoutManager; another kind of manager fails at this cast.
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                // Only a downward scroll counts, so a short list that already shows its last row
                // does not load on its own; e.g. with 20 places, reaching position 19 while
                // scrolling down triggers it.
                if (dy > 0 && !loadingMore && !noMore && listener != null
                        && manager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    public void setData(List<PoiItem> data) {
        // The list is kept by reference, not copied, so getData returns that same list and changes
        // made to it show after the next notify.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<PoiItem> getData() {
        return data;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    public void setFooterState(boolean loading, boolean noMore) {
        this.loadingMore = loading;
        this.noMore = noMore;
        // Rebinds every row, although the flags only affect whether onScrolled asks for more.
        notifyDataSetChanged();
    }

    public void setPoiListListener(PoiListListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(SchoolResources.layout.mobile_campus_school_item_poi, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final PoiItem item = data.get(position);
        holder.title.setText(item.getTitle());
        // The route view exists in every row but shows only in suggestion mode.
        holder.route.setVisibility(isRemind ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the holder's position at tap time, which stays current after inserts or
                    // moves; the item itself was captured when the row was bound.
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
        holder.route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRouteClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView route;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(SchoolResources.id.tv_poi_title);
            route = (TextView) itemView.findViewById(SchoolResources.id.tv_poi_route);
        }
    }
}
