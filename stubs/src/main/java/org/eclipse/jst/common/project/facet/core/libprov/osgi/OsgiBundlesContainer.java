/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov.osgi;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.osgi.framework.Bundle;

/**
 * The container CONTAINER_PATH/facet id, and its initializer: the jars of the bundles that the facet's
 * preferences osgi-bundles-container/bundles list ("id:range;id:range").
 */
public final class OsgiBundlesContainer extends ClasspathContainerInitializer {

    public static final IPath CONTAINER_PATH = new Path("eclipse.fproj.jdt.libprov.osgi");

    @Override
    public void initialize(IPath containerPath, IJavaProject project) throws CoreException {
        final List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>();
        try {
            final String bundles = ProjectFacetsManager.create(project.getProject())
                .getPreferences(ProjectFacetsManager.getProjectFacet(containerPath.segment(1)))
                .node("osgi-bundles-container").get("bundles", "");
            for (String ref : bundles.split(";")) {
                // Only the bundle id is used: the version range after the colon is ignored and
                // Platform.getBundle gives the highest installed version, where WTP picks a bundle
                // that matches the range.
                final Bundle bundle = Platform.getBundle(ref.split(":")[0]);
                if (bundle != null) {
                    entries.add(JavaCore.newLibraryEntry(new Path(FileLocator.getBundleFileLocation(bundle)
                        .get().getAbsolutePath()), null, null));
                }
            }
        } catch (Exception e) {
            throw new CoreException(new Status(IStatus.ERROR, "stubs", e.getMessage(), e));
        }
        final IClasspathContainer container = new IClasspathContainer() {
            public IClasspathEntry[] getClasspathEntries() {
                return entries.toArray(new IClasspathEntry[entries.size()]);
            }

            public String getDescription() {
                return "OSGi bundles";
            }

            public int getKind() {
                return K_APPLICATION;
            }

            public IPath getPath() {
                return containerPath;
            }
        };
        JavaCore.setClasspathContainer(containerPath, new IJavaProject[] { project },
            new IClasspathContainer[] { container }, null);
    }
}
