/* Stand-in for WTP server tools, plain (README). */
package org.eclipse.wst.server.core.model;

import java.net.URL;

import org.eclipse.wst.server.core.IModule;

public interface IURLProvider {

    URL getModuleRootURL(IModule module);
}
