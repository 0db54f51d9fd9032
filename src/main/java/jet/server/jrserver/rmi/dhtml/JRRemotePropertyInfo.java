package jet.server.jrserver.rmi.dhtml;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import jet.server.intf.dhtml.RemotePropertyInfo;
import jet.web.dhtml.PropertyInfo;

/**
 * The implementation of the RemotePropertyInfo interface: every call is forwarded to the wrapped
 * PropertyInfo of the server.
 */
public class JRRemotePropertyInfo extends UnicastRemoteObject implements RemotePropertyInfo {
    /**
     * The delegate for every call. It is set once, in the constructor.
     */
    private PropertyInfo delegate = null;

    /**
     * super() exports this object at once, on an anonymous port.
     */
    public JRRemotePropertyInfo(PropertyInfo info) throws RemoteException {
        super();
        delegate = info;
    }

    /**
     * Every build method returns the delegate's String unchanged. Nothing is cached here.
     */
    public String build() throws RemoteException {
        return delegate.build();
    }

    public String buildColorCombo() throws RemoteException {
        return delegate.buildColorCombo();
    }

    public String buildCombo(boolean isEnable) throws RemoteException {
        return delegate.buildCombo(isEnable);
    }

    public String buildSelect() throws RemoteException {
        return delegate.buildSelect();
    }

    public String buildSelectCombo() throws RemoteException {
        return delegate.buildSelectCombo();
    }

    public String buildText() throws RemoteException {
        return delegate.buildText();
    }

    public String buildTextCombo() throws RemoteException {
        return delegate.buildTextCombo();
    }

    public String getName() throws RemoteException {
        return delegate.getName();
    }

    public String getValue() throws RemoteException {
        return delegate.getValue();
    }

    public int getValueIndex() throws RemoteException {
        return delegate.getValueIndex();
    }

    /**
     * This returns a serialized copy. Changing its elements on the client does not alter the
     * delegate's list.
     */
    public String[] getValueList() throws RemoteException {
        return delegate.getValueList();
    }

    public boolean isBy() throws RemoteException {
        return delegate.isBy();
    }

    /**
     * The setter is named setIsBy, while the getter is isBy.
     */
    public void setIsBy(boolean by) throws RemoteException {
        delegate.setIsBy(by);
    }

    public void setValue(String value) throws RemoteException {
        delegate.setValue(value);
    }

    public void setValueIndex(int valueIndex) throws RemoteException {
        delegate.setValueIndex(valueIndex);
    }

    /**
     * The delegate receives a deserialized copy. Later changes to the client's array are not seen.
     */
    public void setValueList(String[] valueList) throws RemoteException {
        delegate.setValueList(valueList);
    }
}
