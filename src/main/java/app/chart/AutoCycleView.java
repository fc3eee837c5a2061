/*
 * Inflates eight item views and a button, and runs a cycle that moves focus around the items,
 * first speeding up and then slowing down until it stops on a chosen index. startCycle starts a
 * background loop that sleeps for the current interval and posts each step to the UI thread, while
 * a timer task switches to deceleration after five seconds. The cycle ends when the interval is
 * back at its maximum and focus lands on the selected index, which is then reported through
 * onFocusChanged. Attaching to a window makes sure a timer exists and starts a watcher loop;
 * detaching clears every flag and cancels and drops the timer.
 */
package app.chart;

import app.task.flag.NamedCount;
import app.core.ui.main.Ids;
import app.core.ui.main.Layouts;
import app.core.ui.main.widget.item.FocusableItem;
import app.core.StringDecryptor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.didiglobal.booster.instrument.ShadowThread;
import com.didiglobal.booster.instrument.ShadowTimer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class AutoCycleView extends FrameLayout {

    /**
     * Item views in focus order; an index into this array is what focusIndex holds and what
     * onFocusChanged reports.
     */
    public final FocusableItem[] items;
    /**
     * Bounds in milliseconds for the sleep between focus steps; a cycle starts at maxInterval and
     * can only stop there.
     */
    public final int maxInterval;
    public final int minInterval;
    /**
     * Kept between cycles, so a new cycle resumes from the item where the last one stopped.
     */
    public int focusIndex;
    public int currentInterval;
    /**
     * Counts every interval computed by getInterruptTime; startCycle does not reset it.
     */
    public int tickCount;
    /**
     * running drives the watcher loop, cycling drives the cycle loop and step handler,
     * decelerating makes the interval grow instead of shrink.
     */
    public boolean running;
    public boolean cycling;
    public boolean decelerating;
    public TitledItemView firstItem;
    public TitledItemView secondItem;
    public TitledItemView thirdItem;
    public TitledItemView fourthItem;
    public TitledItemView fifthItem;
    public TitledItemView sixthItem;
    public TitledItemView seventhItem;
    public TitledItemView eighthItem;
    public ImageView clickButton;
    public Timer timer;
    public OnItemListener itemListener;

    public interface OnItemListener {
        /**
         * Called on image click
         */
        void onClick();

        /**
         * Called when the cycle stops on the selected item
         *
         * @param index The index of the item the cycle stopped on
         */
        void onFocusChanged(int index);
    }

    public AutoCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new FocusableItem[8];
        maxInterval = 150;
        minInterval = 50;
        currentInterval = maxInterval;
        timer = new ShadowTimer(StringDecryptor.decrypt(""));
        initViews();
    }

    public final void initViews() {
        // With this view as root the layout is attached, so lookups on the result find the child
        // views.
        View rootView = inflate(getContext(), Layouts.autoCycleView, this);
        firstItem = (TitledItemView) rootView.findViewById(Ids.firstItem);
        secondItem = (TitledItemView) rootView.findViewById(Ids.secondItem);
        thirdItem = (TitledItemView) rootView.findViewById(Ids.thirdItem);
        fourthItem = (TitledItemView) rootView.findViewById(Ids.fourthItem);
        fifthItem = (TitledItemView) rootView.findViewById(Ids.fifthItem);
        sixthItem = (TitledItemView) rootView.findViewById(Ids.sixthItem);
        seventhItem = (TitledItemView) rootView.findViewById(Ids.seventhItem);
        eighthItem = (TitledItemView) rootView.findViewById(Ids.eighthItem);
        // The array order defines the focus path, so reordering these assignments changes which
        // item follows which.
        items[0] = firstItem;
        items[1] = secondItem;
        items[2] = thirdItem;
        items[3] = fourthItem;
        items[4] = fifthItem;
        items[5] = sixthItem;
        items[6] = seventhItem;
        items[7] = eighthItem;
        clickButton = (ImageView) rootView.findViewById(Ids.clickButton);
        if (clickButton != null) {
            clickButton.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onClick();
                }
            });
        }
    }

    public final void setOnItemListener(OnItemListener listener) {
        itemListener = listener;
    }

    public final void setTimer(Timer customTimer) {
        timer = customTimer;
    }

    public final void setData(List<NamedCount> data) {
        if (data != null) {
            final int size = data.size();
            for (int i = 0; i < size; i++) {
                // Item i takes data element i; items beyond the list's size keep their previous
                // content.
                FocusableItem card = items[i];
                if (card != null) {
                    card.setUi(data.get(i));
                }
            }
        }
    }

    public final void startCycle(int selected) {
        // A call made while a cycle is active returns without starting another thread or timer
        // task.
        if (cycling) return;
        cycling = true;
        decelerating = false;
        currentInterval = maxInterval;
        Thread thread = new ShadowThread(() -> runCycle(selected), StringDecryptor.decrypt(""));
        ShadowThread.setThreadName(thread, StringDecryptor.decrypt(""));
        thread.start();
        // Schedule deceleration after 5s
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                beginDeceleration();
            }
        }, 5000L);
    }

    public final void beginDeceleration() {
        decelerating = true;
    }

    private void runCycle(int selected) {
        while (cycling) {
            try {
                Thread.sleep(getInterruptTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Views may only be touched on the UI thread, so each step is posted there while the
            // sleeping stays off it.
            this.post(() -> advanceFocus(selected));
        }
    }

    private void advanceFocus(int selected) {
        if (!cycling) return;
        int prev = focusIndex;
        focusIndex++;
        // Wrap example: focusIndex 7 becomes 8, equal to items.length, so it resets to 0.
        if (focusIndex >= items.length) focusIndex = 0;
        if (items[prev] != null) {
            items[prev].setFocus(true);
        }
        if (items[focusIndex] != null) {
            items[focusIndex].setFocus(false);
        }
        // Example: from 50 ms, ten decelerating steps raise the interval to 150, after which
        // stepping continues at 150 until focus reaches the selected index.
        if (decelerating && currentInterval == maxInterval && selected == focusIndex) {
            cycling = false;
            itemListener.onFocusChanged(focusIndex);
        }
    }

    // Speeds up after the first full round, slows down once decelerating
    private long getInterruptTime() {
        tickCount++;
        if (!decelerating) {
            // tickCount is incremented first, so integer division gives 0 for ticks 1 to 7; from
            // tick 8 the interval drops 150, 140 and so on until it is held at 50 from tick 17.
            if (tickCount / items.length > 0) currentInterval -= 10;
            if (currentInterval < minInterval) currentInterval = minInterval;
        } else {
            // Each decelerating tick adds 10 ms, capped at maxInterval.
            currentInterval += 10;
            if (currentInterval > maxInterval) currentInterval = maxInterval;
        }
        return currentInterval;
    }

    public final void startWatcher() {
        running = true;
        Thread thread = new ShadowThread(() -> waitWhileRunning(), StringDecryptor.decrypt(""));
        ShadowThread.setThreadName(thread, StringDecryptor.decrypt(""));
        thread.start();
    }

    private void waitWhileRunning() {
        // Wakes every 500 ms and does nothing else until stopAll clears running.
        while (running) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing cycling ends the cycle loop after its current sleep and makes any already posted
     * step return at once.
     */
    public final void stopAll() {
        running = false;
        cycling = false;
        decelerating = false;
    }

    public final Timer getTimer() {
        return timer;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needed after a detach, which leaves timer null, followed by a reattach.
        if (timer == null) timer = new ShadowTimer(StringDecryptor.decrypt(""));
        startWatcher();
    }

    @Override
    public void onDetachedFromWindow() {
        stopAll();
        // Cancelling discards the pending deceleration task and ends the timer's thread before the
        // reference is dropped.
        timer.cancel();
        timer = null;
        super.onDetachedFromWindow();
    }
}
