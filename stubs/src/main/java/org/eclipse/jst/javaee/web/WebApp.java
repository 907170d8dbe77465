/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.javaee.web;

import java.util.ArrayList;
import java.util.List;

/** A Java EE 5 web.xml (2.5). */
@SuppressWarnings("rawtypes")
public class WebApp {

    private final List contextParams = new ArrayList();
    private final List listeners = new ArrayList();

    public List getContextParams() {
        return contextParams;
    }

    public List getListeners() {
        return listeners;
    }
}
