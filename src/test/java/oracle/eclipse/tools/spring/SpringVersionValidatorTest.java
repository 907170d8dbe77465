/*
 * Checks the class-based validator of the Spring user-library provider by feeding it generated
 * jars. validate builds a jar whose manifest may carry an Implementation-Version and which may
 * hold Spring's SpringVersion class, then runs the provider's validator for the Spring 2.5 facet
 * on it; the test compares the resulting statuses with messages read from the plug-in's own
 * properties file.
 */
package oracle.eclipse.tools.spring;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import oracle.eclipse.tools.spring.facets.SpringCoreFacet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderFramework;
import org.eclipse.jst.common.project.facet.core.libprov.user.KeyClassesValidator;
import org.eclipse.jst.common.project.facet.core.libprov.user.UserLibraryProviderInstallOperationConfig;
import org.eclipse.osgi.util.NLS;
import org.junit.Test;

/** The validator that the Spring user-library provider of plugin.xml names. */
public class SpringVersionValidatorTest extends PluginTestSupport {

    @Test
    public void springVersionOfTheLibraryMustContainTheFacetVersion() throws Exception {
        final Properties messages = new Properties();
        try (InputStream in = Platform.getBundle("oracle.eclipse.tools.spring")
                .getEntry("oracle/eclipse/tools/spring/facets/internal/SpringVersionValidator.properties").openStream()) {
            messages.load(in);
        }
        final String mismatch = messages.getProperty("versionMisMatch");

        // 2.5.6.SEC03 contains the facet version 2.5 and passes; 3.0.5.RELEASE does not, and is
        // reported with the library version and 2.5 bound into the template.
        assertEquals(IStatus.OK, validate("2.5.6.SEC03", true).getSeverity());
        assertEquals(NLS.bind(mismatch, "3.0.5.RELEASE", "2.5"), validate("3.0.5.RELEASE", true).getMessage());
        // Without Implementation-Version the message carries unkown as the version and the status
        // is ERROR; without the SpringVersion class the jar is not taken for a Spring library and
        // passes.
        assertEquals(NLS.bind(mismatch, "unkown", "2.5"), validate(null, true).getMessage());
        assertEquals(IStatus.ERROR, validate(null, true).getSeverity());
        assertEquals("not a Spring library", IStatus.OK, validate(null, false).getSeverity());
    }

    /** Validates, for Spring 2.5, a user library jar with SpringVersion reporting the version given. */
    private static IStatus validate(String version, boolean withSpringVersion) throws Exception {
        final Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (version != null) {
            manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, version);
        }
        final File jar = File.createTempFile("spring", ".jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            if (withSpringVersion) {
                final String name = "org/springframework/core/SpringVersion.class";
                out.putNextEntry(new JarEntry(name));
                // The class is copied from the installed spring-core bundle; Spring's
                // SpringVersion reports its package's Implementation-Version, which here is the
                // manifest value written above.
                try (InputStream in = Platform.getBundle("org.apache.servicemix.bundles.spring-core").getEntry(name).openStream()) {
                    in.transferTo(out);
                }
            }
        }
        // The validator class name is taken from the provider's validator parameter and loaded
        // through the plug-in bundle's class loader, so the test follows whatever plugin.xml
        // names.
        final String validator = LibraryProviderFramework.getProvider("spring-user-library-provider").getParams().get("validator");
        return ((KeyClassesValidator) Platform.getBundle("oracle.eclipse.tools.spring").loadClass(validator)
            .getDeclaredConstructor().newInstance()).validate(new UserLibraryProviderInstallOperationConfig(
                SpringCoreFacet.VERSION_2_5, JavaCore.newLibraryEntry(new Path(jar.getPath()), null, null)));
    }
}
