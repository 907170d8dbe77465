/*
 * Uninstalls the Spring facet by running only the library uninstall delegate from the config that
 * the facet framework passes in. It reports a single unit of progress for that step.
 */
package oracle.eclipse.tools.spring.facets.internal;

import oracle.eclipse.tools.common.util.ProgressMonitorUtil;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryFacetUninstallConfig;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class SpringCoreFacetUnInstallDelegate implements IDelegate
{

    @Override
    public void execute( IProject project, IProjectFacetVersion fv, Object config, IProgressMonitor monitor ) throws CoreException
    {
        // One unit of work, which is handed whole to the library delegate through a submonitor.
        ProgressMonitorUtil.beginTask( monitor, "", 1 );

        try
        {
            // The config must be a LibraryFacetUninstallConfig, and any other object fails with
            // ClassCastException.
            LibraryFacetUninstallConfig cfg = (LibraryFacetUninstallConfig) config;

            cfg.getLibraryUninstallDelegate().execute( 
                ProgressMonitorUtil.submon( monitor, 1 ) );
        }
        finally
        {
            // Kept in finally so the monitor is closed even when the library uninstall throws.
            ProgressMonitorUtil.done( monitor );
        }
    }

}
