/* Stand-in for Spring IDE (org.springframework.ide.eclipse), plain: see README. */
package org.springframework.ide.eclipse.beans.core.model;

public interface IBeansConfig {

    enum Type { MANUAL }
}
