/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/** Library providers declared at the extension point org.eclipse.jst.common.project.facet.core.libraryProviders. */
public final class LibraryProviderFramework {

    public static ILibraryProvider getProvider(String id) {
        for (IConfigurationElement e : Platform.getExtensionRegistry()
                .getConfigurationElementsFor("org.eclipse.jst.common.project.facet.core.libraryProviders")) {
            if (id.equals(e.getAttribute("id"))) {
                final Map<String, String> params = new LinkedHashMap<String, String>();
                for (IConfigurationElement p : e.getChildren("param")) {
                    params.put(p.getAttribute("name"), p.getAttribute("value"));
                }
                return () -> params;
            }
        }
        return null;
    }
}
