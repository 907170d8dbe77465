/* Stand-in for the WTP server tools (org.eclipse.wst.server.core), plain: see README. */
package org.eclipse.wst.server.core.util;

import java.net.URL;

public class HttpLaunchable {

    private final URL url;

    public HttpLaunchable(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }
}
