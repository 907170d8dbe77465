/* Stand-in for oracle.eclipse.tools.common.util (README). */
package oracle.eclipse.tools.common.util.wtp;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.internal.ProjectFacetPreferences;
import org.osgi.service.prefs.BackingStoreException;

/** A project's facet preferences, as the faceted project framework keeps them. */
@SuppressWarnings("restriction")
public final class ProjectFacetPreferencesMetatdata {

    private final IFacetedProject project;

    private final List<ProjectFacetPreferences> opened = new ArrayList<ProjectFacetPreferences>();

    public ProjectFacetPreferencesMetatdata(IFacetedProject project) {
        this.project = project;
    }

    public ProjectFacetPreferences getPreferences(String facetId) throws BackingStoreException {
        final ProjectFacetPreferences prefs
            = (ProjectFacetPreferences) project.getPreferences(ProjectFacetsManager.getProjectFacet(facetId));
        opened.add(prefs);
        return prefs;
    }

    /** Writes the preferences handed out so far to the project's settings. */
    public void save() throws BackingStoreException {
        for (ProjectFacetPreferences prefs : opened) {
            prefs.flush();
        }
    }
}
