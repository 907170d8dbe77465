/* Helper of the stand-ins in stubs/ (see README): reads and writes the XML files they keep. */
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Xml {

    /** Parses the file; a missing file gives a new document with the root element given. */
    public static Document read(File file, String namespace, String root) throws IOException {
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            if (file.exists()) {
                return factory.newDocumentBuilder().parse(file);
            }
            final Document doc = factory.newDocumentBuilder().newDocument();
            doc.appendChild(doc.createElementNS(namespace, root));
            return doc;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static byte[] toBytes(Document doc) throws IOException {
        try {
            final Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            t.transform(new DOMSource(doc), new StreamResult(out));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The child elements of parent with the given local name, or all of them for "*". */
    public static List<Element> children(Node parent, String name) {
        final List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name.equals("*") || name.equals(n.getLocalName()))) {
                result.add((Element) n);
            }
        }
        return result;
    }

    /** Sets the text of the named child element, adding the element when it is missing. */
    public static void setText(Element parent, String name, String text) {
        final List<Element> found = children(parent, name);
        final Element child = found.isEmpty()
            ? (Element) parent.appendChild(parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), name))
            : found.get(0);
        child.setTextContent(text);
    }

    public static String text(Element parent, String name) {
        final List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0).getTextContent().trim();
    }
}
