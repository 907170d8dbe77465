/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;

/** The shared libraries of the WebLogic server: the folder that the property weblogic.libraries names. */
public final class LibraryModulesSvc {

    public static final String LIBRARIES_PROPERTY = "weblogic.libraries";

    public static LibraryModuleRegistry getRegistry() {
        return new LibraryModuleRegistry(new File(System.getProperty(LIBRARIES_PROPERTY, "libraries")));
    }
}
