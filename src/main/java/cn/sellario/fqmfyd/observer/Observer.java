package cn.sellario.fqmfyd.observer;

/** Receives what is announced under the key it is registered with. */
public interface Observer {
    void notify(Object object);
}
