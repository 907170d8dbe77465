/* Stand-in for WTP component core, plain (README). */
package org.eclipse.wst.common.componentcore.resources;

public interface IVirtualComponent {

    String getName();
}
