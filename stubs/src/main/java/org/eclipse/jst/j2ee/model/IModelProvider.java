/* Stand-in for the WTP web model, plain (README). */
package org.eclipse.jst.j2ee.model;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

public interface IModelProvider {

    /** Given to modify, saves the model even where its file does not exist yet. */
    IPath FORCESAVE = new Path("FORCESAVE");

    Object getModelObject();

    Object getModelObject(IPath modelPath);

    /** Runs the runnable on the model, then saves it. */
    void modify(Runnable runnable, IPath modelPath);
}
