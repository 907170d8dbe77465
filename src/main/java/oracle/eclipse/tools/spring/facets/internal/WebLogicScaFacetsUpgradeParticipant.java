/*
 * Declares the single upgrade task for the WebLogic SCA facet, moving it from version 1.0 to
 * 10.3.2, and hands that set to the base participant through getUpgradeTasks.
 */
package oracle.eclipse.tools.spring.facets.internal;

import java.util.Set;

import oracle.eclipse.tools.common.util.CollectionsUtil;
import oracle.eclipse.tools.spring.facets.WebLogicScaFacet;
import oracle.eclipse.tools.weblogic.upgrade.FacetsUpgradeParticipant;

public class WebLogicScaFacetsUpgradeParticipant extends FacetsUpgradeParticipant {

    private static final String VERSION_1_0 = "1.0";
    private static final String VERSION_10_3_2 = "10.3.2";
    
    private static final Set<UpgradeTask> UPGRADE_TASKS 
      = CollectionsUtil.set( new UpgradeTask( WebLogicScaFacet.ID, VERSION_1_0, VERSION_10_3_2 ) );
    
    protected Set<UpgradeTask> getUpgradeTasks() {
        return UPGRADE_TASKS;
    }
    
}
