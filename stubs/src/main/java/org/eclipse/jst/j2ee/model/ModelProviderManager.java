/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.j2ee.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jst.j2ee.common.CommonFactory;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebapplicationFactory;
import org.eclipse.jst.javaee.core.JavaeeFactory;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import stubs.Xml;

/**
 * The web.xml model of a project, read from and saved to WebContent/WEB-INF/web.xml. Its version is the
 * project's jst.web facet version: 2.5 gives the Java EE model, 2.2 to 2.4 the J2EE one.
 */
public final class ModelProviderManager {

    public static IModelProvider getModelProvider(IProject project) {
        return new IModelProvider() {
            private final IFile file = project.getFile("WebContent/WEB-INF/web.xml");
            private final Map<String, List<ModelElement>> lists = new LinkedHashMap<String, List<ModelElement>>();
            private Document doc;
            private Object model;

            public Object getModelObject() {
                if (model == null) {
                    load();
                }
                return model;
            }

            public Object getModelObject(IPath modelPath) {
                return getModelObject();
            }

            public void modify(Runnable runnable, IPath modelPath) {
                // Each modify reloads the file into a new model object, so changes made earlier to
                // an object got from getModelObject are not the ones saved, unlike WTP, whose
                // provider keeps one shared model.
                load();
                runnable.run();
                save();
            }

            @SuppressWarnings("unchecked")
            private void load() {
                try {
                    final String version = ProjectFacetsManager.create(project)
                        .getProjectFacetVersion(ProjectFacetsManager.getProjectFacet("jst.web")).getVersionString();
                    final Map<String, Supplier<? extends ModelElement>> factories
                        = new LinkedHashMap<String, Supplier<? extends ModelElement>>();
                    lists.clear();
                    if (version.equals("2.5")) {
                        final org.eclipse.jst.javaee.web.WebApp app = new org.eclipse.jst.javaee.web.WebApp();
                        doc = Xml.read(file.getLocation().toFile(), "http://java.sun.com/xml/ns/javaee", "web-app");
                        lists.put("context-param", app.getContextParams());
                        factories.put("context-param", JavaeeFactory.eINSTANCE::createParamValue);
                        lists.put("listener", app.getListeners());
                        factories.put("listener", JavaeeFactory.eINSTANCE::createListener);
                        model = app;
                    } else {
                        final WebApp app = new WebApp(Integer.parseInt(version.replace(".", "")));
                        final boolean j2ee14 = app.getVersionID() > 23;
                        doc = Xml.read(file.getLocation().toFile(), j2ee14 ? "http://java.sun.com/xml/ns/j2ee" : null, "web-app");
                        lists.put("context-param", j2ee14 ? app.getContextParams() : app.getContexts());
                        factories.put("context-param", j2ee14 ? CommonFactory.eINSTANCE::createParamValue
                            : WebapplicationFactory.eINSTANCE::createContextParam);
                        lists.put("listener", app.getListeners());
                        factories.put("listener", CommonFactory.eINSTANCE::createListener);
                        lists.put("servlet", app.getServlets());
                        factories.put("servlet", WebapplicationFactory.eINSTANCE::createServlet);
                        model = app;
                    }
                    if (version.compareTo("2.4") >= 0) {
                        doc.getDocumentElement().setAttribute("version", version);
                    }
                    for (String tag : lists.keySet()) {
                        for (Element e : Xml.children(doc.getDocumentElement(), tag)) {
                            final ModelElement m = factories.get(tag).get();
                            for (Element child : Xml.children(e, "*")) {
                                m.set(child.getLocalName(), child.getTextContent().trim());
                            }
                            lists.get(tag).add(m);
                        }
                    }
                } catch (IOException | CoreException e) {
                    throw new IllegalStateException(e);
                }
            }

            private void save() {
                final Element root = doc.getDocumentElement();
                for (String tag : lists.keySet()) {
                    for (Element e : Xml.children(root, tag)) {
                        root.removeChild(e);
                    }
                    for (ModelElement m : lists.get(tag)) {
                        final Element e = (Element) root.appendChild(doc.createElementNS(root.getNamespaceURI(), tag));
                        for (Map.Entry<String, String> child : m.children.entrySet()) {
                            Xml.setText(e, child.getKey(), child.getValue());
                        }
                    }
                }
                try {
                    final ByteArrayInputStream in = new ByteArrayInputStream(Xml.toBytes(doc));
                    if (file.exists()) {
                        file.setContents(in, IResource.FORCE, null);
                    } else {
                        file.getLocation().toFile().getParentFile().mkdirs();
                        project.refreshLocal(IResource.DEPTH_INFINITE, null);
                        file.create(in, IResource.FORCE, null);
                    }
                } catch (IOException | CoreException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
