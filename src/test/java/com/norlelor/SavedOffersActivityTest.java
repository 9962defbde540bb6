/*
 * Checks SavedOffersActivity against rows written straight into the deals table through
 * DatabaseHandler. With offers, each row shows its title, the no-data label is hidden, a tap opens
 * DetailsPageActivity with that offer's URL and title, and Up finishes the screen. With none, the
 * label shows and the list is empty.
 */
package com.norlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norlelor.activities.DetailsPageActivity;
import com.norlelor.activities.SavedOffersActivity;
import com.norlelor.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedOffersActivityTest {

    /**
     * Inserts one deals row per title, with a weburl built from the title, before the activity
     * starts, so the list reads them on launch.
     */
    private static SavedOffersActivity start(String... titles) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (String title : titles) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("weburl", "https://offers.example/" + title);
            db.getWritableDatabase().insert("deals", null, values);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedOffersActivity.class)
                .putExtra("from", "notification");
        return Robolectric.buildActivity(SavedOffersActivity.class, intent).setup().get();
    }

    @Test
    public void savedOffersAreRowsThatOpenTheirLink() {
        SavedOffersActivity activity = start("Half price", "Free delivery");
        RecyclerView rv = activity.findViewById(R.id.rv);
        // Rows come out in insertion order: Half price, then Free delivery.
        assertEquals(Arrays.asList("Half price", "Free delivery"), TestSupport.texts(rv, R.id.tvTitle));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nodata).getVisibility());

        // Tapping the second row must send that row's weburl and title, not the first's.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://offers.example/Free delivery", intent.getStringExtra("url"));
        assertEquals("Free delivery", intent.getStringExtra("title"));

        // Selecting the Up item (android.R.id.home) must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutOffersTheNoDataLabelShows() {
        SavedOffersActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_nodata).getVisibility());
        // Unlike the home list, an adapter is set even with no offers; it just has zero items.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }
}
