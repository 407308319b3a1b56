/*
 * STAND-IN for the vendor's JavaPOS device services: the service instance factory named in the
 * stand-in configuration (jpos/res/jpos.xml). Every entry gets the generic StandInService.
 */
package standin;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public class StandInFactory implements JposServiceInstanceFactory {

  public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException {
    return StandInService.create(logicalName, entry);
  }
}
