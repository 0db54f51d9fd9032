/* Stand-in for the maker's XML schema reader (not in this tree): reads the element structure an XML schema gives a document. */
package jet.datasource.hds;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import jet.xml.model.AttValuesNode;

/**
 * Reads the schema (relative names are taken in the catalog's folder) and builds the structure
 * of the root element named rootName: nested xs:element declarations become child elements,
 * xs:attribute declarations attributes.
 */
public class AnalyXSD
{
    private HDSElementNode root;

    public AnalyXSD(String xmlPath, String xsdPath, String rootName, String catalogDir)
    {
        File xsd = new File(xsdPath);
        if(!xsd.isAbsolute() && catalogDir != null)
            xsd = new File(catalogDir, xsdPath);
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element schema = f.newDocumentBuilder().parse(xsd).getDocumentElement();
            for(Node c = schema.getFirstChild(); c != null; c = c.getNextSibling())
                if(isXs(c, "element") && (rootName == null || rootName.equals(((Element)c).getAttribute("name"))))
                {
                    root = new HDSElementNode(((Element)c).getAttribute("name"));
                    build(root, (Element)c);
                    break;
                }
        } catch(Exception e) {
            root = null;
        }
    }

    static boolean isXs(Node n, String local)
    {
        return n.getNodeType() == Node.ELEMENT_NODE && local.equals(n.getLocalName());
    }

    static void build(HDSElementNode node, Element decl)
    {
        for(Node c = decl.getFirstChild(); c != null; c = c.getNextSibling())
        {
            if(c.getNodeType() != Node.ELEMENT_NODE)
                continue;
            if(isXs(c, "element"))
            {
                HDSElementNode child = new HDSElementNode(((Element)c).getAttribute("name"));
                node.appendChild(child);
                build(child, (Element)c);
            }
            else if(isXs(c, "attribute"))
                node.addAttribute(new AttValuesNode(((Element)c).getAttribute("name")));
            else
                build(node, (Element)c);
        }
    }

    /** The root element; null when the schema cannot be read or has no such element. */
    public HDSElementNode getRootNode()
    {
        return root;
    }
}
