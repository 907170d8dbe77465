/* Stand-in for oracle.eclipse.tools.common.upgrade (README). */
package oracle.eclipse.tools.common.upgrade;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.resources.IProject;

public abstract class AbstractProjectUpgradeParticipant implements IProjectUpgradeParticipant {

    public final Set<Action> prepare(IProject project) {
        final Set<Action> actions = new LinkedHashSet<Action>();
        prepare(project, actions);
        return actions;
    }

    protected abstract void prepare(IProject project, Set<Action> actions);
}
