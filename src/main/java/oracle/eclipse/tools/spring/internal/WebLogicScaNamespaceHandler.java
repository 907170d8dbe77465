/*
 * Handles elements of the WebLogic SCA Spring namespace by delegating to parser classes that live
 * in the weblogic-sca shared library. On each parse call it finds the workspace project owning the
 * file being parsed. A project with the 10.3.2 WebLogic SCA facet gets the 10.3.2 parser classes
 * from library version 1.0; any other file gets the newer classes from version 1.1. The chosen
 * library's WEB-INF/lib files go on a fresh URLClassLoader, and the two parser instances are
 * stored in shared fields and registered before the element is dispatched.
 */
package oracle.eclipse.tools.spring.internal;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import oracle.eclipse.tools.spring.facets.WebLogicScaFacet;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModule;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModuleRegistry;
import oracle.eclipse.tools.weblogic.j2eelib.LibraryModulesSvc;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.NamespaceHandlerSupport;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.core.io.Resource;
import org.w3c.dom.Element;

/**
 * Custom Namespace support for the WebLogic SCA namespace
 * 
 */
public class WebLogicScaNamespaceHandler extends NamespaceHandlerSupport {

  /**
   * Used both as the registration key and as the suffix that routes an element to the service
   * parser.
   */
  final static String                     SCA_SERVICE                = "service";

  final static String                     SCA_REFERENCE              = "reference";

  final static String                     SVC_PARSER_CLASS_NAME_1032 = "weblogic.jscalite.engine.parse.WebLogicJScaLiteServiceParser";

  final static String                     REF_PARSER_CLASS_NAME_1032 = "weblogic.jscalite.engine.parse.WebLogicJScaLiteReferenceParser";

  final static String                     SVC_PARSER_CLASS_NAME      = "weblogic.sca.engine.parse.WlsScaServiceParser";

  final static String                     REF_PARSER_CLASS_NAME      = "weblogic.sca.engine.parse.WlsScaReferenceParser";
  
  /**
   * Library name matched against the registered library modules.
   */
  final static String                     JSCALITE_LIB_NAME          = "weblogic-sca";
  
  /**
   * Specification version loaded for projects with the 10.3.2 facet; version 1.1 is loaded for
   * everything else.
   */
  final static String JSCALITE_1_0_VERSION = "1.0";
  final static String JSCALITE_1_1_VERSION = "1.1";

  /**
   * Set by the load methods and replaced on every parse call; it is not reset when loading fails.
   */
  BeanDefinitionParser                    svcParser                 = null;

  BeanDefinitionParser                    refParser                  = null;
  
  
  /**
   * Scans the library registry for modules named weblogic-sca whose specification version string
   * equals the given one. Each match is exploded, and every file in its WEB-INF/lib folder is
   * added as a URL, so several matches accumulate. Any exception is printed and the URLs gathered
   * so far are returned, giving an empty list when nothing matches.
   */
  private List<URL> getWlscaLibUrl(String version) {
    List<URL> urls = new ArrayList<URL>();
    try {
      LibraryModuleRegistry registry = LibraryModulesSvc.getRegistry();
      for ( LibraryModule m : registry.list() ) {
        String name = m.getName();
        if (name.equals(JSCALITE_LIB_NAME)) {
          if (m.getSpecificationVersion().toString().equals(version)) {
            File location = m.explode();
            File webInf = new File(location, "WEB-INF");
            File webInfLib = new File(webInf,"lib");
            for (File file: webInfLib.listFiles()) {
              URL url = file.toURI().toURL();
              urls.add(url);
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return urls;
  }

  /**
   * Nothing is registered here because the parser classes depend on the project of the file being
   * parsed, which is known only in parse.
   */
  public void init() {

  }
  
  /**
   * res.getFile() throws for resources not backed by a file; the exception is logged, and the
   * fields keep whatever parsers were loaded before.
   */
  private void loadParsers(Resource res) {
    try {
      File f = res.getFile();
      String filePath = f.getAbsolutePath();
      IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
      // The workspace file at that location, in a project inside or outside the workspace root
      // location; null when no project holds it.
      IResource r = root.getFileForLocation(new Path(filePath));
      if (r != null) {
        IProject p = r.getProject();
        IFacetedProject fp = ProjectFacetsManager.create(p);
        // Only a project carrying the 10.3.2 facet gets the 1.0 library. Files outside any
        // workspace project, or in projects without that facet, fall through to the 1.1 parsers.
        if (fp!=null && fp.hasProjectFacet(WebLogicScaFacet.VERSION_10_3_2)) {
          loadWls1032Parser();
          return;
        } 
      }
      loadWls1033Parser();
    } catch (Exception ex) {
      SpringCorePlugin.log(ex);
    }
  }
  
  
  @Override
  public BeanDefinition parse(Element element, ParserContext parserContext) {
    BeanDefinition ret = null;
    Resource res = parserContext.getReaderContext().getResource();
    // Parsers are reloaded on every call, so each file is handled by the classes matching its own
    // project's facet version.
    loadParsers(res);
    try {
      // Elements whose name ends in "service" go to the service parser; all others go to the
      // reference parser. Any exception is logged and results in null.
      if ( element.getNodeName().endsWith( SCA_SERVICE ) ) {
        ret = svcParser.parse(element, parserContext);
      }
      else {
        ret = refParser.parse(element, parserContext);
      }
    }
    catch (Exception e) {
      SpringCorePlugin.log(e);
    }
    return ret;
  }
  
  /**
   * Loads the newer service and reference parsers from the 1.1 library jars. The thread context
   * class loader is the parent, so classes not in the jars, such as the BeanDefinitionParser
   * interface the instances are cast to, resolve there first. Class.forName runs static
   * initializers, and newInstance needs a public no-argument constructor.
   */
  private void loadWls1033Parser() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    List<URL> urls = getWlscaLibUrl(JSCALITE_1_1_VERSION);
    URL[] urlArray = new URL[urls.size()];
    urlArray = urls.toArray(urlArray);
    ClassLoader threadLoader = Thread.currentThread().getContextClassLoader();
    ClassLoader jscaClassLoader = new URLClassLoader(urlArray, threadLoader);
    Class svcParserClass     = Class.forName( SVC_PARSER_CLASS_NAME, true,jscaClassLoader );
    Class refParserClass = Class.forName( REF_PARSER_CLASS_NAME, true,jscaClassLoader );
    svcParser = (BeanDefinitionParser) svcParserClass.newInstance();
    refParser = (BeanDefinitionParser) refParserClass.newInstance();
    // Both parsers are also registered with the base class under the two element names.
    registerBeanDefinitionParser( SCA_SERVICE, svcParser );
    registerBeanDefinitionParser( SCA_REFERENCE, refParser );
  }
  
  /**
   * Same steps as loadWls1033Parser, but with the 1.0 library jars and the 10.3.2 parser class
   * names.
   */
  private void loadWls1032Parser() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    List<URL> urls = getWlscaLibUrl(JSCALITE_1_0_VERSION);
    URL[] urlArray = new URL[urls.size()];
    urlArray = urls.toArray(urlArray);
    ClassLoader threadLoader = Thread.currentThread().getContextClassLoader();
    ClassLoader jscaClassLoader = new URLClassLoader(urlArray, threadLoader);
    Class svcParserClass     = Class.forName( SVC_PARSER_CLASS_NAME_1032, true,jscaClassLoader );
    Class refParserClass = Class.forName( REF_PARSER_CLASS_NAME_1032, true,jscaClassLoader );
    svcParser = (BeanDefinitionParser) svcParserClass.newInstance();
    refParser = (BeanDefinitionParser) refParserClass.newInstance();
    registerBeanDefinitionParser( SCA_SERVICE, svcParser );
    registerBeanDefinitionParser( SCA_REFERENCE, refParser );
  }
  
}
