/*
 * Shows a scrolling list of remote images, one row per entry in imagePaths, using Glide to
 * download and draw each picture. RecyclerView first asks getItemCount for the row count, then
 * calls onCreateViewHolder to inflate rows. It calls onBindViewHolder each time a row is shown for
 * a position. Each bind adds the relative path at that position to a fixed base address and starts
 * a Glide request whose result goes into the holder's ImageView. The only state the methods share
 * is the stored Context and the path array, and neither changes after construction.
 */
package com.norlelor.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Typed on HomeHolder, so RecyclerView passes the holder built in onCreateViewHolder straight back
 * into onBindViewHolder without casts. One adapter instance serves every row of the list it is
 * attached to.
 */
public class FCMAdapter extends RecyclerView.Adapter<FCMAdapter.HomeHolder> {

    /**
     * Set only by the constructor and read on every bind as the scope of the Glide request. When
     * it is an Activity, Glide ties the requests to that Activity's lifecycle; an application
     * context makes them live as long as the app.
     */
    Context context;

    /**
     * The order here is the display order: position i in the list always loads imagePaths[i].
     * Entries are relative paths that are appended after the base address in onBindViewHolder, so
     * they must not start with a slash or a host. Adding or removing an entry changes the row
     * count directly, because getItemCount returns this array's length.
     */
    String[] imagePaths = {"images/1529508465.jpg","images/1529508965.jpg","images/1529601859.png","images/1529730557.jpg","images/1534647238.jpg","images/1534647556.jpg","images/1534647695.jpg","images/1534647722.jpg","images/1534647751.jpg","images/1534647773.jpg","images/1534657765.jpg","images/1534657776.jpg","images/1534657788.jpg","images/1534657806.jpg","images/1534657815.jpg","images/1534657838.jpg","images/1534657855.jpg","images/1534657871.jpg","images/1534657884.jpg","images/1534657894.jpg","images/1534657904.jpg","images/1534657914.jpg","images/1534657934.jpg","images/1534657947.jpg","images/1534657958.jpg","images/1534657969.jpg","images/1534657980.jpg","images/1534657993.jpg","images/1534658003.jpg","images/1534658015.jpg","images/1534658033.jpg","images/1534658045.jpg","images/1534658054.jpg","images/1534658065.jpg","images/1534658165.jpg","images/1534658177.jpg","images/1534658186.jpg","images/1534658196.jpg","images/1534658209.jpg","images/1534658217.jpg","images/1534658226.jpg","images/1534658235.jpg","images/1534658244.jpg","images/1534658251.jpg","images/1534658260.jpg","images/1534658269.jpg","images/1534658278.jpg","images/1534658285.jpg","images/1534658304.jpg","images/1534658313.jpg","images/1534660436.jpg","images/1534660446.jpg","images/1534660456.jpg","images/1534660468.jpg","images/1534660477.jpg","images/1534660487.jpg","images/1534660496.jpg","images/1534660518.jpg","images/1534660527.jpg","images/1534660537.jpg","images/1534660562.jpg","images/1534660572.jpg","images/1534660581.jpg","images/1534660592.jpg","images/1534660609.jpg","images/1534660625.jpg","images/1534660651.jpg","images/1534660661.jpg","images/1534660670.jpg","images/1534660678.jpg","images/1534660687.jpg","images/1534660727.jpg","images/1534660738.jpg","images/1534660748.jpg","images/1534660758.jpg","images/1534660767.jpg","images/1534660776.jpg","images/1534660793.jpg","images/1534660804.jpg","images/1534660813.jpg","images/1534660827.jpg","images/1534660836.jpg","images/1534660846.jpg","images/1534660856.jpg","images/1534660881.jpg","images/1534660889.jpg","images/1534660898.jpg","images/1534660906.jpg","images/1534660915.jpg","images/1534660926.jpg","images/1534660957.jpg","images/1534660965.jpg","images/1534660974.jpg","images/1534660982.jpg","images/1534660991.jpg","images/1534661001.jpg","images/1534661012.jpg","images/1534661019.jpg","images/1534661028.jpg","images/1534661038.jpg"};

    /**
     * Each entry is a complete Firebase Storage download address for an object under images/, with
     * the slash in the object path percent-encoded as %2F and the download token passed as a query
     * parameter. The row count and the addresses actually requested come only from imagePaths, so
     * the length and order of this array do not affect what the list shows.
     */
    String[] firebaseUrls = {"https://firebasestorage.googleapis.com/v0/b/your-project-id-1.appspot.com/o/images%2F1529508465.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-2.appspot.com/o/images%2F1529508965.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1529601859.png?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1529730557.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534647238.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534647556.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534647695.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534647722.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534647751.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534647773.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657765.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657776.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657788.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657806.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657815.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657838.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657855.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657871.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657884.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657894.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657904.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657914.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657934.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657947.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657958.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657969.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657980.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534657993.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658003.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658015.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658033.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658045.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658054.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658065.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658165.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658177.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658186.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658196.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658209.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658217.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658226.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658235.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658244.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658251.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658260.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658269.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658278.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658285.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658304.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534658313.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660436.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660446.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660456.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660468.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660477.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660487.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660496.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660518.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660527.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660537.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660562.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660572.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660581.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660592.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660609.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660625.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660651.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660661.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660670.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660678.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660687.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660727.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660738.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660748.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660758.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660767.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660776.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660793.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660804.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660813.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660827.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660836.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660846.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660856.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660881.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660889.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660898.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660906.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660915.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660926.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660957.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660965.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660974.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660982.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534660991.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534661001.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534661012.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534661019.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534661028.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534661038.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "https://firebasestorage.googleapis.com/v0/b/your-project-id-3.appspot.com/o/images%2F1534661059.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN"};

    /**
     * Stores the context for later binds; nothing is loaded here. The context must stay valid for
     * as long as the adapter can still be asked to bind rows.
     */
    public FCMAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // An empty imagePaths yields zero rows, in which case RecyclerView never calls
        // onCreateViewHolder or onBindViewHolder.
        return imagePaths.length;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed so the root of fcm_test gets layout params that fit the
        // RecyclerView. The false flag matters: RecyclerView adds the returned view itself, so
        // attaching it here would give the view a parent twice and the add would fail.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fcm_test, parent, false);
        // The holder looks up the row's child views once, so later binds reuse those references
        // instead of searching the view tree for every position.
        return new HomeHolder(view);
    }

    /**
     * RecyclerView only passes positions from 0 to getItemCount() - 1, which keeps the imagePaths
     * lookup in range. For example, position 0 requests the base address followed by
     * images/1529508465.jpg. Holders are recycled, so this method runs again for the same holder
     * with other positions as the user scrolls. Calling into on the same ImageView replaces the
     * Glide request that view had before, so a recycled row does not end up showing an older image
     * that finishes loading late.
     */
    @Override
    public void onBindViewHolder(final HomeHolder holder, final int position) {

        // Both callbacks return false so Glide still handles the result itself
        Glide.with(context).load("http://images-host.example/firebase-bucket/"+imagePaths[position]).listener(new RequestListener<String, GlideDrawable>() {
            // Called by Glide when the download or decode fails. model is the full address string
            // that was requested, which makes it the value to check when a row stays blank. The
            // exception is received here but not passed on anywhere.
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            // Called when the drawable is ready, whether it came from Glide's memory cache or from
            // a fresh load, as isFromMemoryCache reports. If this is changed to return true, Glide
            // no longer puts the drawable into iv. The code here would then have to call
            // target.onResourceReady itself, or the row would stay empty.
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        }).into(holder.iv);

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only passes the call on to the base class. The adapter keeps no reference to the
        // RecyclerView it is attached to.
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Declared static, so a holder holds no hidden reference to the adapter or, through it, to the
     * adapter's Context. Each holder is bound to one inflated fcm_test row for its whole life,
     * even as RecyclerView rebinds it to different positions.
     */
    public static class HomeHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up from the row layout, but onBindViewHolder sets no image on it, so anything it
         * displays comes from its layout attributes.
         */
        SimpleDraweeView draweeView;
        /**
         * The target of every Glide load in onBindViewHolder. Because holders are reused, this one
         * view shows different positions' images over time.
         */
        ImageView iv;

        public HomeHolder(View itemView) {
            // The base constructor must run first: it stores itemView, which RecyclerView needs to
            // manage the row.
            super(itemView);
            // findViewById returns null when fcm_test has no view with this id, so the layout must
            // define my_image_view for this field to be set.
            draweeView = itemView.findViewById(R.id.my_image_view);
            // Like the line above, this is null unless fcm_test defines an iv view.
            // onBindViewHolder passes this reference to Glide without checking it, so a row layout
            // without iv breaks every bind.
            iv = itemView.findViewById(R.id.iv);
        }

    }
}
