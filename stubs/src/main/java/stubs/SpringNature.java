/* Stand-in for the Spring nature of Spring IDE (org.springframework.ide.eclipse.core.springnature): marks a project only. */
package stubs;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectNature;

public final class SpringNature implements IProjectNature {

    private IProject project;

    public void configure() {
    }

    public void deconfigure() {
    }

    public IProject getProject() {
        return project;
    }

    public void setProject(IProject project) {
        this.project = project;
    }
}
