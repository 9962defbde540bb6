/*
 * Shows every deal stored in the local database as a vertical list, under a toolbar whose up
 * button leaves the screen. onCreate loads the deals once through DatabaseHandler, reveals the
 * no-data text when the result is empty, and passes the same list to SavedOffersRVAdapter before
 * attaching it to the RecyclerView.
 */
package com.norlelor.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.norlelor.R;
import com.norlelor.adapters.SavedOffersRVAdapter;
import com.norlelor.database.DatabaseHandler;
import com.norlelor.entities.Deals;

import java.util.List;

public class SavedOffersActivity extends AppCompatActivity {

    private List<Deals> deals;
    TextView tv_nodata;

    SavedOffersRVAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        Toolbar toolbar = findViewById(R.id.toolbar);
        tv_nodata = findViewById(R.id.tv_nodata);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color='#ffffFF'>Saved Offers</font>"));
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The deals are read only here in onCreate, so rows saved afterwards appear only when the
        // activity is created again.
        deals = new DatabaseHandler(this).getAllDeals();
        // An empty result still builds the adapter and list below, leaving a blank list under the
        // visible no-data text.
        if (deals.isEmpty()) {
            tv_nodata.setVisibility(View.VISIBLE);
        }
        adapter = new SavedOffersRVAdapter(deals, this);

        RecyclerView rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The "from" extra picks the route: any value containing "notification" just
                // finishes this screen, and anything else uses normal back handling.
                if (getIntent().getExtras().getString("from").contains("notification")) {
                    finish();
                } else {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
