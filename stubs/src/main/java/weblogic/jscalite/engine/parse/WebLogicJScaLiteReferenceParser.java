/* Stand-in for WebLogic weblogic-sca, plain (README). */
package weblogic.jscalite.engine.parse;

import weblogic.sca.engine.parse.ScaParser;

/** weblogic-sca 1.0 */
public class WebLogicJScaLiteReferenceParser extends ScaParser {

    public WebLogicJScaLiteReferenceParser() {
        super("weblogic.jscalite.engine.WebLogicJScaLiteReference");
    }
}
