/*
 * Checks the frames screen and the photo editor it opens. The frames tests serve FRAMES and open
 * pager page 0 with TestSupport.page. They check that frames are split into three grids by type
 * and that a tab shows its grid. They check that a tap sends the tapped grid's list to
 * PhotoEditActivity, and that with no network an offline pane shows until Retry. The editor test
 * starts PhotoEditActivity directly, picks a gallery photo through a faked result and saves a JPEG
 * under StatusDownloader.
 */
package com.norlelor;

import static com.norlelor.TestSupport.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.norlelor.activities.PhotoEditActivity;
import com.norlelor.fragment.OnlineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OnlineFragmentTest {
    /**
     * Four frames in mixed order: types 2, 1, 3, 2 named p1, l1, s1, p2; the tests expect type 2
     * in portrait, 1 in landscape and 3 in square, each keeping its order here.
     */
    static final String FRAMES = "{\"data\":[" + frame("2", "p1") + "," + frame("1", "l1") + "," + frame("3", "s1")
            + "," + frame("2", "p2") + "]}";

    /**
     * Builds one frame entry whose imgurl points at frames-host.example, so that host's requests
     * are answered from the content folder.
     */
    static String frame(String type, String name) {
        return "{\"type\":\"" + type + "\",\"imgurl\":\"http://frames-host.example/Frames/" + name + ".png\"}";
    }

    private static GridView grid(OnlineFragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    private static ArrayList<String> images(GridView grid) {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            images.add(((String) grid.getAdapter().getItem(i)).replace("http://frames-host.example/Frames/", "").replace(".png", ""));
        }
        return images;
    }

    @Test
    public void framesAreSortedByTypeAndTheTabsSwitchGrids() throws Exception {
        TestSupport.server();
        serve("frames-host.example/Frames/frames.json", FRAMES);
        OnlineFragment fragment = TestSupport.page(0, OnlineFragment.class);
        // Portrait items appear only after the frames reply is parsed, so the looper runs until
        // that grid has any.
        TestSupport.idleUntil(() -> grid(fragment, R.id.gvPortrait).getCount() > 0);
        assertEquals(Arrays.asList("p1", "p2"), images(grid(fragment, R.id.gvPortrait)));
        assertEquals(Arrays.asList("l1"), images(grid(fragment, R.id.gvLandscape)));
        assertEquals(Arrays.asList("s1"), images(grid(fragment, R.id.gvSquare)));

        // Tapping the square tab must show only the square grid and hide the other two.
        fragment.getView().findViewById(R.id.tvSquare).performClick();
        assertEquals(View.VISIBLE, grid(fragment, R.id.gvSquare).getVisibility());
        assertEquals(View.GONE, grid(fragment, R.id.gvPortrait).getVisibility());
        assertEquals(View.GONE, grid(fragment, R.id.gvLandscape).getVisibility());

        GridView portrait = grid(fragment, R.id.gvPortrait);
        // Taps the second portrait item, p2, so POSITION is 1 and the list sent is the two
        // portrait URLs, with the port_ prefix for that grid.
        portrait.performItemClick(null, 1, 1);
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("POSITION", -1));
        assertEquals("port_", intent.getStringExtra("IMAGE_TYPE"));
        assertEquals(2, intent.getStringArrayListExtra("IMG_ARRAY").size());
    }

    @Test
    public void withoutAConnectionTheOfflinePaneShowsUntilRetry() throws Exception {
        TestSupport.server();
        serve("frames-host.example/Frames/frames.json", FRAMES);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // Drops the active network before the fragment is created, so its first check already sees
        // no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        OnlineFragment fragment = TestSupport.page(0, OnlineFragment.class);
        // Offline, the llInternet pane shows and the llData pane is hidden.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.llInternet).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.llData).getVisibility());

        // The network is restored before Retry, so the retry finds a connection, hides the pane
        // and loads both portrait frames.
        shadowOf(cm).setActiveNetworkInfo(connected);
        fragment.getView().findViewById(R.id.btnRetry).performClick();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.llInternet).getVisibility());
        TestSupport.idleUntil(() -> grid(fragment, R.id.gvPortrait).getCount() == 2);
    }

    @Test
    public void photoEditSavesThePhotoUnderTheFrame() throws Exception {
        stubserver.ContentServer server = TestSupport.server();
        // Mounts external storage and grants write permission, which saving to StatusDownloader
        // needs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // POSITION 1 picks l2.png from the two-item list; the test waits until that URL is
        // requested to show the editor loaded the chosen frame.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("MODE", "ONLINE").putExtra("IMAGE_TYPE", "land_").putExtra("POSITION", 1)
                .putStringArrayListExtra("IMG_ARRAY", new ArrayList<>(Arrays.asList(
                        "http://frames-host.example/Frames/l1.png", "http://frames-host.example/Frames/l2.png")));
        PhotoEditActivity activity = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().visible().get();
        TestSupport.idleUntil(() -> server.requests.contains("frames-host.example/Frames/l2.png"));

        activity.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 20 x 20 PNG in the cache folder stands for the photo a gallery would return.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick request with RESULT_OK and the photo's file URI, as a gallery would,
        // then waits until ivPhoto has a drawable.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idleUntil(() -> ((ImageView) activity.findViewById(R.id.ivPhoto)).getDrawable() != null);

        activity.findViewById(R.id.btnSave).performClick();
        // Saving must leave exactly one file, named land_ plus digits with a .jpg end and not
        // empty, then set RESULT_OK and finish the activity.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "StatusDownloader").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("land_\\d+\\.jpg") && saved[0].length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
