/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.descriptors;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import stubs.Xml;

public final class WebLogicDescriptorFactory {

    /** Reads the project's WebContent/WEB-INF/weblogic.xml; save writes it back. */
    public static IWebLogicWebModuleDescriptor getWebDescriptor(IProject project) throws IOException {
        final IFile file = project.getFile("WebContent/WEB-INF/weblogic.xml");
        final Document doc = Xml.read(file.getLocation().toFile(), null, "weblogic-web-app");

        return new IWebLogicWebModuleDescriptor() {
            public ILibraryRef getLibraryRef(String name) {
                for (Element ref : Xml.children(doc.getDocumentElement(), "library-ref")) {
                    if (name.equals(Xml.text(ref, "library-name"))) {
                        return version -> Xml.setText(ref, "specification-version", version);
                    }
                }
                return null;
            }

            public void save() throws IOException {
                try {
                    file.setContents(new ByteArrayInputStream(Xml.toBytes(doc)), IResource.KEEP_HISTORY, null);
                } catch (CoreException e) {
                    throw new IOException(e.getMessage(), e);
                }
            }
        };
    }
}
