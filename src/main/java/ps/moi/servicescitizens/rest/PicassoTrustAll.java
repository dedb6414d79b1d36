/*
 * Gives one lazily built Picasso for the whole process, whose downloader uses an OkHttpClient with
 * a custom TLS setup. getInstance is synchronized so that concurrent first calls build only one
 * instance. trustAllClient runs only inside that first build.
 */
package ps.moi.servicescitizens.rest;

import android.annotation.SuppressLint;
import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * One Picasso for the whole app that loads images over HTTPS from servers whose certificate is not
 * trusted by the device (any certificate and host name are accepted).
 */
public class PicassoTrustAll {

    /**
     * Built on the first getInstance call and kept for the life of the process.
     */
    private static Picasso mInstance = null;

    private PicassoTrustAll() {
    }

    public static synchronized Picasso getInstance(Context context) {
        if (mInstance == null) {
            // The application context is used so that the shared instance does not keep the first
            // caller's activity alive.
            mInstance = new Picasso.Builder(context.getApplicationContext())
                    .downloader(new OkHttp3Downloader(trustAllClient()))
                    .build();
        }
        return mInstance;
    }

    @SuppressLint({"TrustAllX509TrustManager", "BadHostnameVerifier"})
    private static OkHttpClient trustAllClient() {
        // Both check methods return without throwing, which the TLS layer treats as acceptance.
        // The issuer list is empty.
        X509TrustManager trustAll = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        // No write timeout is set here, so OkHttp's default applies to writes.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustAll}, new SecureRandom());
            // The socket factory and its trust manager are passed together, as OkHttp's
            // sslSocketFactory requires. The host name verifier returns true for every name.
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustAll)
                    .hostnameVerifier((hostname, session) -> true);
        } catch (Exception e) {
            // without the trust-all context the default checks apply
        }
        // If the try block fails, the client is built with only the timeouts set above.
        return builder.build();
    }
}
