/* Stand-in for WTP library providers, plain (README). */
package org.eclipse.jst.common.project.facet.core.libprov.osgi;

import org.osgi.framework.VersionRange;

public final class BundleReference {

    private final String bundleId;
    private final VersionRange versionRange;

    public BundleReference(String bundleId, VersionRange versionRange) {
        this.bundleId = bundleId;
        this.versionRange = versionRange;
    }

    public String getBundleId() {
        return bundleId;
    }

    public VersionRange getVersionRange() {
        return versionRange;
    }
}
