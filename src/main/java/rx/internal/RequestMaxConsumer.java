package rx.internal;

import cl.c_2;

import qi.d_2;

public enum RequestMaxConsumer implements d_2<c_2> {
    INSTANCE;

    @Override
    public void accept(c_2 subscription) throws Exception {
        // Requests Long.MAX_VALUE, which Reactive Streams treats as unbounded demand.
        subscription.f(Long.MAX_VALUE);
    }
}
