/*
 * A process-wide singleton that owns one java.util.Timer and at most one repeating task at a time.
 * startTimer cancels the current task and schedules a new one that calls listener.onComplete(null)
 * on each tick. cancelTimer stops the task but keeps the Timer for later starts. The listener is
 * read on every tick, so setListener can change or clear it at any time.
 */
package unnamed;

import com.calldorado.util.GenericCompletedListener;

import java.util.Timer;
import java.util.TimerTask;

public class TimerHandler {
    private static final String TAG = "ocj";
    private static TimerHandler instance = null;
    private GenericCompletedListener listener;
    private Timer timer;
    private TimerTask timerTask;

    private TimerHandler() {
        AppLogger.debug(TAG, "TimerHandler constructed");
        // Created once per instance. Only tasks are cancelled, never the Timer itself, so its
        // background thread stays available for the next startTimer.
        this.timer = new Timer();
    }

    public static TimerHandler getInstance() {
        if (instance == null)
            synchronized(TimerHandler.class) {
                if (instance == null) {
                    AppLogger.debug(TAG, "New timer handler instance");
                    instance = new TimerHandler();
                }
            }
        return instance;
    }

    /**
     * Cancels and drops the current task. purge then removes cancelled tasks from the Timer queue,
     * and the count is logged.
     */
    private void cancelTimerTask() {
        if (this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
        if (this.timer != null) {
            int i = this.timer.purge();
            String str = TAG;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("cancelTimer timertasks purged from manager=");
            stringBuilder.append(i);
            AppLogger.debug(str, stringBuilder.toString());
        }
    }

    public void cancelTimer() {
        AppLogger.debug(TAG, "cancelTimer");
        cancelTimerTask();
    }

    /**
     * Runs first after interval ms and then every interval ms at fixed delay; for example, 5000
     * fires at about 5 s, 10 s, 15 s. Timer.schedule throws IllegalArgumentException when interval
     * is zero or negative.
     */
    public void startTimer(final long interval) {
        AppLogger.debug(TAG, "startTimer " + interval);
        cancelTimerTask();
        this.timerTask = new TimerTask() {

            public void run() {
                AppLogger.debug(TimerHandler.TAG, "TimerHandler - exec at: " + System.currentTimeMillis() + ", refreshInterval=" + interval);
                // Copies the field to a local so a setListener(null) between the check and the
                // call cannot cause a NullPointerException.
                GenericCompletedListener currentListener = TimerHandler.this.listener;
                // Runs on the Timer's background thread, not the main thread.
                if (currentListener != null)
                    currentListener.onComplete(null);
            }
        };
        this.timer.schedule(this.timerTask, interval, interval);
    }

    public void setListener(GenericCompletedListener paramGenericCompletedListener) {
        this.listener = paramGenericCompletedListener;
    }
}
