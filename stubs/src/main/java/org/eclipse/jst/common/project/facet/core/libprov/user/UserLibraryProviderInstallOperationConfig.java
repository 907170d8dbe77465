/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov.user;

import java.util.Arrays;
import java.util.Collection;

import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/** The facet version being installed and the classpath entries of the user library chosen for it. */
public class UserLibraryProviderInstallOperationConfig {

    private final IProjectFacetVersion fv;
    private final IClasspathEntry[] libraryEntries;

    public UserLibraryProviderInstallOperationConfig(IProjectFacetVersion fv, IClasspathEntry... libraryEntries) {
        this.fv = fv;
        this.libraryEntries = libraryEntries;
    }

    public IProjectFacetVersion getProjectFacetVersion() {
        return fv;
    }

    public Collection<IClasspathEntry> resolve() {
        return Arrays.asList(libraryEntries);
    }
}
