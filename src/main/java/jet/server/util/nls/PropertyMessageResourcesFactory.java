package jet.server.util.nls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Properties;

/**
 * The message resources of one language, looked up by key: the file NAME_LANGUAGE.properties in
 * the language folder holds them. A key the file does not have (or when there is no such file)
 * answers itself.
 */
public class PropertyMessageResourcesFactory
{
    private final String name;
    private final String language;
    private String languagePath;
    private Properties messages;

    public PropertyMessageResourcesFactory(String name, String language)
    {
        this.name = name;
        this.language = language;
    }

    public String getLanguage()
    {
        return language;
    }

    /**
     * The folder of the language files, null when none was set.
     */
    public String getLanguagePath()
    {
        return languagePath;
    }

    public synchronized void setLanguagePath(String path)
    {
        // The same path keeps the loaded messages. Any other path, null included, drops them so
        // that the next lookup reads the file again.
        if (path != null && path.equals(languagePath))
            return;
        languagePath = path;
        messages = null;
    }

    public synchronized String getMessage(String key)
    {
        // Loaded on the first lookup, under the object's lock.
        if (messages == null)
            messages = load();
        return messages.getProperty(key, key);
    }

    /**
     * The message of the key filled with the arguments; a key with no message answers itself with
     * its arguments.
     */
    public String getMessage(String key, Object[] args)
    {
        String msg = getMessage(key);
        if (args == null || args.length == 0)
            return msg;
        // With no message, the answer is the key with its arguments, for example "title [a, b]".
        if (msg.equals(key))
            return key + " " + Arrays.asList(args);
        // MessageFormat rules apply: single quotes escape, and {0} is the first argument.
        return MessageFormat.format(msg, args);
    }

    private Properties load()
    {
        Properties p = new Properties();
        if (languagePath == null)
            return p;
        // For the name "dhtml" and the language "EN", this is dhtml_EN.properties.
        File f = new File(languagePath, name + "_" + language + ".properties");
        if (!f.isFile())
            return p;
        try
        {
            InputStream in = new FileInputStream(f);
            try
            {
                p.load(in);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            // A read failure leaves no messages, so every key answers itself.
            p.clear();
        }
        return p;
    }
}
