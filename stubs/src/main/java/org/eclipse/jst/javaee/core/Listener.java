/* Stand-in for the WTP web application model (org.eclipse.jst.j2ee, org.eclipse.jst.javaee), plain: see README. */
package org.eclipse.jst.javaee.core;

import org.eclipse.jst.j2ee.model.ModelElement;

public class Listener extends ModelElement {

    public void setListenerClass(String className) {
        set("listener-class", className);
    }
}
