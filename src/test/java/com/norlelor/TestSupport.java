package com.norlelor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norlelor.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubserver.ContentServer;

/** The content stand-in, started once, and a bounded wait for network results. */
public final class TestSupport {
    private static ContentServer server;
    private static File root;

    /** Starts the stand-in on an empty folder, or empties the folder of the running one. */
    public static ContentServer server() throws Exception {
        if (server == null) {
            root = Files.createTempDirectory("content").toFile();
            server = new ContentServer(root, new File(ContentServer.KEY_STORE));
        }
        delete(root);
        root.mkdirs();
        server.requests.clear();
        return server;
    }

    /** Serves body at hostAndPath, e.g. "mirror-server.example/A2ZService/all-services.json". */
    public static void serve(String hostAndPath, String body) throws Exception {
        File file = new File(root, hostAndPath);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Empties FileProvider's cached roots, which point at the storage of the test that read them. */
    public static void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The fragment of the given class that MainActivity hosts, once swiped to page by page. */
    public static <T extends Fragment> T page(int page, Class<T> type) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 1; i <= page; i++) {
            ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment(activity, type);
    }

    /** The fragment of the given class that the activity hosts. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not hosted");
    }

    /** Lays the list out and gives the text of the view with the given id in each row. */
    public static List<String> texts(RecyclerView rv, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            texts.add(((TextView) (row.getId() == id ? row : row.findViewById(id))).getText().toString());
        }
        return texts;
    }
}
