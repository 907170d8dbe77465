/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.javaee.core;

import org.eclipse.jst.j2ee.model.ModelElement;

public class Listener extends ModelElement {

    public void setListenerClass(String className) {
        set("listener-class", className);
    }
}
