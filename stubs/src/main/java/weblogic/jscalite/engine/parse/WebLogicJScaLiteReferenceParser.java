/* Stand-in for the weblogic-sca shared library of the WebLogic server, plain: see README. */
package weblogic.jscalite.engine.parse;

import weblogic.sca.engine.parse.ScaParser;

/** weblogic-sca 1.0 */
public class WebLogicJScaLiteReferenceParser extends ScaParser {

    public WebLogicJScaLiteReferenceParser() {
        super("weblogic.jscalite.engine.WebLogicJScaLiteReference");
    }
}
