/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.j2ee.webapplication;

import java.util.ArrayList;
import java.util.List;

/** A J2EE web.xml (2.2 to 2.4): context-params as ContextParam up to 2.3, as ParamValue from 2.4. */
@SuppressWarnings("rawtypes")
public class WebApp {

    private final int versionID;
    private final List contexts = new ArrayList();
    private final List contextParams = new ArrayList();
    private final List servlets = new ArrayList();
    private final List listeners = new ArrayList();

    public WebApp(int versionID) {
        this.versionID = versionID;
    }

    /** 22, 23 or 24. */
    public int getVersionID() {
        return versionID;
    }

    public List getContexts() {
        return contexts;
    }

    public List getContextParams() {
        return contextParams;
    }

    public List getServlets() {
        return servlets;
    }

    public List getListeners() {
        return listeners;
    }
}
