/*
 * Binds a list of items to rows that show a title, a Glide-loaded image and a favourite toggle.
 * Favourite state is read from and written to a DatabaseHandler on each bind and click. Toggling a
 * favourite also rebuilds the first entry of AtoZServiceFragment's static section list from the
 * database's current favourites and refreshes that fragment's adapter, so this adapter shares that
 * state with the fragment. Tapping the title or the image opens DetailsPageActivity with the
 * item's web url and title.
 */
package com.norlelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.R;
import com.norlelor.activities.DetailsPageActivity;
import com.norlelor.database.DatabaseHandler;
import com.norlelor.fragments.AtoZServiceFragment;
import com.norlelor.model.A2ZSectionModel;
import com.norlelor.model.ItemDetails;
import com.norlelor.util.RecyclerViewType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ItemRecyclerViewAdapter
        extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ItemViewHolder> {


    private Context context;
    private ArrayList<ItemDetails> arrayList;
    DatabaseHandler db;

    public ItemRecyclerViewAdapter(Context context, ArrayList<ItemDetails> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        // A single handler serves the whole adapter and is used for every favourite lookup and
        // toggle.
        db = new DatabaseHandler(context);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_a2zservices, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {

        holder.itemLabel.setText(arrayList.get(position).getTitle());

        // The icon is chosen from the database on every bind, keyed by title, so two items with
        // the same title share one favourite state.
        if (db.isAlreadyMyFav(arrayList.get(position).getTitle())) {
            holder.myiv.setBackgroundResource(R.drawable.ic_faved);
        } else {
            holder.myiv.setBackgroundResource(R.drawable.ic_unfaved);
        }

        // Glide caches the loaded image on disk, so rebinding a row does not fetch the url again.
        Glide.with(context).load(arrayList.get(position).getImgurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv);

        // Toggles the favourite by title, using the position captured at bind time. The shared
        // section list must already hold an entry at index 0, which is removed and then replaced
        // by the rebuilt bookmark section, so the section count stays the same.
        holder.myiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //used to change bookmarked items lists
                AtoZServiceFragment.sectionModelArrayList.remove(0);
                // The database changes before the section is rebuilt, so getAllMyFavs already
                // includes or drops this item.
                if (db.isAlreadyMyFav(arrayList.get(position).getTitle()))
                    db.deleteMyFav(arrayList.get(position).getTitle());
                else
                    db.addMyFavDetails(arrayList.get(position).getTitle(), arrayList.get(position).getImgurl(), arrayList.get(position).getWeburl());
                AtoZServiceFragment.sectionModelArrayList.add(0, new A2ZSectionModel("Book Marked", db.getAllMyFavs(), RecyclerViewType.LINEAR_HORIZONTAL));
                AtoZServiceFragment.adapter.notifyDataSetChanged();
            }
        });

        holder.itemLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "from" extra is always "dash"; url and title come from the item at the bound
                // position.
                Intent intent = new Intent(context, DetailsPageActivity.class);
                intent.putExtra("from", "dash");
                intent.putExtra("url", arrayList.get(position).getWeburl());
                intent.putExtra("title", arrayList.get(position).getTitle());
                context.startActivity(intent);
            }
        });

        // Builds the same intent as the title tap, so either target opens the same details page.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsPageActivity.class);
                intent.putExtra("from", "dash");
                intent.putExtra("url", arrayList.get(position).getWeburl());
                intent.putExtra("title", arrayList.get(position).getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView itemLabel;
        private ImageView iv, myiv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLabel = itemView.findViewById(R.id.item_label);
            iv = itemView.findViewById(R.id.iv);
            myiv = itemView.findViewById(R.id.myiv);
        }
    }
}
