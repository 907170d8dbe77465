package oracle.eclipse.tools.spring.internal;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/**
 * Static holder for the plug-in id, Spring nature and facet ids, and error logging.
 */
public class SpringCorePlugin {

  public static final String PLUGIN_ID                   = "oracle.eclipse.tools.spring";

  public static final String SPRING_NATURE_ID            = "org.springframework.ide.eclipse.core.springnature";

  public static final String SPRING_CORE_FACET_ID        = "spring.core";

  public static final IProjectFacet SPRING_CORE_FACET = ProjectFacetsManager.getProjectFacet( SPRING_CORE_FACET_ID );

  /**
   * Resolves the same "spring.core" facet as SPRING_CORE_FACET.
   */
  public static final IProjectFacet FACET_SPRING_CORE = ProjectFacetsManager.getProjectFacet(SPRING_CORE_FACET_ID);
  
  // ------------------------------------
  // ** Log utilities
  // ------------------------------------

  private final static ILog platformLog = Platform.getLog( Platform.getBundle( PLUGIN_ID ) );

  /**
   * Writes an error message and the Exception's stack trace to an Error Log.
   * 
   * @param Exception
   *          e
   */
  public static void log(Exception e) {
    // Appending "" turns a null message into the text "null", so the status always gets a string.
    String msg = e.getMessage() + "";
    // Severity ERROR with code IStatus.OK, and the exception attached for its stack trace.
    log(new Status(IStatus.ERROR, PLUGIN_ID, IStatus.OK, msg, e));
  }

  /**
   * Writes a status.
   * 
   * An example of how the status passed in is to be computed is as follows:
   * 
   * IStatus status= new Status(IStatus.ERROR, PLUGIN_ID, IStatus.OK,
   * "An Eclipse API method failed", exception); SpringCorePlugin.log(status);
   * 
   * @param IStatus
   *          status
   */
  public static void log(IStatus status) {
    platformLog.log(status);
  }

}
