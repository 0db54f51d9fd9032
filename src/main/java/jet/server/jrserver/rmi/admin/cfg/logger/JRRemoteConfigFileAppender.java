/*
 * Exposes a ConfigFileAppender over RMI by forwarding each file-appender getter and setter to it
 * unchanged, while the superclass receives the same object for the members it handles.
 */
package jet.server.jrserver.rmi.admin.cfg.logger;

import java.rmi.RemoteException;

import jet.server.api.admin.cfg.logger.ConfigFileAppender;
import jet.server.api.rmi.admin.cfg.logger.RemoteConfigFileAppender;

public class JRRemoteConfigFileAppender extends JRRemoteConfigAppender
    implements RemoteConfigFileAppender {

    /**
     * The same object passed to super, kept here typed as ConfigFileAppender so the forwarding
     * methods below can call its file-specific accessors.
     */
    private ConfigFileAppender delegate;

    public JRRemoteConfigFileAppender(ConfigFileAppender apd)
       throws RemoteException {
	super(apd);
	delegate = apd;
    }

    public int getBufferSize() {
	return delegate.getBufferSize();
    }

    public String getFileName() {
	return delegate.getFileName();
    }

    public String getLayout() {
	return delegate.getLayout();
    }

    public String getPatternConversion() {
	return delegate.getPatternConversion();
    }

    public boolean isAppendable() {
	return delegate.isAppendable();
    }

    public boolean isBufferedIO() {
	return delegate.isBufferedIO();
    }

    public void setAppendable(boolean flag) {
	delegate.setAppendable(flag);
    }

    public void setBufferedIO(boolean flag) {
	delegate.setBufferedIO(flag);
    }

    /**
     * No range check: any value, including 0 or a negative, is handed straight to the delegate.
     */
    public void setBufferSize(int i) {
	delegate.setBufferSize(i);
    }

    public void setFileName(String s) {
	delegate.setFileName(s);
    }

    public void setLayout(String s) {
	delegate.setLayout(s);
    }

    public void setPatternConversion(String s) {
	delegate.setPatternConversion(s);
    }

}
