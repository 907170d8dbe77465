/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.j2ee.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** A web.xml element (context-param, listener, servlet) as the texts of its child elements, in order. */
public class ModelElement {

    final Map<String, String> children = new LinkedHashMap<String, String>();

    protected String get(String child) {
        return children.get(child);
    }

    protected void set(String child, Object text) {
        children.put(child, String.valueOf(text));
    }
}
