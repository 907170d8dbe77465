/* Stand-in for oracle.eclipse.tools.common.util (README). */
package oracle.eclipse.tools.common.util.fileio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.osgi.framework.Bundle;

public final class EclipseFileUtil {

    /** Opens a file that the bundle holds, by its path inside the bundle. */
    public static InputStream readFileFromPlugin(Bundle bundle, IPath path) throws IOException {
        return FileLocator.openStream(bundle, path, false);
    }

    public static void writeFile(File file, String contents) throws IOException {
        Files.write(file.toPath(), contents.getBytes(StandardCharsets.UTF_8));
    }
}
