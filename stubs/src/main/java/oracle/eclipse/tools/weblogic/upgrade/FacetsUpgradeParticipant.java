/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.upgrade;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.common.util.wtp.FacetedProjectMetadata;
import oracle.eclipse.tools.common.util.wtp.FacetedProjectMetadata.InstalledFacet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import stubs.Xml;

/**
 * Moves facets of a project's metadata from one version to another: a project that lists a task's
 * facet at its "from" version is offered the upgrade, and execute writes the "to" version.
 */
public abstract class FacetsUpgradeParticipant extends AbstractProjectUpgradeParticipant {

    protected abstract Set<UpgradeTask> getUpgradeTasks();

    public boolean check(IProject project) throws CoreException {
        if (FacetedProjectMetadata.isFacetedProject(project)) {
            for (InstalledFacet f : new FacetedProjectMetadata(project).getInstalledFacets()) {
                for (UpgradeTask task : getUpgradeTasks()) {
                    if (task.facetId.equals(f.getFacetId()) && task.from.equals(f.getVersion())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    protected void prepare(IProject project, Set<IProjectUpgradeParticipant.Action> actions) {
        actions.add(new IProjectUpgradeParticipant.Action(IProjectUpgradeParticipant.Action.Type.EDIT,
            metadataFile(project)));
    }

    public void execute(IProject project, IProgressMonitor monitor) throws CoreException {
        final File file = FacetedProjectMetadata.file(project);
        try {
            final Document doc = Xml.read(file, null, "faceted-project");
            for (Element e : Xml.children(doc.getDocumentElement(), "installed")) {
                for (UpgradeTask task : getUpgradeTasks()) {
                    if (task.facetId.equals(e.getAttribute("facet")) && task.from.equals(e.getAttribute("version"))) {
                        e.setAttribute("version", task.to);
                    }
                }
            }
            metadataFile(project).setContents(new ByteArrayInputStream(Xml.toBytes(doc)), IResource.FORCE, monitor);
        } catch (IOException e) {
            throw new CoreException(new Status(IStatus.ERROR, "stubs", e.getMessage(), e));
        }
    }

    private static IFile metadataFile(IProject project) {
        return project.getFile(FacetedProjectMetadata.METADATA_FILE);
    }

    public static final class UpgradeTask {
        final String facetId;
        final String from;
        final String to;

        public UpgradeTask(String facetId, String from, String to) {
            this.facetId = facetId;
            this.from = from;
            this.to = to;
        }
    }
}
