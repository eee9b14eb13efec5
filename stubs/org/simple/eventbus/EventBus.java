// Stand-in for AndroidEventBus: hands each posted event to its receivers.
package org.simple.eventbus;

import io.reactivex.subjects.PublishSubject;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    public final PublishSubject<Object> events = PublishSubject.create();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Delivers only to subscribers of events; AndroidEventBus calls methods of objects passed to
     * register().
     */
    public void post(Object event) {
        events.onNext(event);
    }
}
