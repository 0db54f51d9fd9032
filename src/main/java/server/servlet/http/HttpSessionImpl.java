package server.servlet.http;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.http.HttpSessionContext;

import jet.server.ServerEnv;

/**
 * A session of the servlet engine. It registers itself with its session context, which gives it
 * its id; the id goes to the client in the session cookie. A session that was not used for longer
 * than its maximum inactive interval (server.session.timeout) is invalid and leaves the context.
 */
public class HttpSessionImpl implements javax.servlet.http.HttpSession
{
    private final SessionContextImpl context;
    private final Cookie cookie;
    private final String id;
    private final long creationTime;
    private long lastAccessedTime;
    private int maxInactiveInterval;
    private final Hashtable attributes = new Hashtable();
    private boolean valid = true;
    private boolean isNew = true;
    private boolean cookieSupported = false;

    public HttpSessionImpl(SessionContextImpl context, Cookie cookie)
    {
        this.context = context;
        this.cookie = cookie;
        creationTime = System.currentTimeMillis();
        lastAccessedTime = creationTime;
        maxInactiveInterval = ServerEnv.getSessionTimeout() / 1000;
        id = context.setSession(this);
        cookie.setValue(id);
    }

    /**
     * The cookie that carries the session id to the client.
     */
    public Cookie getCookie()
    {
        return cookie;
    }

    public String getId()
    {
        return id;
    }

    public long getCreationTime()
    {
        checkValid();
        return creationTime;
    }

    public long getLastAccessedTime()
    {
        return lastAccessedTime;
    }

    public void setLastAccessedTime()
    {
        lastAccessedTime = System.currentTimeMillis();
    }

    /**
     * No servlet context is kept with the session in this engine.
     */
    public ServletContext getServletContext()
    {
        return null;
    }

    public void setMaxInactiveInterval(int seconds)
    {
        maxInactiveInterval = seconds;
    }

    public int getMaxInactiveInterval()
    {
        return maxInactiveInterval;
    }

    public HttpSessionContext getSessionContext()
    {
        return context;
    }

    public Object getAttribute(String name)
    {
        checkValid();
        return attributes.get(name);
    }

    public Object getValue(String name)
    {
        return getAttribute(name);
    }

    public Enumeration getAttributeNames()
    {
        checkValid();
        return attributes.keys();
    }

    public String[] getValueNames()
    {
        checkValid();
        String[] names = new String[attributes.size()];
        int i = 0;
        for (Enumeration e = attributes.keys(); e.hasMoreElements();)
            names[i++] = (String) e.nextElement();
        return names;
    }

    public void setAttribute(String name, Object value)
    {
        checkValid();
        if (value == null)
        {
            removeAttribute(name);
            return;
        }
        Object old = attributes.put(name, value);
        if (old != null && old != value && old instanceof HttpSessionBindingListener)
            ((HttpSessionBindingListener) old).valueUnbound(new HttpSessionBindingEvent(this, name));
        if (old != value && value instanceof HttpSessionBindingListener)
            ((HttpSessionBindingListener) value).valueBound(new HttpSessionBindingEvent(this, name));
    }

    public void putValue(String name, Object value)
    {
        setAttribute(name, value);
    }

    public void removeAttribute(String name)
    {
        checkValid();
        Object old = attributes.remove(name);
        if (old instanceof HttpSessionBindingListener)
            ((HttpSessionBindingListener) old).valueUnbound(new HttpSessionBindingEvent(this, name));
    }

    public void removeValue(String name)
    {
        removeAttribute(name);
    }

    /**
     * Takes the session out of its context and unbinds its attributes.
     */
    public void invalidate()
    {
        checkValid();
        valid = false;
        context.removeSession(id);
        for (Enumeration e = attributes.keys(); e.hasMoreElements();)
        {
            String name = (String) e.nextElement();
            Object value = attributes.remove(name);
            if (value instanceof HttpSessionBindingListener)
                ((HttpSessionBindingListener) value).valueUnbound(new HttpSessionBindingEvent(this, name));
        }
    }

    public boolean isNew()
    {
        checkValid();
        return isNew;
    }

    public void setNew(boolean isNew)
    {
        this.isNew = isNew;
    }

    public void setCookieSupported(boolean supported)
    {
        cookieSupported = supported;
    }

    /**
     * Whether the session can still be used; a session past its inactive interval is invalidated
     * here.
     */
    public boolean isValid()
    {
        if (valid && maxInactiveInterval > 0
                && System.currentTimeMillis() - lastAccessedTime > maxInactiveInterval * 1000L)
            invalidate();
        return valid;
    }

    private void checkValid()
    {
        if (!valid)
            throw new IllegalStateException("The session " + id + " was invalidated.");
    }
}
