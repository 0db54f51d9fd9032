package server.servlet.http;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * The stream handler of the "file:" URLs that getResource gives out: opens the file the URL names.
 */
class URLSH extends URLStreamHandler
{
    protected URLConnection openConnection(URL url) throws IOException
    {
        // Rebuilds a plain file URL from the path, so the platform's own file handler opens the
        // file.
        return new File(url.getFile()).toURI().toURL().openConnection();
    }
}
