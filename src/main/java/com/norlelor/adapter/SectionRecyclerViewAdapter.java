/*
 * Turns a list of A2ZSectionModel into rows, each holding a label and a nested RecyclerView of
 * that section's items. Every bind gives the nested list a new layout manager chosen by the
 * section's type and a new ItemRecyclerViewAdapter over the section's items. A recycled row
 * therefore shows the current section's layout and items, not those of the section it held before.
 */
package com.norlelor.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.R;
import com.norlelor.model.A2ZSectionModel;

import java.util.ArrayList;

/**
 * A row per section: its label over its items, laid out as the section's RecyclerViewType says.
 */
public class SectionRecyclerViewAdapter
        extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {

    private Context context;
    /**
     * Held by reference: changes the caller makes to this list appear only after the adapter is
     * notified.
     */
    private ArrayList<A2ZSectionModel> sectionModelArrayList;

    public SectionRecyclerViewAdapter(Context context, ArrayList<A2ZSectionModel> sectionModelArrayList) {
        this.context = context;
        this.sectionModelArrayList = sectionModelArrayList;
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(context).inflate(R.layout.section_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionViewHolder holder, int position) {
        A2ZSectionModel sectionModel = sectionModelArrayList.get(position);
        holder.sectionLabel.setText(sectionModel.getSectionLabel());
        // Turning off nested scrolling lets the outer list scroll as a whole instead of the inner
        // list taking the gesture.
        holder.itemRecyclerView.setNestedScrollingEnabled(false);
        // A type outside these three cases leaves the layout manager the recycled row last had, or
        // none on a freshly created row.
        switch (sectionModel.getSectionType()) {
            case LINEAR_VERTICAL:
                holder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                break;
            case LINEAR_HORIZONTAL:
                holder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                break;
            case GRID:
                // Three columns per row; for example, five items fill one row of three and a
                // second row of two.
                holder.itemRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                break;
        }
        // A new item adapter is made on every bind, so no item state carries over from whatever
        // the row showed before.
        holder.itemRecyclerView.setAdapter(new ItemRecyclerViewAdapter(context, sectionModel.getItemArrayList()));
    }

    @Override
    public int getItemCount() {
        return sectionModelArrayList.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView sectionLabel;
        RecyclerView itemRecyclerView;

        SectionViewHolder(View itemView) {
            super(itemView);
            sectionLabel = itemView.findViewById(R.id.section_label);
            itemRecyclerView = itemView.findViewById(R.id.item_recycler_view);
        }
    }
}
