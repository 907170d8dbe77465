/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/** Takes the facet's library container off the classpath. */
public final class LibraryUninstallDelegate {

    private final IFacetedProjectWorkingCopy fpjwc;
    private final IProjectFacetVersion fv;

    public LibraryUninstallDelegate(IFacetedProjectWorkingCopy fpjwc, IProjectFacetVersion fv) {
        this.fpjwc = fpjwc;
        this.fv = fv;
    }

    public void execute(IProgressMonitor monitor) throws CoreException {
        LibraryInstallDelegate.setContainer(fpjwc, fv, false);
    }
}
