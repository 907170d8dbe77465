/*
 * Turns a selected Spring bean into a deployable web-service resource for a web project.
 * getModuleArtifact accepts a bean whose class name equals one of two service type constants. It
 * reads the file path of the bean's XML source and the elements of its binding property. For a
 * binding whose node name ends with the web-service binding name, it resolves the bean's project
 * to a "jst.web" server module through getModule and wraps module, path and uri in a
 * WebLogicScaWebServiceResource. Other input, no such binding, no module, or any exception yields
 * null.
 */
package oracle.eclipse.tools.spring.internal;

import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.ServerUtil;
import org.eclipse.wst.server.core.model.ModuleArtifactAdapterDelegate;
import org.springframework.beans.PropertyValue;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.ide.eclipse.beans.core.internal.model.Bean;
import org.springframework.ide.eclipse.beans.core.model.IBean;
import org.springframework.ide.eclipse.core.model.xml.XmlSourceLocation;
import org.w3c.dom.Element;

@SuppressWarnings( "restriction" )
public class WebLogicScaWebServiceModuleArtifactAdapter extends ModuleArtifactAdapterDelegate implements WebLogicScaConstants
{

    public IModuleArtifact getModuleArtifact( Object obj )
    {
        if (obj instanceof IBean)
        {
            final Bean bean = (Bean) obj;
            // Both service class names are handled the same way.
            if ( bean.getClassName().equals(WEBLOGIC_SCA_SERV_TYPE_NAME_1032)
                    || bean.getClassName().equals(WEBLOGIC_SCA_SERV_TYPE_NAME))
            {
                // Failures inside, such as a source that is not an XmlSourceLocation or a bean
                // with no binding property, are printed and end at the final return null.
                try
                {
                    String uri = null;
                    String xmlPath = null;
                    final BeanDefinition def = bean.getBeanDefinition();

                    XmlSourceLocation location = (XmlSourceLocation)def.getSource();
                    xmlPath = location.getResource().getFile().getPath();

                    PropertyValue val = def.getPropertyValues().getPropertyValue(PROP_NAME_BINDING_ELEMENT);
                    // Entries of the vector that are not DOM elements are skipped.
                    Vector bindings = (Vector) val.getValue();
                    for (Object o : bindings)
                    {
                        if (o instanceof Element)
                        {
                            Element e = (Element) o;
                            
                            // A suffix match, so a namespace-prefixed node name still matches the
                            // constant.
                            if (e.getNodeName().endsWith(ELEMENT_NAME_BINDING_WS))
                            {
                                uri = e.getAttribute(ATTR_NAME_URI);
                                
                                // The module is looked up from the project that owns the bean's
                                // resource, so every binding of one bean resolves to the same
                                // module.
                                IProject proj = bean.getElementResource().getProject();
                                IModule module = getModule(proj);
                                if (module != null)
                                {
                                    return new WebLogicScaWebServiceResource(module, new Path(xmlPath), uri);
                                }
                                
                            }
                        }
                    }
                    
                    // Reached when no web-service binding produced a module.
                    return null;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    
    /**
     * Returns the first "jst.web" server module whose name equals the project's virtual component
     * name, or null when none does.
     */
    private IModule getModule(IProject project)
    {
        IModule[] modules = ServerUtil.getModules("jst.web");
        IVirtualComponent component = ComponentCore.createComponent(project);
        String componentName = component.getName();
        
        for (IModule nextModule : modules)
        {
            if (nextModule.getName().equals(componentName))
            {
                return nextModule;
            }
        }
        
        return null;
    }

}
