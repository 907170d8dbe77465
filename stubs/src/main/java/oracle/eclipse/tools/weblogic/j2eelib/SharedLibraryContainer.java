/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/** Classpath container entries CONTAINER_ID/name/specification-version/implementation-version. */
public final class SharedLibraryContainer {

    public static final String CONTAINER_ID = "oracle.eclipse.tools.weblogic.SHARED_LIBRARY";

    public static void removeFromClasspath(IJavaProject project, String name) throws CoreException {
        final List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>();
        for (IClasspathEntry e : project.getRawClasspath()) {
            final IPath path = e.getPath();
            if (e.getEntryKind() != IClasspathEntry.CPE_CONTAINER || !CONTAINER_ID.equals(path.segment(0))
                    || !name.equals(path.segment(1))) {
                entries.add(e);
            }
        }
        project.setRawClasspath(entries.toArray(new IClasspathEntry[entries.size()]), null);
    }

    public static void addToClasspath(IJavaProject project, LibraryModuleRef ref) throws CoreException {
        final IPath path = new Path(CONTAINER_ID).append(ref.name)
            .append(ref.specificationVersion.toString()).append(ref.implementationVersion.toString());
        final List<IClasspathEntry> entries = new ArrayList<IClasspathEntry>(Arrays.asList(project.getRawClasspath()));
        entries.add(JavaCore.newContainerEntry(path));
        project.setRawClasspath(entries.toArray(new IClasspathEntry[entries.size()]), null);
    }
}
