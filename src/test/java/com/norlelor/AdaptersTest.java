/*
 * Tests several small adapters and one storage check under Robolectric. Each test uses a plain
 * Activity and a FrameLayout as the parent passed to getView. The adapters get tiny 4 by 4 bitmaps
 * or font paths. The tests check row counts and the sizes and backgrounds of the returned views.
 * For FCMAdapter, a test checks that laying out the list leads to a request the local
 * ContentServer records.
 */
package com.norlelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlelor.adapter.CustomAdapter;
import com.norlelor.adapter.GridViewImageAdapter;
import com.norlelor.adapter.ListAdapter;
import com.norlelor.adapters.FCMAdapter;
import com.norlelor.util.CheckForSDCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * JUnit creates a new test-class instance for each test method, so every test gets its own
     * activity and parent.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FrameLayout parent = new FrameLayout(activity);

    /**
     * The adapters only need a Bitmap to exist; its size and pixels do not affect the assertions.
     */
    private static Bitmap bitmap() {
        return Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void fontRowsShowTheSampleInTheirFont() {
        ListAdapter adapter = new ListAdapter(activity, new String[]{"fonts/DejaVuSans.ttf", "fonts/DejaVuSans.ttf"});
        assertEquals(2, adapter.getCount());
        // Position 1 is asked for with no convertView, so the adapter has to inflate a new row.
        TextView row = adapter.getView(1, null, parent).findViewById(R.id.txtFont);
        assertEquals("Lord Ganesh", row.getText().toString());
        // The row's typeface must be set and differ from Typeface.DEFAULT, which shows the given
        // font path was applied.
        assertTrue(row.getTypeface() != null && row.getTypeface() != Typeface.DEFAULT);
    }

    @Test
    public void galleryCellsAreBordered100By100() {
        CustomAdapter adapter = new CustomAdapter(activity, new Bitmap[]{bitmap(), bitmap()});
        assertEquals(2, adapter.getCount());
        ImageView cell = (ImageView) adapter.getView(0, null, parent);
        assertEquals(100, cell.getLayoutParams().width);
        assertEquals(100, cell.getLayoutParams().height);
        // Robolectric's shadow records which drawable resource the background was created from, so
        // the border can be compared by resource id.
        assertEquals(R.drawable.bg_trans_border_primary, shadowOf(cell.getBackground()).getCreatedFromResId());
        assertNotNull(cell.getDrawable());
    }

    @Test
    public void gridCellsAreSizedByTypeAndAddAllReplaces() {
        // Each pair gives a cell type and the height expected for a column width of 300; for
        // example, the portrait type gives 390.
        int[][] sizes = {{GridViewImageAdapter.TYPE_PORTRAIT, 390}, {GridViewImageAdapter.TYPE_LANDSCAPE, 230},
                {GridViewImageAdapter.TYPE_SQUARE, 300}};
        for (int[] size : sizes) {
            GridViewImageAdapter adapter = new GridViewImageAdapter(activity, 300, size[0]);
            adapter.addAll(Arrays.asList(bitmap(), bitmap(), bitmap()));
            // Three bitmaps followed by two leave a count of 2, which shows that addAll replaces
            // the contents rather than appending.
            adapter.addAll(Arrays.asList(bitmap(), bitmap()));
            assertEquals(2, adapter.getCount());
            View cell = adapter.getView(1, null, parent);
            assertEquals(300, cell.getLayoutParams().width);
            assertEquals(size[1], cell.getLayoutParams().height);
        }
    }

    @Test
    public void imageHostRowsLoadTheirPath() throws Exception {
        ContentServer server = TestSupport.server();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new FCMAdapter(activity));
        activity.setContentView(rv);
        // The adapter reports 100 rows although no data was passed to it.
        assertEquals(100, rv.getAdapter().getItemCount());
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind its visible rows,
        // which is what starts the image loads.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        // Waits until the server has recorded a request for this image path.
        TestSupport.idleUntil(() -> server.requests.contains("images-host.example/firebase-bucket/images/1529508465.jpg"));
    }

    @Test
    public void storageCountsOnlyWhenMounted() {
        // Only MEDIA_MOUNTED counts as present; storage mounted read-only is reported as absent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(CheckForSDCard.isSDCardPresent());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(CheckForSDCard.isSDCardPresent());
    }
}
