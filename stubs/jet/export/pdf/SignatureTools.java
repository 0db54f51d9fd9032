/* Stand-in for the maker's SignatureTools (not in this tree): keeps what it is given and answers from it. */
package jet.export.pdf;

public class SignatureTools
{
    public static int checkDigitalIDFileAndPassword(java.io.ByteArrayInputStream p0, String p1) { return 0; }
    public static int checkDigitalIDFileAndPassword(java.io.InputStream p0, String p1) { return 0; }
}
