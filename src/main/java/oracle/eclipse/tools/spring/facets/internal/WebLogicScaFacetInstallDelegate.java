/*
 * Installs the WebLogic SCA facet on a project. It first runs the library install delegate from
 * the facet config. It then copies a spring-context.xml template into META-INF/jsca under the
 * project's first source folder, filling in the Spring core facet version and two WLSCA versions.
 * The resulting file is added to the project's Spring beans model as a manual config, either at
 * once or, if no beans project exists yet, through a model listener that waits for it. Progress
 * has two units, one for the library install and one for the rest, and the monitor is closed in a
 * finally block.
 */
package oracle.eclipse.tools.spring.facets.internal;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import oracle.eclipse.tools.common.util.ProgressMonitorUtil;
import oracle.eclipse.tools.common.util.fileio.EclipseFileUtil;
import oracle.eclipse.tools.spring.internal.SpringCorePlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IPackageFragmentRoot;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryFacetInstallConfig;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryInstallDelegate;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.internal.FacetedProjectWorkingCopy;
import org.springframework.ide.eclipse.beans.core.BeansCorePlugin;
import org.springframework.ide.eclipse.beans.core.internal.model.BeansProject;
import org.springframework.ide.eclipse.beans.core.model.IBeansConfig;
import org.springframework.ide.eclipse.core.model.IModelChangeListener;
import org.springframework.ide.eclipse.core.model.ModelChangeEvent;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class WebLogicScaFacetInstallDelegate implements IDelegate {

  // Name of the file created in the jsca folder; an existing file with this name is kept and
  // returned rather than overwritten.
  private static final String SPRING_CONTEXT_FILE_NAME     = "spring-context.xml";
  // Path of the template inside this plug-in's bundle, read with
  // EclipseFileUtil.readFileFromPlugin.
  private static final String SPRING_CONTEXT_FILE_LOCATION = "weblogic-sca/spring-context.xml";

  public void execute(final IProject project, final IProjectFacetVersion fv, final Object config,
          final IProgressMonitor monitor) throws CoreException {
    ProgressMonitorUtil.beginTask(monitor, "", 2);

    try {

      final LibraryFacetInstallConfig cfg = (LibraryFacetInstallConfig) config;
      final FacetedProjectWorkingCopy fwc = (FacetedProjectWorkingCopy) cfg.getFacetedProjectWorkingCopy();

      // Gives the working copy this project's name when it has no project yet, before its facets
      // are read below.
      if (fwc.getProject() == null) {
        fwc.setProjectName(project.getName());
      }

      IProjectFacetVersion springVersion = null;
      // Finds the Spring core facet version among the working copy's facets. The last match wins,
      // and it stays null when that facet is absent; it becomes the first value formatted into the
      // template.
      for (IProjectFacetVersion fpv : fwc.getProjectFacets()) {
        if (fpv.getProjectFacet().getId().equals(SpringCorePlugin.SPRING_CORE_FACET_ID)) {
          springVersion = fpv;
        }
      }

      final LibraryInstallDelegate delegate = cfg.getLibraryInstallDelegate();
      // The first of the two progress units goes to the library install, which runs before any
      // file is written.
      delegate.execute(ProgressMonitorUtil.submon(monitor, 1));

      IFile beanConfig = null;
      // An IOException while reading or writing the template leaves beanConfig null, so nothing is
      // registered; a CoreException still propagates to the caller.
      try {
        beanConfig = copyFileToProject(project, fv, springVersion);
      }
      catch (IOException e1) {
        // if it fails - there's no bean-config file
      }

      // register created config with beans project
      if (beanConfig != null) {
        // The beans model may not hold a BeansProject for this project yet; in that case
        // registration is deferred to the listener below.
        final BeansProject beansProject = (BeansProject) BeansCorePlugin.getModel().getProject(project);
        if (beansProject != null) {
          beansProject.addConfig(beanConfig, IBeansConfig.Type.MANUAL);
          beansProject.saveDescription();
        }

        // if beans project has not been created yet, add a listener
        else {
          waitForBeansProject(project, beanConfig);
        }
      }

      ProgressMonitorUtil.worked(monitor, 1);
    }
    finally {
      ProgressMonitorUtil.done(monitor);
    }
  }

  // Registers the file once an ADDED or CHANGED event carries the project's BeansProject. The listener
  // removes itself after that event; events of other projects leave it waiting.
  private void waitForBeansProject(final IProject project, final IFile file) {
    final IModelChangeListener modelListener = new IModelChangeListener() {

      public void elementChanged(ModelChangeEvent event) {
        if ((event.getType() == ModelChangeEvent.Type.ADDED || event.getType() == ModelChangeEvent.Type.CHANGED)
                && event.getSource() instanceof BeansProject) {
          final BeansProject beansProject = (BeansProject) event.getSource();
          // Identity comparison: only the BeansProject wrapping this very IProject triggers
          // registration.
          if (beansProject != null && beansProject.getProject() == project) {
            beansProject.addConfig(file, IBeansConfig.Type.MANUAL);
            beansProject.saveDescription();
            // Here this is the anonymous listener, so it detaches itself and later model events no
            // longer reach it.
            BeansCorePlugin.getModel().removeChangeListener(this);
          }
        }
      }
    };

    BeansCorePlugin.getModel().addChangeListener(modelListener);
  }

  /**
   * Copies spring-context.xml file to the META-INF/jsca folder of the first project source folder
   * 
   * @param project
   * @throws CoreException
   * @throws IOException
   */
  private static IFile copyFileToProject(final IProject project, final IProjectFacetVersion fv,
          final IProjectFacetVersion sfv) throws CoreException, IOException {

    final IVirtualComponent vc = ComponentCore.createComponent(project);
    if (vc != null) {
      final IJavaProject javaProj = JavaCore.create(project);
      // Only the first package fragment root that is neither an archive nor external is used,
      // because both branches below return. The result is null when the project has no virtual
      // component or no such root.
      for (IPackageFragmentRoot root : javaProj.getPackageFragmentRoots()) {

        if (!root.isArchive() && !root.isExternal()) {

          final IPath sourcePath = root.getPath();
          System.out.println(sourcePath.toOSString());

          // check if <module>/src/META-INF folder exists, if not, create it
          final IPath metaInfoPath = sourcePath.append("META-INF");
          // root.getPath() is workspace-relative and starts with the project name, so folders are
          // resolved from the project's parent container, not from the project itself.
          final IFolder metaInfoDir = javaProj.getProject().getParent().getFolder(metaInfoPath);
          if (!metaInfoDir.exists()) {
            // The jsca folder created below needs this parent folder to exist first.
            metaInfoDir.create(true, true, null);
          }

          // check if <module>/src/META-INF/jsca folder exists, if not, create it
          final IPath jscaPath = metaInfoPath.append("jsca");
          final IFolder jscaDir = javaProj.getProject().getParent().getFolder(jscaPath);
          if (!jscaDir.exists()) {
            jscaDir.create(true, true, null);
          }

          final IFile destination = jscaDir.getFile(SPRING_CONTEXT_FILE_NAME);
          if (!destination.exists()) {

            // retrieve spring-context file
            InputStream is = EclipseFileUtil.readFileFromPlugin(Platform.getBundle(SpringCorePlugin.PLUGIN_ID), new Path(
                    SPRING_CONTEXT_FILE_LOCATION));
            // Reads with the platform default charset and rejoins lines with \n, so "a\r\nb"
            // becomes "a\nb\n": line endings are normalized and a trailing newline is always
            // added.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                sb.append(line);
                sb.append("\n");
                line = br.readLine();
            }
            br.close();
            String contents = sb.toString();
            
            // The template is a format string taking three arguments in order: the Spring core
            // facet version, the WLSCA version and the WLSCA binding version. Any literal percent
            // sign in it must be written as %%.
            contents = String.format(contents, sfv.getVersionString(), getWlscaVersion(fv), 
              getWlscaBindingVersion(fv));

            // write the filled-in contents to the file
            File f = new File(destination.getLocation().toPortableString());
            EclipseFileUtil.writeFile(f, contents);
            
            return destination;
          }
          else {
            return destination;
          }
        }
      }
    }
    return null;
  }

  
  // The facet version is not consulted; every version yields "1.0" as the third format argument.
  private static String getWlscaBindingVersion(IProjectFacetVersion fv) {
    return "1.0";
  }

  // Like the binding version, it yields "1.0" as the second format argument for every facet
  // version.
  private static String getWlscaVersion(IProjectFacetVersion fv) {
    return "1.0";
  }

}
