/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.j2ee.common;

import org.eclipse.jst.j2ee.model.ModelElement;

public class Listener extends ModelElement {

    public void setListenerClassName(String className) {
        set("listener-class", className);
    }
}
