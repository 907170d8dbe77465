/*
 * Turns a WebLogicScaWebServiceResource artifact into an HttpLaunchable whose URL is the server's
 * module root URL followed by the resource's URI. Any other artifact, a server with no URL
 * provider, or any exception along the way yields null.
 */
package oracle.eclipse.tools.spring.internal;

import java.net.URL;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.wst.server.core.IModuleArtifact;
import org.eclipse.wst.server.core.IServer;
import org.eclipse.wst.server.core.model.IURLProvider;
import org.eclipse.wst.server.core.model.LaunchableAdapterDelegate;
import org.eclipse.wst.server.core.util.HttpLaunchable;

public class WebLogicScaLaunchableAdapter extends LaunchableAdapterDelegate {

	public WebLogicScaLaunchableAdapter() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.wst.server.core.model.ILaunchableAdapter#getLaunchable(org.eclipse.wst.server.core.IServer, org.eclipse.wst.server.core.IModuleArtifact)
	 */
	public Object getLaunchable(IServer server, IModuleArtifact moduleArtifact)
			throws CoreException {
		Object returnObj = null;
		if (moduleArtifact instanceof WebLogicScaWebServiceResource) {
			try {
				WebLogicScaWebServiceResource webRes = (WebLogicScaWebServiceResource) moduleArtifact;
				String uri = webRes.getUri();
				// Ensures exactly one leading slash is added: "svc" and "/svc" both become "/svc"
				// before being appended to the root URL.
				uri = (uri.startsWith("/")) ? uri : "/" + uri;
				IURLProvider delegate = (IURLProvider) server.loadAdapter(IURLProvider.class, null);
				// Servers that cannot provide module URLs have nothing to launch.
				if (delegate == null)
					return null;
				URL rootUrl = delegate.getModuleRootURL(moduleArtifact.getModule());
				URL bindingWsUrl  = new URL(rootUrl.toString() + uri); 
				returnObj = new HttpLaunchable(bindingWsUrl);
			} catch (Exception e) {
				// Every exception, including a null URI or a malformed URL, is printed and leaves
				// returnObj null.
				e.printStackTrace();
			}
		}
		return returnObj;
	}
}
