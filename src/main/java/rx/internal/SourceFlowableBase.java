package rx.internal;

import li.c_2;

import si.b_2;

abstract class SourceFlowableBase<T, R> extends c_2<R> {

    protected final c_2<T> source;

    SourceFlowableBase(c_2<T> source) {
        // The source is checked once here, with the message "source is null", so subclasses can
        // use the field directly.
        this.source = b_2.d(source, "source is null");
    }
}
