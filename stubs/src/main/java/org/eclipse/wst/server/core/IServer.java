/* Stand-in for WTP server tools, plain (README). */
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IServer {

    Object loadAdapter(Class<?> adapter, IProgressMonitor monitor);
}
