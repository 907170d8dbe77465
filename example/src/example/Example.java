/*
 * Builds one project in the running workspace and prints what the Spring and SCA facet installs
 * left in it. start makes a Java project named example with src and a bin output folder, writes a
 * version 2.5 web.xml, and facets it with jst.web 2.5. It then commits Spring 2.5 and
 * WebLogicScaFacet 10.3.2 in two separate working copies, Spring first, prints the facets and four
 * generated files, and saves the workspace.
 */
package example;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.eclipse.tools.spring.facets.SpringCoreFacet;
import oracle.eclipse.tools.spring.facets.WebLogicScaFacet;
import oracle.eclipse.tools.spring.facets.internal.SpringLibrariesFacetInstallConfig;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;

/**
 * Does the host's part once: in a new workspace it makes a web project, adds the Spring facet and
 * then the WebLogic SCA facet the way the New Project wizard does, and prints what the project holds.
 */
public class Example implements IApplication {

    public Object start(IApplicationContext context) throws Exception {
        // The handle exists before the project does; create throws if a project named example is
        // already in the workspace, so the application expects an empty workspace.
        final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("example");
        project.create(null);
        project.open(null);
        final IProjectDescription desc = project.getDescription();
        desc.setNatureIds(new String[] { JavaCore.NATURE_ID });
        project.setDescription(desc, null);
        project.getFolder("src").create(true, true, null);
        JavaCore.create(project).setRawClasspath(new IClasspathEntry[] {
            JavaCore.newSourceEntry(project.getFullPath().append("src")) }, project.getFullPath().append("bin"), null);
        project.getFolder("WebContent").create(true, true, null);
        project.getFolder("WebContent/WEB-INF").create(true, true, null);
        project.getFile("WebContent/WEB-INF/web.xml").create(new ByteArrayInputStream(
            ("<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">\n"
                + "  <display-name>example</display-name>\n</web-app>\n").getBytes(StandardCharsets.UTF_8)), true, null);
        // Facets can only be installed once the project is faceted; the jst.web version matches
        // the version attribute written into web.xml above.
        final IFacetedProject fp = ProjectFacetsManager.create(project, true, null);
        fp.installProjectFacet(ProjectFacetsManager.getProjectFacet("jst.web").getVersion("2.5"), null, null);

        IFacetedProjectWorkingCopy wc = fp.createWorkingCopy();
        wc.addProjectFacet(SpringCoreFacet.VERSION_2_5);
        // The cast holds only while the Spring action's config is that class; the path is set
        // before the commit because the commit runs the install with this config.
        final SpringLibrariesFacetInstallConfig cfg
            = (SpringLibrariesFacetInstallConfig) wc.getProjectFacetAction(SpringCoreFacet.FACET).getConfig();
        cfg.setProperty(SpringLibrariesFacetInstallConfig.PROP_BEAN_CONFIG_PATH,
            SpringLibrariesFacetInstallConfig.DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH);
        wc.commitChanges(null);

        // A second working copy, taken after the Spring commit, sees Spring as installed and adds
        // only the SCA facet.
        wc = fp.createWorkingCopy();
        wc.addProjectFacet(WebLogicScaFacet.VERSION_10_3_2);
        wc.commitChanges(null);

        System.out.println("== facets of " + project.getName());
        for (IProjectFacetVersion fv : fp.getProjectFacets()) {
            System.out.println(fv.getProjectFacet().getId() + " " + fv.getVersionString());
        }
        for (String path : new String[] { "WebContent/WEB-INF/applicationContext.xml", "WebContent/WEB-INF/web.xml",
                "src/META-INF/jsca/spring-context.xml", ".springBeans" }) {
            System.out.println("== " + path);
            // Files.readString throws NoSuchFileException when a listed file is absent, so start
            // fails rather than printing a gap if an install did not write it.
            System.out.println(Files.readString(project.getLocation().append(path).toFile().toPath()));
        }
        // Saving persists the workspace metadata before the application returns.
        ResourcesPlugin.getWorkspace().save(true, null);
        return EXIT_OK;
    }

    public void stop() {
    }
}
