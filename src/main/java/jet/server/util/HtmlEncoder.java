package jet.server.util;

/**
 * Makes text safe to put into an HTML page: the characters that HTML reads as markup are written
 * as character entities.
 */
public class HtmlEncoder
{
    /**
     * The text with &amp;, &lt;, &gt;, &quot; and ' written as entities; null for null.
     */
    public static String encode(String text)
    {
        if (text == null)
            return null;
        // Sized a little above the input, since each escaped character adds up to five characters.
        StringBuffer b = new StringBuffer(text.length() + 16);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                // A numeric entity, since &apos; is not defined in HTML 4. Escaping both quotes
                // keeps attribute values closed.
                case '\'': b.append("&#39;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }
}
