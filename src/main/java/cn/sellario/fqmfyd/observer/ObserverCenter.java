/*
 * A static registry that maps a string key to a list of observers. register adds an observer
 * without duplicates, unregister removes it, and notify calls each observer for the key in
 * registration order. All map access is synchronized on the class, but notify copies the list and
 * calls observers outside the lock, so an observer may register or unregister during a
 * notification without disturbing the loop.
 */
package cn.sellario.fqmfyd.observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Observers by key: notify(key, object) hands object to each observer registered under key. */
public class ObserverCenter {
    private static final Map<String, List<Observer>> OBSERVERS = new HashMap<>();

    public static synchronized void register(String key, Observer observer) {
        List<Observer> list = OBSERVERS.get(key);
        if (list == null) {
            list = new ArrayList<>();
            OBSERVERS.put(key, list);
        }
        // contains uses equals, so an observer registered twice under one key is still called
        // once.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public static synchronized void unregister(String key, Observer observer) {
        List<Observer> list = OBSERVERS.get(key);
        if (list != null) {
            // A list emptied this way stays in the map under its key.
            list.remove(observer);
        }
    }

    public static void notify(String key, Object object) {
        List<Observer> list;
        synchronized (ObserverCenter.class) {
            list = OBSERVERS.containsKey(key) ? new ArrayList<>(OBSERVERS.get(key)) : new ArrayList<Observer>();
        }
        for (Observer observer : list) {
            observer.notify(object);
        }
    }
}
