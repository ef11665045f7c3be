package com.norvaza.speech.craft.utils;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds one java.util.Timer, made by createTimer and ended by cancelTimer, that repeatedly
 * reports the stored type to the TimerExecute.
 */
public class UnTimer {
    Timer timer;
    ReschedulableTimerTask task;
    private int type;
    TimerExecute timerExecute;

    public UnTimer(TimerExecute timerExecute, int type) {
        this.timerExecute = timerExecute;
        this.type = type;
    }

    /**
     * type defaults to 0.
     */
    public UnTimer(TimerExecute timerExecute) {
        this.timerExecute = timerExecute;
        this.type = 0;
    }

    /**
     * Cancels the current task and the Timer with its thread. Any exception is ignored, including
     * the one thrown when createTimer never ran.
     */
    public void cancelTimer() {
        try {
            task.cancel();
            timer.cancel();
        } catch (Exception ex) {
        }
    }

    /**
     * Each call first cancels an earlier task and replaces it on a new Timer.
     * Timer.schedule throws on a negative delay or a period of zero or less. In that case only the
     * message is printed.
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
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
        }
    }

    public interface TimerExecute {
        void onTimerExecute(int type);
    }

    /**
     * setPeriod writes TimerTask's private "period" field by reflection. Its success flag is
     * discarded, and a failure only prints a stack trace.
     */
    public abstract class ReschedulableTimerTask extends TimerTask {
        public void setPeriod(long newPeriod) {
            setDeclaredField(TimerTask.class, this, "period", newPeriod);
        }

        // 通过反射修改私有字段的值
        boolean setDeclaredField(Class cls, Object objSource, String valueName, Object value) {
            boolean isSet = true;
            try {
                Field field = cls.getDeclaredField(valueName);
                field.setAccessible(true);
                field.set(objSource, value);
            } catch (Exception ex) {
                isSet = false;
                ex.printStackTrace();
            }
            return isSet;
        }
    }
}
