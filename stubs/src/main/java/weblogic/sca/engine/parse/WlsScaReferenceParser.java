/* Stand-in for WebLogic weblogic-sca, plain (README). */
package weblogic.sca.engine.parse;

/** weblogic-sca 1.1 */
public class WlsScaReferenceParser extends ScaParser {

    public WlsScaReferenceParser() {
        super("weblogic.sca.engine.WlsScaReference");
    }
}
