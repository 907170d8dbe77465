/*
 * A web resource that also carries the uri attribute of a web-service binding, built from a module
 * and the path of the bean's XML file; getUri returns the uri, and toString prints all three.
 */
package oracle.eclipse.tools.spring.internal;

import org.eclipse.core.runtime.IPath;
import org.eclipse.wst.server.core.IModule;
import org.eclipse.wst.server.core.util.WebResource;

@SuppressWarnings("restriction")
public class WebLogicScaWebServiceResource extends WebResource
{
  String uri = null;
  
  public WebLogicScaWebServiceResource(IModule module, IPath path, String uri)
  {
    super (module, path);
    this.uri = uri;
  }
  
  public String getUri()
  {
    return uri;
  }
  
  @Override
  public String toString()
  {
    return "WebLogicScaWebServiceResource [module=" + this.getModule() 
        + ", path=" + this.getPath() 
        + ", uri=" + this.uri
        + "]";
  }
  
}
