package oracle.eclipse.tools.spring.facets.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

import oracle.eclipse.tools.common.util.ProgressMonitorUtil;
import oracle.eclipse.tools.common.util.ProjectUtil;
import oracle.eclipse.tools.spring.internal.SpringCorePlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jst.j2ee.common.CommonFactory;
import org.eclipse.jst.j2ee.common.Listener;
import org.eclipse.jst.j2ee.common.ParamValue;
import org.eclipse.jst.j2ee.model.IModelProvider;
import org.eclipse.jst.j2ee.model.ModelProviderManager;
import org.eclipse.jst.j2ee.webapplication.ContextParam;
import org.eclipse.jst.j2ee.webapplication.Servlet;
import org.eclipse.jst.j2ee.webapplication.ServletType;
import org.eclipse.jst.j2ee.webapplication.WebApp;
import org.eclipse.jst.j2ee.webapplication.WebapplicationFactory;
import org.eclipse.jst.javaee.core.JavaeeFactory;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.springframework.ide.eclipse.beans.core.BeansCorePlugin;
import org.springframework.ide.eclipse.beans.core.internal.model.BeansProject;
import org.springframework.ide.eclipse.beans.core.model.IBeansConfig;
import org.springframework.ide.eclipse.core.model.IModelChangeListener;
import org.springframework.ide.eclipse.core.model.ModelChangeEvent;

/**
 * Installs the Spring core facet: runs the library install, then either creates a bean config file
 * and registers it in web.xml and the beans model, or only adds the Spring nature.
 */
public class SpringCoreFacetInstallDelegate implements IDelegate
{
    // constants for adding bean configuration file to web xml.
    private static final String CONTEXT_LOADER_LISTENER = "org.springframework.web.context.ContextLoaderListener";
    private static final String CONTEXT_LOADER_SERVLET = "org.springframework.web.context.ContextLoaderServlet" ;
    private static final String CONTEXT_CONFIG_LOCATION = "contextConfigLocation";
    private static final IProjectFacet FACET_JST_WEB = ProjectFacetsManager.getProjectFacet( "jst.web" );
    private static final Path WEB_APP_XML_PATH = new Path( "WEB-INF/web.xml" );

    /**
     * Formatted with the facet version string, so facet version "2.5" gives a schema location
     * ending in spring-beans-2.5.xsd.
     */
    public static final String SRPING_APP_CONTEXT_XML
    = "<beans xmlns=\"http://www.springframework.org/schema/beans\"\r\n"
		+ "\txmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\r\n"
		+ "\txsi:schemaLocation=\"http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans-%s.xsd\">\r\n"
		+ "\r\n" + "\r\n" + "</beans>";

    
    public void execute(final IProject project, final IProjectFacetVersion fv, 
            final Object config, final IProgressMonitor monitor) throws CoreException
    {
    	
        try {
        	
            // Expects the config built by SpringLibrariesFacetInstallConfig.Factory; any other
            // type throws ClassCastException, which the generic catch below only logs.
            SpringLibrariesFacetInstallConfig cfg = (SpringLibrariesFacetInstallConfig) config;

            cfg.getLibraryInstallDelegate().execute( 
                ProgressMonitorUtil.submon( monitor, 1 ) );

            // Unboxed in the if below; it defaults to TRUE, but if it was explicitly set to null
            // the NullPointerException is only logged.
            Boolean isCreateConfig = (Boolean)cfg.getProperty(SpringLibrariesFacetInstallConfig.PROP_CREATE_BEAN_CONFIG);
            
            if(isCreateConfig) {
            	// create new bean configuration.
            	String path = (String)cfg.getProperty(SpringLibrariesFacetInstallConfig.PROP_BEAN_CONFIG_PATH);
                // The configured path is relative to the workspace project, e.g.
                // "/WebContent/WEB-INF/applicationContext.xml" in project P becomes
                // "/P/WebContent/WEB-INF/applicationContext.xml".
                IPath filePath = project.getFullPath().append( path );
                
                // update web.xml
				updateWebXml( project, filePath.toPortableString());
				
				// create the new bean config file.
				createNewConfig(project, fv, filePath, monitor);
            } else {
            	// Without a new config file there is nothing to register, so only the Spring
            	// nature is added.
            	ProjectUtil.addNature( project, SpringCorePlugin.SPRING_NATURE_ID );
            }
           
        }
        catch( CoreException e )
        {
            // CoreExceptions propagate to the facet framework; every other failure is only logged
            // and the install still counts as successful.
            throw e;
        }
        catch( Exception e )
        {
            SpringCorePlugin.log( e );
        }
    }
    
	/*
	 * add the created bean configuration to web.xml
	 */
	private void updateWebXml(final IProject project, String filePath) throws CoreException
	{
		// Only config files under a WEB-INF folder are registered in web.xml; any other path
		// leaves web.xml untouched.
		final int n = filePath.indexOf( "/WEB-INF/" );

		if( n < 0 )
		{
			return;
		}

		// Keeps everything from /WEB-INF/ on, e.g. "/P/WebContent/WEB-INF/applicationContext.xml"
		// gives "/WEB-INF/applicationContext.xml", the value written to contextConfigLocation.
		final String beanFilePath = filePath.substring( n );

		final IFacetedProject facetProject = ProjectFacetsManager.create( project );

		if( facetProject != null && facetProject.hasProjectFacet( FACET_JST_WEB ) )
		{
			final IModelProvider provider = ModelProviderManager.getModelProvider( project );

			if( provider != null )
			{
				final Runnable runnable = new Runnable()
				{
					public void run()
					{
						editWebXml( project, beanFilePath, provider );
					}
				};
				
				// The file-system location of the workspace file, so a project outside the
				// workspace root is found too, e.g. "/P/WebContent" gives
				// <location of P>/WebContent/WEB-INF/web.xml.
				final IPath webXMLPath = ResourcesPlugin.getWorkspace().getRoot().getFile(
					new Path( filePath.substring( 0, n ) ).append( "/WEB-INF/web.xml" ) ).getLocation();
				final File webXml = webXMLPath.toFile();

				if( webXml.exists() )
				{
					// A read-only web.xml aborts the install with an error instead of failing
					// inside the model edit.
					if( !webXml.canWrite() )
					{
						final String msg = "Failed to update " + webXml.getName() + ". "
								+ "The file is readonly. Please make sure the file "
								+ "is writable and reinstall the facet.";

						throw new CoreException( new Status( IStatus.ERROR, 
								SpringCorePlugin.PLUGIN_ID, msg ) );
					}
				}

				// Force update of web.xml if it does not exist to generate web.xml
				// that matches the version of the project Java compliance level.

				provider.modify
				(
					runnable,
					webXml.exists() ? WEB_APP_XML_PATH : IModelProvider.FORCESAVE
				);
			}
		}
	}

	/*
	* Edits the WebApp model provided in order to add the Spring bean
	* configuration and context loader.
	*/
	private void editWebXml( IProject project, String beanFilePath, IModelProvider provider )
	{

		// Any failure while editing is only logged; it is not rethrown, so the facet install still
		// goes ahead.
		try 
		{
			Object object = provider.getModelObject();

			if( object instanceof WebApp )
			{
				WebApp config = (WebApp) object;

				// Version IDs up to 23 keep context params as ContextParam, added through
				// getContexts(); higher IDs use ParamValue in getContextParams().
				if( config.getVersionID() <= 23 )
				{
					// Look for a suitable context-param element to
					// update, and do not add one if it is already there.

					@SuppressWarnings("unchecked")
					final List<ContextParam> contextParams = config.getContexts();

					for( final ContextParam p : contextParams )
					{
						// Only a match on both name and value counts as present; a
						// contextConfigLocation with a different value still gets a second entry.
						if( p.getParamName().equals(  CONTEXT_CONFIG_LOCATION ) )
						{
							if( p.getParamValue().equals( beanFilePath ) )
							{
								// This bean config file is already present.
								return;
							}
						}
					}

					ContextParam cp = WebapplicationFactory.eINSTANCE.createContextParam();
					cp.setParamName( CONTEXT_CONFIG_LOCATION );
					cp.setParamValue( beanFilePath );
					config.getContexts().add( cp );
				}
				else
				{
					@SuppressWarnings("unchecked")
					List<ParamValue> contextParams = config.getContextParams();

					for( final ParamValue p : contextParams )
					{
						final String pn = p.getName();

						if( pn.equals( CONTEXT_CONFIG_LOCATION ) )
						{
							if( p.getValue().equals( beanFilePath ) )
							{
								// This bean config file is already present.
								return;
							}
						}
					}

					ParamValue param = CommonFactory.eINSTANCE.createParamValue();
					param.setName( CONTEXT_CONFIG_LOCATION );
					param.setValue( beanFilePath );

					config.getContextParams().add( param );
				}

				// Reached only when the param was just added, so a repeated run with the same path
				// never adds a second loader. Below 23 a load-on-startup servlet is used,
				// otherwise a listener.
				if( config.getVersionID() < 23 )
				{
					// create the Spring context loader servlet
					Servlet servlet = WebapplicationFactory.eINSTANCE.createServlet();
					servlet.setServletName( "SpringContextServlet" );
					ServletType servletType = WebapplicationFactory.eINSTANCE.createServletType();
					servletType.setClassName( CONTEXT_LOADER_SERVLET );
					servlet.setWebType( servletType );

					// Set the load on start to 1, so the servlet initializes
					// when the application starts
					servlet.setLoadOnStartup(new Integer(1));

					// add the servlet we created to the WebApp
					config.getServlets().add( servlet );
				}
				// add as a listener to be start when the application loads
				else
				{
					Listener listener = CommonFactory.eINSTANCE.createListener();
					listener.setListenerClassName( CONTEXT_LOADER_LISTENER );
					config.getListeners().add( listener );
				}

			}
			else if( object instanceof org.eclipse.jst.javaee.web.WebApp )
			{
				object = provider.getModelObject( WEB_APP_XML_PATH );

				final org.eclipse.jst.javaee.web.WebApp config 
					= (org.eclipse.jst.javaee.web.WebApp) object;

				// Look for config file already added to context-param elements.
				// if present, exit without doing anything.

				@SuppressWarnings("unchecked")
				final List<org.eclipse.jst.javaee.core.ParamValue> contextParams
					= config.getContextParams();

				// An identical path returns before both the param and the listener are added, the
				// same duplicate rule as the J2EE branch.
				for( final org.eclipse.jst.javaee.core.ParamValue p : contextParams )
				{
					final String pn = p.getParamName();

					if( pn.equals( CONTEXT_CONFIG_LOCATION ) )
					{
						if( p.getParamValue().equals( beanFilePath ) )
						{
							return;
						}
					}
				}

				// Add a new context-param for the bean config

				final org.eclipse.jst.javaee.core.ParamValue param 
					= JavaeeFactory.eINSTANCE.createParamValue();

				param.setParamName( CONTEXT_CONFIG_LOCATION );
				param.setParamValue( beanFilePath );
				config.getContextParams().add( param );

				final org.eclipse.jst.javaee.core.Listener listener 
					= JavaeeFactory.eINSTANCE.createListener();

				listener.setListenerClass( CONTEXT_LOADER_LISTENER );
				config.getListeners().add( listener );
				
				
			}
		} catch (Exception ex) {
			// failed to update web.xml
			SpringCorePlugin.log( ex );
		}

	}
	
	/*
	 * create new bean configuration file.
	 */
	private void createNewConfig(IProject project, IProjectFacetVersion fv, IPath filePath, IProgressMonitor monitor) throws Exception
	{
		// filePath is workspace-relative and already includes the project segment.
		IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile( filePath );
		
		InputStream source = createXMLDocument(fv);
		
		// An existing file is kept unchanged; it is still registered with the beans project below.
		if( !file.exists() )
			file.create( source, IResource.FORCE, monitor );
		
		// add the file in BeansProject 
		BeansProject beansProject = getBeanProject( file.getProject() );
		
		// A null BeansProject means the beans model has no entry for the project yet; registration
		// is then deferred to the model change event.
		if(beansProject != null) {
			beansProject.addConfig(file, IBeansConfig.Type.MANUAL);
			beansProject.saveDescription();
		} else {
			// add Spring nature to the project
			ProjectUtil.addNature( project, SpringCorePlugin.SPRING_NATURE_ID );
			
			// wait for Beans Model change event.
			waitForBeansProject(project, file);
		}
	}
	
	/**
	 * The listener removes itself after the first ADDED or CHANGED event whose source is this
	 * project's BeansProject; events of other projects leave it waiting.
	 */
	private void waitForBeansProject(final IProject project, final IFile file){
		
		BeansCorePlugin.getModel().addChangeListener(new IModelChangeListener() {
			public void elementChanged(ModelChangeEvent event) {
				if ((event.getType() == ModelChangeEvent.Type.ADDED ||
					event.getType() == ModelChangeEvent.Type.CHANGED) && 
					event.getSource() instanceof BeansProject ) 
				{
				BeansProject beansProject = (BeansProject) event.getSource();
						if (beansProject != null && beansProject.getProject() == project) {
							beansProject.addConfig(file, IBeansConfig.Type.MANUAL);
							beansProject.saveDescription();
							
							// clear the listener
							BeansCorePlugin.getModel().removeChangeListener(this);
						}
					}
				}
			});
	}
	
	/*
	 * get Beans project object
	 */
	private BeansProject getBeanProject(IProject project) {
		// The cast assumes the beans model returns a BeansProject or null for a project.
		return (BeansProject) BeansCorePlugin.getModel().getProject(project);
	}
	
	/*
	 * create new bean factory config xml
	 */
	protected InputStream createXMLDocument(IProjectFacetVersion fv) throws Exception {
	
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		PrintWriter writer = new PrintWriter(new OutputStreamWriter(
				outputStream));
		writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		writer.println(String.format(SRPING_APP_CONTEXT_XML, fv.getVersionString()));
		writer.flush();

		// Closing a ByteArrayOutputStream has no effect; toByteArray still returns everything
		// written.
		outputStream.close();

		return new ByteArrayInputStream(
				outputStream.toByteArray());
	}

}
