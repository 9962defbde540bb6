/*
 * Checks ViewPagerActivity, which pages through the files listed in FILEPATHS starting at PHOTO.
 * Delete asks first and removes only the shown file, and share sends it as a content URI through a
 * chooser. Without permission both buttons request it, each with its own code. A last test checks
 * InterstitialIfr's click counter in shared preferences. setUp clears FileProvider's cached roots
 * and writes three empty files, and start builds the activity on the middle one.
 */
package com.norlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import com.norlelor.activities.ViewPagerActivity;
import com.norlelor.util.Constant;
import com.norlelor.util.InterstitialIfr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {
    ArrayList<String> paths = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // FileProvider's cached roots point at the storage of whichever test first read them, so
        // they are cleared before the new files are made.
        TestSupport.forgetFileProviderRoots();
        for (int i = 0; i < 3; i++) {
            // Makes creation0.jpg to creation2.jpg, empty, in the external storage root; paths
            // keeps them in that order.
            File file = new File(Environment.getExternalStorageDirectory(), "creation" + i + ".jpg");
            file.createNewFile();
            paths.add(file.getPath());
        }
    }

    private ViewPagerActivity start(boolean permitted) {
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity.class)
                .putStringArrayListExtra("FILEPATHS", paths).putExtra("PHOTO", 1);
        return Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();
    }

    @Test
    public void deleteAsksThenDeletesTheShownFile() {
        ViewPagerActivity activity = start(true);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.deletepic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(paths.get(1)).exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.deletepic).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(paths.get(1)).exists());
        assertTrue(new File(paths.get(0)).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheShownFileThroughAChooser() throws Exception {
        ViewPagerActivity activity = start(true);
        activity.findViewById(R.id.sharePic).performClick();
        // The share intent is not started within the click itself, so the looper runs until one is
        // queued.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // Opening the stream shows the content URI resolves to a readable file through the
        // provider.
        activity.getContentResolver().openInputStream(stream).close();
    }

    @Test
    public void withoutPermissionEitherButtonAsksForIt() {
        ViewPagerActivity activity = start(false);
        activity.findViewById(R.id.deletepic).performClick();
        // Each button uses its own request code, 1 for delete and 2 for share, so the result can
        // tell which action to resume.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.findViewById(R.id.sharePic).performClick();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(new File(paths.get(1)).exists());
        // Without permission no confirmation dialog is shown and the file is left in place.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theInterstitialCounterResetsOnTheCountOfEight() {
        Context context = RuntimeEnvironment.getApplication();
        InterstitialIfr interstitial = new InterstitialIfr(context);
        // Each of the first eight clicks stores its own count, 1 through 8, under CLICK_COUNT.
        for (int i = 1; i <= 8; i++) {
            interstitial.click();
            assertEquals(i, context.getSharedPreferences(Constant.SHARED_PREFS, 0).getInt(Constant.CLICK_COUNT, 0));
        }
        // The ninth click does not store 9; the count starts over at 1.
        interstitial.click();
        assertEquals(1, context.getSharedPreferences(Constant.SHARED_PREFS, 0).getInt(Constant.CLICK_COUNT, 0));
    }
}
