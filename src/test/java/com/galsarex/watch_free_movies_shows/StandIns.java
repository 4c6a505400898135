package com.galsarex.watch_free_movies_shows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.galsarex.watch_free_movies_shows.Network.ApiClient;

import standins.BackendServer;
import standins.TmdbServer;

/** Starts the backend and TMDB stand-ins on loopback for the tests, and waits on the main looper. */
public class StandIns {
    public static final int BACKEND_PORT = 8091;
    public static final int TMDB_PORT = 8092;

    public static void start() {
        startWorkManager();
        try {
            BackendServer.start(BACKEND_PORT);
            TmdbServer.start(TMDB_PORT, System.getenv("API_CONFIG_APKEY"));
            post("/config/reset", "");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Robolectric does not run the manifest's content providers, so the WorkManager start-up that
     * androidx.startup's provider does on a device is done here, for this test's application.
     */
    public static void startWorkManager() {
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(),
                new Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build());
    }

    /** Overrides backend settings: config("ads", "top", "check", "0"). */
    public static void config(String... keyValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keyValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(keyValues[i]).append("\":\"").append(keyValues[i + 1]).append('"');
        }
        post("/config", json.append('}').toString());
    }

    public static void reset() {
        post("/config/reset", "");
    }

    private static void post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + BACKEND_PORT + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) throw new IllegalStateException(path + ": " + c.getResponseCode());
            c.getInputStream().close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the action with the app's Retrofit client aimed at a closed port, so the calls made from
     * it fail as with no network; afterwards the client is made anew for the TMDB stand-in.
     */
    public static <T> T offline(Supplier<T> action) {
        String live = System.getProperty("tmdb.base.url");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("tmdb.base.url", "http://127.0.0.1:" + closed.getLocalPort() + "/3/");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
        try {
            return action.get();
        } finally {
            System.setProperty("tmdb.base.url", live);
            ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
        }
    }

    /** The text of the snackbar the screen shows, or null. */
    public static String snackbar(Activity screen) {
        TextView text = screen.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** The row of one holder that the adapter binds to item 0 and then to item 1, as a recycled row is. */
    @SuppressWarnings("unchecked")
    public static View rebound(RecyclerView.Adapter<?> adapter, RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        RecyclerView.ViewHolder holder = a.createViewHolder(list, 0);
        a.bindViewHolder(holder, 0);
        a.bindViewHolder(holder, 1);
        return holder.itemView;
    }

    /** Creates, starts and resumes the activity an intent names, as Android would on startActivity. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 15 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
