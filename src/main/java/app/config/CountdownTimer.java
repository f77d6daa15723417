/*
 * Runs one countdown at a time on a java.util.Timer, ticking once a second and reporting each tick
 * to a listener on the timer's background thread. start is ignored while a countdown runs. stop
 * cancels the timer and resets the state so start can be called again.
 */
package app.config;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {
    private static volatile CountdownTimer instance;

    private boolean running;
    private Timer timer;
    private TimerTask timerTask;
    private int taskId;
    private int totalSeconds;
    private int remainingSeconds;

    private CountdownTimer() {

    }

    public static CountdownTimer getInstance() {
        if (instance == null) {
            synchronized (CountdownTimer.class) {
                if (instance == null) {
                    instance = new CountdownTimer();
                }
            }
        }
        return instance;
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        running = false;
        totalSeconds = 0;
    }

    public void start(int taskId, int duration, TickListener listener) {
        if (running) {
            return;
        } else {
            running = true;
        }
        this.taskId = taskId;
        this.totalSeconds = duration;
        this.remainingSeconds = duration;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // For example, a duration of 3 reports 2, 1 and 0 after 1, 2 and 3 seconds, the
                // last with complete true. A duration of 0 or less never reaches 0 here and keeps
                // ticking until stop is called.
                remainingSeconds--;
                // Read before stop runs, because stop resets totalSeconds to 0.
                int total = totalSeconds;
                if (remainingSeconds == 0) {
                    running = false;
                    stop();
                }
                if (listener != null) {
                    listener.onTick(CountdownTimer.this.taskId, remainingSeconds, total, remainingSeconds == 0);
                }
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    public interface TickListener {
        void onTick(int taskId, int leftTimeSeconds, int totalSeconds, boolean complete);
    }
}
