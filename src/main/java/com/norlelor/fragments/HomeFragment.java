/*
 * Fetches a list of services as JSON over Volley and shows them through HomeAdapter in a vertical
 * RecyclerView; each service has a folder, title and type. The request starts the first time the
 * fragment becomes visible and shows a progress dialog. A network error or unparseable reply
 * repeats the request against a mirror, whose failures end silently. The list lives in the
 * services field, so a view created after the data arrives binds to it in onCreateView.
 */
package com.norlelor.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlelor.App;
import com.norlelor.R;
import com.norlelor.adapters.HomeAdapter;
import com.norlelor.entities.Services;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Replaced by a new empty list at the start of each load, so it is non-null from the first
     * request onward, even before any data arrives.
     */
    private List<Services> services ;
    RecyclerView rv;
    HomeAdapter adapter;
    TextView tvloading;
    ProgressDialog pd;
    /**
     * Set on the first visible call, so later visibility changes do not reload. It starts false
     * again only in a new fragment instance.
     */
    boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && !loaded) {
            loaded = true;
            loadMoreData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_deals, container, false);

        tvloading=view.findViewById(R.id.tvLoading);
        rv= view.findViewById(R.id.rv);

        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(llm);

        // Covers a view created during or after a load while this instance survives: it binds to
        // the same list object the response fills. The loading text is hidden once any list
        // exists, even an empty one.
        if(services!=null){
            adapter = new HomeAdapter(services, getActivity());
            rv.setAdapter(adapter);
            if(tvloading.getVisibility()==View.VISIBLE){
                tvloading.setVisibility(View.GONE);
            }
        }

        return view;

    }


    private void loadMoreData() {
        services = new ArrayList<>();
        // Each load creates a new dialog. The field points at the latest one, which both callbacks
        // dismiss.
        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please wait, data is being loaded.");
        pd.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://www.content-server.example/TeluguHome2/home-urls.json",
            new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // dismiss() closes the dialog's window; the backup path creates a new dialog
                    // rather than reusing this one.
                    pd.dismiss();
                    try{
                        JSONObject jObj;
                        // Expects an object whose data array holds the entries. A missing data key
                        // or a malformed body goes to the catch, which starts the mirror load.
                        JSONObject responseObject = new JSONObject(response);
                        JSONArray jsonArray = responseObject.getJSONArray("data");
                        // An entry missing folder, title or type throws part way, leaving the
                        // earlier entries in services, and the fallback then replaces the list.
                        for(int i=0;i<jsonArray.length();i++){

                            jObj = jsonArray.getJSONObject(i);
                            services.add(new Services(jObj.getString("folder"), jObj.getString("title"), jObj.getString("type")));

                        }
                        // An empty data array sets no adapter and triggers no fallback, so the
                        // loading text stays visible.
                        if (jsonArray.length()>0){
                            // Volley already delivers on the main thread; this still needs
                            // getActivity() to be non-null, or it throws into the catch, whose
                            // fallback then does nothing.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Dismissing a dialog that is already closed has no effect.
                                    // The list here is the one filled above, so the adapter sees
                                    // every parsed entry.
                                    pd.dismiss();
                                    if(services!=null){
                                        // Activity.runOnUiThread runs this at once when called
                                        // from the main thread. An exception here, such as rv
                                        // still being null before onCreateView, therefore reaches
                                        // the outer catch and starts the mirror load.
                                        adapter = new HomeAdapter(services, getActivity());
                                        rv.setAdapter(adapter);
                                        if(tvloading.getVisibility()==View.VISIBLE){
                                            tvloading.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            });
                        }
                    }catch(Exception e){
                        //load from backup server
                        loadMoreDataBackup();
                    }
                }
        }
        , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed before the mirror request opens its own.
                pd.dismiss();
                //load from backup server
                loadMoreDataBackup();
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

        // Uses the same 20 s, 20-retry, no-backoff policy as AtoZServiceFragment, so an
        // unreachable server takes roughly 420 s to reach the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
            1000 * 20,
            20,
            0f));


        //adding request to queue
        App.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Mirror version of loadMoreData; its errors end the loading silently, with no further
     * fallback. A fragment that has left its activity loads nothing.
     */
    private void loadMoreDataBackup() {
        if (getActivity() == null) return;
        services = new ArrayList<>();
        pd = new ProgressDialog(getActivity());
        pd.setTitle("Please wait, data is being loaded.");
        pd.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://mirror-server.example/TeluguHome2/home-urls.json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try{
                            JSONObject jObj;
                            JSONObject responseObject = new JSONObject(response);
                            // Parsed exactly as in loadMoreData. Here, though, any exception,
                            // including one thrown inside run(), is swallowed, possibly with the
                            // list half filled.
                            JSONArray jsonArray = responseObject.getJSONArray("data");
                            for(int i=0;i<jsonArray.length();i++){

                                jObj = jsonArray.getJSONObject(i);
                                services.add(new Services(jObj.getString("folder"), jObj.getString("title"), jObj.getString("type")));

                            }
                            if (jsonArray.length()>0){
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pd.dismiss();
                                        if(services!=null){
                                            adapter = new HomeAdapter(services, getActivity());
                                            rv.setAdapter(adapter);
                                            if(tvloading.getVisibility()==View.VISIBLE){
                                                tvloading.setVisibility(View.GONE);
                                            }
                                        }

                                    }
                                });
                            }
                        }catch(Exception e){ }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed mirror request only closes the dialog, and the loading text stays.
                pd.dismiss();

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
