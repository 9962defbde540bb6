/*
 * Fills title rows from a list of Deals. Tapping a row starts DetailsPageActivity with the deal's
 * link and title, plus a "from" extra set to "offers".
 */
package com.norlelor.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.R;
import com.norlelor.activities.DetailsPageActivity;
import com.norlelor.entities.Deals;

import java.util.List;

/**
 * A row per saved offer, showing its title; tapping it opens the offer's page.
 */
public class SavedOffersRVAdapter extends RecyclerView.Adapter<SavedOffersRVAdapter.OfferHolder> {

    private List<Deals> deals;
    private Context context;

    public SavedOffersRVAdapter(List<Deals> deals, Context context) {
        this.deals = deals;
        this.context = context;
    }

    @Override
    public OfferHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(context).inflate(R.layout.row_title, parent, false));
    }

    @Override
    public void onBindViewHolder(OfferHolder holder, final int position) {
        holder.tvTitle.setText(deals.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsPageActivity.class);
                intent.putExtra("from", "offers");
                // url and title are the two extras DetailsPageActivity reads: url for the WebView
                // and title for the toolbar.
                intent.putExtra("url", deals.get(position).getWeburl());
                intent.putExtra("title", deals.get(position).getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }

    /**
     * Uses the same row_title layout as HomeAdapter, so each row has one tvTitle view.
     */
    static class OfferHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        OfferHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }
}
