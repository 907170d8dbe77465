/* Stand-in for WTP server tools, plain (README). */
package org.eclipse.wst.server.core;

public interface IModuleArtifact {

    IModule getModule();
}
