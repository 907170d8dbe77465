/* Stand-in for the maker's plug-in oracle.eclipse.tools.weblogic (see README). */
package oracle.eclipse.tools.weblogic.j2eelib;

/** A shared library's specification or implementation version, as written. */
public final class Version {

    private final String version;

    public Version(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version;
    }
}
