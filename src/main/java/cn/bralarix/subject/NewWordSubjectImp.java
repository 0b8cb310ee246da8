/*
 * Forwards each notify call's type, method and note unchanged to every attached NewWordListener,
 * in attachment order.
 */
package cn.bralarix.subject;

import cn.bralarix.observer.NewWordListener;

import java.util.ArrayList;
import java.util.List;

public class NewWordSubjectImp implements NewWordSubject {

    /**
     * Duplicates are kept; detach removes only the first matching entry, so a twice-attached
     * listener stays registered once.
     */
    private List<NewWordListener> mObservers = new ArrayList<>();

    @Override
    public void attach(NewWordListener listener) {
        this.mObservers.add(listener);
    }

    @Override
    public void detach(NewWordListener listener) {
        this.mObservers.remove(listener);
    }

    @Override
    public void notify(int type, String method, String noteInfo) {
        for (NewWordListener listener : this.mObservers) {
            listener.notifyNewWord(type, method, noteInfo);
        }
    }
}
