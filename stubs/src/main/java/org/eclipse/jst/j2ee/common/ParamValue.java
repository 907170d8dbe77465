/* Stand-in for the WTP web application model (org.eclipse.jst.j2ee, org.eclipse.jst.javaee), plain: see README. */
package org.eclipse.jst.j2ee.common;

import org.eclipse.jst.j2ee.model.ModelElement;

public class ParamValue extends ModelElement {

    public String getName() {
        return get("param-name");
    }

    public void setName(String name) {
        set("param-name", name);
    }

    public String getValue() {
        return get("param-value");
    }

    public void setValue(String value) {
        set("param-value", value);
    }
}
