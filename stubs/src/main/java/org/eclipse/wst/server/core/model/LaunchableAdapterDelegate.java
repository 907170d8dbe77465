/* Stand-in for WTP server tools, plain (README). */
package org.eclipse.wst.server.core.model;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.IServer;

/** Declared at org.eclipse.wst.server.core.launchableAdapters. */
public abstract class LaunchableAdapterDelegate {

    public abstract Object getLaunchable(IServer server, IModuleArtifact moduleArtifact) throws CoreException;
}
