/* Stand-in for the WTP web model, plain (README). */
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
