/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.core.model.xml;

import org.springframework.core.io.Resource;

/** Where in a bean file an element stands: the source of the bean definitions read from it. */
public class XmlSourceLocation {

    private final Resource resource;

    public XmlSourceLocation(Resource resource) {
        this.resource = resource;
    }

    public Resource getResource() {
        return resource;
    }
}
