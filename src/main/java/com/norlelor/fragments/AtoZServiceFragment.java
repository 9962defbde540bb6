/*
 * Builds a vertical list of titled link sections. The first section holds bookmarks from the local
 * database, and the rest are parsed from a JSON array fetched over Volley. Loading starts the
 * first time the fragment becomes visible. An error or an unusable reply from the primary server
 * triggers a mirror request, whose failures are ignored. populateRecyclerView replaces the static
 * section list and adapter on each success, so every instance shares the latest ones.
 */
package com.norlelor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.App;
import com.norlelor.R;
import com.norlelor.adapter.SectionRecyclerViewAdapter;
import com.norlelor.database.DatabaseHandler;
import com.norlelor.model.A2ZSectionModel;
import com.norlelor.model.ItemDetails;
import com.norlelor.util.RecyclerViewType;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class AtoZServiceFragment extends Fragment {

    protected static final String RECYCLER_VIEW_TYPE = "recycler_view_type";
    private RecyclerView recyclerView;
    /**
     * Static, so it outlives the fragment and is replaced by whichever instance last populated
     * successfully.
     */
    public static SectionRecyclerViewAdapter adapter;
    public static ArrayList<A2ZSectionModel> sectionModelArrayList;

    boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Loads once, the first time the fragment becomes visible in its pager. loaded is an instance
     * field, so a recreated fragment loads again.
     */
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && !loaded) {
            loaded = true;
            loadMoreData();
        }
    }


    /**
     * Has the same shape populateRecyclerView parses: an outer array of section arrays whose
     * entries each carry section, type, title, weburl and imgurl.
     */
    String defaultServicesJson="[[{\"section\":\"Shopping\",\"type\":\"grid\",\"title\":\"Amazon\",\"weburl\":\"weburl1\",\"imgurl\":\"imgurl1\"},{\"section\":\"Shopping\",\"type\":\"grid\",\"title\":\"Flipkart\",\"weburl\":\"weburl2\",\"imgurl\":\"imgurl2\"},{\"section\":\"Shopping\",\"type\":\"grid\",\"title\":\"Jabong\",\"weburl\":\"weburl3\",\"imgurl\":\"imgurl3\"},{\"section\":\"Shopping\",\"type\":\"grid\",\"title\":\"Snapdeal\",\"weburl\":\"weburl4\",\"imgurl\":\"imgurl4\"}],[{\"section\":\"Movies\",\"type\":\"linear\",\"title\":\"BookMyShow\",\"weburl\":\"weburl1\",\"imgurl\":\"imgurl1\"},{\"section\":\"Movies\",\"type\":\"linear\",\"title\":\"PaytmMovies\",\"weburl\":\"weburl2\",\"imgurl\":\"imgurl2\"},{\"section\":\"Movies\",\"type\":\"linear\",\"title\":\"Justickets\",\"weburl\":\"weburl1\",\"imgurl\":\"imgurl1\"},{\"section\":\"Movies\",\"type\":\"linear\",\"title\":\"TicketNew\",\"weburl\":\"weburl1\",\"imgurl\":\"imgurl1\"}]]";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_a2zservice, container, false);

        recyclerView = view.findViewById(R.id.sectioned_recycler_view);
        // A fixed size lets RecyclerView skip remeasuring itself when the adapter content changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        return view;
    }


    /**
     * Rebuilds the sections from scratch: index 0 is always the bookmark row from DatabaseHandler,
     * then one section per inner array, in order. Two inner arrays therefore yield three sections.
     * The static list is reassigned before parsing, so a failed parse still replaces it while the
     * adapter keeps its earlier list.
     */
    private void populateRecyclerView(String response){
        sectionModelArrayList=new ArrayList<>();

        DatabaseHandler db = new DatabaseHandler(getActivity());
        sectionModelArrayList.add(0, new A2ZSectionModel("Book Marked",
                db.getAllMyFavs(),
                RecyclerViewType.LINEAR_HORIZONTAL));
        // Any JSON error is rethrown unchecked, so loadMoreData's listener catches it and moves on
        // to the mirror.
        try{
            JSONArray ja = new JSONArray(response);
            for (int i = 0; i < ja.length(); i++) {
                ArrayList<ItemDetails> itemArrayList = new ArrayList<>();
                // An empty section array throws at getJSONObject(0) below; the catch then hands
                // the error to the caller and no adapter is set.
                JSONArray jsa = ja.getJSONArray(i);
                for (int j = 0; j < jsa.length(); j++) {
                    ItemDetails idt = new ItemDetails();
                    idt.setTitle(jsa.getJSONObject(j).getString("title"));
                    idt.setWeburl(jsa.getJSONObject(j).getString("weburl"));
                    idt.setImgurl(jsa.getJSONObject(j).getString("imgurl"));
                    itemArrayList.add(idt);
                }
                // The section name and layout come from the first entry only. A type of "grid", in
                // any letter case, gives a GRID section; any other value gives a horizontal linear
                // one.
                if (jsa.getJSONObject(0).getString("type").equalsIgnoreCase("grid")) {
                    sectionModelArrayList.add(new A2ZSectionModel(jsa.getJSONObject(0).getString("section"),
                            itemArrayList,
                            RecyclerViewType.GRID));
                } else {
                    sectionModelArrayList.add(new A2ZSectionModel(jsa.getJSONObject(0).getString("section"),
                            itemArrayList,
                            RecyclerViewType.LINEAR_HORIZONTAL));
                }
            }

            adapter = new SectionRecyclerViewAdapter(getActivity(), sectionModelArrayList);
            recyclerView.setAdapter(adapter);
        }catch (Exception e){ throw new RuntimeException(e); }
    }


    /**
     * POSTs with no form fields. Both a Volley error and a response that populateRecyclerView
     * rejects fall through to loadMoreDataFromBackupServer.
     */
    private void loadMoreData() {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://www.content-server.example/A2ZService/all-services.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            populateRecyclerView(response);
                        }catch(Exception e){
                            //load data from backup server
                            loadMoreDataFromBackupServer();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //load data from backup server
                loadMoreDataFromBackupServer();

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        // Caching is off, so each load goes to the network rather than using a stored reply.
        stringRequest.setShouldCache(false);

        // Allows 20 s per attempt and up to 20 retries, with a multiplier of 0 so the timeout
        // never grows. A server that never answers takes about 21 × 20 s = 420 s before the error
        // listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                1000 * 20,
                20,
                0f));


        //adding request to queue
        App.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Sends the same request to the mirror. A parse failure or network error here is swallowed,
     * leaving this fragment's RecyclerView without a new adapter.
     */
    private void loadMoreDataFromBackupServer() {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://mirror-server.example/A2ZService/all-services.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try{
                            populateRecyclerView(response);
                        }catch(Exception e){
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };

        stringRequest.setShouldCache(false);

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                1000 * 20,
                20,
                0f));


        //adding request to queue
        App.getInstance().addToRequestQueue(stringRequest);
    }

}
