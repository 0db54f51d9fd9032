/* Stand-in for the maker's XML structure reader (not in this tree): reads the element structure of an XML document. */
package jet.xml.model;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class FetchXMLStruct
{
    /**
     * The structure of the document at path: each element name once per parent, with the
     * attributes found on any of its occurrences; null when the file cannot be read.
     */
    public static ElementNode fetch(String path)
    {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = f.newDocumentBuilder().parse(new File(path)).getDocumentElement();
            ElementNode node = new ElementNode(root.getTagName());
            merge(node, root);
            return node;
        } catch(Exception e) {
            return null;
        }
    }

    static void merge(ElementNode node, Element e)
    {
        NamedNodeMap atts = e.getAttributes();
        for(int i = 0; i < atts.getLength(); i++)
            if(node.getAttributs().get(atts.item(i).getNodeName()) == null)
                node.addAttribute(new AttValuesNode(atts.item(i).getNodeName()));
        for(Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
        {
            if(c.getNodeType() != Node.ELEMENT_NODE)
                continue;
            String n = ((Element)c).getTagName();
            ElementNode child = node.findChildByName(n);
            if(child == null)
            {
                child = new ElementNode(n);
                node.appendChild(child);
            }
            merge(child, (Element)c);
        }
    }
}
