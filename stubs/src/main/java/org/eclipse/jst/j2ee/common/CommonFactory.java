/* Stand-in for the WTP web application model (org.eclipse.jst.j2ee, org.eclipse.jst.javaee), plain: see README. */
package org.eclipse.jst.j2ee.common;

public class CommonFactory {

    public static final CommonFactory eINSTANCE = new CommonFactory();

    public ParamValue createParamValue() {
        return new ParamValue();
    }

    public Listener createListener() {
        return new Listener();
    }
}
