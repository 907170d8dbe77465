/* Stand-in for WTP (org.eclipse.jst.common.project.facet.core), plain: see README. */
package org.eclipse.jst.common.project.facet.core.libprov;

import java.util.Map;

public interface ILibraryProvider {

    /** The param elements of the provider's declaration, name to value. */
    Map<String, String> getParams();
}
