package oracle.eclipse.tools.spring.facets.internal;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jst.common.project.facet.core.libprov.user.KeyClassesValidator;
import org.eclipse.jst.common.project.facet.core.libprov.user.UserLibraryProviderInstallOperationConfig;
import org.eclipse.osgi.util.NLS;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * Extends the key-class check: the Spring version found in the selected user library must start
 * with the facet version string.
 */
public class SpringVersionValidator extends KeyClassesValidator 
{


	public SpringVersionValidator()
	{
		// nothing to do
	}

	@Override
	public IStatus validate( final UserLibraryProviderInstallOperationConfig cfg ) 
	{
		final IStatus ret = super.validate( cfg );
		
		// Key-class failures are returned unchanged, before any jar is loaded.
		if( ret.getSeverity() != IStatus.OK )
		{
			return ret;
		}
		
		URLClassLoader loader = null;
		
		try
		{
			final List<URL> urls = new ArrayList<URL>();
			
			for( final IClasspathEntry cpe : cfg.resolve() )
			{
				// Only library entries that exist on disk go onto the class loader used for
				// probing.
				if( cpe.getEntryKind() == IClasspathEntry.CPE_LIBRARY )
				{
					final File file = cpe.getPath().toFile();
					
					if( file.exists() )
					{
						urls.add( file.toURI().toURL() );
					}
				}
			}
			
			loader
				= URLClassLoader.newInstance( urls.toArray( new URL[ urls.size() ] ) );
			
			@SuppressWarnings("unchecked")
			final Class c = loader.loadClass( "org.springframework.core.SpringVersion" );
			
			final Method m = c.getMethod("getVersion", null );
			
			// A null version becomes "unkown", which never starts with a facet version and so is
			// reported as a mismatch.
			final String userLibVersion = m.invoke( null ) == null ? "unkown" : m.invoke( null ).toString();
			
			final IProjectFacetVersion requiredVersion = cfg.getProjectFacetVersion();
			
			final String facetVersion = requiredVersion.getVersionString();
			
			// Prefix match: facet "2.5" accepts "2.5.6", but not "3.2.5".
			if( !userLibVersion.startsWith( facetVersion ) )
			{
				final String message 
					= Resources.bind
					(
						Resources.versionMisMatch,
						userLibVersion,
						facetVersion
					);
				
				return new Status( IStatus.ERROR, "org.springframework.ide.eclipse.core", message );
			}	
		}
		catch( ClassNotFoundException e )
		{
			// valid: this may not be a spring library
			// so need not break the installation
		}
		catch( final Exception e )
		{
			final String message 
			= Resources.bind
			( 
				Resources.errorValidateSpringVersion,
				e.getMessage()
			);
			
			return new Status( IStatus.ERROR, "org.springframework.ide.eclipse.core", message );
		}
		finally
		{
			// Releases the library jars.
			if( loader != null )
			{
				try { loader.close(); } catch( final IOException e ) { }
			}
		}
		
		return Status.OK_STATUS;
	}
	
	private static final class Resources extends NLS
	{		
		/**
		 * Messages come from the properties bundle named after SpringVersionValidator, in its
		 * package.
		 */
		static
		{
			initializeMessages( SpringVersionValidator.class.getName(), Resources.class );
		}
		
		
		public static String versionMisMatch;
		public static String errorValidateSpringVersion;
		
	}

}
