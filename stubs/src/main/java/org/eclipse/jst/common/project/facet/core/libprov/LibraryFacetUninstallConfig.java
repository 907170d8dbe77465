/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov;

import org.eclipse.wst.common.project.facet.core.ActionConfig;
import org.eclipse.wst.common.project.facet.core.IActionConfigFactory;

public class LibraryFacetUninstallConfig extends ActionConfig {

    /**
     * A new delegate each call; WTP keeps one per config.
     */
    public LibraryUninstallDelegate getLibraryUninstallDelegate() {
        return new LibraryUninstallDelegate(getFacetedProjectWorkingCopy(), getProjectFacetVersion());
    }

    public static class Factory implements IActionConfigFactory {
        public Object create() {
            return new LibraryFacetUninstallConfig();
        }
    }
}
