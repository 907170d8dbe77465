/*
 * Looks up the oracle.weblogic.sca project facet and its 10.3.2 and 10.3.3 versions once, as
 * shared constants.
 */
package oracle.eclipse.tools.spring.facets;

import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class WebLogicScaFacet {

    public static final String ID = "oracle.weblogic.sca";

    /**
     * Must stay declared before the version constants, because their initializers read FACET.
     */
    public static final IProjectFacet FACET = ProjectFacetsManager.getProjectFacet( ID );

    public static final IProjectFacetVersion VERSION_10_3_2 = FACET.getVersion( "10.3.2" );

    public static final IProjectFacetVersion VERSION_10_3_3 = FACET.getVersion( "10.3.3" );

}
