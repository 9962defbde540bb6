/*
 * Plays one video status taken from the app-wide list held by App, and lets the user step through
 * that list, save the current file to external storage or share it. The CURRENT_POSITION extra
 * chooses the starting entry. The media controller's next and previous buttons then keep
 * currentPosition and currentStatus in step, so saving and sharing act on whichever entry is
 * showing. Both paths go through download(), gated by the storage write permission, and report
 * through showSnackbar, whose coordinatorLayout is set in initViews. The "ads_type" preference
 * decides which ad area is shown.
 */
package com.norlelor.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlelor.App;
import com.norlelor.R;
import com.norlelor.model.Status;
import com.norlelor.util.Constants;
import com.norlelor.util.InterstitialIfr;
import com.norlelor.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {
    public static final int RES_PERMISSION_SAVE_MEDIA = 1;
    public static final String VIDEO_STATUS = "VIDEO_STATUS";
    public static final String CURRENT_POSITION = "CURRENT_POSITION";
    int currentPosition;
    CoordinatorLayout coordinatorLayout;
    VideoView videoview;
    ImageView ivPlay;
    TextView tvDownload;
    TextView tvShare;
    String mediaType;

    List<Status> listStatuses = new ArrayList<>();
    Status currentStatus;
    SharedPreferences sharedpreferences;
    private AdView adView;
    InterstitialIfr interstitialIfr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The StartApp SDK is set up before the layout is inflated; adsImplementation calls
        // disableSplash again.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_video_detail);
        interstitialIfr = new InterstitialIfr(this);

        sharedpreferences = getSharedPreferences("smsm_tur", Context.MODE_PRIVATE);

        // This must follow setContentView, because it looks up the ad views in that layout.
        adsImplementation();
        if (getIntent() != null) {
            // The list comes from the App singleton rather than the intent, which supplies only
            // the index (default 0); get throws if that index is outside the list.
            listStatuses = App.getInstance().getVideosStatuses();
            currentPosition = getIntent().getIntExtra(CURRENT_POSITION, 0);
            currentStatus = listStatuses.get(currentPosition);
            // initViews reads currentStatus, so it has to run after the entry is chosen.
            initViews();
        }
    }

    private void adsImplementation() {
        StartAppAd.disableSplash();
        // Only "Admob" in any letter case loads the banner. A missing key defaults to "StartApp",
        // and any other value shows the StartApp container instead.
        if (sharedpreferences.getString("ads_type", "StartApp").equalsIgnoreCase("Admob")) {
            AdView mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            RelativeLayout llStartApps = findViewById(R.id.llStartApps);
            llStartApps.setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener onClickListenerDownload = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interstitialIfr.click();
            // When the permission is missing, only the request is issued and nothing is saved on
            // this tap.
            if (ContextCompat.checkSelfPermission(VideoDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(VideoDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RES_PERMISSION_SAVE_MEDIA);
            } else {
                download(false);
            }
        }
    };

    View.OnClickListener onClickListenerShare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            interstitialIfr.click();
            // This is the same gate as the download button, but with the permission granted the
            // file is copied and the share chooser opens.
            if (ContextCompat.checkSelfPermission(VideoDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(VideoDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, RES_PERMISSION_SAVE_MEDIA);
            } else {
                download(true);
            }
        }
    };

    /**
     * Copies the current status file into Constants.FOLDER under the external storage root,
     * keeping its file name, so repeated saves of one item target the same path. With isShare the
     * copy is offered through a share chooser, and otherwise a success snackbar appears. In both
     * cases the copy is then announced to the media scanner. An exception from the copy or any
     * later step reaches the catch and shows the error snackbar instead.
     */
    public void download(boolean isShare) {
        try {
            File destFile = new File(new File(Environment.getExternalStorageDirectory(), Constants.FOLDER), currentStatus.getFile().getName());
            Utils.copyFile(currentStatus.getFile(), destFile);
            if (isShare) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                Uri screenshotUri = Utils.fromFile(this, destFile);
                sharingIntent.setType("video/mp4");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_via)));
            } else {
                showSnackbar(getString(R.string.save_successful_message), getString(R.string.ok), Snackbar.LENGTH_SHORT);
            }
            // The new file is announced twice, by a scan-file broadcast and by
            // MediaScannerConnection, so the system media index picks it up; the scan completion
            // callback does nothing.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Utils.fromFile(this, destFile, intent);
            intent.setData(contentUri);
            this.sendBroadcast(intent);
            MediaScannerConnection.scanFile(this, new String[]{destFile.getAbsolutePath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            showSnackbar(getString(R.string.save_error_message), getString(R.string.ok), Snackbar.LENGTH_SHORT);
        }
    }

    private void initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        videoview = findViewById(R.id.videoview);
        ivPlay = findViewById(R.id.iv_play);
        tvDownload = findViewById(R.id.tv_download);
        tvShare = findViewById(R.id.tv_share);

        tvDownload.setOnClickListener(onClickListenerDownload);
        tvShare.setOnClickListener(onClickListenerShare);
        // The play overlay starts visible over the video and is hidden once tapped.
        ivPlay.setVisibility(View.VISIBLE);
        videoview.setVisibility(View.VISIBLE);

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivPlay.setVisibility(View.GONE);
                // Playback starts immediately. The prepared listener also starts it and turns on
                // looping, so the clip repeats once prepared.
                videoview.start();
                videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        videoview.start();
                    }
                });
            }
        });

        videoview.setVideoURI(Uri.fromFile(currentStatus.getFile()));
        // The initial source and every later source change are followed by the same seek to 100
        // ms.
        videoview.seekTo(100);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoview);
        videoview.setMediaController(mediaController);
        // The first listener is next and the second is previous. Next stops at index size - 1 and
        // previous stops at 0, so with three statuses at position 2, next does nothing. Each move
        // swaps the video source and the entry that download and share will use.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialIfr.click();
                if (currentPosition < listStatuses.size() - 1) {
                    currentPosition++;
                    currentStatus = listStatuses.get(currentPosition);
                    videoview.setVideoURI(Uri.fromFile(currentStatus.getFile()));
                    videoview.seekTo(100);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interstitialIfr.click();
                if (currentPosition != 0) {
                    currentPosition--;
                    currentStatus = listStatuses.get(currentPosition);
                    videoview.setVideoURI(Uri.fromFile(currentStatus.getFile()));
                    videoview.seekTo(100);
                }
            }
        });
    }

    /**
     * The snackbar is anchored to coordinatorLayout, so it works only after initViews has run. A
     * null action gives no button; otherwise the button only dismisses the snackbar. The
     * background is recoloured to colorPrimary.
     */
    public void showSnackbar(String message, String action, int duration) {
        final Snackbar snackbar = Snackbar
                .make(coordinatorLayout, message, duration);
        if (action != null) {
            snackbar.setAction(action, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                }
            });
        }
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        snackbar.show();
    }
}
