/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.j2ee.webapplication;

public class ServletType {

    String className;

    ServletType() {
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
