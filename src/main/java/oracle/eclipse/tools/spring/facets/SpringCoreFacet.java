/*
 * Looks up the spring.core project facet and its 2.0, 2.5 and 3.0 versions once, when the class
 * initializes. It keeps them as shared constants for comparing and choosing facet versions.
 */
package oracle.eclipse.tools.spring.facets;

import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

public final class SpringCoreFacet
{
    public static final String ID = "spring.core";

    /**
     * Static initializers run in textual order, so FACET must stay above the version fields that
     * call getVersion on it.
     */
    public static final IProjectFacet FACET = ProjectFacetsManager.getProjectFacet( ID );

    public static final IProjectFacetVersion VERSION_2_0 = FACET.getVersion( "2.0" );

    public static final IProjectFacetVersion VERSION_2_5 = FACET.getVersion( "2.5" );
    
    public static final IProjectFacetVersion VERSION_3_0 = FACET.getVersion( "3.0" );

}
