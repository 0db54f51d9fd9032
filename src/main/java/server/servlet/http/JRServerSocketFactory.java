package server.servlet.http;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import jet.cs.ExProperties;
import jet.server.ServerEnv;

/**
 * Makes the SSL server sockets of the secure services from the httpserver.ssl.* settings: key
 * store, its type and password, key manager algorithm and protocol, and a trust store when one is
 * set (then clients may be asked for certificates, httpserver.ssl.clientAuth).
 */
public class JRServerSocketFactory
{
    private final SSLContext context;
    private final boolean clientAuth;

    public JRServerSocketFactory() throws Exception
    {
        ExProperties ssl = ServerEnv.getSSLServerProps();
        String type = ssl.getProperty("httpserver.ssl.keystore.type", ServerEnv.DEFAULT_SSL_KEYSTORE_TYPE);
        char[] password = ssl.getProperty("httpserver.ssl.keystore.password", "").toCharArray();
        KeyStore keys = load(type, ssl.getProperty("httpserver.ssl.keystore", ServerEnv.DEFAULT_SSL_KEYSTORE), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(ssl.getProperty("httpserver.ssl.algorithm", KeyManagerFactory.getDefaultAlgorithm()));
        kmf.init(keys, password);

        TrustManagerFactory tmf = null;
        String trustFile = ssl.getProperty("httpserver.ssl.truststore");
        if (trustFile != null)
        {
            KeyStore trust = load(ssl.getProperty("httpserver.ssl.truststore.type", type), trustFile,
                ssl.getProperty("httpserver.ssl.truststore.password", "").toCharArray());
            tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
        }
        context = SSLContext.getInstance(ssl.getProperty("httpserver.ssl.protocol", ServerEnv.DEFAULT_SSL_PROTOCOL));
        context.init(kmf.getKeyManagers(), tmf == null ? null : tmf.getTrustManagers(), null);
        clientAuth = tmf != null && "true".equalsIgnoreCase(ServerEnv.getServerProps().getProperty("httpserver.ssl.clientAuth"));
    }

    private static KeyStore load(String type, String file, char[] password) throws Exception
    {
        KeyStore store = KeyStore.getInstance(type);
        InputStream in = new FileInputStream(file);
        try
        {
            store.load(in, password);
        }
        finally
        {
            in.close();
        }
        return store;
    }

    public ServerSocket createSocket(int port, int backlog, InetAddress addr) throws Exception
    {
        SSLServerSocket socket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(port, backlog, addr);
        socket.setNeedClientAuth(clientAuth);
        return socket;
    }
}
