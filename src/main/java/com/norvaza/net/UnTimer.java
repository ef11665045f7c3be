package com.norvaza.net;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each instance owns one Timer thread while a task is scheduled. Callbacks run on that thread,
 * not the UI thread.
 */
public class UnTimer {

    Timer timer;
    TimerExecute timerExecute;
    private int type;

    /**
     * type is passed unchanged to onTimerExecute on every tick.
     */
    public UnTimer(TimerExecute timerExecute, int type) {
        this.timerExecute = timerExecute;
        this.type = type;
    }

    public UnTimer(TimerExecute timerExecute) {
        this.timerExecute = timerExecute;
        this.type = 0;
    }

    ReschedulableTimerTask task;

    // 清除定时器
    public void cancelTimer() {
        // Cancels the current task and ends the Timer thread. Before createTimer, task is null and
        // the exception is swallowed.
        try {
            task.cancel();
            timer.cancel();
        } catch (Exception e) {
        }
    }

    /**
     * @param delay   延迟的毫秒值
     * @param period  间隔毫秒值
     */
    public void createTimer(Context context, long delay, long period) {
        cancelTimer();
        try {
            task = new ReschedulableTimerTask() {
                @Override
                public void run() {
                    if (timerExecute != null) {
                        timerExecute.onTimerExecute(type);
                    }
                }
            };
            timer = new Timer();
            timer.schedule(task, delay, period);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }


    public abstract class ReschedulableTimerTask extends TimerTask {
        /**
         * Sets the {@link TimerTask#period} to the new period (milliseconds).
         *
         * @param aPeriod new period (milliseconds).
         */
        public void setPeriod(long aPeriod) {
            // Writes TimerTask's private period field by reflection. Gives no signal when the
            // write fails.
            setDeclaredField(TimerTask.class, this, "period", aPeriod);
        }

        /**
         * Sets the member variable to the new value.
         *
         * @param clazz     the class declaring the variable
         * @param obj       the reference object on which to set
         * @param fieldName the name of the variable to set
         * @param value     the new value
         * @return true if this succeded.
         */
        boolean setDeclaredField(Class<?> clazz, Object obj, String fieldName, Object value) {
            boolean success = false;
            try {
                Field aPeriodField = clazz.getDeclaredField(fieldName);
                aPeriodField.setAccessible(true);
                aPeriodField.set(obj, value);
                success = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return success;
        }
    }


    public interface TimerExecute {
        void onTimerExecute(int type);
    }
}
