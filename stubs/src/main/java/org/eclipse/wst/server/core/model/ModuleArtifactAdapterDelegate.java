/* Stand-in for WTP server tools, plain (README). */
package org.eclipse.wst.server.core.model;

import org.eclipse.wst.server.core.IModuleArtifact;

/** Declared at org.eclipse.wst.server.core.moduleArtifactAdapters. */
public abstract class ModuleArtifactAdapterDelegate {

    public abstract IModuleArtifact getModuleArtifact(Object obj);
}
