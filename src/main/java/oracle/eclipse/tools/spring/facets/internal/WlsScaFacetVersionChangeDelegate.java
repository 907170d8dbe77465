/*
 * Applies a WebLogic SCA facet version change. It swaps the weblogic-sca shared library reference
 * on the Java class path for one at version 1.1, then sets the matching library reference in the
 * WebLogic web descriptor to specification version 1.1 and saves it. The target version is fixed
 * at 1.1 whatever facet version is passed in.
 */
package oracle.eclipse.tools.spring.facets.internal;

import java.io.IOException;

import oracle.eclipse.tools.common.util.ProgressMonitorUtil;
import oracle.eclipse.tools.spring.internal.SpringCorePlugin;
import oracle.eclipse.tools.weblogic.descriptors.ILibraryRef;
import oracle.eclipse.tools.weblogic.descriptors.IWebLogicWebModuleDescriptor;
import oracle.eclipse.tools.weblogic.descriptors.WebLogicDescriptorFactory;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRef;
import oracle.eclipse.tools.weblogic.j2eelib.SharedLibraryContainer;
import oracle.eclipse.tools.weblogic.j2eelib.Version;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public final class WlsScaFacetVersionChangeDelegate implements IDelegate {

    /**
     * Name used both for the class path shared library entry and for the descriptor's library
     * reference lookup.
     */
    private static String WLSCA_SHARED_LIB_NAME = "weblogic-sca";

    public void execute(final IProject project, final IProjectFacetVersion fv, final Object config,
            final IProgressMonitor monitor) throws CoreException {
        ProgressMonitorUtil.beginTask(monitor, "", 1);

        try {
            final IJavaProject javaProj = JavaCore.create(project);

            // remove old library from classpath
            SharedLibraryContainer.removeFromClasspath(javaProj, WLSCA_SHARED_LIB_NAME);

            // create new reference and add it to the classpath
            final LibraryModuleRef ref = new LibraryModuleRef(WLSCA_SHARED_LIB_NAME, new Version("1.1"), new Version(
                    "1.1"), true);
            SharedLibraryContainer.addToClasspath(javaProj, ref);

            // update webapp descriptor
            final IWebLogicWebModuleDescriptor desc = WebLogicDescriptorFactory.getWebDescriptor(project);
            // The descriptor is looked up by the same library name used on the class path.
            final ILibraryRef libRef = desc.getLibraryRef(WLSCA_SHARED_LIB_NAME);
            libRef.setSpecificationVersion("1.1");
            desc.save();

            // The progress unit is reported only when every step succeeds. An IOException is
            // logged rather than rethrown, while a CoreException propagates.
            ProgressMonitorUtil.worked(monitor, 1);
        }
        catch (IOException ex) {
            SpringCorePlugin.log(ex);
        }
        finally {
            ProgressMonitorUtil.done(monitor);
        }
    }

}
