/*
 * Finds and repairs Spring projects whose stored OSGi bundle list for the spring.core facet
 * differs from the list the matching Spring library provider declares. check reads the "bundles"
 * value under the osgi-bundles-container preference node of that facet and returns true when it
 * differs from the list built by getInstalledSpringBundles. prepare reports the facet preferences
 * settings file as edited. execute writes the provider's list into the preference, saves it, and
 * reinitializes the OSGi bundles classpath container for the project. The provider list is cached
 * in an instance field on its first successful build and then returned for any version passed
 * later.
 */
package oracle.eclipse.tools.spring.upgrade;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.eclipse.tools.common.upgrade.AbstractProjectUpgradeParticipant;
import oracle.eclipse.tools.common.upgrade.IProjectUpgradeParticipant;
import oracle.eclipse.tools.common.util.wtp.FacetedProjectMetadata;
import oracle.eclipse.tools.common.util.wtp.FacetedProjectMetadata.InstalledFacet;
import oracle.eclipse.tools.common.util.wtp.ProjectFacetPreferencesMetatdata;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.ClasspathContainerInitializer;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jst.common.project.facet.core.libprov.ILibraryProvider;
import org.eclipse.jst.common.project.facet.core.libprov.LibraryProviderFramework;
import org.eclipse.jst.common.project.facet.core.libprov.osgi.BundleReference;
import org.eclipse.jst.common.project.facet.core.libprov.osgi.OsgiBundlesContainer;
import org.eclipse.jst.common.project.facet.core.libprov.osgi.OsgiBundlesLibraryProviderInstallOperationConfig;
import org.eclipse.wst.common.project.facet.core.IFacetedProject;
import org.eclipse.wst.common.project.facet.core.IProjectFacet;
import org.eclipse.wst.common.project.facet.core.ProjectFacetsManager;
import org.eclipse.wst.common.project.facet.core.internal.ProjectFacetPreferences;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Upgrade Participant to upgrade Spring project to use the right version of
 * Spring bundles.
 * 
 */
@SuppressWarnings("restriction")
public final class SpringFacetsUpgradeParticipant extends AbstractProjectUpgradeParticipant
{

    private static final String SPRING_CORE_FACET_ID = "spring.core"; //$NON-NLS-1$
    /** The SPRING_CORE_FACET_ID project facet. */
    public static final IProjectFacet FACET_SPRING_CORE = ProjectFacetsManager.getProjectFacet( SPRING_CORE_FACET_ID );
    /**
     * Base provider id; getInstalledSpringBundles appends "-" and the facet version unless the
     * version ends in "2.5".
     */
    private static final String SPRING_OSGI_LIB_PROVIDER_ID = "osgi-bundles-library-provider-spring"; //$NON-NLS-1$
    /**
     * Name of the preference node under the spring.core facet preferences that holds the stored
     * bundle list.
     */
    private static final String OSGI_BUNDLE_CONTAINER_ATTR = "osgi-bundles-container"; //$NON-NLS-1$
    /**
     * Cache of the joined provider bundle list; it stays null while no provider is found, so the
     * lookup is repeated on later calls.
     */
    private String installedSpringBundles = null;

    @Override
    public boolean check( final IProject project )
            throws CoreException
    {
        // Projects that are not faceted never need this upgrade.
        if( !FacetedProjectMetadata.isFacetedProject( project ) )
        {
            return false;
        }

        final FacetedProjectMetadata md = new FacetedProjectMetadata( project );
        final List<InstalledFacet> installedFacets = md.getInstalledFacets();

        for( InstalledFacet ifacet : installedFacets )
        {
            if( SPRING_CORE_FACET_ID.equals( ifacet.getFacetId() ) )
            {
                IFacetedProject fproj = null;

                try
                {
                    // If the project cannot be opened as a faceted project, check reports that no
                    // upgrade is needed.
                    fproj = ProjectFacetsManager.create( project );
                }
                catch( CoreException e )
                {
                    return false;
                }

                try
                {
                    final ProjectFacetPreferencesMetatdata prefMetadata = new ProjectFacetPreferencesMetatdata( fproj );
                    ProjectFacetPreferences providerFacetPrefs = prefMetadata.getPreferences( SPRING_CORE_FACET_ID );

                    // Without the container node the facet stores no bundle list, so there is
                    // nothing to compare and the next facet is checked.
                    if( !providerFacetPrefs.nodeExists( OSGI_BUNDLE_CONTAINER_ATTR ) )
                    {
                        continue;
                    }

                    final Preferences pref = providerFacetPrefs.node( OSGI_BUNDLE_CONTAINER_ATTR );
                    // A missing key reads as "", which splits into a single empty entry; against a
                    // one-bundle provider list "a" the lengths match but "a" is not found, so an
                    // upgrade is reported.
                    final String bundles = pref.get( "bundles", "" ); //$NON-NLS-1$ //$NON-NLS-2$
                    final String installedBundles = this.getInstalledSpringBundles( ifacet.getVersion() );

                    // Null means no provider is registered for the version's id, so this facet
                    // cannot be judged.
                    if( installedBundles != null )
                    {
                        if( !compare( bundles, installedBundles ) )
                        {
                            return true;
                        }
                    }
                }
                catch( BackingStoreException e )
                {
                    // A preference-store failure is printed and the loop moves on to the remaining
                    // facets.
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Order-insensitive comparison of two ';'-separated lists: "a:1;b:2" against "b:2;a:1" gives
     * equal lengths and every entry of the second found in the first, so true. Duplicates are not
     * counted, so "a;b" against "a;a" also gives true, while "a;a" against "a;b" gives false.
     */
    private boolean compare( String bundles, String installedBundles )
    {
        final String[] list1 = bundles.split( ";" ); //$NON-NLS-1$
        final String[] list2 = installedBundles.split( ";" ); //$NON-NLS-1$

        if( list1.length != list2.length )
        {
            return false;
        }

        HashSet<String> set1 = new HashSet<String>();

        for( String s : list1 )
        {
            set1.add( s );
        }

        for( String s : list2 )
        {
            if( !set1.contains( s ) )
            {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void prepare( final IProject project,
                            final Set<IProjectUpgradeParticipant.Action> actions )
    {
        // The single EDIT action names the project's .settings file for the facet-core
        // preferences.
        IFile f = project.getFile( ".settings/org.eclipse.jst.common.project.facet.core.prefs" ); //$NON-NLS-1$
        actions.add( new IProjectUpgradeParticipant.Action( IProjectUpgradeParticipant.Action.Type.EDIT, f ) );
    }

    @Override
    public void execute( final IProject project,
                         final IProgressMonitor monitor )
            throws CoreException
    {
        IFacetedProject fproj = null;

        try
        {
            fproj = ProjectFacetsManager.create( project );
        }
        catch( CoreException e )
        {
            // A project that cannot be opened as faceted is left unchanged without error.
            return;
        }

        final FacetedProjectMetadata md = new FacetedProjectMetadata( project );
        final List<InstalledFacet> installedFacets = md.getInstalledFacets();

        InstalledFacet springFacet = null;

        // The loop does not stop at a match, so the last spring.core entry in the list wins.
        for( InstalledFacet ifacet : installedFacets )
        {
            String id = ifacet.getFacetId();

            if( SPRING_CORE_FACET_ID.equals( id ) )
            {
                springFacet = ifacet;
            }
        }

        if( springFacet != null )
        {
            try
            {
                final ProjectFacetPreferencesMetatdata prefMetadata = new ProjectFacetPreferencesMetatdata( fproj );
                ProjectFacetPreferences providerFacetPrefs = prefMetadata.getPreferences( springFacet.getFacetId() );

                if( providerFacetPrefs.nodeExists( OSGI_BUNDLE_CONTAINER_ATTR ) )
                {
                    final Preferences pref = providerFacetPrefs.node( OSGI_BUNDLE_CONTAINER_ATTR );
                    final String bundles = pref.get( "bundles", "" ); //$NON-NLS-1$ //$NON-NLS-2$
                    final String installedBundles = this.getInstalledSpringBundles( springFacet.getVersion() );

                    // The comparison is repeated here, so execute leaves a project whose bundle
                    // list already matches unchanged.
                    if( installedBundles != null )
                    {
                        if( !compare( bundles, installedBundles ) )
                        {
                            // Replaces the stored list with the provider's list, which is already
                            // in the ';'-joined form compare expects.
                            pref.put( "bundles", installedBundles ); //$NON-NLS-1$

                            prefMetadata.save();

                            // Reinitializes the container at CONTAINER_PATH/spring.core for the
                            // project's Java model so the project classpath is rebuilt for the
                            // rewritten bundle list.
                            final ClasspathContainerInitializer initializer = JavaCore.getClasspathContainerInitializer( "eclipse.fproj.jdt.libprov.osgi" ); //$NON-NLS-1$
                            final IPath containerPath = OsgiBundlesContainer.CONTAINER_PATH.append( SPRING_CORE_FACET_ID );
                            initializer.initialize( containerPath, JavaCore.create( project ) );
                        }
                    }
                }
            }
            catch( BackingStoreException e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the provider's bundle list joined by ';'. Version "3.0" gives id
     * "osgi-bundles-library-provider-spring-3.0", while "2.5" gives the unsuffixed base id.
     */
    private String getInstalledSpringBundles( String version )
    {
        if( installedSpringBundles == null )
        {
            final String providerId;
            if( version.endsWith( "2.5" ) ) //$NON-NLS-1$
            {
                providerId = SPRING_OSGI_LIB_PROVIDER_ID;
            }
            else
            {
                providerId = SPRING_OSGI_LIB_PROVIDER_ID + "-" + version; //$NON-NLS-1$
            }

            final ILibraryProvider provider = LibraryProviderFramework.getProvider( providerId );

            if( provider != null )
            {
                final List<BundleReference> bundleReferences = OsgiBundlesLibraryProviderInstallOperationConfig.getBundleReferences( provider );
                final StringBuffer buf = new StringBuffer();

                for( BundleReference bundleReference : bundleReferences )
                {
                    // The separator goes only between entries, so there is no leading or trailing
                    // ';'; a provider with no bundle references caches "".
                    if( buf.length() > 0 )
                    {
                        buf.append( ';' );
                    }

                    buf.append( convert( bundleReference ) );
                }

                installedSpringBundles = buf.toString();
            }
        }

        return installedSpringBundles;
    }

    /**
     * Formats one reference as the bundle id, followed by ':' and the version range text only when
     * a range is set.
     */
    private static String convert( final BundleReference bundleReference )
    {
        final StringBuilder buf = new StringBuilder();
        buf.append( bundleReference.getBundleId() );

        if( bundleReference.getVersionRange() != null )
        {
            buf.append( ':' );
            buf.append( bundleReference.getVersionRange().toString() );
        }

        return buf.toString();
    }

}
