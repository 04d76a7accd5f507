/*
 * Runs one HTTP GET on a shared background pool, reads the whole body as UTF-8 text and posts the
 * outcome back to the main thread. execute queues the fetch; the result is either a body or null.
 * A null result turns into the failure calls, and a body turns into the success calls, then
 * onComplete follows either way. Callers may therefore touch views from every callback.
 */
package com.mobile.androidapprecharge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** GETs a URL off the main thread and hands the body to its FeedCallback on the main thread. */
public class FeedTask {
    /**
     * Static, so all tasks share one pool; a cached pool reuses idle threads and adds new ones
     * when every thread is busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so each callback runs on the UI thread, whichever pool thread did
     * the fetch.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final FeedCallback callback;

    public FeedTask(Context context, String url, FeedCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            String body;
            try {
                body = fetch();
            } catch (IOException e) {
                // Any IOException becomes a null body and takes the failure branch. That includes
                // a non-200 status, a timeout or a refused connection.
                body = null;
            }
            final String response = body;
            mainHandler.post(() -> {
                // A 200 answer with an empty body gives "" rather than null, so it still counts as
                // a success.
                if (response != null) {
                    callback.onSuccess(response);
                    callback.onResponse(response);
                } else {
                    callback.onFailure();
                    callback.onError();
                }
                callback.onComplete();
            });
        });
    }

    private String fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A connect longer than 15 s or a read stalled for 30 s throws SocketTimeoutException, an
        // IOException, so the caller sees a failure.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            // Runs whether the read succeeded or threw, so the connection is released on both
            // paths.
            connection.disconnect();
        }
    }
}
