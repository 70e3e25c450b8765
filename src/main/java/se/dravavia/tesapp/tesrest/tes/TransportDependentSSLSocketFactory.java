/*
 * Makes TLS sockets that travel over one chosen Network instead of the system default. Each
 * factory method opens a plain socket, binds it to that Network, connects it, and hands it to the
 * platform's default SSL factory to layer TLS on top. Cipher suite queries go straight to the
 * default factory, so the offered suites match the platform's. The overloads that take a local
 * address ignore it, because binding to the Network picks the interface.
 */
package se.dravavia.tesapp.tesrest.tes;

import android.net.Network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * An SSLSocketFactory whose sockets go through one network (WiFi or mobile), whatever the
 * default network is.
 */
public class TransportDependentSSLSocketFactory extends SSLSocketFactory {
    public final Network mNetwork;
    public final SSLSocketFactory mDefaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    public TransportDependentSSLSocketFactory(Network network) {
        mNetwork = network;
    }

    private Socket createBoundSocket(InetSocketAddress address) throws IOException {
        Socket socket = new Socket();
        // Binding must come before connect, since Network.bindSocket does not accept a socket that
        // is already connected.
        mNetwork.bindSocket(socket);
        socket.connect(address);
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mDefaultFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mDefaultFactory.getSupportedCipherSuites();
    }

    /**
     * The given socket is connected through the default network already, which a socket can
     * not leave: a socket bound to this network replaces it.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Keeps only the peer address of the incoming socket, with the given port, so the
        // replacement connects to the same peer.
        InetSocketAddress address = new InetSocketAddress(socket.getInetAddress(), port);
        if (autoClose) {
            // With autoClose false, the caller keeps its socket and stays responsible for closing
            // it.
            socket.close();
        }
        // Passing autoClose true makes closing the TLS socket also close the bound socket it
        // wraps.
        return mDefaultFactory.createSocket(createBoundSocket(address), host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // The InetSocketAddress constructor resolves host at once. host is still passed on so the
        // TLS layer checks the certificate against the name.
        return mDefaultFactory.createSocket(createBoundSocket(new InetSocketAddress(host, port)), host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // The literal address string serves as the TLS host name.
        return mDefaultFactory.createSocket(createBoundSocket(new InetSocketAddress(host, port)), host.getHostAddress(), port, true);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address, port);
    }
}
