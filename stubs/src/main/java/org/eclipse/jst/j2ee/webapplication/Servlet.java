/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.j2ee.webapplication;

import org.eclipse.jst.j2ee.model.ModelElement;

public class Servlet extends ModelElement {

    public void setServletName(String name) {
        set("servlet-name", name);
    }

    /**
     * The class name is copied at this call, so a later setClassName on the type is lost, unlike
     * the EMF model, which keeps the ServletType itself.
     */
    public void setWebType(ServletType type) {
        set("servlet-class", type.className);
    }

    public void setLoadOnStartup(Integer order) {
        set("load-on-startup", order);
    }
}
