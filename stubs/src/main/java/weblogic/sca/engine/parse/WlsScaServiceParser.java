/* Stand-in for the weblogic-sca shared library of the WebLogic server, plain: see README. */
package weblogic.sca.engine.parse;

/** weblogic-sca 1.1 */
public class WlsScaServiceParser extends ScaParser {

    public WlsScaServiceParser() {
        super("weblogic.sca.engine.WlsScaService");
    }
}
