/* Stand-in for WTP server tools, plain (README). */
package org.eclipse.wst.server.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class ServerUtil {

    /** A module for each workspace project with the facet of that id, named after the project. */
    public static IModule[] getModules(String moduleType) {
        final List<IModule> modules = new ArrayList<IModule>();
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
            try {
                final IFacetedProject fp = ProjectFacetsManager.create(project);
                if (fp != null && fp.hasProjectFacet(ProjectFacetsManager.getProjectFacet(moduleType))) {
                    modules.add(project::getName);
                }
            } catch (CoreException e) {
                // a closed project has no module
            }
        }
        return modules.toArray(new IModule[modules.size()]);
    }
}
