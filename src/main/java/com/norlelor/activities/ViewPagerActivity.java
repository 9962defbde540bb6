/*
 * A swipeable full-screen viewer for image files whose paths and starting index arrive in the
 * launching intent as "FILEPATHS" and "PHOTO". CustomPagerAdapter decodes each path into an
 * ImageView as pages are created. The delete and share buttons act on whichever page is current,
 * after checking the storage write permission. Deleting removes the file, returns RESULT_OK and
 * closes the viewer. Sharing runs the ShareImage task, which shows a progress dialog while it
 * captures the page index. A banner ad is requested and is made visible only once it loads.
 */
package com.norlelor.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlelor.R;
import com.norlelor.util.InterstitialIfr;
import com.norlelor.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ViewPagerActivity extends AppCompatActivity {
    /**
     * onCreate replaces this with the "FILEPATHS" extra, and the adapter reads this field directly
     * for its count and pages.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    ViewPager pager;
    CustomPagerAdapter customPagerAdapter;
    int position;
    /**
     * The page index captured by deletePic and ShareImage when the action starts, and read later
     * in their callbacks.
     */
    int pagerposition;

    Toolbar toolbar;
    ProgressDialog pDialog;
    ImageView deletepic, sharePic;
    InterstitialIfr interstitialIfr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        interstitialIfr = new InterstitialIfr(this);
        Intent i = getIntent();
        position = i.getExtras().getInt("PHOTO");
        filePaths = i.getStringArrayListExtra("FILEPATHS");
        // The adapter is created before initViews attaches it to the pager. Its count comes from
        // filePaths, which must already hold the intent list.
        customPagerAdapter = new CustomPagerAdapter(this);
        initToolbar();
        initViews();
        initAdView();
    }

    private void initAdView() {
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViews() {
        deletepic = findViewById(R.id.deletepic);
        sharePic = findViewById(R.id.sharePic);
        pager = findViewById(R.id.pager);
        pager.setAdapter(customPagerAdapter);
        pager.setCurrentItem(position);
        deletepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                interstitialIfr.click();
                if (ContextCompat.checkSelfPermission(ViewPagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is used for delete and 2 for share. Without the permission,
                    // only the request is made and the action is not carried out on this tap.
                    ActivityCompat.requestPermissions(ViewPagerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }else {
                    deletePic();
                }
            }
        });
        sharePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialIfr.click();
                if (ContextCompat.checkSelfPermission(ViewPagerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ViewPagerActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                }else {
                    new ShareImage().execute();
                }

            }
        });
    }


    private void deletePic() {
        // The index is captured before the dialog opens, so a confirmed delete targets the page
        // that was visible when the button was tapped.
        pagerposition = pager.getCurrentItem();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ViewPagerActivity.this);
        alertDialog.setMessage("Are you sure you want to delete ?");
        alertDialog.setPositiveButton("DELETE",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // After deleting, the viewer closes instead of updating the pager, so the
                        // adapter's page list never has to shrink while it is shown.
                        File file = new File(filePaths.get(pagerposition));
                        file.delete();
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
        alertDialog.setNegativeButton("CANCEL",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }


    private void initToolbar() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds one plain ImageView per page. Because the page object is the view itself,
     * isViewFromObject is an identity check and destroyItem simply removes that view from the
     * container.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return filePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView = new ImageView(mContext);
            // Each page decodes its file at full size on the main thread when it is instantiated.
            // A path that cannot be decoded yields a null bitmap and an empty page.
            imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths.get(position)));
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }
    }

    /**
     * Shows a non-cancelable progress dialog and reads the current page index. On completion it
     * closes the dialog and opens a chooser that sends that file as image/jpeg.
     */
    private class ShareImage extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ViewPagerActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            pagerposition = pager.getCurrentItem();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // interstitialIfr.click() runs here as well as in the share button's click handler, so
            // one share tap calls it twice.
            interstitialIfr.click();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            // The stream is a content Uri for the stored path, served by the app's FileProvider.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Utils.fromFile(ViewPagerActivity.this, new File(filePaths.get(pagerposition))));
            // This grants the receiving app read access to the content Uri attached above.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "send"));

        }
    }
}
