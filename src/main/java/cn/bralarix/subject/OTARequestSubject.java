/*
 * Contract for registering listeners and broadcasting one OTA response byte to them.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.OTARequestListener;

public interface OTARequestSubject {

   void attach(OTARequestListener listener);

   void detach(OTARequestListener listener);

   void notify(byte response);

}
