/* Stand-in for oracle.eclipse.tools.common.util (README). */
package oracle.eclipse.tools.common.util;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

/** Progress monitor calls that accept a null monitor. */
@SuppressWarnings("deprecation")
public final class ProgressMonitorUtil {

    public static void beginTask(IProgressMonitor monitor, String name, int totalWork) {
        if (monitor != null) {
            monitor.beginTask(name, totalWork);
        }
    }

    public static IProgressMonitor submon(IProgressMonitor monitor, int ticks) {
        return monitor == null ? new NullProgressMonitor() : new SubProgressMonitor(monitor, ticks);
    }

    public static void worked(IProgressMonitor monitor, int work) {
        if (monitor != null) {
            monitor.worked(work);
        }
    }

    public static void done(IProgressMonitor monitor) {
        if (monitor != null) {
            monitor.done();
        }
    }
}
