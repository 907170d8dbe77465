/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;

/** A WebLogic shared library kept as an exploded folder. */
public final class LibraryModule {

    private final File location;
    private final String name;
    private final Version specificationVersion;

    LibraryModule(File location, String name, Version specificationVersion) {
        this.location = location;
        this.name = name;
        this.specificationVersion = specificationVersion;
    }

    public String getName() {
        return name;
    }

    public Version getSpecificationVersion() {
        return specificationVersion;
    }

    /** The folder that holds the library's contents, WEB-INF/lib among them. */
    public File explode() {
        return location;
    }
}
