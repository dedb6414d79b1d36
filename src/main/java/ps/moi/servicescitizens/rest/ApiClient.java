/*
 * Makes Retrofit instances that share one OkHttpClient, use Gson conversion and post their
 * callbacks to the main looper.
 */
package ps.moi.servicescitizens.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for a base URL. The base URLs in Config can change at run time (from
 * the Firebase node in MainActivityHome), so each call builds a client for the URL it is given.
 * Callbacks are delivered on the main thread. Interface methods are checked when first called,
 * not when create() runs.
 */
public class ApiClient {

    /**
     * One client serves every base URL, so the connection pool and threads are shared. Timeouts
     * are 30 s to connect and 60 s for each read or write.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    public static Retrofit getClient(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so each URL passed in must
        // end that way.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                .build();
    }
}
