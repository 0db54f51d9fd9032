package jet.server.api.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Vector;

/**
 * The remote form of jet.server.api.ParamInfo: one parameter of a report.
 */
public interface RemoteParamInfo extends Remote
{
	public String getName() throws RemoteException;

	public String getType() throws RemoteException;

	public String getPrompt() throws RemoteException;

	public String getDefaultValue() throws RemoteException;

	public boolean isColumn() throws RemoteException;

	public boolean isDistinct() throws RemoteException;

	public boolean isRequired() throws RemoteException;

	/**
	 * The caller's Locale travels with the call, since the server cannot know it.
	 */
	public Vector getDisplayValues(Locale locale) throws RemoteException;

	public Vector getValueOptions(Locale locale) throws RemoteException;

	/**
	 * The interface is remote, so on a stub this sets the value on the server's object, not on a
	 * local copy.
	 */
	public void setValue(String value) throws RemoteException;

	public String getMaxLimit(Locale locale) throws RemoteException;

	public String getMinLimit(Locale locale) throws RemoteException;

	public String getUserFormat() throws RemoteException;

	public void setEncoding(String encoding) throws RemoteException;

	public boolean isParameters() throws RemoteException;

	public boolean isReferedBy() throws RemoteException;

	public boolean isReferOther() throws RemoteException;

	public String getBoundSQL() throws RemoteException;

	public boolean isDynamicDateParameter() throws RemoteException;

	public String getDynamicDisplayValue(long time, Locale locale) throws RemoteException;

	public boolean isHideParameterWhenSingleValueReturn() throws RemoteException;
}
