/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.beans.core.model;

/** A bean of a bean config file. */
public interface IBean {
}
