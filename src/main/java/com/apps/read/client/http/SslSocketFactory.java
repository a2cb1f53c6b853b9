/*
 * Supplies the HTTPS socket factory: a lazily created singleton that builds TLS sockets from its
 * own SSLContext, initialised with the platform defaults, instead of the superclass's internal
 * context. The keystore passed to the superclass is an empty one of the default type, loaded once
 * in the static block.
 */
package com.apps.read.client.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class SslSocketFactory extends SSLSocketFactory {

    private static KeyStore keyStore;

    static {
        try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore instead of reading a file.
            keyStore.load(null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static SslSocketFactory instance;

    private SslSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // super runs first, then field initialisers, so sslContext is set before the init call
        // below.
        super(keyStore);
        // platform default trust managers validate the server certificate
        sslContext.init(null, null, null);
        setHostnameVerifier(BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }

    public static SslSocketFactory getInstance() {
        if (instance == null) {
            try {
                instance = new SslSocketFactory();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public final Socket createSocket()
        throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
