/* Stand-in for WTP component core, plain (README). */
package org.eclipse.wst.common.componentcore;

import org.eclipse.core.resources.IProject;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;

public final class ComponentCore {

    /** The project's module, named after the project. */
    public static IVirtualComponent createComponent(IProject project) {
        return project::getName;
    }
}
