/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.javaee.core;

import org.eclipse.jst.j2ee.webapplication.ContextParam;

/** The Java EE context-param: the same element, with the same accessors, as the J2EE ContextParam. */
public class ParamValue extends ContextParam {
}
