/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.beans.core.internal.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.springframework.ide.eclipse.core.model.IModelChangeListener;
import org.springframework.ide.eclipse.core.model.ModelChangeEvent;

/**
 * The Spring projects of the workspace: those with the Spring nature. A project that gets the nature
 * is added, and ADDED sent, once the workspace operation that added it has ended.
 */
public class BeansModel {

    public static final String NATURE_ID = "org.springframework.ide.eclipse.core.springnature";

    private final Map<IProject, BeansProject> projects = new ConcurrentHashMap<IProject, BeansProject>();
    private final List<IModelChangeListener> listeners = new CopyOnWriteArrayList<IModelChangeListener>();

    public BeansModel() {
        for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
            if (isSpringProject(project)) {
                projects.put(project, new BeansProject(project));
            }
        }
        ResourcesPlugin.getWorkspace().addResourceChangeListener(event -> {
            for (IResourceDelta delta : event.getDelta().getAffectedChildren()) {
                final IProject project = (IProject) delta.getResource();
                // Projects are only ever added: one that is closed, deleted or loses the nature
                // stays in the map and no event tells the listeners, unlike Spring IDE, whose
                // model drops such projects and sends REMOVED.
                if (isSpringProject(project) && !projects.containsKey(project)) {
                    final BeansProject beansProject = new BeansProject(project);
                    projects.put(project, beansProject);
                    for (IModelChangeListener listener : listeners) {
                        listener.elementChanged(new ModelChangeEvent(beansProject, ModelChangeEvent.Type.ADDED));
                    }
                }
            }
        }, IResourceChangeEvent.POST_CHANGE);
    }

    private static boolean isSpringProject(IProject project) {
        try {
            return project.isOpen() && project.hasNature(NATURE_ID);
        } catch (CoreException e) {
            return false;
        }
    }

    /** The project's BeansProject, or null while the model holds none for it. */
    public BeansProject getProject(IProject project) {
        return projects.get(project);
    }

    public void addChangeListener(IModelChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(IModelChangeListener listener) {
        listeners.remove(listener);
    }
}
