/*
 * Adapts a list of coins to a RecyclerView. Each row shows the name, the symbol and an icon loaded
 * by Glide, and a tap is forwarded to the supplied listener. filterData swaps in another list and
 * redraws every row.
 */
package com.ixribex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public class RandomNumListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * Not final, because filterData replaces it; the adapter keeps the caller's list object and
     * holds no copy of its own.
     */
    private List<CoinWidgetConfigurationSelectItem> items;
    private final OnItemClickListener listener;
    private final Context context;

    public void filterData(List<CoinWidgetConfigurationSelectItem> filteredList) {
        this.items = filteredList;
        // Rebinds every visible row with no per-item diff, since the adapter keeps no record of
        // what changed.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource ID returned by getItemViewType, so it is inflated
        // as is.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new RecyclerViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(CoinWidgetConfigurationSelectItem item);
    }

    public RandomNumListAdapter(
        List<CoinWidgetConfigurationSelectItem> items,
        OnItemClickListener listener,
        Context context
    ) {
        this.items = items;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        CoinWidgetConfigurationSelectItem item = items.get(position);
        // The listener is set on every bind because a recycled holder may now show a different
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

        holder.getViewName().setText(item.name);
        holder.getViewSymbol().setText(item.symbol);

        // Glide loads the icon asynchronously, and into replaces any earlier request on a recycled
        // image view.
        Glide.with(context).load(item.icon).into(holder.getCoinImage());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one row type; returning its layout ID lets onCreateViewHolder inflate it
        // directly.
        return R.layout.configuration_select_coin_recycle_item;
    }
}
