/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov;

import org.eclipse.wst.common.project.facet.core.ActionConfig;
import org.eclipse.wst.common.project.facet.core.IActionConfigFactory;

public class LibraryFacetInstallConfig extends ActionConfig {

    private LibraryInstallDelegate delegate;

    /**
     * Unlike WTP, built on first call, even with no working copy set.
     */
    public LibraryInstallDelegate getLibraryInstallDelegate() {
        if (delegate == null) {
            delegate = new LibraryInstallDelegate(getFacetedProjectWorkingCopy(), getProjectFacetVersion());
        }
        return delegate;
    }

    public static class Factory implements IActionConfigFactory {
        public Object create() {
            return new LibraryFacetInstallConfig();
        }
    }
}
