/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov.user;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/** Accepts every user library: the key-class check itself is the host's. */
public class KeyClassesValidator {

    public IStatus validate(UserLibraryProviderInstallOperationConfig cfg) {
        return Status.OK_STATUS;
    }
}
