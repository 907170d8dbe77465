/*
 * Tests the WebLogicScaFacet install, removal and version change through the facet framework.
 * Installs create src/META-INF/jsca/spring-context.xml and register it in .springBeans; scaProject
 * builds a project at 10.3.2 that refers to the 1.0 shared library in both weblogic.xml and the
 * classpath, which the version-change tests move to 10.3.3 through change.
 */
package oracle.eclipse.tools.spring;

import static oracle.eclipse.tools.spring.facets.internal.SpringLibrariesFacetInstallConfig.DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import oracle.eclipse.tools.spring.facets.SpringCoreFacet;
import oracle.eclipse.tools.spring.facets.WebLogicScaFacet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.junit.Test;

/** The WebLogic SCA facet through the facet framework. */
public class WebLogicScaFacetTest extends PluginTestSupport {

    private static final String SPRING_CONTEXT = "src/META-INF/jsca/spring-context.xml";

    private static final String WEBLOGIC_XML = "WebContent/WEB-INF/weblogic.xml";

    @Test
    public void springContextIsCreatedAndRegistered() throws Exception {
        final IProject project = createProject("j5", "2.5");
        // Spring 3.0 and SCA go in one commit; the generated context uses the Spring 3.0 beans
        // schema alongside the two SCA schemas.
        install(project, false, null, SpringCoreFacet.VERSION_3_0, WebLogicScaFacet.VERSION_10_3_2);

        final String xml = read(project, SPRING_CONTEXT);
        assertTrue(xml.contains("/spring-beans-3.0.xsd"));
        assertTrue(xml.contains("/weblogic-sca/1.0/weblogic-sca.xsd"));
        assertTrue(xml.contains("/weblogic-sca-binding/1.0/weblogic-sca-binding.xsd"));
        assertTrue(read(project, ".springBeans").contains("<config>" + SPRING_CONTEXT + "</config>"));
    }

    @Test
    public void configsWaitForTheEventOfTheirOwnProject() throws Exception {
        final IProject other = createProject("another", "2.5");
        final IProject project = createProject("waits", "2.5");
        // IWorkspace.run batches both installs, so the resource change notifications for both
        // projects arrive only after the runnable ends.
        ResourcesPlugin.getWorkspace().run(monitor -> {
            install(project, true, DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH, SpringCoreFacet.VERSION_2_5, WebLogicScaFacet.VERSION_10_3_2);
            install(other, false, null, SpringCoreFacet.VERSION_2_5);
        }, null);
        // the model sends ADDED for "another" first, then for "waits"
        final String springBeans = read(project, ".springBeans");
        // Both configs of waits must be registered although the first ADDED event concerns another
        // project.
        assertTrue(springBeans.contains("<config>WebContent/WEB-INF/applicationContext.xml</config>"));
        assertTrue(springBeans.contains("<config>" + SPRING_CONTEXT + "</config>"));
    }

    @Test
    public void existingSpringContextIsKept() throws Exception {
        final IProject project = createProject("kept", "2.5");
        // Written before install, so the install finds the file and must not overwrite it.
        write(project, SPRING_CONTEXT, "<beans/>");
        install(project, false, null, SpringCoreFacet.VERSION_2_5, WebLogicScaFacet.VERSION_10_3_2);
        assertEquals("<beans/>", read(project, SPRING_CONTEXT));
    }

    @Test
    public void removalRunsTheLibraryUninstall() throws Exception {
        final IProject project = createProject("j6", "2.5");
        install(project, false, null, SpringCoreFacet.VERSION_2_5, WebLogicScaFacet.VERSION_10_3_2);
        assertTrue(read(project, ".classpath").contains("libprov/oracle.weblogic.sca"));

        final IFacetedProjectWorkingCopy wc = ProjectFacetsManager.create(project).createWorkingCopy();
        wc.removeProjectFacet(WebLogicScaFacet.FACET);
        wc.commitChanges(null);

        assertFalse(read(project, ".classpath").contains("libprov/oracle.weblogic.sca"));
        // Removing the SCA facet takes out its library container but keeps the generated
        // spring-context.xml.
        assertTrue(read(project, SPRING_CONTEXT).contains("weblogic-sca"));
    }

    @Test
    public void versionChangeMovesTheSharedLibraryTo11() throws Exception {
        final IProject project = scaProject("j7");
        change(project, WebLogicScaFacet.VERSION_10_3_3);

        final String classpath = read(project, ".classpath");
        // The shared library container path moves from weblogic-sca/1.0/1.0 to
        // weblogic-sca/1.1/1.1.
        assertTrue(classpath.contains("SHARED_LIBRARY/weblogic-sca/1.1/1.1"));
        assertFalse(classpath.contains("SHARED_LIBRARY/weblogic-sca/1.0"));
        assertTrue(read(project, WEBLOGIC_XML).contains("<specification-version>1.1</specification-version>"));
    }

    @Test
    public void failedSaveOfWeblogicXmlIsLogged() throws Exception {
        final IProject project = scaProject("j12");
        final File weblogicXml = project.getFile(WEBLOGIC_XML).getLocation().toFile();
        // Skipped where weblogic.xml cannot be made unwritable.
        assumeTrue(lock(weblogicXml, true));
        try {
            // There is no catch, so the version change must complete without throwing even though
            // weblogic.xml cannot be saved.
            change(project, WebLogicScaFacet.VERSION_10_3_3);
        } finally {
            lock(weblogicXml, false);
        }
        // weblogic.xml keeps 1.0, and the failure goes to the platform log as an entry of severity
        // 4, which is IStatus.ERROR, together with the IOException.
        assertTrue(read(project, WEBLOGIC_XML).contains("<specification-version>1.0</specification-version>"));
        final String log = Files.readString(Platform.getLogFileLocation().toFile().toPath());
        assertTrue(log.contains("!ENTRY oracle.eclipse.tools.spring 4"));
        assertTrue(log.contains("java.io.IOException"));
    }

    /** A project at WebLogic SCA 10.3.2 that refers to the weblogic-sca 1.0 shared library. */
    private static IProject scaProject(String name) throws Exception {
        final IProject project = createProject(name, "2.5");
        install(project, false, null, SpringCoreFacet.VERSION_2_5, WebLogicScaFacet.VERSION_10_3_2);
        // weblogic.xml is written after install so it holds exactly one library-ref, to
        // weblogic-sca 1.0.
        write(project, WEBLOGIC_XML, "<weblogic-web-app><library-ref><library-name>weblogic-sca</library-name>"
            + "<specification-version>1.0</specification-version></library-ref></weblogic-web-app>");
        final IJavaProject javaProject = JavaCore.create(project);
        final IClasspathEntry[] entries = javaProject.getRawClasspath();
        final IClasspathEntry[] withLibrary = Arrays.copyOf(entries, entries.length + 1);
        // Adds the 1.0 shared library container to the raw classpath, the entry that a change to
        // 10.3.3 must replace.
        withLibrary[entries.length] = JavaCore.newContainerEntry(
            new Path("oracle.eclipse.tools.weblogic.SHARED_LIBRARY/weblogic-sca/1.0/1.0"));
        javaProject.setRawClasspath(withLibrary, null);
        return project;
    }

    private static void change(IProject project, IProjectFacetVersion fv) throws Exception {
        final IFacetedProjectWorkingCopy wc = ProjectFacetsManager.create(project).createWorkingCopy();
        // One working copy, one version change, one commit; the commit runs the facet's version
        // change.
        wc.changeProjectFacetVersion(fv);
        wc.commitChanges(null);
    }
}
