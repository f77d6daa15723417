package com.rxjava.rxlife;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.subjects.PublishSubject;

/**
 * Stands in for RxLife (com.rxjava.rxlife, not served by the registry): ties a stream to a
 * lifecycle, so that it ends when its owner is destroyed.
 */
public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, Observable<T>> as(@NonNull LifecycleOwner owner) {
        PublishSubject<Lifecycle.Event> destroyed = PublishSubject.create();
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroyed.onNext(event);
            }
        });
        return upstream -> upstream.takeUntil(destroyed);
    }
}
