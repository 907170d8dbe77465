/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov.osgi;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.osgi.framework.VersionRange;

public final class OsgiBundlesLibraryProviderInstallOperationConfig {

    /** The provider's params bundle.0, bundle.1, ..., each "bundle id" or "bundle id:version range". */
    public static List<BundleReference> getBundleReferences(ILibraryProvider provider) {
        final List<BundleReference> refs = new ArrayList<BundleReference>();
        for (int i = 0; provider.getParams().containsKey("bundle." + i); i++) {
            final String[] ref = provider.getParams().get("bundle." + i).split(":", 2);
            refs.add(new BundleReference(ref[0], ref.length > 1 ? new VersionRange(ref[1]) : null));
        }
        return refs;
    }
}
