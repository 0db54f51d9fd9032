/* Stand-in for the maker's PDF signature tools (not in this tree): checks a digital ID file (a PKCS#12 key store) and its password. */
package jet.export.pdf;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.util.Enumeration;

public class SignatureTools
{
    /**
     * 100 when the file is a key store holding a private key and the password opens it, 101 when
     * the password does not, 102 when the file is no such key store.
     */
    public static int checkDigitalIDFileAndPassword(InputStream in, String password)
    {
        try
        {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password == null ? new char[0] : password.toCharArray());
            for (Enumeration e = store.aliases(); e.hasMoreElements();)
                if (store.isKeyEntry((String)e.nextElement()))
                    return 100;
            return 102;
        }
        catch (IOException e)
        {
            return e.getCause() instanceof UnrecoverableKeyException ? 101 : 102;
        }
        catch (GeneralSecurityException e)
        {
            return 102;
        }
    }
}
