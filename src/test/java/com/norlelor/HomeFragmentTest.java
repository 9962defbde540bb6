/*
 * Checks, under Robolectric, how the fragment on pager page 2 of MainActivity fills its list from
 * a home JSON on the MAIN host and when it turns to the MIRROR host instead. Each test writes
 * response bodies into the content folder with serve. rowsOnceLoaded then builds the activity,
 * swipes to the page and runs the looper until the latest dialog closes. It hands back the list
 * and, through a one-slot array, the tvLoading view. setUp empties the folder and the request log
 * first, so any host a test does not serve has no body.
 */
package com.norlelor;

import static com.norlelor.TestSupport.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norlelor.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Keys in the host-and-path form that serve writes under and that server.requests records, so
     * the same strings serve a body and later check whether it was fetched.
     */
    static final String MAIN = "www.content-server.example/TeluguHome2/home-urls.json";
    static final String MIRROR = "mirror-server.example/TeluguHome2/home-urls.json";

    ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
    }

    /**
     * Builds a home body, for example entries("A", "B") gives
     * {"data":[{"folder":"f","title":"A","type":"t"},{"folder":"f","title":"B","type":"t"}]}, and
     * entries() gives {"data":[]}.
     */
    static String entries(String... titles) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String title : titles) {
            // The opening {"data":[ is exactly 9 characters, so the comma is added only once at
            // least one entry follows it.
            json.append(json.length() > 9 ? "," : "").append("{\"folder\":\"f\",\"title\":\"").append(title).append("\",\"type\":\"t\"}");
        }
        return json.append("]}").toString();
    }

    /**
     * The list is returned and the loading view goes out through the array, so one call yields
     * both views.
     */
    private RecyclerView rowsOnceLoaded(View[] loading) throws Exception {
        HomeFragment home = TestSupport.page(2, HomeFragment.class);
        // Closing the dialog marks the end of the load, so the looper runs until then, for at most
        // 20 s.
        TestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        loading[0] = home.getView().findViewById(R.id.tvLoading);
        return home.getView().findViewById(R.id.rv);
    }

    @Test
    public void servedEntriesBecomeRowsWithTheirTitles() throws Exception {
        serve(MAIN, entries("Temples", "Festivals"));
        // The mirror is served too, yet only the main titles are expected, so a readable main body
        // must not be replaced by mirror rows.
        serve(MIRROR, entries("Mirror"));
        View[] loading = new View[1];
        RecyclerView rv = rowsOnceLoaded(loading);
        assertEquals(Arrays.asList("Temples", "Festivals"), TestSupport.texts(rv, R.id.tvTitle));
        assertEquals(View.GONE, loading[0].getVisibility());
    }

    @Test
    public void anUnreadableBodyFallsBackToTheMirror() throws Exception {
        serve(MAIN, "<html>down</html>");
        serve(MIRROR, entries("Mirror one", "Mirror two"));
        View[] loading = new View[1];
        RecyclerView rv = rowsOnceLoaded(loading);
        // The dialog closing does not by itself show that mirror rows are in, so this also waits
        // until an adapter is set.
        TestSupport.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(Arrays.asList("Mirror one", "Mirror two"), TestSupport.texts(rv, R.id.tvTitle));
    }

    @Test
    public void aServerErrorFallsBackToTheMirror() throws Exception {
        // No body is written for MAIN, so only the mirror has content to give.
        serve(MIRROR, entries("Mirror one"));
        View[] loading = new View[1];
        RecyclerView rv = rowsOnceLoaded(loading);
        TestSupport.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(Arrays.asList("Mirror one"), TestSupport.texts(rv, R.id.tvTitle));
        assertEquals(View.GONE, loading[0].getVisibility());
    }

    @Test
    public void aReplyAfterTheFragmentLeftAsksNoMirror() throws Exception {
        serve(MAIN, entries("Temples"));
        HomeFragment home = TestSupport.page(1, HomeFragment.class);
        ((ViewPager) home.getActivity().findViewById(R.id.pager)).setCurrentItem(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // commitNow removes the fragment at once, before the reply to its load is handled.
        home.getFragmentManager().beginTransaction().remove(home).commitNow();
        TestSupport.idleUntil(() -> !dialog.isShowing());
        assertFalse(server.requests.contains(MIRROR));
    }

    @Test
    public void emptyDataLeavesTheLoadingLabel() throws Exception {
        serve(MAIN, entries());
        View[] loading = new View[1];
        RecyclerView rv = rowsOnceLoaded(loading);
        // An empty data array sets no adapter at all and leaves the loading label showing.
        assertNull(rv.getAdapter());
        assertEquals(View.VISIBLE, loading[0].getVisibility());
    }
}
