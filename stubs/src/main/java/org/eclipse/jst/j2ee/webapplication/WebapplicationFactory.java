/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.j2ee.webapplication;

public class WebapplicationFactory {

    public static final WebapplicationFactory eINSTANCE = new WebapplicationFactory();

    public ContextParam createContextParam() {
        return new ContextParam();
    }

    public Servlet createServlet() {
        return new Servlet();
    }

    public ServletType createServletType() {
        return new ServletType();
    }
}
