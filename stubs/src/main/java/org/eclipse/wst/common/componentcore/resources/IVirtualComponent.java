/* Stand-in for WTP (org.eclipse.wst.common.componentcore), plain: see README. */
package org.eclipse.wst.common.componentcore.resources;

public interface IVirtualComponent {

    String getName();
}
