/* Stand-in for Spring IDE (org.springframework.ide.eclipse), plain: see README. */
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
