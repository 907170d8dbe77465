/*
 * Tests the two project upgrade participants found through the upgrade participants extension
 * point. Each test sets up an outdated project state, checks that check reports it, runs execute,
 * and checks both the upgraded state and that check then returns false.
 */
package oracle.eclipse.tools.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant.Action;
import oracle.eclipse.tools.spring.facets.SpringCoreFacet;
import oracle.eclipse.tools.spring.facets.WebLogicScaFacet;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.core.libprov.osgi.OsgiBundlesContainer;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.junit.Test;
import org.osgi.service.prefs.Preferences;

/** The upgrade participants that plugin.xml declares. */
public class UpgradeTest extends PluginTestSupport {

    /**
     * Facet framework metadata file listing the installed facets and their versions.
     */
    private static final String METADATA = ".settings/org.eclipse.wst.common.project.facet.core.xml";

    /**
     * The bundle list the Spring upgrade is expected to store: spring-core first, two entries
     * separated by ;.
     */
    private static final String BUNDLES = "org.apache.servicemix.bundles.spring-core:[4.3.0,5.0.0);"
        + "org.apache.servicemix.bundles.spring-beans:[4.3.0,5.0.0)";

    @Test
    public void weblogicSca10BecomesVersion1032() throws Exception {
        final IProjectUpgradeParticipant participant = participant("WebLogicScaFacetsUpgradeParticipant");
        final IProject project = createProject("j8", null);
        // Overwrites the metadata saved by createProject so the project claims the SCA facet at
        // version 1.0.
        write(project, METADATA, "<faceted-project><installed facet=\"oracle.weblogic.sca\" version=\"1.0\"/></faceted-project>");

        assertTrue(participant.check(project));
        // prepare describes the upgrade before it runs; its first action must be an EDIT of the
        // metadata file.
        final Action action = participant.prepare(project).iterator().next();
        assertEquals(Action.Type.EDIT, action.getType());
        assertEquals(project.getFile(METADATA), action.getFile());
        participant.execute(project, null);

        assertEquals(WebLogicScaFacet.VERSION_10_3_2, ProjectFacetsManager.create(project).getInstalledVersion(WebLogicScaFacet.FACET));
        assertFalse(participant.check(project));
        final IProject plain = project.getWorkspace().getRoot().getProject("plain");
        plain.create(null);
        plain.open(null);
        assertFalse("no facet metadata", participant.check(plain));
    }

    @Test
    public void springBundleListIsReplacedByTheProviders() throws Exception {
        final IProjectUpgradeParticipant participant = participant("SpringFacetsUpgradeParticipant");
        final IProject project = createProject("j9", null);
        install(project, false, null, SpringCoreFacet.VERSION_2_5);
        // A freshly installed Spring facet has no stored bundle list, so there is nothing to
        // upgrade.
        assertFalse("no stored list", participant.check(project));

        final Preferences prefs = ProjectFacetsManager.create(project).getPreferences(SpringCoreFacet.FACET).node("osgi-bundles-container");
        // Swaps the two entries to spring-beans then spring-core, the same bundles in reverse
        // order, which check must not flag.
        prefs.put("bundles", BUNDLES.substring(BUNDLES.indexOf(';') + 1) + ";" + BUNDLES.substring(0, BUNDLES.indexOf(';')));
        // flush persists the node before check reads the preferences.
        prefs.flush();
        assertFalse("the same list in another order", participant.check(project));

        // An old single-bundle list is what check must flag.
        prefs.put("bundles", "org.springframework.core:[2.5.0,2.6.0)");
        prefs.flush();
        assertTrue(participant.check(project));
        participant.execute(project, null);

        // execute stores the list in the expected order, persisted to the prefs xml under
        // .settings, and the spring.core container then resolves to one entry per bundle.
        assertEquals(BUNDLES, ProjectFacetsManager.create(project).getPreferences(SpringCoreFacet.FACET).node("osgi-bundles-container").get("bundles", null));
        assertTrue(read(project, ".settings/org.eclipse.wst.common.project.facet.core.prefs.xml").contains(BUNDLES));
        assertEquals(2, JavaCore.getClasspathContainer(OsgiBundlesContainer.CONTAINER_PATH.append("spring.core"),
            JavaCore.create(project)).getClasspathEntries().length);
        assertFalse(participant.check(project));
    }

    private static IProjectUpgradeParticipant participant(String simpleName) throws Exception {
        for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor("oracle.eclipse.tools.common.upgrade.participants")) {
            // Matches on the simple class name, so the participant's package does not matter; the
            // first match is created, and no match fails the test.
            if (e.getAttribute("class").endsWith("." + simpleName)) {
                return (IProjectUpgradeParticipant) e.createExecutableExtension("class");
            }
        }
        throw new AssertionError(simpleName);
    }
}
