/* Stand-in for oracle.eclipse.tools.weblogic (README). */
package oracle.eclipse.tools.weblogic.j2eelib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/**
 * Reads the shared libraries of a folder: each sub-folder is an exploded library whose
 * META-INF/MANIFEST.MF names it (Extension-Name) and its Specification-Version.
 */
public final class LibraryModuleRegistry {

    private final File folder;

    LibraryModuleRegistry(File folder) {
        this.folder = folder;
    }

    public List<LibraryModule> list() throws IOException {
        final List<LibraryModule> modules = new ArrayList<LibraryModule>();
        final File[] dirs = folder.listFiles();
        for (File dir : dirs == null ? new File[0] : dirs) {
            final File mf = new File(dir, "META-INF/MANIFEST.MF");
            if (mf.isFile()) {
                try (InputStream in = new FileInputStream(mf)) {
                    final Attributes attrs = new Manifest(in).getMainAttributes();
                    modules.add(new LibraryModule(dir, attrs.getValue(Attributes.Name.EXTENSION_NAME),
                        new Version(attrs.getValue(Attributes.Name.SPECIFICATION_VERSION))));
                }
            }
        }
        return modules;
    }
}
