/*
 * Tests, through the WebLogic SCA plug-in's contributions, that sca:service and sca:reference
 * elements of a Spring bean file become bean definitions whose class follows the SCA facet version
 * of the file's project, and that a service bean becomes a module artifact that launches at a
 * server URL. beanFile makes a faceted web project holding src/beans.xml built from BEANS.
 * SpringIde.read parses such a file and returns a lookup of bean definitions by name. adapter
 * instantiates the one class contributed to a WST server extension point. The server is a lambda
 * whose only answer is a URL provider.
 */
package oracle.eclipse.tools.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.URL;
import java.util.function.Function;

import oracle.eclipse.tools.spring.facets.SpringCoreFacet;
import oracle.eclipse.tools.spring.facets.WebLogicScaFacet;
import oracle.eclipse.tools.spring.internal.WebLogicScaNamespaceHandler;
import oracle.eclipse.tools.spring.internal.WebLogicScaWebServiceResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.model.IURLProvider;
import org.eclipse.wst.server.core.model.LaunchableAdapterDelegate;
import org.eclipse.wst.server.core.model.ModuleArtifactAdapterDelegate;
import org.eclipse.wst.server.core.util.HttpLaunchable;
import org.junit.Test;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.parsing.SourceExtractor;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.DefaultNamespaceHandlerResolver;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.ide.eclipse.beans.core.internal.model.Bean;
import org.springframework.ide.eclipse.core.model.xml.XmlSourceLocation;

/** SCA elements of a bean file, and running an SCA web service on a server. */
public class WebLogicScaServerTest extends PluginTestSupport {

    /**
     * Template for String.format, where %s becomes the uri of the service's binding.ws. Besides
     * service svc, it holds reference ref, whose uri is fixed at r, and plain, an ordinary bean.
     * Each test can so check an SCA service, an SCA reference and a non-SCA bean from one file.
     */
    private static final String BEANS = "<beans xmlns=\"http://www.springframework.org/schema/beans\""
        + " xmlns:sca=\"http://xmlns.oracle.com/weblogic/weblogic-sca\""
        + " xmlns:wlsb=\"http://xmlns.oracle.com/weblogic/weblogic-sca-binding\">"
        + "<sca:service name=\"svc\"><wlsb:binding.ws uri=\"%s\"/></sca:service>"
        + "<sca:reference name=\"ref\"><wlsb:binding.ws uri=\"r\"/></sca:reference>"
        + "<bean id=\"plain\" class=\"java.lang.Object\"/></beans>";

    @Test
    public void scaElementsAreParsedByTheLibraryOfTheFacetVersion() throws Exception {
        // A project with facet version 10.3.2 gets the jscalite engine classes for both the
        // service and the reference.
        Function<String, BeanDefinition> beans = SpringIde.read(beanFile("sca1032", WebLogicScaFacet.VERSION_10_3_2, "svc").getLocation().toFile());
        assertEquals("weblogic.jscalite.engine.WebLogicJScaLiteService", beans.apply("svc").getBeanClassName());
        assertEquals("weblogic.jscalite.engine.WebLogicJScaLiteReference", beans.apply("ref").getBeanClassName());

        // With 10.3.3 the same XML gives the weblogic.sca.engine classes instead, so the class
        // comes from the project's facet version, not from the XML.
        beans = SpringIde.read(beanFile("sca1033", WebLogicScaFacet.VERSION_10_3_3, "svc").getLocation().toFile());
        assertEquals("weblogic.sca.engine.WlsScaService", beans.apply("svc").getBeanClassName());
        assertEquals("weblogic.sca.engine.WlsScaReference", beans.apply("ref").getBeanClassName());

        // The project is moved so that its location lies in a fresh temp directory outside the
        // workspace folder; the file must still resolve to this project, and so to 10.3.2.
        final IProject moved = beanFile("ext1032", WebLogicScaFacet.VERSION_10_3_2, "svc").getProject();
        final IProjectDescription desc = moved.getDescription();
        desc.setLocation(new Path(java.nio.file.Files.createTempDirectory("outside").resolve("ext1032").toString()));
        moved.move(desc, true, null);
        // The file is read at its new location, which getFile on the moved project now points to.
        beans = SpringIde.read(moved.getFile("src/beans.xml").getLocation().toFile());
        assertEquals("weblogic.jscalite.engine.WebLogicJScaLiteService", beans.apply("svc").getBeanClassName());

        // A file in the workspace folder itself belongs to no project, and it gets the 10.3.3
        // classes.
        final File outside = new File(Platform.getLocation().toFile(), "outside.xml");
        java.nio.file.Files.writeString(outside.toPath(), String.format(BEANS, "svc"));
        assertEquals("weblogic.sca.engine.WlsScaService", SpringIde.read(outside).apply("svc").getBeanClassName());
    }

    @Test
    public void serviceBeanRunsAtItsBindingUri() throws Exception {
        // The uri starts with a slash here; the resource built below with svc and no slash must
        // give the same URL.
        final IFile file = beanFile("web", WebLogicScaFacet.VERSION_10_3_2, "/svc");
        final Function<String, BeanDefinition> beans = SpringIde.read(file.getLocation().toFile());
        // The type argument of adapter is taken from each assignment, so a contribution of another
        // type fails with ClassCastException here.
        final ModuleArtifactAdapterDelegate artifacts = adapter("moduleArtifactAdapters");
        final LaunchableAdapterDelegate launchables = adapter("launchableAdapters");
        final IServer server = (type, monitor) -> type == IURLProvider.class
            ? (IURLProvider) module -> url("http://localhost:7001/" + module.getName()) : null;

        // Bean pairs the svc definition with the file it came from; the adapter must return a
        // WebLogicScaWebServiceResource, or the cast below fails.
        final IModuleArtifact artifact = artifacts.getModuleArtifact(new Bean(beans.apply("svc"), file));
        final WebLogicScaWebServiceResource resource = (WebLogicScaWebServiceResource) artifact;
        // The module is named after the project, the path is the bean file's filesystem location,
        // and the uri is kept as written, slash included.
        assertEquals("web", resource.getModule().getName());
        assertEquals(file.getLocation(), resource.getPath());
        assertEquals("/svc", resource.getUri());
        assertEquals(url("http://localhost:7001/web/svc"), ((HttpLaunchable) launchables.getLaunchable(server, artifact)).getURL());
        // With uri svc, which has no leading slash, the URL is the same, so exactly one slash
        // separates module root and uri.
        assertEquals(url("http://localhost:7001/web/svc"), ((HttpLaunchable) launchables.getLaunchable(server,
            new WebLogicScaWebServiceResource(resource.getModule(), resource.getPath(), "svc"))).getURL());

        // A server that offers no URL provider gives no launchable.
        assertNull(launchables.getLaunchable((type, monitor) -> null, artifact));
        // Only the service yields an artifact: the reference and the plain bean give null.
        assertNull(artifacts.getModuleArtifact(new Bean(beans.apply("ref"), file)));
        assertNull(artifacts.getModuleArtifact(new Bean(beans.apply("plain"), file)));
    }

    /** A bean file in a web project with the WebLogic SCA facet, with the service's binding uri. */
    private static IFile beanFile(String name, IProjectFacetVersion sca, String uri) throws Exception {
        final IProject project = createProject(name, "2.5");
        // The SCA facet version passed here decides which engine classes the beans of this file
        // get.
        install(project, false, null, SpringCoreFacet.VERSION_2_5, sca);
        // The path src/beans.xml is also where the move check reads the file again.
        return write(project, "src/beans.xml", String.format(BEANS, uri));
    }

    /**
     * The cast is unchecked because the caller's variable picks T, so a mismatch surfaces as
     * ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T adapter(String point) throws Exception {
        final IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.wst.server.core." + point);
        // Exactly one contribution is expected at the point, so a second contributor fails the
        // test instead of one being picked.
        assertEquals(1, elements.length);
        // Instantiates the class named by the element's class attribute.
        return (T) elements[0].createExecutableExtension("class");
    }

    /**
     * Turns a malformed spec into an unchecked IllegalArgumentException, so url can be called
     * inside expressions and lambdas with no try block.
     */
    private static URL url(String spec) {
        try {
            return new URL(spec);
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static final class SpringIde {

        /**
         * Reads the bean file as Spring IDE does, with the namespace handlers of the plug-in's spring.handlers.
         * A class of its own: outside Eclipse, JUnit loads the test class where there is no Spring.
         */
        static Function<String, BeanDefinition> read(File file) {
            final DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
            final XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(factory);
            // No DTD or XSD validation, so the sca and wlsb schemas need not be resolvable. With
            // validation off, Spring's reader is not namespace aware by default, hence the next
            // line. Without it the custom elements could not be matched to handlers by namespace
            // URI.
            reader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_NONE);
            reader.setNamespaceAware(true);
            // Each parsed element gets an XmlSourceLocation of the bean file as its source, as in
            // Spring IDE, where Spring's default extractor gives null.
            reader.setSourceExtractor(new SourceExtractor() {
                public Object extractSource(Object source, Resource resource) {
                    return new XmlSourceLocation(resource);
                }
            });
            // This resolver reads META-INF/spring.handlers through the plug-in's class loader, so
            // the namespace-to-handler mappings come from the plug-in's own file.
            reader.setNamespaceHandlerResolver(new DefaultNamespaceHandlerResolver(WebLogicScaNamespaceHandler.class.getClassLoader()));
            // Loading runs with Spring's bundle loader as the thread context class loader; the
            // finally block puts the caller's loader back even when parsing throws.
            final ClassLoader context = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(XmlBeanDefinitionReader.class.getClassLoader());
            try {
                reader.loadBeanDefinitions(new FileSystemResource(file));
            } finally {
                Thread.currentThread().setContextClassLoader(context);
            }
            // Each lookup goes to the factory, and a name with no definition throws
            // NoSuchBeanDefinitionException instead of returning null.
            return factory::getBeanDefinition;
        }
    }
}
