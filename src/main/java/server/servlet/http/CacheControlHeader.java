package server.servlet.http;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.cs.CSUtil;

/**
 * This class is implemented as a wrapper around an Hashtable. It's
 * main job is to provide the methods to the manipulate Cache-Control header.
 */
public class CacheControlHeader {

  /**
   * Holds the mapping of the constituent directives reperesented by thie object.
   */
  private Hashtable directives;

  /**
   * The value used in a Hashtable mapping to represent a directive that has no arguments (eg 'no-store').
   */
  private String nullHeader = "XXX_NULL_HEADER";


  /**
   * Creates a new, empty <code>CacheControlHeader</code>.
   */
  public CacheControlHeader() {
    this(null);
  }

  /**
   * Creates a new <code>CacheControlHeader</code> by parsing the given header value.
   *
   * @param	headerValue	The header value that is to be parsed.
   */
  public CacheControlHeader(String headerValue) {
    // Directives are keyed by lower-cased name; values are a Vector of lower-cased argument
    // strings, or the nullHeader marker for a directive set through setDirective.
    directives = new Hashtable(10);
    if (headerValue != null)
      parse(headerValue);
  }

  /**
   * 'Parse' a cache-control string into its directives.
   */
  public void parse(String headerValue) {
    // The working buffer is sized by character count, so only the first len bytes of the encoded
    // header are scanned; with a multi-byte encoding the tail of the header is cut off.
    byte bytes[] = null;
    int len = headerValue.length();
    bytes = new byte[len];

    try {
      byte header[];
      // Bytes are taken in the URL encoding when one is configured, else ISO-8859-1, else the
      // platform default if the named charset is unsupported.
      if (CSUtil.getUrlEncoding() != null)
        header = headerValue.getBytes(CSUtil.getUrlEncoding());
      else
        header = headerValue.getBytes("ISO-8859-1");
      System.arraycopy(header, 0, bytes, 0, len);
    }
    catch (UnsupportedEncodingException ue) {
      byte header[] = headerValue.getBytes();
      System.arraycopy(header, 0, bytes, 0, len);
    }

    // Toggles on every double quote, so an unbalanced quote leaves the rest of the header treated
    // as quoted.
    int inquotes = 0;
    int idx = 0;

    for (int i = 0; i < len; i++) {
      // Each byte is read as one char, so only single-byte characters compare correctly against
      // the delimiters below.
      char c = (char) bytes[i];
      if ('\"' == c) {
        inquotes = inquotes == 1 ? 0 : 1;
      }
      if ((',' == c) && (inquotes == 0)) {
        parseDirective(bytes, idx, i);
        idx = i + 1;
      } else if (i == (len - 1)) {
        // comma or character inside of quotation marks
        parseDirective(bytes, idx, i + 1);
      }
    }
  }

  private void parseDirective(byte bytes[], int start, int end) {
    // find non-WSP
    while (start < end && (bytes[start] == ' ' || bytes[start] == '\t')) {
      start++;
    }
    // an empty list element (e.g. after a trailing comma) is no directive
    if (start == end)
      return;

    int idx;
    // The directive name ends at the first '=', space or tab, or at end.
    for (idx = start; idx < end; idx++) {
      if (bytes[idx] == '=' || bytes[idx] == ' ' || bytes[idx] == '\t')
        break;
    }

    String key;
    try {
      if (CSUtil.getUrlEncoding() != null) {
        key = new String(bytes, start, idx - start, CSUtil.getUrlEncoding()).toLowerCase();
      } else {
        key = new String(bytes, start, idx - start, "ISO-8859-1").toLowerCase();
      }
    }
    catch (UnsupportedEncodingException ue) {
      // Falls back to the platform default charset when the configured one is unsupported; the
      // same applies to the argument decoding below.
      key = new String(bytes, start, idx - start).toLowerCase();
    }

    Vector valList = new Vector(10);

    // A bare name with nothing after it is stored with an empty Vector rather than the nullHeader
    // marker.
    if (!(idx == end)) {
      while (idx < end) {
        // skip separators
        for (; idx < end; idx++) {
          if (bytes[idx] != ' ' &&
                  bytes[idx] != '=' &&
                  bytes[idx] != '\t' &&
                  bytes[idx] != ',' &&
                  bytes[idx] != '\"')
            break;
        }

        int begin = idx;

        // Bytes up to the next separator make up one argument.
        while ((idx < end) &&
                bytes[idx] != ' ' &&
                bytes[idx] != '=' &&
                bytes[idx] != '\t' &&
                bytes[idx] != ',' &&
                bytes[idx] != '\"')
          ++idx;

        if (idx != begin) {
          String arg;
          try {
            if (CSUtil.getUrlEncoding() != null) {
              arg = new String(bytes, begin, idx - begin, CSUtil.getUrlEncoding()).toLowerCase();
            } else {
              arg = new String(bytes, begin, idx - begin, "ISO-8859-1").toLowerCase();
            }
          }
          catch (UnsupportedEncodingException ue) {
            arg = new String(bytes, begin, idx - begin).toLowerCase();
          }

          valList.addElement(arg);
        }
      }
    }

    // A later directive with the same name replaces the earlier one.
    directives.put(key, valList);
  }

  /**
   * Add a cache-control string type directive.
   *
   * @param String directive The directive itself, eg 'private'.
   * @param String arg The argument to the directive (eg in tht case of
   * "private=\"*\"" a fields list, in this example "*".
   */
  public void addStringDirective(String directive, String arg) {
    directive = directive.toLowerCase();
    arg = arg.toLowerCase();
    Object tmp = directives.get(directive);
    // Also replaces a nullHeader marker, so a boolean directive turns into a string directive once
    // an argument is added.
    if (tmp == null || !(tmp instanceof Vector)) {
      tmp = new Vector(10);
      directives.put(directive, tmp);
    }
    ((Vector) tmp).addElement(arg);
  }

  /**
   * Add a boolean cache-control directive, such as "no-store"
   *
   * @param String the name of the directive.
   */
  public void setDirective(String directive) {
    directive = directive.toLowerCase();
    // Overwrites any arguments already stored under this name.
    directives.put(directive, nullHeader);
  }

  /**
   * Set a cache-control string type directive.
   *
   * @param String directive The dirctive itself, eg 'private'.
   * @param String arg The argument to the directive (eg in tht case of
   * "private=\"*\"" a fields list, in this example "*".
   */
  public void setStringDirective(String directive, String arg) {
    // Replaces all earlier arguments with this single one.
    directive = directive.toLowerCase();
    arg = arg.toLowerCase();

    //when something else already exist
    Vector v = new Vector(10);
    v.addElement(arg);
    directives.put(directive, v);
  }

  /**
   * Set a cache-control integer type directive, such as 'max-age=100'.
   *
   * @param String the name of the directive.
   * @param int the value to set the directive to.
   */
  public void setIntDirective(String directive, int arg) {
    setStringDirective(directive, String.valueOf(arg));
  }

  /**
   * Return the arguments associated with the specified string type directive, eg "*" in the case of 'private="*"'.
   *
   * @param String directive The directive itself, eg 'private'.
   * @return Enumeration The arguements associated with the directive, or an empty Enumeration if
   * the directive is not present.
   */
  public Enumeration getStringDirective(String directive) {
    // A lookup of an absent directive stores nothing; it answers an empty Vector's elements.
    directive = directive.toLowerCase();

    Object tmp = directives.get(directive);
    if (tmp == null || !(tmp instanceof Vector)) {
      tmp = new Vector(10);
    }
    return ((Vector) tmp).elements();
  }

  /**
   * Return the integer argument associated with the specified integer type directive such
   * as 'max-age'. If the directive wasn't explicitly set, 0 is returned.
   *
   * @param String The name of the directive.
   * @return int The directive's argument.
   */
  public int getIntDirective(String directive) {
    directive = directive.toLowerCase();
    Object tmp = directives.get(directive);
    // Returns 0 for an absent directive, a boolean one, one with no arguments, and one whose first
    // argument is not a decimal integer; callers cannot tell these from an explicit 0.
    if (tmp == null || !(tmp instanceof Vector)) {
      return 0;
    } else {
      if (((Vector) tmp).size() < 1) {
        return 0;
      }
      String s = (String) ((Vector) tmp).elementAt(0);
      try {
        return Integer.parseInt(s);
      }
      catch (java.lang.NumberFormatException e) {
        return 0;
      }
    }
  }

  /**
   * This function simply tells whether or not the given directive has been set on this
   * CacheControlHeader.
   *
   * @param String directive The directive in question.
   * @return boolean True if the directive had been set, false otherwise.
   */
  public boolean isDirectiveSet(String directive) {
    directive = directive.toLowerCase();
    // True for both boolean and string directives.
    return directives.get(directive) != null;
  }

  /**
   * Returns a <code>String</code> representation of this object, in the correct
   * format for the Cache-Control header.
   *
   * @return	The <code>String</code> representation.
   */
  public String toString() {
    // Output order follows Hashtable key order, not the order directives were parsed or set.
    Enumeration enum_ = directives.keys();

    StringBuffer sb = null;

    while (enum_.hasMoreElements()) {
      String directive = (String) enum_.nextElement();
      Object o = directives.get(directive);
      // Stays null when there are no directives; an empty header then gives "".
      if (sb == null)
        sb = new StringBuffer(directive);
      else
        sb.append("," + directive);

      // Identity comparison against the marker; boolean directives are emitted as the bare name.
      if (o != nullHeader && o instanceof Vector) {
        boolean first = true;

        Enumeration enum_2 = ((Vector) o).elements();
        if (enum_2.hasMoreElements()) {
          while (enum_2.hasMoreElements()) {
            String arg = (String) enum_2.nextElement();

            if (first) {
              // A single integer argument is written unquoted, e.g. max-age with "100" gives
              // max-age=100; anything else is quoted, e.g. private with "a","b" gives
              // private="a,b".
              if (((Vector) o).size() == 1) {
                try {
                  Integer.valueOf(arg);
                  sb.append("=" + arg);
                  break;
                }
                catch (NumberFormatException nfe) {
                }
              }
              sb.append("=\"" + arg);
              first = false;
              continue;
            }

            sb.append("," + arg);
          } // end while

          // first is still true only when the unquoted integer form was used, so no closing quote
          // is added then.
          if (!first) {
            sb.append("\"");
          }
        }
      }
    }
    return sb == null ? "" : sb.toString();
  }

} // end class
