/* Stand-in for the WTP web model, plain (README). */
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
