package server.servlet.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/*
 * <p>Title: SessionContext </p>
 * <p>Description: Class SessionContext is a collection of sessions.</p>
 */

public class SessionContextImpl implements HttpSessionContext
{

    //--------------------------------------------------------------------------
    //          Members
    //--------------------------------------------------------------------------

    /**
     *  Table of sessions
     */
    private Hashtable sessions;

    /**
     *  IP address from this machine
     */
    private InetAddress localAddress;

    /**
     *  The template for a session ID
     */   
    private byte[] sessionIdTemplate;

    /**
     *  session ID counter
     */   
    private int counter;

    /**
     *  Alphabet for session ID encoding
     */  
    private static final char[] SESSION_ID_CHARS =
    { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O',
            'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2',
            '3', '4', '5' };

    /**
     *  Masks for session ID encoding
     */ 
    private static final int[] MASKS =
    { 0x00, 0x01, 0x03, 0x07, 0x1f };

    /**
     *  Source of unpredictable bytes mixed into each session ID
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    //--------------------------------------------------------------------------
    //          Constructor
    //--------------------------------------------------------------------------

    /**
     *  Create a session context.
     */
    public SessionContextImpl()
    {
        sessions = new Hashtable();
        initializeSessionIdTemplate();
    }

    //--------------------------------------------------------------------------
    //          Method Definitions
    //--------------------------------------------------------------------------

    /**
     *  Returns the session bound to the specified session id in this session context.
     *  @param sessionId The session id of the requested session.
     *  @return The requested session, or null if no session is bound to this session id
     */
    public HttpSession getSession(String sessionId)
    {
        return (HttpSession) sessions.get(sessionId);
    }

    /**
     *  Returns an enumeration of the ids of the sessions in the session context. 
     *  An empty enumeration is returned if no session is contained in this 
     *  session context.
     */
    public Enumeration getIds()
    {
        return sessions.keys();
    }

    /**
     *  Creates a new session id, adds the session to the session context
     *  under that id and returns the id.
     */
    public synchronized String setSession(HttpSessionImpl session)
    {
        String sessionId = createSessionId();
        sessions.put(sessionId, session);
        return sessionId;
    }

    /**
     * Removes the session bound to a particular session id from this session context.
     * @param sessionId     The session id to remove.
     */
    public void removeSession(String sessionId)
    {
        if (getSession(sessionId) != null)
            sessions.remove(sessionId);
    }

    /**
     *  Get the IP address from this machine
     */
    public InetAddress getLocalHost()
    {
        if (localAddress == null)
            synchronized (this)
            {
                try
                {
                    localAddress = InetAddress.getLocalHost();
                }
                catch (UnknownHostException e)
                {
                    try
                    {
                        localAddress = InetAddress.getByName("127.0.0.1");
                    }
                    catch (UnknownHostException e2)
                    {
                    }
                }
            }
        return localAddress;
    }

    /**
     *  Generate the template of session ID
     */
    protected void initializeSessionIdTemplate()
    {
        // Initialize the actual byte representation
        sessionIdTemplate = new byte[14];
        int next = 0, i = 0;
        byte[] lowTwo = ("" + System.currentTimeMillis()).getBytes();
        int lowerBound = lowTwo.length - 1;
        int upperBound = sessionIdTemplate.length - 1;
        // Copy the trailing digits of the current time into the end of the template
        for (i = lowerBound, next = upperBound; i >= 0 && next >= 0; i--, next--)
        {
            sessionIdTemplate[next] = lowTwo[i];
            continue;
        }
        // Get the bytes of our address
        byte[] localAddressBytes = getLocalHost().getAddress();
        // Spread the address bytes over fixed positions of the template
        sessionIdTemplate[2] = localAddressBytes[0];
        sessionIdTemplate[4] = localAddressBytes[1];
        sessionIdTemplate[7] = localAddressBytes[2];
        sessionIdTemplate[12] = localAddressBytes[3];
        sessionIdTemplate[8] = localAddressBytes[0];
        sessionIdTemplate[9] = localAddressBytes[1];
        sessionIdTemplate[10] = localAddressBytes[2];
        sessionIdTemplate[11] = localAddressBytes[3];
    }

    /**
     *   Get next session ID counter
     */
    synchronized int nextCounter()
    {
        return counter++;
    }

    /**
     *  Generate a session ID 
     */
    String createSessionId()
    {
        byte[] bytes = new byte[sessionIdTemplate.length];
        System.arraycopy(sessionIdTemplate, 0, bytes, 0, sessionIdTemplate.length);
        int counter = nextCounter();
        long time = System.currentTimeMillis();
        // When the counter is 0, longBits and intBits are both 0, so those slots come only from
        // the template and the random bytes.
        long longBits = time * 39L * counter;
        int intBits = counter * 379;
        int topInt = (int) (longBits >> 32);
        // Masking with Integer.MAX_VALUE clears the sign bit of the low half.
        int bottomInt = (int) (longBits & Integer.MAX_VALUE);
        bytes[0] = (byte) (intBits >> 0 & 0xFF);
        bytes[1] = (byte) (topInt >> 24 & 0xFF);
        bytes[3] = (byte) (bottomInt >> 0 & 0xFF);
        bytes[5] = (byte) (topInt >> 16 & 0xFF);
        bytes[6] = (byte) (bottomInt >> 8 & 0xFF);
        bytes[8] = (byte) (topInt >> 8 & 0xFF);
        bytes[9] = (byte) (bottomInt >> 16 & 0xFF);
        bytes[10] = (byte) (topInt >> 0 & 0xFF);
        bytes[11] = (byte) (intBits >> 8 & 0xFF);
        bytes[13] = (byte) (bottomInt >> 24 & 0xFF);
        // Mix in random bytes so that IDs cannot be predicted
        byte[] randomBytes = new byte[bytes.length];
        RANDOM.nextBytes(randomBytes);
        for (int i = 0; i < bytes.length; i++)
            bytes[i] ^= randomBytes[i];
        // The ID is 23 encoded characters plus up to 4 trailing time digits. For example, time
        // 1700000001234 adds "1234".
        String timeStr = "" + time;
        if (timeStr.length() > 4)
            timeStr = timeStr.substring(timeStr.length() - 4);
        return encodeBytes(bytes) + timeStr;
    }

    /**
     *  Encode 5-bit characters for JSESSIONID
     */
    String encodeBytes(byte[] bytes)
    {
        int bits = bytes.length * 8;
        int nbytes = bits / 5;
        if (bits % 5 != 0)
            nbytes++;
        char[] session = new char[nbytes];
        int nextByte = 0, nextBit = 0, nextChar = 0;
        while (nextByte < bytes.length)
        {
            int fiveBits = 0;
            // With a bit offset of 0 to 3, the whole group fits in the current byte.
            if (nextBit <= 3)
                fiveBits = (bytes[nextByte] >> (3 - nextBit)) & 0x1F;
            else
            {
                // With an offset of 4 to 7, the group spans two bytes. MASKS picks the 1 to 4 high
                // bits taken from the next byte, and the & 0x1F removes sign extension.
                fiveBits = bytes[nextByte] << (5 - (8 - nextBit));
                // Is there another byte to get bits from?
                if (nextByte + 1 < bytes.length)
                {
                    fiveBits |= bytes[nextByte + 1] >> (8 - (5 - (8 - nextBit))) & MASKS[5 - (8 - nextBit)];
                }
                fiveBits &= 0x1F;
            }
            session[nextChar++] = SESSION_ID_CHARS[fiveBits];
            nextBit = (nextBit + 5);
            if (nextBit >= 8)
            {
                nextByte++;
                nextBit -= 8;
            }
        }
        return new String(session);
    }
}
