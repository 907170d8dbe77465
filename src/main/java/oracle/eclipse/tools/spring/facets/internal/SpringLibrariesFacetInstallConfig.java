/*
 * Holds the Spring facet install options on top of the library install config: whether to create a
 * bean configuration file, and its path. Callers read and write both options through setProperty
 * and getProperty, keyed by the PROP_ names. While creation is on, validate rejects a missing path
 * before running the library checks. Factory gives the framework a new instance for each install.
 */
package oracle.eclipse.tools.spring.facets.internal;

import oracle.eclipse.tools.spring.internal.SpringCorePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryFacetInstallConfig;
import org.eclipse.wst.common.project.facet.core.IActionConfigFactory;

public class SpringLibrariesFacetInstallConfig extends LibraryFacetInstallConfig
{
    
    public static final String DEFAULT_SPRING_BEAN_CONFIG_PATH		 = "/src/META-INF/applicationContext.xml";
    public static final String DEFAULT_WEB_SPRING_BEAN_CONFIG_PATH	 = "/WebContent/WEB-INF/applicationContext.xml";
    public static final String DEFAULT_EJB_SPRING_BEAN_CONFIG_PATH = "/ejbModule/META-INF/applicationContext.xml";
    public static final String PROP_CREATE_BEAN_CONFIG 	   		 = "PROP_CREATE_BEAN_CONFIG";
    public static final String PROP_BEAN_CONFIG_PATH 	   		 = "PROP_BEAN_CONFIG_PATH"; 
   
    /**
     * Creation is on by default, so validate asks for a path until creation is turned off or a
     * path is set.
     */
    private Boolean isCreateBeanConfig = Boolean.TRUE;
    private String beanConfigPath = null;
    
    
    /**
     * Unknown keys are ignored. The value is cast without a check, so a wrong type for a known key
     * throws ClassCastException.
     */
    public void setProperty(String property, Object value) {
        
        if(property.equals(PROP_CREATE_BEAN_CONFIG)) {
        	isCreateBeanConfig = (Boolean)value;
        } else if(property.equals(PROP_BEAN_CONFIG_PATH)) {
        	beanConfigPath = (String) value;
        }
    }
    
    /**
     * get property 
     * @param property
     */
    public Object getProperty(String property) {
    	
    	// Returns null for unknown keys, and also for the path until one is set.
    	if(property.equals(PROP_CREATE_BEAN_CONFIG)) {
        	return isCreateBeanConfig;
        } else if(property.equals(PROP_BEAN_CONFIG_PATH)) {
        	return beanConfigPath;
        }
    	
    	return null;
    }
    
    @Override
    public synchronized IStatus validate()
    {
        
    	if(isCreateBeanConfig) {
    		
    		// An empty string counts as missing, so a cleared path field gives this error;
    		// super.validate runs only once a path is present.
    		if(beanConfigPath == null || beanConfigPath.length() == 0)
    			return new Status( IStatus.ERROR, SpringCorePlugin.PLUGIN_ID, "Specifiy a valid Bean configuration file path." );
    			
    	}
    	
        return super.validate();
    }
    
    /**
     * Each call to create returns a new config with default option values.
     */
    public static final class Factory implements IActionConfigFactory
    {
        @Override
        public Object create()
        {
            return new SpringLibrariesFacetInstallConfig();
        }
    }
}
