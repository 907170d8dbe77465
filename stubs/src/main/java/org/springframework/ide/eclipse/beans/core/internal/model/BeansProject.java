/* Stand-in for Spring IDE, plain (README). */
package org.springframework.ide.eclipse.beans.core.internal.model;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.springframework.ide.eclipse.beans.core.model.IBeansConfig;

/** A Spring project of the beans model: its bean config files, kept in the project's .springBeans. */
public class BeansProject {

    private final IProject project;
    private final Set<String> configs = new LinkedHashSet<String>();

    BeansProject(IProject project) {
        this.project = project;
    }

    public IProject getProject() {
        return project;
    }

    /**
     * The type argument is ignored in this stub, while Spring IDE records it with the added
     * config.
     */
    public void addConfig(IFile file, IBeansConfig.Type type) {
        configs.add(file.getProjectRelativePath().toString());
    }

    /**
     * Only the configs element is written here; Spring IDE's description file holds more elements.
     */
    public void saveDescription() {
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<beansProjectDescription>\n\t<configs>\n");
        for (String config : configs) {
            xml.append("\t\t<config>").append(config).append("</config>\n");
        }
        xml.append("\t</configs>\n</beansProjectDescription>\n");
        try {
            Files.write(project.getLocation().append(".springBeans").toFile().toPath(),
                xml.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
