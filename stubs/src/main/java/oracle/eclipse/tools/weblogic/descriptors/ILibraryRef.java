/* Stand-in for the maker's plug-in oracle.eclipse.tools.weblogic (see README). */
package oracle.eclipse.tools.weblogic.descriptors;

/** A library-ref element of weblogic.xml. */
public interface ILibraryRef {

    void setSpecificationVersion(String version);
}
