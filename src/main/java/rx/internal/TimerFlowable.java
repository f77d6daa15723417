/*
 * Emits 0, 1, 2 and so on, one value per tick, on a scheduler after an initial delay and then at a
 * fixed period, only against outstanding requests. A tick with nothing requested fails with
 * MissingBackpressureException and stops the timer. TimerSubscriber is both the Subscription and
 * the periodic Runnable: its AtomicLong value counts requested but undelivered items, and
 * timerDisposable holds the scheduled task so that cancel stops it.
 */
package rx.internal;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.BackpressureHelper;

/**
 *
 * 按周期向下游发送从 0 开始递增的 long 数值，下游没有请求量时发出背压错误并停止
 */
public final class TimerFlowable extends Flowable<Long> {

    final Scheduler scheduler;
    final long initialDelay;
    final long period;
    final TimeUnit unit;

    public TimerFlowable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> subscriber) {
        TimerSubscriber ts = new TimerSubscriber(subscriber);
        // onSubscribe comes before scheduling, so the downstream can request before the first tick
        // runs.
        subscriber.onSubscribe(ts);

        Scheduler sch = scheduler;
        // For a trampoline scheduler, a worker runs the periodic task and is stored as the resource.
        // Otherwise the handle of the scheduled task is stored, so cancel stops either one.
        if (sch instanceof TrampolineScheduler) {
            Scheduler.Worker w = sch.createWorker();
            ts.setResource(w);
            w.schedulePeriodically(ts, initialDelay, period, unit);
        } else {
            Disposable d = sch.schedulePeriodicallyDirect(ts, initialDelay, period, unit);

            ts.setResource(d);
        }
    }

    static final class TimerSubscriber extends AtomicLong implements Subscription, Runnable {

        private static final long serialVersionUID = -2809475196591179431L;

        final Subscriber<? super Long> downstream;

        /**
         * Next value to emit; read and incremented only in run.
         */
        long count;

        /**
         * Holds the timer's Disposable, and DisposableHelper.DISPOSED after a cancel or an error.
         */
        final AtomicReference<Disposable> timerDisposable;

        TimerSubscriber(Subscriber<? super Long> downstream) {
            this.timerDisposable = new AtomicReference<>();
            this.downstream = downstream;
        }

        public void setResource(Disposable d) {
            // If cancel already ran, setOnce disposes the arriving resource at once, so a cancel
            // before scheduling finishes still stops the timer.
            DisposableHelper.setOnce(this.timerDisposable, d);
        }

        @Override
        public void cancel() {
            DisposableHelper.dispose(this.timerDisposable);
        }

        @Override
        public void request(long n) {
            // Only amounts accepted by SubscriptionHelper.validate are added to the outstanding requests.
            if (SubscriptionHelper.validate(n)) {
                // The sum is capped at Long.MAX_VALUE, so request(Long.MAX_VALUE), as
                // RequestMaxConsumer sends, makes the demand unbounded.
                BackpressureHelper.add(this, n);
            }
        }

        @Override
        public void run() {

            // Ticks that arrive after a cancel or an error do nothing.
            if (timerDisposable.get() != DisposableHelper.DISPOSED) {

                // With request(2), the first two ticks emit 0 and 1 and bring the demand to zero;
                // the third fails with "Can't deliver value 2".
                if (get() != 0L) {
                    downstream.onNext(count++);

                    // produced leaves a Long.MAX_VALUE demand untouched, so an unbounded request
                    // never runs out.
                    BackpressureHelper.produced(this, 1L);
                } else {
                    downstream.onError(new MissingBackpressureException("Can't deliver value " + count + " due to lack of requests"));
                    // Disposing after the error stops further ticks.
                    DisposableHelper.dispose(timerDisposable);
                }
            }
        }
    }
}
