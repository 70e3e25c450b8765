/*
 * Holds the fixed settings for one connection: the checked address turned into an https URL, the
 * user agent, the transport choice and the forceDm80Only flag. Every connection state keeps a
 * reference to one of these and reads its URL, user agent and forceDm80Only flag whenever it
 * builds a TesService.
 */
package se.dravavia.tesapp.tesrest.tes.connection.connectionstate;

import se.dravavia.tesapp.tesrest.Preconditions;
import se.dravavia.tesapp.tesrest.tes.UrlUtil;
import se.dravavia.tesapp.tesrest.tes.connection.Connection;

public class ConnectionConfiguration {
    public static String getProtocol() {
        return "https";
    }

    public final String url;
    public final String userAgent;
    public final Connection.Transport transport;
    /**
     * Every TesService built from this configuration receives this flag, alongside the owning
     * state's own dm80Only flag.
     */
    public final boolean forceDm80Only;

    public Connection.Transport getTransport() {
        return transport;
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isForceDm80Only() {
        return forceDm80Only;
    }

    public ConnectionConfiguration(final String address,
                                   final String userAgent,
                                   final Connection.Transport transport,
                                   final boolean forceDm80Only) throws Connection.BaseUrlInvalidException {
        // The address goes through UrlUtil before the emptiness checks; a rejected address throws
        // BaseUrlInvalidException.
        if (!UrlUtil.isUrl(address)) {
            throw new Connection.BaseUrlInvalidException();
        }
        Preconditions.notEmpty(address, "address");
        Preconditions.notEmpty(userAgent, "userAgent");
        this.url = String.format("%s://%s", getProtocol(), address);
        this.userAgent = userAgent;
        this.transport = transport;
        this.forceDm80Only = forceDm80Only;
    }
}
