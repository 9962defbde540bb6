/*
 * Checks VideoDetailActivity against status files written into WhatsApp/Media/.Statuses. The tests
 * cover stepping through the videos with the media controller's next and previous actions and
 * copying the shown one to StatusDownloader. They also cover sharing that copy, asking for storage
 * permission before a download, and choosing the ad banner from the ads_type preference. setUp
 * lays out the files before each test and start builds the activity at a given position, granting
 * permission when asked.
 */
package com.norlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.norlelor.activities.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
    File statuses;

    @Before
    public void setUp() throws Exception {
        // FileProvider caches its roots from the storage of the test that first read them, so the
        // cache is cleared before this test's storage is set up.
        TestSupport.forgetFileProviderRoots();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // Three videos and one image, each file holding its own name as bytes; the image lets the
        // tests show it is never reached by next.
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4", "d.jpg"}) {
            Files.write(new File(statuses, name).toPath(), name.getBytes());
        }
    }

    private VideoDetailActivity start(boolean permitted, int position) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra(VideoDetailActivity.CURRENT_POSITION, position);
        return Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
    }

    /**
     * Gives the last path segment of the VideoView's URI, for example b.mp4, so tests name the
     * playing file.
     */
    private static String playing(VideoDetailActivity activity) {
        VideoView videoView = activity.findViewById(R.id.videoview);
        return Uri.parse(shadowOf(videoView).getVideoURIString()).getLastPathSegment();
    }

    /**
     * Reads the VideoView's MediaController and calls its stored click listener with a null view,
     * as pressing that controller button would.
     */
    private static void press(VideoDetailActivity activity, String listener) {
        MediaController controller = ReflectionHelpers.getField(activity.findViewById(R.id.videoview), "mMediaController");
        ((View.OnClickListener) ReflectionHelpers.getField(controller, listener)).onClick(null);
    }

    @Test
    public void nextAndPreviousMoveThroughTheListAndStopAtItsEnds() {
        VideoDetailActivity activity = start(true, 1);
        assertEquals("b.mp4", playing(activity));
        // From b.mp4, next reaches c.mp4; a second next stays on c.mp4, so neither d.jpg nor a
        // wrap to the start follows.
        press(activity, "mNextListener");
        assertEquals("c.mp4", playing(activity));
        press(activity, "mNextListener");
        assertEquals("c.mp4", playing(activity));
        // Three previous presses from c.mp4 stop at a.mp4, the first entry, instead of going past
        // it.
        press(activity, "mPrevListener");
        press(activity, "mPrevListener");
        press(activity, "mPrevListener");
        assertEquals("a.mp4", playing(activity));
    }

    @Test
    public void downloadCopiesTheStatusAndShareSendsTheCopy() {
        VideoDetailActivity activity = start(true, 2);
        // Running the looper lets the copy and its snackbar complete before the file and text are
        // checked.
        activity.findViewById(R.id.tv_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File copy = new File(Environment.getExternalStorageDirectory(), "StatusDownloader/c.mp4");
        assertTrue(copy.exists());
        assertEquals(activity.getString(R.string.save_successful_message),
                ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        activity.findViewById(R.id.tv_share).performClick();
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, so the send
        // is read out of it.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norlelor.provider", stream.getAuthority());
        // The shared URI comes from the app's provider and points at the StatusDownloader copy,
        // not the file under .Statuses.
        assertTrue(stream.getPath().endsWith("StatusDownloader/c.mp4"));
    }

    @Test
    public void withoutPermissionDownloadAsksForIt() {
        VideoDetailActivity activity = start(false, 0);
        activity.findViewById(R.id.tv_download).performClick();
        // Without the permission, the download tap requests WRITE_EXTERNAL_STORAGE and copies
        // nothing.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "StatusDownloader/a.mp4").exists());
    }

    @Test
    public void theAdsTypeChoosesTheBanner() {
        VideoDetailActivity startApp = start(true, 0);
        assertEquals(View.VISIBLE, startApp.findViewById(R.id.llStartApps).getVisibility());
        assertEquals(View.GONE, startApp.findViewById(R.id.adView).getVisibility());
        // commit writes the preference at once, so the second activity reads ads_type as admob and
        // shows adView rather than llStartApps.
        RuntimeEnvironment.getApplication().getSharedPreferences("smsm_tur", 0).edit().putString("ads_type", "admob").commit();
        VideoDetailActivity admob = start(true, 0);
        assertEquals(View.VISIBLE, admob.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, admob.findViewById(R.id.llStartApps).getVisibility());
    }
}
