/*
 * Launches MainActivity and checks that its pager has three pages and that the page it opens on
 * hosts an OnlineFragment that is visible and marked as seen by the user. It also checks that the
 * fragment's frames URL equals Constant.GET_FRAMES.
 */
package com.norlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.norlelor.activities.MainActivity;
import com.norlelor.fragment.OnlineFragment;
import com.norlelor.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsTheFramesPageWithTheFramesUrl() throws Exception {
        // Empties the content folder and request log, so the launch finds nothing served.
        TestSupport.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Indexes the fragment list by the current page, which holds only while fragments are
        // listed in page order.
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        assertTrue(shown instanceof OnlineFragment);
        assertTrue(shown.isVisible() && shown.getUserVisibleHint());
        assertEquals(Constant.GET_FRAMES, OnlineFragment.FRAMES_URL);
    }
}
