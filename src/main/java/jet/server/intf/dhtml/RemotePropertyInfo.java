package jet.server.intf.dhtml;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * One property of a DHTML report component over RMI: its name, value and value list, and the HTML
 * controls that edit it.
 */
public interface RemotePropertyInfo extends Remote {
    /**
     * Each build method returns markup as a String; nothing is written to the page on the remote
     * side.
     */
    public String build() throws RemoteException;

    public String buildColorCombo() throws RemoteException;

    public String buildCombo(boolean isEnable) throws RemoteException;

    public String buildSelect() throws RemoteException;

    public String buildSelectCombo() throws RemoteException;

    public String buildText() throws RemoteException;

    public String buildTextCombo() throws RemoteException;

    public String getName() throws RemoteException;

    public String getValue() throws RemoteException;

    /**
     * The index form and the String form of the value are separate setters and getters, each a
     * separate remote call.
     */
    public int getValueIndex() throws RemoteException;

    public String[] getValueList() throws RemoteException;

    public boolean isBy() throws RemoteException;

    public void setIsBy(boolean by) throws RemoteException;

    public void setValue(String value) throws RemoteException;

    public void setValueIndex(int valueIndex) throws RemoteException;

    /**
     * The array goes over RMI, so the list must hold only Strings and cannot be null-checked on
     * the remote side by the caller.
     */
    public void setValueList(String[] valueList) throws RemoteException;
}
