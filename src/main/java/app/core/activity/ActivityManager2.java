package app.core.activity;

import app.core.StringDecryptor;

import android.app.Activity;

import com.didiglobal.booster.instrument.ShadowTimer;

import java.util.NoSuchElementException;
import java.util.Stack;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityManager2 {
    public static volatile ActivityManager2 mInstance;
    public static final Companion Companion = new Companion();

    public Stack<Activity> activityStack;

    public boolean throttling;
    public boolean isDebug;
    public boolean isInBackground;
    public boolean isForeground;

    /** Push a new activity onto the stack */
    public final void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /** Get the top activity in the stack */
    public final Activity getTopActivity() {
        Stack<Activity> stack = activityStack;
        if (stack == null || stack.size() <= 0) {
            return null;
        }
        try {
            return stack.lastElement();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    /** Find an activity of a specific class */
    public final Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    /** Remove a specific activity from the stack */
    public final void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finish all activities in stack */
    public final void finishAll() {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /** Finish all safely without exceptions */
    public final void finishAllSafely() {
        try {
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Set debug mode */
    public final void setDebug(boolean flag) {
        isDebug = flag;
    }

    /** Get debug mode */
    public final boolean isDebugEnabled() {
        return isDebug;
    }

    public final boolean isBackground() {
        return isInBackground;
    }

    public final void setBackground(boolean background) {
        isInBackground = background;
    }

    public final boolean isAppForeground() {
        return isForeground;
    }

    public final void setForeground(boolean foreground) {
        isForeground = foreground;
    }

    /**
     * Runs the block and opens a window of the given length; a second call
     * inside that window finishes all activities instead of running the block.
     */
    public final void throttled(long period, Function0<Unit> block) {
        if (throttling) {
            throttling = false;
            finishAllSafely();
        } else {
            block.invoke();
            throttling = true;
            new ShadowTimer(StringDecryptor.decrypt("")).schedule(new TimerTask() {
                @Override
                public void run() {
                    throttling = false;
                }
            }, period);
        }
    }

    /** Same as {@link #throttled(long, Function0)} with a period of 3000 ms */
    public final void throttled(Function0<Unit> block) {
        throttled(3000L, block);
    }

    public static final class Companion {
        /** Get singleton instance */
        public final ActivityManager2 getInstance() {
            ActivityManager2 instance = mInstance;
            if (instance == null) {
                synchronized (this) {
                    instance = mInstance;
                    if (instance == null) {
                        instance = new ActivityManager2();
                        mInstance = instance;
                    }
                }
            }
            return instance;
        }
    }
}
