/*
 * Shows downloadable photo frames in three two-column grids: portrait, landscape and square. Only
 * one grid is visible at a time. onCreateView inflates the layout, binds the views, sizes the
 * grids and attaches one adapter per orientation. When a connection is present it fetches the
 * frame list; without one it shows a Retry panel that repeats the same check. The response is
 * split by its type code into the three adapters. Tapping a tab recolours the tabs and shows that
 * tab's grid. Tapping a frame opens PhotoEditActivity with that grid's URL list and the tapped
 * position.
 */
package com.norlelor.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.R;
import com.norlelor.activities.PhotoEditActivity;
import com.norlelor.adapter.OnlineGridViewImageAdapter;
import com.norlelor.json.FrameResponse;
import com.norlelor.util.Constant;
import com.norlelor.util.Utils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class OnlineFragment extends Fragment {

    /**
     * llInternet is the no-connection panel holding btnRetry, and llData is the content panel.
     * onCreateView and Retry both show one of them and hide the other.
     */
    private LinearLayout llInternet, llData;
    private Button btnRetry;

    private TextView tvPortrait, tvLandscape, tvSquare;
    private GridView gvPortrait, gvLandscape, gvSquare;

    /**
     * Inflated root, kept so initViews can look up its children by id.
     */
    View view;
    OnlineGridViewImageAdapter portraitAdapter;
    OnlineGridViewImageAdapter landscapeAdapter;
    OnlineGridViewImageAdapter squareAdapter;
    /**
     * Pixel width of one grid column. initializeGridLayout sets it and each adapter receives it,
     * so it must be computed before the adapters are built.
     */
    int columnWidth;
    /**
     * Current loading dialog. It is set to null after dismissal so the null check in a later
     * callback skips it.
     */
    ProgressDialog pd;
    /**
     * Last parsed response, replaced on every successful fetch.
     */
    FrameResponse frameResponse;

    /**
     * The request goes to whatever value this holds at the moment getOnlineFrames runs.
     */
    public static String FRAMES_URL = "";

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_online, container, false);

        // initViews must run first, because initializeGridLayout and the adapter setup below use
        // the GridView fields it fills.
        initViews();

        initializeGridLayout();

        // The third argument tells each adapter which orientation it serves.
        portraitAdapter = new OnlineGridViewImageAdapter(getActivity(), columnWidth, OnlineGridViewImageAdapter.TYPE_PORTRAIT);
        landscapeAdapter = new OnlineGridViewImageAdapter(getActivity(), columnWidth, OnlineGridViewImageAdapter.TYPE_LANDSCAPE);
        squareAdapter = new OnlineGridViewImageAdapter(getActivity(), columnWidth, OnlineGridViewImageAdapter.TYPE_SQUARE);

        gvPortrait.setAdapter(portraitAdapter);
        gvLandscape.setAdapter(landscapeAdapter);
        gvSquare.setAdapter(squareAdapter);

        // Loading starts only when connected. Otherwise the Retry panel is shown and nothing is
        // requested until btnRetry is tapped.
        if (Utils.isConnectedToInternet(getActivity())) {
            llData.setVisibility(View.VISIBLE);
            llInternet.setVisibility(View.GONE);

            getOnlineFrames();
        } else {
            llInternet.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
        }

        return view;
    }

    private void getOnlineFrames() {
        // The dialog is indeterminate and not cancellable, so only the success or failure callback
        // below closes it.
        pd = ProgressDialog.show(getActivity(), "", "Getting Frames...", true, false);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(Constant.TIMEOUT);

        // The request runs asynchronously. onCreateView returns before either callback fires, and
        // the grids stay empty until onSuccess fills them.
        client.get(getActivity(), FRAMES_URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        pd = null;
                    }
                    // The body is decoded as UTF-8 and mapped onto FrameResponse by Gson. A parse
                    // error, or an entry with a null type, lands in the catch and leaves all three
                    // grids unchanged.
                    String content = new String(responseBody, "UTF-8");
                    Log.e("SUCC_RESP_FRAMES", "" + content);
                    frameResponse = new Gson().fromJson(content, FrameResponse.class);

                    // A null or empty list leaves all three adapters untouched.
                    if (frameResponse.listImages != null && frameResponse.listImages.size() > 0) {
                        ArrayList<String> listPortrait = new ArrayList<>();
                        ArrayList<String> listLandscape = new ArrayList<>();
                        ArrayList<String> listSquare = new ArrayList<>();

                        // Each entry goes to one list by its type code: "2" is portrait, "1"
                        // landscape and "3" square; any other code is dropped. For example, types
                        // 2, 1, 2, 5 give two portrait frames, one landscape frame and no square
                        // frames.
                        for (int i = 0; i < frameResponse.listImages.size(); i++) {
                            if (frameResponse.listImages.get(i).type.equals("2")) {
                                listPortrait.add(frameResponse.listImages.get(i).imgurl);
                            } else if (frameResponse.listImages.get(i).type.equals("1")) {
                                listLandscape.add(frameResponse.listImages.get(i).imgurl);
                            } else if (frameResponse.listImages.get(i).type.equals("3")) {
                                listSquare.add(frameResponse.listImages.get(i).imgurl);
                            }
                        }

                        // addAll replaces each grid's list, so a Retry that succeeds shows the
                        // frames once.
                        portraitAdapter.addAll(listPortrait);
                        landscapeAdapter.addAll(listLandscape);
                        squareAdapter.addAll(listSquare);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                        pd = null;
                    }
                    // With a null body the String constructor throws, and the catch only prints
                    // the trace. In every case the grids remain as they were.
                    String content = new String(responseBody, "UTF-8");
                    Log.e("FAIL_RESP_FRAMES", "" + content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        llInternet = view.findViewById(R.id.llInternet);
        btnRetry = view.findViewById(R.id.btnRetry);

        llData = view.findViewById(R.id.llData);

        tvPortrait = view.findViewById(R.id.tvPortrait);
        tvLandscape = view.findViewById(R.id.tvLandscape);
        tvSquare = view.findViewById(R.id.tvSquare);

        gvPortrait = view.findViewById(R.id.gvPortrait);
        gvLandscape = view.findViewById(R.id.gvLandscape);
        gvSquare = view.findViewById(R.id.gvSquare);

        // Retry repeats onCreateView's connectivity check. Each successful check starts a new
        // fetch with its own progress dialog.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isConnectedToInternet(getActivity())) {
                    llData.setVisibility(View.VISIBLE);
                    llInternet.setVisibility(View.GONE);

                    getOnlineFrames();
                } else {
                    llInternet.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.GONE);
                }
            }
        });

        // Each tab label calls changeTab with its own grid.
        tvPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTab(tvPortrait, gvPortrait);
            }
        });

        tvLandscape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTab(tvLandscape, gvLandscape);
            }
        });

        tvSquare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeTab(tvSquare, gvSquare);
            }
        });

        // All three grids send the same extras, differing only in the IMAGE_TYPE prefix and in
        // which adapter's listImages is passed. That list is read at tap time, so it holds
        // whatever the grid currently shows, and POSITION indexes into it.
        gvPortrait.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent i = new Intent(getActivity(), PhotoEditActivity.class);
                i.putExtra("MODE", "ONLINE");
                i.putExtra("IMAGE_TYPE", "port_");
                i.putExtra("POSITION", position);
                i.putStringArrayListExtra("IMG_ARRAY", portraitAdapter.listImages);
                startActivityForResult(i, 1);
            }
        });

        gvLandscape.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent i = new Intent(getActivity(), PhotoEditActivity.class);
                i.putExtra("MODE", "ONLINE");
                i.putExtra("IMAGE_TYPE", "land_");
                i.putExtra("POSITION", position);
                i.putStringArrayListExtra("IMG_ARRAY", landscapeAdapter.listImages);
                startActivityForResult(i, 1);
            }
        });

        gvSquare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent i = new Intent(getActivity(), PhotoEditActivity.class);
                i.putExtra("MODE", "ONLINE");
                i.putExtra("IMAGE_TYPE", "sq_");
                i.putExtra("POSITION", position);
                i.putStringArrayListExtra("IMG_ARRAY", squareAdapter.listImages);
                startActivityForResult(i, 1);
            }
        });
    }

    /**
     * Resets all three tabs to primary-coloured text on white and hides every grid. It then
     * inverts the colours of the chosen tab and shows its grid, so exactly one grid is visible
     * after any call.
     */
    private void changeTab(TextView tv, GridView gv) {
        gvPortrait.setVisibility(View.GONE);
        gvLandscape.setVisibility(View.GONE);
        gvSquare.setVisibility(View.GONE);

        tvPortrait.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        tvLandscape.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        tvSquare.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        tvPortrait.setBackgroundColor(Color.WHITE);
        tvLandscape.setBackgroundColor(Color.WHITE);
        tvSquare.setBackgroundColor(Color.WHITE);

        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));

        gv.setVisibility(View.VISIBLE);
    }

    private void initializeGridLayout() {
        // 8 dp converted to pixels for the current screen density.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f,
                getResources().getDisplayMetrics());
        // two columns with padding on both sides and between them
        columnWidth = (int) ((Utils.getScreenWidth(getActivity()) - (3 * padding)) / 2.0f);

        // Example: if the screen is 1080 px wide at density 3, padding is 24 px and columnWidth is
        // (1080 - 72) / 2 = 504. That leaves 24 px for each outer edge and 24 px for the gap
        // between columns.
        setGridViewLayout(padding, gvPortrait);
        setGridViewLayout(padding, gvLandscape);
        setGridViewLayout(padding, gvSquare);
    }

    /**
     * Uses a fixed two columns of columnWidth with NO_STRETCH, so the padding and spacing set here
     * must match the padding used in the width calculation. The (int) casts drop any fraction; for
     * example, 8 dp at density 1.33 is 10.64 px, applied as 10.
     */
    private void setGridViewLayout(float padding, GridView gridView) {
        gridView.setNumColumns(2);
        gridView.setColumnWidth(columnWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }
}
