/* Stand-in for WebLogic weblogic-sca, plain (README). */
package weblogic.sca.engine.parse;

import java.util.Vector;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.GenericBeanDefinition;
import org.springframework.beans.factory.xml.BeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Registers, under the element's name attribute, a bean of the SCA class with the property
 * bindingElements: the element's binding.* child elements.
 */
public class ScaParser implements BeanDefinitionParser {

    private final String beanClassName;

    protected ScaParser(String beanClassName) {
        this.beanClassName = beanClassName;
    }

    public BeanDefinition parse(Element element, ParserContext parserContext) {
        final Vector<Element> bindings = new Vector<Element>();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getLocalName().startsWith("binding.")) {
                bindings.add((Element) n);
            }
        }
        final GenericBeanDefinition def = new GenericBeanDefinition();
        def.setBeanClassName(beanClassName);
        def.getPropertyValues().add("bindingElements", bindings);
        def.setSource(parserContext.extractSource(element));
        parserContext.getRegistry().registerBeanDefinition(element.getAttribute("name"), def);
        return def;
    }
}
