/*
 * Builds and checks addresses of the form host:port/; isUrl puts the configured protocol in front
 * and counts the text as a URL when OkHttp's HttpUrl.parse accepts it.
 */
package se.dravavia.tesapp.tesrest.tes;

import okhttp3.HttpUrl;

import se.dravavia.tesapp.tesrest.tes.connection.connectionstate.ConnectionConfiguration;

public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * @param address host, port and path without the protocol, e.g. "10.0.0.1:10000/"
     */
    public static boolean isUrl(String address) {
        return address != null && HttpUrl.parse(ConnectionConfiguration.getProtocol() + "://" + address) != null;
    }

    public static String createCompleteAddress(String host, String port) {
        return host + ":" + port + "/";
    }
}
