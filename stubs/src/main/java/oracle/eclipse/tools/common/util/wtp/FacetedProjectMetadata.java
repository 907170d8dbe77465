/* Stand-in for oracle.eclipse.tools.common.util (README). */
package oracle.eclipse.tools.common.util.wtp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;

import stubs.Xml;

/**
 * The facets a project's metadata file lists, read as the file stands, whether or not the facet
 * framework knows those facets and versions.
 */
public final class FacetedProjectMetadata {

    public static final String METADATA_FILE = ".settings/org.eclipse.wst.common.project.facet.core.xml";

    private final IProject project;

    public FacetedProjectMetadata(IProject project) {
        this.project = project;
    }

    public static boolean isFacetedProject(IProject project) {
        return file(project).exists();
    }

    public static File file(IProject project) {
        return project.getLocation().append(METADATA_FILE).toFile();
    }

    public List<InstalledFacet> getInstalledFacets() throws CoreException {
        final List<InstalledFacet> result = new ArrayList<InstalledFacet>();
        try {
            final Element root = Xml.read(file(project), null, "faceted-project").getDocumentElement();
            for (Element e : Xml.children(root, "installed")) {
                result.add(new InstalledFacet(e.getAttribute("facet"), e.getAttribute("version")));
            }
        } catch (IOException e) {
            throw new CoreException(new Status(IStatus.ERROR, "stubs", e.getMessage(), e));
        }
        return result;
    }

    public static final class InstalledFacet {
        private final String facetId;
        private final String version;

        InstalledFacet(String facetId, String version) {
            this.facetId = facetId;
            this.version = version;
        }

        public String getFacetId() {
            return facetId;
        }

        public String getVersion() {
            return version;
        }
    }
}
