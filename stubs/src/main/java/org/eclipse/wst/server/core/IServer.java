/* Stand-in for the WTP server tools (org.eclipse.wst.server.core), plain: see README. */
package org.eclipse.wst.server.core;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IServer {

    Object loadAdapter(Class<?> adapter, IProgressMonitor monitor);
}
