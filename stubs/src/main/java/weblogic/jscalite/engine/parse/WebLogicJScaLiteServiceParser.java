/* Stand-in for WebLogic weblogic-sca, plain (README). */
package weblogic.jscalite.engine.parse;

import weblogic.sca.engine.parse.ScaParser;

/** weblogic-sca 1.0 */
public class WebLogicJScaLiteServiceParser extends ScaParser {

    public WebLogicJScaLiteServiceParser() {
        super("weblogic.jscalite.engine.WebLogicJScaLiteService");
    }
}
