/* Stand-in for Spring IDE (org.springframework.ide.eclipse), plain: see README. */
package org.springframework.ide.eclipse.beans.core.model;

/** A bean of a bean config file. */
public interface IBean {
}
