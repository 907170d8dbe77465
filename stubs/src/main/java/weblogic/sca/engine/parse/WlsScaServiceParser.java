/* Stand-in for WebLogic weblogic-sca, plain (README). */
package weblogic.sca.engine.parse;

/** weblogic-sca 1.1 */
public class WlsScaServiceParser extends ScaParser {

    public WlsScaServiceParser() {
        super("weblogic.sca.engine.WlsScaService");
    }
}
