/*
 * Tests the A-to-Z page against a local server. TestSupport.serve registers a JSON body for a host
 * and path, sections opens page 1 of the main pager and waits for its adapter, and items reaches
 * one section's nested list. The served body is an array of arrays: each inner array is one
 * section, and each item carries its section name, layout type, title, web URL and image URL. The
 * tests check section order with Book Marked first, the layout used for each type, falling back to
 * the mirror host, toggling favourites through the database, and opening an item's page.
 */
package com.norlelor;

import static com.norlelor.TestSupport.serve;
import static com.norlelor.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.norlelor.activities.DetailsPageActivity;
import com.norlelor.database.DatabaseHandler;
import com.norlelor.fragments.AtoZServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AtoZServiceFragmentTest {
    /**
     * Both hosts use the same path; the primary and mirror tests differ only in the host put in
     * front of it.
     */
    static final String PATH = "/A2ZService/all-services.json";
    /**
     * Two sections: a "grid" section with two items, then a "linear" section with one item.
     */
    static final String SERVICES = "[[" + item("Shopping", "grid", "Amazon") + "," + item("Shopping", "grid", "Flipkart")
            + "],[" + item("Movies", "linear", "BookMyShow") + "]]";

    static String item(String section, String type, String title) {
        return "{\"section\":\"" + section + "\",\"type\":\"" + type + "\",\"title\":\"" + title
                + "\",\"weburl\":\"https://" + title + ".example/\",\"imgurl\":\"http://images-host.example/" + title + ".png\"}";
    }

    @Before
    public void setUp() throws Exception {
        // Starts the local server before any page loads, so the fragment's requests reach whatever
        // each test registers with serve.
        TestSupport.server();
    }

    private RecyclerView sections() throws Exception {
        AtoZServiceFragment fragment = TestSupport.page(1, AtoZServiceFragment.class);
        RecyclerView rv = fragment.getView().findViewById(R.id.sectioned_recycler_view);
        // A page's list counts as loaded once it has an adapter; sections waits for that before
        // returning.
        TestSupport.idleUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    private static RecyclerView items(RecyclerView sections, int section) {
        // The result is discarded; the call is there so the section rows are read before the
        // holder lookup, which returns null for rows that are not laid out.
        texts(sections, R.id.section_label);
        return sections.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.item_recycler_view);
    }

    @Test
    public void servedSectionsFollowTheBookmarksAsGridOrRow() throws Exception {
        serve("www.content-server.example" + PATH, SERVICES);
        RecyclerView rv = sections();
        // Book Marked comes first even when there are no favourites, and the served sections
        // follow in the order they were served.
        assertEquals(Arrays.asList("Book Marked", "Shopping", "Movies"), texts(rv, R.id.section_label));
        assertEquals(Arrays.asList("Amazon", "Flipkart"), texts(items(rv, 1), R.id.item_label));
        // Type "grid" gives a GridLayoutManager; the next assertions check that type "linear"
        // gives a horizontal LinearLayoutManager.
        assertTrue(items(rv, 1).getLayoutManager() instanceof GridLayoutManager);
        LinearLayoutManager row = (LinearLayoutManager) items(rv, 2).getLayoutManager();
        assertFalse(row instanceof GridLayoutManager);
        assertEquals(LinearLayoutManager.HORIZONTAL, row.getOrientation());
    }

    @Test
    public void aNetworkErrorLoadsTheMirrorsSections() throws Exception {
        // Nothing is served on the primary host and only the mirror has data, so the sections
        // shown must have come from the mirror.
        serve("mirror-server.example" + PATH, "[[" + item("Travel", "grid", "Trains") + "]]");
        RecyclerView rv = sections();
        assertEquals(Arrays.asList("Book Marked", "Travel"), texts(rv, R.id.section_label));
    }

    @Test
    public void theBookmarkIconTogglesTheFavouriteAndTheBookMarkedSection() throws Exception {
        serve("www.content-server.example" + PATH, SERVICES);
        RecyclerView rv = sections();
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

        // Tapping the bookmark icon of the only item in the linear section stores it as a
        // favourite.
        items(rv, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.myiv).performClick();
        assertTrue(db.isAlreadyMyFav("BookMyShow"));
        assertEquals(Collections.singletonList("BookMyShow"), texts(items(rv, 0), R.id.item_label));
        // The icon's background switches to the ic_faved drawable as soon as it is tapped.
        assertEquals(R.drawable.ic_faved, shadowOf(items(rv, 2).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.myiv).getBackground()).getCreatedFromResId());

        // A second tap on the same icon removes the favourite, and the Book Marked section becomes
        // empty again.
        items(rv, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.myiv).performClick();
        assertFalse(db.isAlreadyMyFav("BookMyShow"));
        assertEquals(Collections.emptyList(), texts(items(rv, 0), R.id.item_label));
    }

    @Test
    public void theTitleOpensTheItemsPage() throws Exception {
        serve("www.content-server.example" + PATH, SERVICES);
        RecyclerView rv = sections();
        // Tapping the label of the grid section's second item starts DetailsPageActivity.
        items(rv, 1).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_label).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailsPageActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is used to build a real activity, which checks that the title and
        // URL arrive as extras the page reads.
        DetailsPageActivity page = Robolectric.buildActivity(DetailsPageActivity.class, intent).setup().get();
        assertEquals("Flipkart", page.getSupportActionBar().getTitle());
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("https://Flipkart.example/", shadowOf(webView).getLastLoadedUrl());
        // The toolbar's up arrow goes back, which finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
