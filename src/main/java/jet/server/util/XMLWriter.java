/*
 * Serialises a DOM tree into indented text in a StringBuffer and writes it to a file in the
 * configured encoding. write(Document, String) builds the whole text with print and then hands it
 * to write(String, String). print walks the tree recursively and appends to the shared buffer.
 * Elements go on new lines with CRLF line breaks and four spaces of indentation per level.
 * Attributes are sorted by name, an element with no children is self-closed, and an element whose
 * only child is text stays on one line. The static settings expandEntities, qualifiedNames and
 * encoding decide how entities, CDATA and names are written; they are fixed at their initial
 * values here.
 */
package jet.server.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML writer.
 * 
 */
public class XMLWriter
{

    // Data

    /** Expand entity references and CDATA sections instead of writing them as they are. */
    private static boolean expandEntities = false;

    /** True for qualified names. */
    private static boolean qualifiedNames = true;

    /** Default encoding. */
    private static String encoding = "UTF-8";

    // Methods

    public static void write(Document doc, String filename)
            throws IOException
    {
        // The whole document is serialised in memory first, then written with one call.
        StringBuffer buf = new StringBuffer();
        print(doc, buf, 0);
        write(filename, buf.toString());
    }

    public static void write(String filename, String content)
            throws IOException
    {
        BufferedWriter outputWriter = null;
        try
        {
            // Create a file with the specified path and name
            outputWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(filename)), encoding));
            // write the content into the file
            outputWriter.write(content);
            // Flushing inside the try means write errors are reported and rethrown to the caller.
            // Errors from close in the finally block are only printed.
            outputWriter.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (outputWriter != null)
                {
                    outputWriter.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /** Prints the specified node, recursively. */
    public static void print(Node node, StringBuffer buf, int tablevel)
    {
        // is there anything to do?
        if (node == null)
        {
            // A null node appends nothing. This also covers a Document that has no root element.
            return;
        }

        int type = node.getNodeType();
        // Records whether a closing tag is still needed after the switch. Only the element case
        // changes it.
        boolean dotag = true;

        switch (type)
        {
            // print document
            case Node.DOCUMENT_NODE:
                {
                    // With the default settings, the declaration is always written. No line break
                    // follows it, because the root element begins with its own CRLF.
                    if (!expandEntities)
                    {
                        buf.append("<?xml version=\"1.0\" encoding=\"");
                        buf.append(encoding);
                        buf.append("\"?>");
                    }
                    // Only the root element is printed. Other children of the document node are
                    // not visited.
                    print(((Document) node).getDocumentElement(), buf, tablevel);
                    break;
                }

            // print element with attributes
            case Node.ELEMENT_NODE:
                {
                    buf.append("\r\n");
                    // The indentation is tablevel times four spaces; for example, level 2 gives
                    // eight spaces.
                    for (int i = 0; i < tablevel * 4; i++)
                    {
                        buf.append(' ');
                    }
                    buf.append('<');
                    if (qualifiedNames)
                    {
                        buf.append(node.getNodeName());
                    }
                    else
                    {
                        buf.append(node.getLocalName());
                    }
                    // Sorting gives a stable attribute order no matter how the DOM stores the
                    // attributes.
                    Attr[] attrs = sortedAttributes(node.getAttributes());
                    for (int i = 0; i < attrs.length; i++)
                    {
                        Attr attr = attrs[i];
                        buf.append(' ');
                        if (qualifiedNames)
                        {
                            buf.append(attr.getNodeName());
                        }
                        else
                        {
                            buf.append(attr.getLocalName());
                        }
                        buf.append("=\"");
                        // The value is escaped, quotes included, because it is enclosed in double
                        // quotes.
                        buf.append(escape(attr.getNodeValue()));
                        buf.append('"');
                    }
                    dotag = node.getChildNodes() != null && node.getChildNodes().getLength() != 0;
                    if (!dotag)
                    {
                        // An element with no child nodes is written self-closed, for example <item
                        // id="1" />, and the closing tag after the switch is skipped.
                        buf.append(' ').append("/>");
                    }
                    else
                    {
                        buf.append('>');
                        NodeList children = node.getChildNodes();
                        if (children != null)
                        {
                            int len = children.getLength();
                            // A single text child keeps the element on one line, as in
                            // <name>abc</name>. dotag is cleared so the closing tag is not written
                            // a second time.
                            if (len == 1 && children.item(0).getNodeType() == Node.TEXT_NODE)
                            {
                                print(children.item(0), buf, 0);
                                buf.append("</");
                                if (qualifiedNames)
                                {
                                    buf.append(node.getNodeName());
                                }
                                else
                                {
                                    buf.append(node.getLocalName());
                                }
                                buf.append('>');
                                dotag = false;
                            }
                            else
                            {
                                // Every other child is printed one level deeper. Text nodes among
                                // several children are appended without a line break or
                                // indentation.
                                for (int i = 0; i < len; i++)
                                {
                                    print(children.item(i), buf, tablevel + 1);
                                }
                            }
                        }
                    }
                    break;
                }

            // handle entity reference nodes
            case Node.ENTITY_REFERENCE_NODE:
                {
                    // When expanding, the children of the reference are printed instead of the
                    // reference itself. Otherwise the reference is kept as &name;.
                    if (expandEntities)
                    {
                        NodeList children = node.getChildNodes();
                        if (children != null)
                        {
                            int len = children.getLength();
                            for (int i = 0; i < len; i++)
                            {
                                print(children.item(i), buf, tablevel + 1);
                            }
                        }
                    }
                    else
                    {
                        buf.append('&');
                        if (qualifiedNames)
                        {
                            buf.append(node.getNodeName());
                        }
                        else
                        {
                            buf.append(node.getLocalName());
                        }
                        buf.append(';');
                    }
                    break;
                }

            // print cdata sections
            case Node.CDATA_SECTION_NODE:
                {
                    if (expandEntities)
                    {
                        buf.append(escape(node.getNodeValue()));
                    }
                    else
                    {
                        // CDATA content is written unescaped and starts on a new line without
                        // indentation.
                        buf.append("\r\n<![CDATA[");
                        buf.append(node.getNodeValue());
                        buf.append("]]>");
                    }
                    break;
                }

            // print text
            case Node.TEXT_NODE:
                {
                    // Text ignores tablevel and is only escaped.
                    buf.append(escape(node.getNodeValue()));
                    break;
                }

            // print processing instruction
            case Node.PROCESSING_INSTRUCTION_NODE:
                {
                    buf.append("\r\n");
                    for (int i = 0; i < tablevel * 4; i++)
                    {
                        buf.append(' ');
                    }
                    buf.append("<?");
                    if (qualifiedNames)
                    {
                        buf.append(node.getNodeName());
                    }
                    else
                    {
                        buf.append(node.getLocalName());
                    }
                    String data = node.getNodeValue();
                    // A processing instruction with no data is written as <?target?>, with no
                    // trailing space.
                    if (data != null && data.length() > 0)
                    {
                        buf.append(' ');
                        buf.append(data);
                    }
                    buf.append("?>");
                    break;
                }
            // COMMENT
            case Node.COMMENT_NODE:
                {
                    buf.append("\r\n");
                    for (int i = 0; i < tablevel * 4; i++)
                    {
                        buf.append(' ');
                    }
                    // Comment text is written as it is, with no escaping.
                    buf.append("<!-- ").append(node.getNodeValue()).append(" -->");
                }
        }

        // finish element
        if (dotag && type == Node.ELEMENT_NODE)
        {
            // The closing tag goes on its own line at the same indentation as the opening tag.
            buf.append("\r\n");
            for (int i = 0; i < tablevel * 4; i++)
            {
                buf.append(' ');
            }
            buf.append("</");
            if (qualifiedNames)
            {
                buf.append(node.getNodeName());
            }
            else
            {
                buf.append(node.getLocalName());
            }
            buf.append('>');
        }

    } // print(Node)

    /**
     * Returns a sorted list of attributes.
     */
    private static Attr[] sortedAttributes(NamedNodeMap attrs)
    {
        // A null attribute map yields an empty array.
        int len = (attrs != null) ? attrs.getLength() : 0;
        Attr array[] = new Attr[len];
        for (int i = 0; i < len; i++)
        {
            array[i] = (Attr) attrs.item(i);
        }
        // Selection sort: each pass finds the smallest remaining name and swaps it into position
        // i. For names b, a, c, pass 0 swaps a to the front, and pass 1 finds b already in place.
        // The last slot needs no pass.
        for (int i = 0; i < len - 1; i++)
        {
            String name = null;
            if (qualifiedNames)
            {
                name = array[i].getNodeName();
            }
            else
            {
                name = array[i].getLocalName();
            }
            int index = i;
            for (int j = i + 1; j < len; j++)
            {
                String curName = null;
                if (qualifiedNames)
                {
                    curName = array[j].getNodeName();
                }
                else
                {
                    curName = array[j].getLocalName();
                }
                // compareTo orders by UTF-16 code units, so uppercase sorts before lowercase, for
                // example "ID" before "class".
                if (curName.compareTo(name) < 0)
                {
                    name = curName;
                    index = j;
                }
            }
            if (index != i)
            {
                Attr temp = array[i];
                array[i] = array[index];
                array[index] = temp;
            }
        }
        return array;

    } // sortedAttributes(NamedNodeMap):Attr[]

    /**
     * Prints the specified string after escaping all meaningful XML characters.
     */
    private static String escape(String s)
    {
        StringBuffer str = new StringBuffer();
        // A null string yields an empty result.
        int len = (s != null) ? s.length() : 0;
        for (int i = 0; i < len; i++)
        {
            char ch = s.charAt(i);
            switch (ch)
            {
                // Only <, >, & and the double quote are replaced. The apostrophe is kept as it is.
                case 60:
                    // '<'
                    {
                        str.append("&lt;");
                        break;
                    }
                case 62:
                    // '>'
                    {
                        str.append("&gt;");
                        break;
                    }
                case '&':
                    {
                        str.append("&amp;");
                        break;
                    }
                case 34:
                    // '"'
                    {
                        str.append("&quot;");
                        break;
                    }
                default:
                    {
                        // Only when expanding are CR and LF written as character references. For
                        // example, "a\nb" becomes "a&#10;b". With the default setting they are
                        // copied as they are.
                        if (expandEntities)
                        {
                            switch (ch)
                            {
                                case 13:
                                case 10:
                                    {
                                        str.append("&#");
                                        str.append(Integer.toString(ch));
                                        str.append(';');
                                        break;
                                    }
                                default:
                                    {
                                        str.append(ch);
                                    }
                            }
                        }
                        else
                        {
                            str.append(ch);
                        }
                    }
            }
        }
        return str.toString();

    } // escape(String):String

} // classXMLWriter
