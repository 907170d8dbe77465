/*
 * Base for the plug-in's Pax Exam tests: config provisions an OSGi framework from the bundle list
 * and the plug-in's classes, and the static helpers build and inspect projects inside it. Tests
 * call createProject, seed files with write, commit facets with install, check the disk with read
 * and make files unwritable with lock. With the PerClass strategy one framework, and so one
 * workspace, serves all tests of a class, so each test needs its own project name.
 */
package oracle.eclipse.tools.spring;

import static org.ops4j.pax.exam.CoreOptions.bundle;
import static org.ops4j.pax.exam.CoreOptions.frameworkProperty;
import static org.ops4j.pax.exam.CoreOptions.junitBundles;
import static org.ops4j.pax.exam.CoreOptions.systemProperty;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.spring.facets.SpringCoreFacet;
import oracle.eclipse.tools.spring.facets.internal.SpringLibrariesFacetInstallConfig;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IFacetedProjectWorkingCopy;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.junit.runner.RunWith;
import org.ops4j.pax.exam.Configuration;
import org.ops4j.pax.exam.Option;
import org.ops4j.pax.exam.junit.PaxExam;
import org.ops4j.pax.exam.options.UrlProvisionOption;
import org.ops4j.pax.exam.spi.reactors.ExamReactorStrategy;
import org.ops4j.pax.exam.spi.reactors.PerClass;

/**
 * Runs each test class in the headless Eclipse of runtime.bundles, with the plug-in from target/classes,
 * a new workspace, and does the host's part: web projects and the facet wizard's working copy.
 */
@RunWith(PaxExam.class)
@ExamReactorStrategy(PerClass.class)
public abstract class PluginTestSupport {

    @Configuration
    public Option[] config() throws IOException {
        final List<Option> options = new ArrayList<Option>();
        for (String line : Files.readAllLines(new File("runtime.bundles").toPath())) {
            // Blank lines and lines starting with # are skipped; any other line is a jar name in
            // target/bundles, optionally followed by @ and a start spec.
            if (!line.isEmpty() && !line.startsWith("#")) {
                // Splitting drops trailing empty strings, so the appended @ never adds an element:
                // "a.jar" gives [a.jar] (installed, not started), "a.jar@4:start" gives [a.jar,
                // 4:start] (started at level 4), and "a.jar@start" is started at the default
                // level.
                final String[] spec = (line + "@").split("@");
                final UrlProvisionOption b = bundle("reference:" + new File("target/bundles", spec[0]).toURI());
                b.start(spec.length > 1 && spec[1].endsWith("start"));
                if (spec.length > 1 && spec[1].contains(":")) {
                    // The text before the colon must be an integer, or Integer.valueOf throws
                    // NumberFormatException and config fails.
                    b.startLevel(Integer.valueOf(spec[1].split(":")[0]));
                }
                options.add(b);
            }
        }
        // The plug-in under test is installed from the compiled classes folder, so tests run
        // against the current build output.
        options.add(bundle("reference:" + new File("target/classes").toURI()));
        options.add(junitBundles());
        // A new temporary directory per config call gives each test class an empty workspace.
        options.add(frameworkProperty("osgi.instance.area").value(Files.createTempDirectory("workspace").toUri().toString()));
        options.add(systemProperty("org.ops4j.pax.logging.DefaultServiceLog.level").value("WARN"));
        options.add(systemProperty("weblogic.libraries").value(new File("stubs/target/libraries").getAbsolutePath()));
        return options.toArray(new Option[options.size()]);
    }

    /** A Java project with source folder src, faceted with jst.web at that version (none for null). */
    protected static IProject createProject(String name, String webVersion) throws CoreException {
        final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
        project.create(null);
        project.open(null);
        project.getFolder("src").create(true, true, null);
        final IProjectDescription desc = project.getDescription();
        desc.setNatureIds(new String[] { JavaCore.NATURE_ID });
        project.setDescription(desc, null);
        JavaCore.create(project).setRawClasspath(new IClasspathEntry[] {
            JavaCore.newSourceEntry(project.getFullPath().append("src")) }, project.getFullPath().append("bin"), null);
        // The project is faceted even when webVersion is null, which install and the tests'
        // ProjectFacetsManager.create(project) calls rely on.
        final IFacetedProject fp = ProjectFacetsManager.create(project, true, null);
        if (webVersion != null) {
            fp.installProjectFacet(ProjectFacetsManager.getProjectFacet("jst.web").getVersion(webVersion), null, null);
        }
        return project;
    }

    /** Writes the file through the workspace, making its folders. */
    protected static IFile write(IProject project, String path, String contents) throws CoreException {
        final IFile file = project.getFile(path);
        // Creates each missing ancestor folder from the top down, since a folder needs its parent:
        // for WebContent/WEB-INF/web.xml segmentCount is 3 and i takes 1 and 2, giving WebContent
        // then WebContent/WEB-INF.
        for (int i = 1; i < file.getProjectRelativePath().segmentCount(); i++) {
            final IFolder folder = project.getFolder(file.getProjectRelativePath().uptoSegment(i));
            if (!folder.exists()) {
                folder.create(true, true, null);
            }
        }
        final ByteArrayInputStream in = new ByteArrayInputStream(contents.getBytes(StandardCharsets.UTF_8));
        // FORCE lets the write go ahead even when the workspace is out of sync with the file on
        // disk; an existing file has its contents replaced.
        if (file.exists()) {
            file.setContents(in, IResource.FORCE, null);
        } else {
            file.create(in, IResource.FORCE, null);
        }
        return file;
    }

    /** The file as it stands on disk, or null. */
    protected static String read(IProject project, String path) throws IOException {
        // Reads through java.io rather than the workspace, so it sees what facet actions wrote to
        // disk without a refresh; tests assert the null result for files that must not exist.
        final File file = project.getLocation().append(path).toFile();
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /**
     * Adds the facets in one working copy, as the New Project wizard does; Spring's config gets the two
     * properties.
     */
    protected static void install(IProject project, Boolean createBeanConfig, String beanConfigPath,
            IProjectFacetVersion... versions) throws CoreException {
        final IFacetedProjectWorkingCopy wc = ProjectFacetsManager.create(project).createWorkingCopy();
        for (IProjectFacetVersion fv : versions) {
            wc.addProjectFacet(fv);
        }
        // There is no Spring action when versions holds no Spring facet version; instanceof is
        // then false for the null config and no properties are set.
        final Object cfg = wc.getProjectFacetAction(SpringCoreFacet.FACET) == null ? null
            : wc.getProjectFacetAction(SpringCoreFacet.FACET).getConfig();
        if (cfg instanceof SpringLibrariesFacetInstallConfig) {
            ((SpringLibrariesFacetInstallConfig) cfg).setProperty(SpringLibrariesFacetInstallConfig.PROP_CREATE_BEAN_CONFIG, createBeanConfig);
            ((SpringLibrariesFacetInstallConfig) cfg).setProperty(SpringLibrariesFacetInstallConfig.PROP_BEAN_CONFIG_PATH, beanConfigPath);
        }
        wc.commitChanges(null);
    }

    /** Makes the file unwritable, for root as well (chattr +i), or writable again; false where it cannot. */
    protected static boolean lock(File file, boolean lock) throws Exception {
        // setWritable may have no effect, notably for root, whose canWrite stays true; chattr is
        // then tried, and likewise for unlocking a file that stayed unwritable.
        file.setWritable(!lock);
        if (file.canWrite() == lock) {
            new ProcessBuilder("chattr", lock ? "+i" : "-i", file.getPath()).start().waitFor();
        }
        // True once the file is in the requested state: lock true with canWrite false, or lock
        // false with canWrite true.
        return file.canWrite() != lock;
    }
}
