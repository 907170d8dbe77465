/* Stand-in for oracle.eclipse.tools.common.util (README). */
package oracle.eclipse.tools.common.util;

import java.util.Arrays;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;

public final class ProjectUtil {

    /** Adds the nature to the project's description unless it is there already. */
    public static void addNature(IProject project, String natureId) throws CoreException {
        final IProjectDescription desc = project.getDescription();
        if (!desc.hasNature(natureId)) {
            final String[] natures = Arrays.copyOf(desc.getNatureIds(), desc.getNatureIds().length + 1);
            natures[natures.length - 1] = natureId;
            desc.setNatureIds(natures);
            project.setDescription(desc, null);
        }
    }
}
