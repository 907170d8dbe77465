/*
 * String and index constants naming the WebLogic SCA service and reference engine types, both the
 * 10.3.2 and the newer variants, together with binding element names and attribute names used with
 * them.
 */
package oracle.eclipse.tools.spring.internal;

public interface WebLogicScaConstants {

  // 10.3.2 versions of JScaLite service/reference types
  String WEBLOGIC_SCA_REF_TYPE_NAME_1032 = "weblogic.jscalite.engine.WebLogicJScaLiteReference";
  
  String WEBLOGIC_SCA_SERV_TYPE_NAME_1032 = "weblogic.jscalite.engine.WebLogicJScaLiteService";
  
  /**
   * The newer, non-10.3.2 reference type; its 10.3.2 counterpart is declared above.
   */
  String WEBLOGIC_SCA_REF_TYPE_NAME      = "weblogic.sca.engine.WlsScaReference";
  
  String WEBLOGIC_SCA_SERV_TYPE_NAME     = "weblogic.sca.engine.WlsScaService";
  
  String PROP_NAME_BINDING_ELEMENT       = "bindingElements";
  
  int PROP_INDEX_BINDING_ELEMENT         = 3;
  
  String ELEMENT_NAME_BINDING_WS         = "binding.ws";
  
  String ELEMENT_NAME_BINDING_EJB        = "binding.ejb";
  
  String ATTR_NAME_URI                   = "uri";
  
  String ATTR_NAME_NAME                  = "name";
  
  String ATTR_NAME_LOCATION              = "location";
  
}
