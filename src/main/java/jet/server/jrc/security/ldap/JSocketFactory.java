/*
 * Wraps an SSL socket factory built from a fresh SSL context. Every socket it creates, whichever
 * overload is called, has SO_LINGER switched on with a timeout read from the LDAP settings at that
 * moment. The static getDefault builds one instance; if building it throws, it logs the error and
 * returns the platform's default SSL factory instead.
 */
package jet.server.jrc.security.ldap;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import jet.server.log.ServiceLogger;

public class JSocketFactory extends SSLSocketFactory {
	 
    /**
     * Built once in the constructor; every cipher-suite query and socket creation is passed to it.
     */
    private SSLSocketFactory m_sslSF;
 
    public JSocketFactory() throws Exception {
        SSLContext context = SSLContext.getInstance("SSL");
        // default trust managers: server certificates are checked against the trust store
        context.init(null, null, new SecureRandom());
        m_sslSF =context.getSocketFactory();
    }
 
    public String[] getDefaultCipherSuites() {
        return m_sslSF.getDefaultCipherSuites();
    }
 
    public java.lang.String[] getSupportedCipherSuites() {
        return m_sslSF.getSupportedCipherSuites();
    }

    public Socket createSocket(String s, int i) throws IOException, UnknownHostException {
        Socket socket = m_sslSF.createSocket(s, i);
        // With linger on, close() waits up to this many seconds for unsent data, so a configured
        // "socketTime" of 30 gives a 30-second wait.
        socket.setSoLinger(true,readSocketTime());
        return socket;
    }

    public Socket createSocket(InetAddress inaddr, int i) throws IOException {
        Socket socket = m_sslSF.createSocket(inaddr, i);
        socket.setSoLinger(true,readSocketTime());
        return socket;
    }

    public Socket createSocket(String s, int i, InetAddress inaddr, int j) throws IOException, UnknownHostException {
        Socket socket = m_sslSF.createSocket(s, i, inaddr, j);
        socket.setSoLinger(true,readSocketTime());
        return socket;
    }
 
    public Socket createSocket(InetAddress inaddr, int i, InetAddress inaddr1, int j) throws IOException {
       Socket socket =  m_sslSF.createSocket(inaddr, i, inaddr1, j);
       socket.setSoLinger(true,readSocketTime());
       return socket;
    }

    public static SocketFactory getDefault() {
        SSLSocketFactory sslFactory = null;
        try{
        // Construction fails if no "SSL" context is available or initialisation throws; the
        // fallback still gives callers a usable factory.
        sslFactory = (SSLSocketFactory)new JSocketFactory();
        }catch (Exception e) {
        	ServiceLogger.logError(e);
			return SSLSocketFactory.getDefault();
		}
        return sslFactory;
    }

    public java.net.Socket createSocket(Socket arg0, String arg1, int arg2,
			boolean arg3) throws IOException {
			// Layers SSL over an existing socket; the boolean says whether closing the SSL socket
			// also closes the one underneath.
			Socket socket =  m_sslSF.createSocket(arg0, arg1, arg2, arg3);
			socket.setSoLinger(true, readSocketTime());
			return socket;
	}
	
    /*
     * get the socket linger time in seconds, 10 seconds if not configured
     */
	private int readSocketTime(){
		// A missing or non-numeric value gives 10 seconds.
		int socketTime = 0;
		// Read again for each socket, so a changed setting applies to later connections without
		// rebuilding the factory.
		String socketTimeString = LDAPData.getProperty("socketTime");
		try{
			 socketTime = Integer.parseInt(socketTimeString);
		 }catch(Exception e){
           ServiceLogger.logError(e);
           socketTime = 10;
        }
        return socketTime;
	}

}
