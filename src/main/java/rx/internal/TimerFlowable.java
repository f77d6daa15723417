package rx.internal;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import li.n_2;

import yi.m_2;

/**
 *
 * 按周期向下游发送从 0 开始递增的 long 数值，下游没有请求量时发出背压错误并停止
 */
public final class TimerFlowable extends li.c_2<Long> {

    final n_2 scheduler;
    final long initialDelay;
    final long period;
    final TimeUnit unit;

    public TimerFlowable(long initialDelay, long period, TimeUnit unit, n_2 scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void k(cl.b_2<? super Long> subscriber) {
        TimerSubscriber ts = new TimerSubscriber(subscriber);
        // onSubscribe runs before the timer is scheduled, so downstream can request before the
        // first tick.
        subscriber.onSubscribe(ts);

        n_2 sch = scheduler;
        // For an m_2 scheduler, a worker runs the periodic task and is stored as the resource.
        // Otherwise the handle of the scheduled task is stored, so cancel stops either one.
        if (sch instanceof m_2) {
            n_2.c_2 w = sch.a();
            ts.setResource(w);
            w.d(ts, initialDelay, period, unit);
        } else {
            oi.b_2 d = sch.d(ts, initialDelay, period, unit);

            ts.setResource(d);
        }
    }

    /**
     * The AtomicLong value is the outstanding request count.
     */
    static final class TimerSubscriber extends AtomicLong implements cl.c_2, Runnable {

        private static final long serialVersionUID = -2809475196591179431L;

        final cl.b_2<? super Long> downstream;

        /**
         * Next value to emit, starting at 0. It is read and advanced only inside run.
         */
        long count;

        final AtomicReference<oi.b_2> timerDisposable;

        TimerSubscriber(cl.b_2<? super Long> downstream) {
            this.timerDisposable = new AtomicReference<>();
            this.downstream = downstream;
        }

        public void setResource(oi.b_2 d) {
            ri.b_2.i(this.timerDisposable, d);
        }

        @Override
        public void cancel() {
            ri.b_2.a(this.timerDisposable);
        }

        @Override
        public void f(long n) {
            // Only amounts accepted by aj.b_2.l are added to the outstanding requests.
            if (aj.b_2.l(n)) {
                bj.d_2.a(this, n);
            }
        }

        @Override
        public void run() {

            // Ticks that arrive after cancel or after an error emit nothing.
            if (timerDisposable.get() != ri.b_2.DISPOSED) {

                // No values are buffered. With 2 requested, ticks emit 0 and 1, and the third tick
                // fails with "Can't deliver value 2" and stops the timer.
                if (get() != 0L) {
                    downstream.onNext(count++);

                    // Each emitted value uses up one request.
                    bj.d_2.c(this, 1L);
                } else {
                    downstream.onError(new pi.c_2("Can't deliver value " + count + " due to lack of requests"));
                    ri.b_2.a(timerDisposable);
                }
            }
        }
    }
}
