/*
 * Runs the main screen against a local ContentServer that serves files from stubs/content. For
 * each page it sets the pager's current item, finds the page's fragment with TestSupport.fragment,
 * and waits until its lists are filled before reading them. The server is stopped in finally, so
 * it is released even when a wait or a lookup fails.
 */
package com.norlelor;

import static com.norlelor.TestSupport.fragment;
import static com.norlelor.TestSupport.idleUntil;
import static com.norlelor.TestSupport.texts;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.norlelor.activities.MainActivity;
import com.norlelor.fragment.OnlineFragment;
import com.norlelor.fragments.AtoZServiceFragment;
import com.norlelor.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.ContentServer;

/**
 * The README's start: MainActivity under Robolectric, with the content stand-in serving
 * stubs/content; swipes through the three pages and prints what each lists.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Reads every item the grid's adapter holds as a String, whether or not its cell is on screen;
     * an empty grid gives an empty list.
     */
    private static List<String> frames(OnlineFragment online, int id) {
        GridView grid = online.getView().findViewById(id);
        List<String> frames = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            frames.add((String) grid.getItemAtPosition(i));
        }
        return frames;
    }

    @Test
    public void start() throws Exception {
        // The server is created before the activity is built, because setup() creates the first
        // page's views and the frames page starts loading at that point.
        ContentServer server = new ContentServer(new File("stubs/content"), new File(ContentServer.KEY_STORE));
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            ViewPager pager = activity.findViewById(R.id.pager);

            OnlineFragment online = fragment(activity, OnlineFragment.class);
            // Only the portrait grid is awaited. The landscape and square grids are read as soon
            // as portrait is non-empty, so they may not have loaded yet.
            idleUntil(() -> !frames(online, R.id.gvPortrait).isEmpty());
            System.out.println("Page 1, frames: portrait " + frames(online, R.id.gvPortrait)
                    + ", landscape " + frames(online, R.id.gvLandscape) + ", square " + frames(online, R.id.gvSquare));

            // After switching to page two, the test waits until the section list has an adapter
            // before reading its rows.
            pager.setCurrentItem(1);
            RecyclerView sections = fragment(activity, AtoZServiceFragment.class).getView().findViewById(R.id.sectioned_recycler_view);
            idleUntil(() -> sections.getAdapter() != null);
            List<String> labels = texts(sections, R.id.section_label);
            System.out.println("Page 2, A-to-Z services:");
            for (int i = 0; i < labels.size(); i++) {
                // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
                // every section row needs a view holder at this point.
                RecyclerView items = sections.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_recycler_view);
                System.out.println("  " + labels.get(i) + ": " + texts(items, R.id.item_label));
            }

            pager.setCurrentItem(2);
            RecyclerView home = fragment(activity, HomeFragment.class).getView().findViewById(R.id.rv);
            idleUntil(() -> home.getAdapter() != null);
            System.out.println("Page 3, home: " + texts(home, R.id.tvTitle));
        } finally {
            // Stopped in finally so the server's port is released even when a wait above throws.
            server.stop();
        }
    }
}
