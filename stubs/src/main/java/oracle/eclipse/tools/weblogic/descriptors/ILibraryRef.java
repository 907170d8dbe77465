/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.descriptors;

/** A library-ref element of weblogic.xml. */
public interface ILibraryRef {

    void setSpecificationVersion(String version);
}
