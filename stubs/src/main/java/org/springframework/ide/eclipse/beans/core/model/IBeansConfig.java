/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.beans.core.model;

public interface IBeansConfig {

    enum Type { MANUAL }
}
