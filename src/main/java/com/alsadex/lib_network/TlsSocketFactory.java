/*
 * Builds one TLS context around the given trust manager, with no client keys and the default
 * random source, and keeps its socket factory as the delegate. Every createSocket form asks the
 * delegate for a socket and passes it through enableTls before returning it. The cipher suite
 * queries go to the delegate unchanged, so those lists match what the sockets start with.
 */
package com.alsadex.lib_network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets that check certificates with the given trust manager and enable TLS 1.2 on every
 * socket, which older platforms leave off by default.
 */
public class TlsSocketFactory extends SSLSocketFactory {
    private static final String[] PROTOCOLS = {"TLSv1.2"};

    private final SSLSocketFactory delegate;

    public TlsSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // A context that can't be made or set up fails the constructor with an unchecked
            // exception, so no factory exists without a delegate.
            throw new IllegalStateException(e);
        }
    }

    private Socket enableTls(Socket socket) {
        // Sockets that are not SSLSocket come back untouched.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // A LinkedHashSet keeps the socket's own enabled protocols in their order and adds
            // TLSv1.2 only if it is missing, so nothing already enabled is turned off. For
            // example, {TLSv1, TLSv1.1} becomes {TLSv1, TLSv1.1, TLSv1.2], and a set that already
            // has TLSv1.2 is unchanged.
            Set<String> protocols = new LinkedHashSet<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            protocols.addAll(Arrays.asList(PROTOCOLS));
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }
}
