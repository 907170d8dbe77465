/* Stand-in for the WTP web application model (org.eclipse.jst.j2ee, org.eclipse.jst.javaee), plain: see README. */
package org.eclipse.jst.j2ee.common;

import org.eclipse.jst.j2ee.model.ModelElement;

public class Listener extends ModelElement {

    public void setListenerClassName(String className) {
        set("listener-class", className);
    }
}
