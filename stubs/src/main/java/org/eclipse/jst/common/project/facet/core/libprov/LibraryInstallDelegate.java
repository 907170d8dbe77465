/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/** Puts the facet's library container, CONTAINER/facet id, on a Java project's classpath. */
public final class LibraryInstallDelegate {

    public static final IPath CONTAINER = new Path("org.eclipse.jst.common.project.facet.core.libprov");

    private final IFacetedProjectWorkingCopy fpjwc;
    private final IProjectFacetVersion fv;

    public LibraryInstallDelegate(IFacetedProjectWorkingCopy fpjwc, IProjectFacetVersion fv) {
        this.fpjwc = fpjwc;
        this.fv = fv;
    }

    /**
     * Only puts the container CONTAINER/facet id on the classpath and ignores the monitor; the WTP
     * delegate instead runs the install operation of the library provider selected in it.
     */
    public void execute(IProgressMonitor monitor) throws CoreException {
        setContainer(fpjwc, fv, true);
    }

    static void setContainer(IFacetedProjectWorkingCopy fpjwc, IProjectFacetVersion fv, boolean present)
            throws CoreException {
        final IJavaProject project
            = JavaCore.create(ResourcesPlugin.getWorkspace().getRoot().getProject(fpjwc.getProjectName()));
        if (!project.exists()) {
            return;
        }
        final IClasspathEntry entry = JavaCore.newContainerEntry(CONTAINER.append(fv.getProjectFacet().getId()));
        final List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>(Arrays.asList(project.getRawClasspath()));
        entries.remove(entry);
        if (present) {
            entries.add(entry);
        }
        project.setRawClasspath(entries.toArray(new IClasspathEntry[entries.size()]), null);
    }
}
