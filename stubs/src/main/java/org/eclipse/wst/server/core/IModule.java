/* Stand-in for the WTP server tools (org.eclipse.wst.server.core), plain: see README. */
package org.eclipse.wst.server.core;

public interface IModule {

    String getName();
}
