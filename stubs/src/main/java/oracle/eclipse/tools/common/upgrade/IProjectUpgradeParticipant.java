/* Stand-in for oracle.eclipse.tools.common.upgrade (README). */
package oracle.eclipse.tools.common.upgrade;

import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A step of the project upgrade, declared at the extension point
 * oracle.eclipse.tools.common.upgrade.participants: check tells whether a project needs it, prepare
 * names the files it will change, execute does it.
 */
public interface IProjectUpgradeParticipant {

    boolean check(IProject project) throws CoreException;

    Set<Action> prepare(IProject project);

    void execute(IProject project, IProgressMonitor monitor) throws CoreException;

    final class Action {
        public enum Type { EDIT }

        private final Type type;
        private final IFile file;

        public Action(Type type, IFile file) {
            this.type = type;
            this.file = file;
        }

        public Type getType() {
            return type;
        }

        public IFile getFile() {
            return file;
        }
    }
}
