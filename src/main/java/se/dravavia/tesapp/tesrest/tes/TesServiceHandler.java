package se.dravavia.tesapp.tesrest.tes;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import se.dravavia.tesapp.tesrest.AwesomeCookieJar;
import se.dravavia.tesapp.tesrest.actionhandler.PersistOnly;

/**
 * Builds the Retrofit TesService for a server url.
 */
public final class TesServiceHandler {

    /** The servers' cookies, kept across the clients of every connection state. */
    private static final AwesomeCookieJar COOKIE_JAR = new AwesomeCookieJar();

    private TesServiceHandler() {
    }

    /**
     * Each call builds a new client and Retrofit; only the cookie jar is shared between them.
     */
    public static TesService getTesService(String url, boolean dm80Only, String userAgent, SSLSocketFactory sslSocketFactory, boolean forceDm80Only) {
        return getRetrofit(url, dm80Only, userAgent, sslSocketFactory, forceDm80Only).create(TesService.class);
    }

    /**
     * @param sslSocketFactory the factory of a requested transport network, or null for the default network
     * @throws IllegalArgumentException if the url is not a valid base url
     */
    public static Retrofit getRetrofit(String url, boolean dm80Only, String userAgent, SSLSocketFactory sslSocketFactory, boolean forceDm80Only) {
        // Every request carries the given User-Agent, and header() replaces any User-Agent the
        // call set.
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .cookieJar(COOKIE_JAR)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", userAgent)
                        .build()));
        // Without a factory, OkHttp keeps its own TLS setup on the default network.
        if (sslSocketFactory != null) {
            // OkHttp needs the trust manager that matches the factory, and the wrapped default
            // factory uses the platform one.
            client.sslSocketFactory(sslSocketFactory, getDefaultTrustManager());
        }
        // baseUrl throws IllegalArgumentException for an invalid url or one whose path does not
        // end in "/".
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .build();
    }

    /**
     * The platform's trust manager, the one the default SSL socket factory uses.
     */
    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's system certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
            // Without an X509TrustManager no TLS client can be built, so fail here rather than on
            // the first request.
            throw new IllegalStateException("No X509TrustManager");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gson for the network: leaves out the fields marked {@link PersistOnly}.
     */
    public static Gson getGson() {
        // This uses the same date format as getPersistableGson, so a date reads the same through
        // both.
        return new GsonBuilder()
                .setDateFormat(TesService.DATE_FORMAT)
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes field) {
                        // An exclusion strategy set this way applies both when writing and when
                        // reading JSON.
                        return field.getAnnotation(PersistOnly.class) != null;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        // Whole classes are never skipped, only the annotated fields.
                        return false;
                    }
                })
                .create();
    }

    /**
     * Gson for persisted actions: keeps the fields marked {@link PersistOnly}.
     */
    public static Gson getPersistableGson() {
        return new GsonBuilder()
                .setDateFormat(TesService.DATE_FORMAT)
                .create();
    }
}
