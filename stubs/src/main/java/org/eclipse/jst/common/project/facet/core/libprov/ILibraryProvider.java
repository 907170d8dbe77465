/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov;

import java.util.Map;

public interface ILibraryProvider {

    /** The param elements of the provider's declaration, name to value. */
    Map<String, String> getParams();
}
