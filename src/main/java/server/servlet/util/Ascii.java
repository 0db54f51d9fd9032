package server.servlet.util;

/**
 * ASCII utilities
 *
 */
public class Ascii
{

    /**
     * Maps character to upper case characters
     */
    private final static byte[] upperMap = new byte[256];

    /**
     * Maps character to lower case
     */
    private final static byte[] lowerMap = new byte[256];

    private final static boolean[] alpha = new boolean[256];

    private final static boolean[] upper = new boolean[256];

    private final static boolean[] lower = new boolean[256];

    private final static boolean[] white = new boolean[256];

    private final static boolean[] digit = new boolean[256];

    /**
     * Only 'a'–'z' and 'A'–'Z' are mapped between cases; all other values map to themselves.
     */
    static
    {
        for (int i = 0; i < 256; i++)
        {
            upperMap[i] = (byte) i;
            lowerMap[i] = (byte) i;
        }
        for (int lc = 'a'; lc <= 'z'; lc++)
        {
            int uc = lc + 'A' - 'a';

            upperMap[lc] = (byte) uc;
            lowerMap[uc] = (byte) lc;

            alpha[lc] = true;
            alpha[uc] = true;

            lower[lc] = true;
            upper[uc] = true;
        }
        white[' '] = true;
        white['\t'] = true;
        white['\n'] = true;
        white['\r'] = true;
        white['\f'] = true;
        // Backspace is also counted as whitespace here.
        white['\b'] = true;
        for (int d = '0'; d <= '9'; d++)
        {
            digit[d] = true;
        }
    }

    // -------------------------------------------------------------

    /**
    *
    * 简要描述 : Transfer to upper-case ASCII.
    * 详细描述: Don't use it for anything other than ASCII.
    *
    * @param b
    * @return local use upper case character's ASCII
    * 
    */
    public static int toUpper(int b)
    {
        // Masking with 0xff means any int works as an index, so -1 is treated as 255.
        return upperMap[b & 0xff] & 0xff;
    }

    /**
    *
    * 简要描述 : Transfer to lower-case ASCII. 
    * 详细描述: Don't use it for anything other than ASCII.
    *
    * @param b
    * @return local lower case character's ASCII
    * 
    */
    public static int toLower(int b)
    {
        return lowerMap[b & 0xff] & 0xff;
    }

    public static boolean isAlpha(int b)
    {
        return alpha[b & 0xff];        
    }

    public static boolean isUpper(int b)
    {
        return upper[b & 0xff];        
    }

    public static boolean isLower(int b)
    {
        return lower[b & 0xff];        
    }

    public static boolean isWhite(int b)
    {
        return white[b & 0xff];        
    }

    public static boolean isDigit(int b)
    {
        return digit[b & 0xff];        
    }

    // -------------------- Parsing --------------------
    public static int parseInt(byte b[], int off, int len)
        throws NumberFormatException
    {
        int c;
        if (b == null || len <= 0)
        {
            throw new NumberFormatException();
        }
        if (!isDigit(c = b[off++]))
        {
            throw new NumberFormatException("" + (char) c);
        }

        int n = c - '0';
        while (--len > 0)
        {
            if (!isDigit(c = b[off++]))
            {
                throw new NumberFormatException();
            }
            n = (n * 10) + c - '0';
        }
        return n;
    }
}
