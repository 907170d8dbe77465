/* Stand-in for Spring IDE (org.springframework.ide.eclipse), plain: see README. */
package org.springframework.ide.eclipse.core.model;

public interface IModelChangeListener {

    void elementChanged(ModelChangeEvent event);
}
