/*
 * Tests the Spring facet install, removal and config validation against real projects in the test
 * workspace. Each test makes a faceted project with createProject, commits facets through install,
 * and checks the nature, the generated bean file, web.xml entries, .springBeans registration and
 * the .classpath library entry on disk.
 */
package oracle.eclipse.tools.spring;

import static oracle.eclipse.tools.spring.facets.internal.SpringLibrariesFacetInstallConfig.DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.util.Arrays;

import oracle.eclipse.tools.spring.facets.SpringCoreFacet;
import oracle.eclipse.tools.spring.facets.internal.SpringLibrariesFacetInstallConfig;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.junit.Test;

/** The Spring facet through the facet framework. */
public class SpringCoreFacetTest extends PluginTestSupport {

    /**
     * Project nature id the install is expected to add; projectWithNatureIsRegisteredDirectly sets
     * it up beforehand.
     */
    private static final String NATURE = "org.springframework.ide.eclipse.core.springnature";

    @Test
    public void beanConfigIsCreatedAndRegistered() throws Exception {
        final IProject project = createProject("j1", "2.5");
        install(project, true, DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH, SpringCoreFacet.VERSION_2_5);

        // The bean file's schema follows the installed Spring facet version, here 2.5.
        assertTrue(read(project, "WebContent/WEB-INF/applicationContext.xml").contains("spring-beans-2.5.xsd"));
        final String webXml = read(project, "WebContent/WEB-INF/web.xml");
        assertTrue(webXml.contains("<param-value>/WEB-INF/applicationContext.xml</param-value>"));
        assertTrue(webXml.contains("<listener-class>org.springframework.web.context.ContextLoaderListener<"));
        // a fresh project: the nature is added and the config registered on the model's ADDED event
        assertTrue(project.hasNature(NATURE));
        // .springBeans holds the config path relative to the project, without a leading slash.
        assertTrue(read(project, ".springBeans").contains("<config>WebContent/WEB-INF/applicationContext.xml</config>"));
    }

    @Test
    public void contextLoaderFollowsWebXmlVersion() throws Exception {
        // Servlet 2.2 has no listeners, so there the context is loaded by a servlet with
        // load-on-startup 1, while 2.3 and 2.4 get ContextLoaderListener; every version gets the
        // contextConfigLocation parameter.
        for (String version : new String[] { "2.2", "2.3", "2.4" }) {
            // Project names carry the version so each loop pass gets a new project.
            final IProject project = createProject("web" + version, version);
            install(project, true, DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH, SpringCoreFacet.VERSION_3_0);

            final String webXml = read(project, "WebContent/WEB-INF/web.xml");
            assertTrue(webXml.contains("<param-name>contextConfigLocation</param-name>"));
            assertEquals(version.equals("2.2"), webXml.contains("<servlet-name>SpringContextServlet</servlet-name>"));
            assertEquals(version.equals("2.2"), webXml.contains(
                "<servlet-class>org.springframework.web.context.ContextLoaderServlet</servlet-class>"));
            assertEquals(version.equals("2.2"), webXml.contains("<load-on-startup>1</load-on-startup>"));
            assertEquals(!version.equals("2.2"), webXml.contains("ContextLoaderListener"));
        }
    }

    @Test
    public void projectWithNatureIsRegisteredDirectly() throws Exception {
        final IProject project = createProject("nature", "2.5");
        final IProjectDescription desc = project.getDescription();
        final String[] natures = Arrays.copyOf(desc.getNatureIds(), desc.getNatureIds().length + 1);
        natures[natures.length - 1] = NATURE;
        desc.setNatureIds(natures);
        project.setDescription(desc, null);

        // The path is given with a leading slash, and .springBeans records it as src/beans.xml.
        install(project, true, "/src/beans.xml", SpringCoreFacet.VERSION_2_0);

        assertTrue(read(project, "src/beans.xml").contains("spring-beans-2.0.xsd"));
        assertTrue(read(project, ".springBeans").contains("<config>src/beans.xml</config>"));
        assertNull("only a config under WEB-INF goes into web.xml", read(project, "WebContent/WEB-INF/web.xml"));
    }

    @Test
    public void withoutBeanConfigOnlyTheNatureIsAdded() throws Exception {
        final IProject project = createProject("j2", "2.5");
        // web.xml is not created either, since nothing is added to it.
        install(project, false, DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH, SpringCoreFacet.VERSION_2_5);

        assertTrue(project.hasNature(NATURE));
        assertNull(read(project, "WebContent/WEB-INF/applicationContext.xml"));
        assertNull(read(project, "WebContent/WEB-INF/web.xml"));
    }

    @Test
    public void removalRunsTheLibraryUninstall() throws Exception {
        // No jst.web facet here; a null path is accepted when no bean file is to be created.
        final IProject project = createProject("j3", null);
        install(project, false, null, SpringCoreFacet.VERSION_2_5);
        // The Spring library is on the classpath as a libprov container entry, which removal must
        // take out.
        assertTrue(read(project, ".classpath").contains("libprov/spring.core"));

        final IFacetedProjectWorkingCopy wc = ProjectFacetsManager.create(project).createWorkingCopy();
        wc.removeProjectFacet(SpringCoreFacet.FACET);
        wc.commitChanges(null);

        assertFalse(read(project, ".classpath").contains("libprov/spring.core"));
        assertFalse(ProjectFacetsManager.create(project).hasProjectFacet(SpringCoreFacet.FACET));
    }

    @Test
    public void emptyPathIsRejected() {
        // A bare config, outside any project, is enough to exercise validate.
        final SpringLibrariesFacetInstallConfig cfg = new SpringLibrariesFacetInstallConfig();
        cfg.setProperty(SpringLibrariesFacetInstallConfig.PROP_BEAN_CONFIG_PATH, "");
        assertEquals(IStatus.ERROR, cfg.validate().getSeverity());
        assertEquals("Specifiy a valid Bean configuration file path.", cfg.validate().getMessage());
        // The path is only checked when a bean file is to be created, so turning creation off
        // makes the same empty path valid.
        cfg.setProperty(SpringLibrariesFacetInstallConfig.PROP_CREATE_BEAN_CONFIG, false);
        assertTrue(cfg.validate().isOK());
    }

    @Test
    public void readOnlyWebXmlFailsTheInstall() throws Exception {
        final IProject project = createProject("readonly", "2.5");
        final File webXml = write(project, "WebContent/WEB-INF/web.xml", "<web-app/>").getLocation().toFile();
        // The test is skipped, not failed, where the file cannot be made unwritable.
        assumeTrue(lock(webXml, true));
        try {
            install(project, true, DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH, SpringCoreFacet.VERSION_2_5);
            // fail throws AssertionError, which the CoreException catch does not take, so an
            // install that succeeds fails the test.
            fail();
        } catch (CoreException e) {
            // The reason is carried as the exception inside the CoreException's status.
            assertTrue(e.getStatus().getException().getMessage().startsWith("Failed to update web.xml. The file is readonly."));
        } finally {
            // Unlocking in finally keeps an immutable file from outliving the test.
            lock(webXml, false);
        }
    }

    @Test
    public void sameConfigIsAddedToWebXmlOnce() throws Exception {
        for (String version : new String[] { "2.3", "2.4", "2.5" }) {
            final IProject project = createProject("again" + version, version);
            // Two install and remove cycles: whatever removal leaves in web.xml, reinstalling the
            // same config must not add a second context parameter or listener.
            for (int i = 0; i < 2; i++) {
                install(project, true, DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH, SpringCoreFacet.VERSION_2_5);
                final IFacetedProjectWorkingCopy wc = ProjectFacetsManager.create(project).createWorkingCopy();
                wc.removeProjectFacet(SpringCoreFacet.FACET);
                wc.commitChanges(null);
            }
            final String webXml = read(project, "WebContent/WEB-INF/web.xml");
            // split(token).length - 1 counts occurrences as long as the token is not at the very
            // end: one <context-param> splits the text into 2 pieces, giving 1.
            assertEquals(version, 1, webXml.split("<context-param>").length - 1);
            assertEquals(version, 1, webXml.split("ContextLoaderListener").length - 1);
        }
    }
}
