/*
 * Holds one password policy and its last change time. It reads and writes them as prefixed
 * properties, so several policies can share one properties object.
 */
package jet.server.userman;

import java.io.IOException;

import jet.cs.EncodeExProperties;

public class PasswordInfo
{

    //
    //A realm may contain users with different PasswordInfo
    //
    
    
    String name;
    long lastModifyTime;
    boolean neverExpire = true;
    /**
     * A number of days, as isExpired converts it.
     */
    int expireTime = 30;
    boolean permitBlank = true;
    int minLength = 6;

    public PasswordInfo()
    {
    }

    public synchronized long getLastModifyTime()
    {
        return lastModifyTime;
    }

    /**
     * Updates lastModifyTime only when the value actually changes; s must not be null.
     */
    public synchronized void setName(String s)
    {
        if(!s.equals(name))
        {
            name = s;
            lastModifyTime = System.currentTimeMillis();
        }
    }

    public synchronized String getName()
    {
        return name;
    }

    public void setNeverExpireFlag(boolean flag)
    {
        neverExpire = flag;
    }

    public boolean getNeverExpireFlag()
    {
        return neverExpire;
    }

    public void setExpireTime(int i)
    {
        expireTime = i;
    }

    public int getExpireTime()
    {
        return expireTime;
    }

    public void setPermitBlankFlag(boolean flag)
    {
        permitBlank = flag;
    }

    public boolean getPermitBlankFlag()
    {
        return permitBlank;
    }

    public void setMinLength(int i)
    {
        minLength = i;
    }

    public int getMinLength()
    {
        return minLength;
    }

    /**
     * The cast to long before multiplying avoids int overflow. With expireTime 30 the limit is 30
     * × 86,400,000 = 2,592,000,000 ms, which is beyond the int range.
     */
    public boolean isExpired()
    {
        if(neverExpire)
            return false;
        else
            return System.currentTimeMillis() - lastModifyTime > (long)expireTime * 3600000L * 24L;
    }

    /**
     * Copies lastModifyTime and the four policy fields into a new instance.
     */
    public synchronized Object clone()
    {
        PasswordInfo passwordinfo = new PasswordInfo();
        passwordinfo.lastModifyTime = lastModifyTime;
        passwordinfo.neverExpire = neverExpire;
        passwordinfo.expireTime = expireTime;
        passwordinfo.permitBlank = permitBlank;
        passwordinfo.minLength = minLength;
        return passwordinfo;
    }

    /**
     * The prefix s is put before every key, so with s "user1." the expiry is stored under
     * "user1.ExpireTime".
     */
    public synchronized void write(EncodeExProperties encodeexproperties, String s)
        throws IOException
    {
        encodeexproperties.setProperty(s + "name", getName());
        encodeexproperties.setProperty(s + "LastModify", lastModifyTime);
        encodeexproperties.setProperty(s + "NeverExpire", neverExpire);
        encodeexproperties.setProperty(s + "ExpireTime", expireTime);
        encodeexproperties.setProperty(s + "PermitBlank", permitBlank);
        encodeexproperties.setProperty(s + "MinLength", minLength);
    }

    /**
     * Absent keys fall back to defaults that differ from the field initializers: NeverExpire and
     * PermitBlank become false and LastModify becomes 0. name keeps its current value.
     */
    public synchronized void load(EncodeExProperties encodeexproperties, String s)
        throws IOException
    {
        name = encodeexproperties.getProperty(s + "name", getName());
        lastModifyTime = encodeexproperties.getProperty(s + "LastModify", 0L);
        neverExpire = encodeexproperties.getProperty(s + "NeverExpire", false);
        expireTime = encodeexproperties.getProperty(s + "ExpireTime", 30);
        permitBlank = encodeexproperties.getProperty(s + "PermitBlank", false);
        minLength = encodeexproperties.getProperty(s + "MinLength", 6);
    }
}
