/*
 * Base for Flowables built on an upstream source; the constructor throws NullPointerException for
 * a null source.
 */
package rx.internal;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

abstract class SourceFlowableBase<T, R> extends Flowable<R> {

    protected final Flowable<T> source;

    SourceFlowableBase(Flowable<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
