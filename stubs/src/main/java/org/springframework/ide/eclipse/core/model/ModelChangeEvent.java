/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.core.model;

import java.util.EventObject;

/** A change of the model element that is the event's source. */
public class ModelChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public enum Type { ADDED, CHANGED }

    private final Type type;

    public ModelChangeEvent(Object source, Type type) {
        super(source);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
