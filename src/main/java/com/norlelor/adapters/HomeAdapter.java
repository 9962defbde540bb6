/*
 * Fills rows inflated from row_title with the title of each Services entry. Binding sets only the
 * text; this adapter adds no click handling.
 */
package com.norlelor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.R;
import com.norlelor.entities.Services;

import java.util.List;

/**
 * A row per home entry, showing its title.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.HomeHolder> {

    /**
     * Held by reference, and getItemCount reads its size on every call, so the caller must notify
     * the adapter after changing the list.
     */
    private List<Services> services;
    private Context context;

    public HomeAdapter(List<Services> services, Context context) {
        this.services = services;
        this.context = context;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeHolder(LayoutInflater.from(context).inflate(R.layout.row_title, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, int position) {
        holder.tvTitle.setText(services.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Keeps the title view so that binding a recycled row needs no new lookup.
     */
    static class HomeHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        HomeHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
