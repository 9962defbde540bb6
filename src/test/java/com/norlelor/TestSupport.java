package com.norlelor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
}
