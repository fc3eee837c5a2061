/*
 * ARouter provider that reads its settings from string and integer resources through the
 * application context saved in init(), so init must run before any getter. The step goal prefers a
 * value stored in KeyValueStore under step_goal and falls back to the resource default.
 */
package app.wp.channel;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.bridge.wp.IWPChannel;

import storage.kv.KeyValueStore;

/** The walking module's settings: its target screen, agreement/policy pages and the daily step goal. */
@Route(path = "/dscofikw/IWPChannel")
public final class WPChannel implements IWPChannel {
    public static final String KEY_STEP_GOAL = "step_goal";
    private Context context;

    @Override
    public void init(Context context) {
        // Keeping the application context avoids holding on to an activity past its life.
        this.context = context.getApplicationContext();
    }

    @Override
    public Class<?> getWpActivityClass() {
        try {
            // The resource holds a fully qualified class name. A name that cannot be loaded
            // becomes an unchecked IllegalStateException, since this method declares no checked
            // exception.
            return Class.forName(context.getString(R.string.wp_target_activity));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getAgreementUrl() {
        return context.getString(R.string.wp_agreement_url);
    }

    @Override
    public String getPolicyUrl() {
        return context.getString(R.string.wp_policy_url);
    }

    @Override
    public int getStepGoal() {
        return KeyValueStore.instance.getInt(KEY_STEP_GOAL, context.getResources().getInteger(R.integer.wp_step_goal));
    }
}
