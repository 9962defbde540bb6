/*
 * Keeps a static handle to the running application, starts Fresco when the application is created,
 * and builds a single Volley queue the first time a request is added, reusing it after that.
 * getVideosStatuses reads a folder under external storage and returns one Status for each .mp4
 * file found there.
 */
package com.norlelor;

import android.app.Application;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.norlelor.model.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application: holds the one Volley queue and the list of video statuses.
 */
public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the application has been
     * created.
     */
    private static App instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
    }

    public static synchronized App getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            // Built with the application context on the first request, so every later request goes
            // into the same queue.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * One Status per video file in WhatsApp's status folder on external storage, by name.
     */
    public List<Status> getVideosStatuses() {
        List<Status> statuses = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            // Sorting gives the list File's natural path order, because listFiles returns files in
            // no set order. A missing or unreadable folder makes listFiles return null, and the
            // method then returns an empty list.
            Arrays.sort(files);
            for (File file : files) {
                // The name is lower-cased first, so a name such as "CLIP.MP4" also counts as a
                // video.
                if (file.getName().toLowerCase().endsWith(".mp4")) {
                    statuses.add(new Status(file));
                }
            }
        }
        return statuses;
    }
}
