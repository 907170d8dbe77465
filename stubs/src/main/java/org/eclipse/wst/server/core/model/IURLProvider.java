/* Stand-in for the WTP server tools (org.eclipse.wst.server.core), plain: see README. */
package org.eclipse.wst.server.core.model;

import java.net.URL;

import org.eclipse.wst.server.core.IModule;

public interface IURLProvider {

    URL getModuleRootURL(IModule module);
}
