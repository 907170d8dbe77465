/*
 * Removes the WebLogic SCA facet by running the library uninstall delegate taken from the facet's
 * uninstall config, with one unit of progress and the monitor closed in a finally block.
 */
package oracle.eclipse.tools.spring.facets.internal;

import oracle.eclipse.tools.common.util.ProgressMonitorUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryFacetUninstallConfig;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryUninstallDelegate;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class WebLogicScaFacetUninstallDelegate implements IDelegate {

    public void execute(final IProject project, final IProjectFacetVersion fv, final Object config,
            final IProgressMonitor monitor) throws CoreException {
        ProgressMonitorUtil.beginTask(monitor, "", 1);

        try {
            // The config must be a LibraryFacetUninstallConfig; any other type fails with a
            // ClassCastException before any work is done.
            final LibraryFacetUninstallConfig cfg = (LibraryFacetUninstallConfig) config;
            final LibraryUninstallDelegate delegate = cfg.getLibraryUninstallDelegate();
            delegate.execute(ProgressMonitorUtil.submon(monitor, 1));
        }
        finally {
            ProgressMonitorUtil.done(monitor);
        }
    }
}
