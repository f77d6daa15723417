/*
 * Singleton consumer that requests Long.MAX_VALUE, so the subscription's source can emit without
 * waiting for further requests.
 */
package rx.internal;

import org.reactivestreams.Subscription;

import io.reactivex.functions.Consumer;

public enum RequestMaxConsumer implements Consumer<Subscription> {
    INSTANCE;

    @Override
    public void accept(Subscription subscription) throws Exception {
        subscription.request(Long.MAX_VALUE);
    }
}
