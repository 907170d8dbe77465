package oracle.eclipse.tools.spring;

import static org.junit.Assert.assertTrue;

import oracle.eclipse.tools.spring.facets.internal.SpringLibrariesFacetInstallConfig;

import org.eclipse.core.resources.IProject;
import org.junit.Test;

public class SpringCoreFacetTest extends PluginTestSupport {

    @Test
    public void createsBeanConfig() throws Exception {
        final IProject project = createProject("j1", "2.5");
        try { addSpring(project, "2.5", true, SpringLibrariesFacetInstallConfig.DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH); } catch (org.eclipse.core.runtime.CoreException e) { e.printStackTrace(System.out); if (e.getStatus().getException()!=null) e.getStatus().getException().printStackTrace(System.out); for (org.eclipse.core.runtime.IStatus s : e.getStatus().getChildren()) { System.out.println("XX " + s); if (s.getException()!=null) s.getException().printStackTrace(System.out);} throw e; }
        final String xml = read(project, "WebContent/WEB-INF/applicationContext.xml");
        System.out.println(xml);
        System.out.println(read(project, "WebContent/WEB-INF/web.xml"));
        System.out.println(read(project, ".springBeans"));
        System.out.println(read(project, ".classpath"));
        assertTrue(xml.contains("spring-beans-2.5.xsd"));
    }
}
