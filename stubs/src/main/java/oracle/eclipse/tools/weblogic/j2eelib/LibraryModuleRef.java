/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.j2eelib;

/** A reference to a WebLogic shared library by name and versions. */
public final class LibraryModuleRef {

    final String name;
    final Version specificationVersion;
    final Version implementationVersion;

    public LibraryModuleRef(String name, Version specificationVersion, Version implementationVersion,
            boolean exactMatch) {
        this.name = name;
        this.specificationVersion = specificationVersion;
        this.implementationVersion = implementationVersion;
    }
}
