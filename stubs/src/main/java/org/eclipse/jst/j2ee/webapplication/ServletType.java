/* Stand-in for the WTP web application model (org.eclipse.jst.j2ee, org.eclipse.jst.javaee), plain: see README. */
package org.eclipse.jst.j2ee.webapplication;

public class ServletType {

    String className;

    ServletType() {
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
