/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.beans.core;

import org.springframework.ide.eclipse.beans.core.internal.model.BeansModel;

public final class BeansCorePlugin {

    private static BeansModel model;

    public static synchronized BeansModel getModel() {
        if (model == null) {
            model = new BeansModel();
        }
        return model;
    }
}
