/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.core.model;

public interface IModelChangeListener {

    void elementChanged(ModelChangeEvent event);
}
