/*
 * Contract for registering listeners and broadcasting a new message's type, method and note.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.NewWordListener;

public interface NewWordSubject {

   void attach(NewWordListener listener);

   void detach(NewWordListener listener);

   void notify(int type, String method, String noteInfo);

}
