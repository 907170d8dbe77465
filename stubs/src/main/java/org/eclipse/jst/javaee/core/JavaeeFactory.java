/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.javaee.core;

public class JavaeeFactory {

    public static final JavaeeFactory eINSTANCE = new JavaeeFactory();

    public ParamValue createParamValue() {
        return new ParamValue();
    }

    public Listener createListener() {
        return new Listener();
    }
}
