/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.javaee.core;

import org.eclipse.jst.j2ee.model.ModelElement;

public class ParamValue extends ModelElement {

    public String getParamName() {
        return get("param-name");
    }

    public void setParamName(String name) {
        set("param-name", name);
    }

    public String getParamValue() {
        return get("param-value");
    }

    public void setParamValue(String value) {
        set("param-value", value);
    }
}
