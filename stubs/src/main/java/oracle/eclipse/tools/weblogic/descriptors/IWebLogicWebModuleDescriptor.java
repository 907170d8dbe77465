/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.descriptors;

import java.io.IOException;

/** A web module's WEB-INF/weblogic.xml. */
public interface IWebLogicWebModuleDescriptor {

    /** The library-ref whose library-name is the name given, or null. */
    ILibraryRef getLibraryRef(String name);

    void save() throws IOException;
}
