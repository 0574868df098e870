package com.daltavik.bhjk.common.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * One event bus for the whole app: events sent here reach every current subscriber.
 */
public class RxBus {
    private static final RxBus sInstance = new RxBus();

    private final Subject<BusEvent, BusEvent> mBus =
            new SerializedSubject<>(PublishSubject.<BusEvent>create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return sInstance;
    }

    public void send(BusEvent event) {
        mBus.onNext(event);
    }

    public boolean hasObservers() {
        return mBus.hasObservers();
    }

    /**
     * Events arrive on the thread that sent them.
     */
    public Observable<BusEvent> toObserverable() {
        return mBus;
    }

    public Observable<BusEvent> toMainThreadObserverable() {
        return mBus.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Base class of every event sent through the bus.
     */
    public static class BusEvent {
    }
}
