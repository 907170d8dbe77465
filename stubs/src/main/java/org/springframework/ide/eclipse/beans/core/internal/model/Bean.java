/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.beans.core.internal.model;

import org.eclipse.core.resources.IResource;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.ide.eclipse.beans.core.model.IBean;

public class Bean implements IBean {

    private final BeanDefinition definition;
    private final IResource resource;

    /** The bean that the definition, read from the file resource, describes. */
    public Bean(BeanDefinition definition, IResource resource) {
        this.definition = definition;
        this.resource = resource;
    }

    public String getClassName() {
        return definition.getBeanClassName();
    }

    public BeanDefinition getBeanDefinition() {
        return definition;
    }

    public IResource getElementResource() {
        return resource;
    }
}
