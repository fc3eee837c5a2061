/*
 * Wraps a shared key-value store with typed getters and setters for reward, ad and task flags.
 * Each key is a string resource read through the SDK context at call time, so the context must be
 * available before any method runs. The two daily checks compare a stored day string against
 * today, formatted with a resource pattern in the US locale, and clear the matching shown flag
 * when the two differ. For that reason each mark call writes its day string together with its
 * flag. The nested class keeps no fields of its own, so every instance reads and writes the same
 * stored values.
 */
package app.coin.reward.ui;

import app.core.StringDecryptor;
import app.sdk.AppSdk;
import storage.kv.KeyValueStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {

    public static final String keyDateFirst = StringDecryptor.decrypt("");
    public static final String keyDateSecond = StringDecryptor.decrypt("");
    public static final String keyDateThird = StringDecryptor.decrypt("");

    /**
     * Shared entry point for the settings; callers reach the stored values through this instance.
     */
    public static final SettingsStore store = new SettingsStore();


    /**
     * Key for the stored balance float, looked up from resources on every call.
     */
    public static final String getKeyDateThird() {
        return AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.charge_balance_key);
    }

    /**
     * Key for the day string that markAdShownToday writes and isAdShownToday compares with today.
     */
    public static final String getKeyDateFirst() {
        return AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.interstitial_shown_date_key);
    }

    /**
     * Key for the day string that markDoubleRewardShown writes and isDoubleRewardShown compares
     * with today.
     */
    public static final String getKeyDateSecond() {
        return AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.double_reward_shown_date_key);
    }

    public static final class SettingsStore {
        /**
         * Returns false until markSignTaskDone has stored true; no method in this class sets it
         * back.
         */
        public final boolean hasClaimed() {
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.sign_task_done_key), false);
        }

        public final void markSignTaskDone() {
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.sign_task_done_key), true);
        }

        public final void setDismissed(boolean dismissed) {
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_dismissed_key), dismissed);
        }

        /**
         * Overwrites the balance; getBalance returns 0.0 until this has been called once.
         */
        public final void saveBalance(float balance) {
            KeyValueStore.instance.putFloat(AppSettings.getKeyDateThird(), balance);
        }

        public final float getBalance() {
            return KeyValueStore.instance.getFloat(AppSettings.getKeyDateThird(), 0.0f);
        }

        /**
         * Writes the same key that isAcknowledged reads, so setFlag(true) makes it return true.
         */
        public final void setFlag(boolean flag) {
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_acknowledged_key), flag);
        }

        public final boolean isAcknowledged() {
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_acknowledged_key), false);
        }

        // Resets the flag and returns false when the stored date is not today.
        public final boolean isAdShownToday() {
            String savedDate = KeyValueStore.instance.getString(AppSettings.getKeyDateFirst(), "");
            long currentTimeMillis = System.currentTimeMillis();
            // Example: if nothing is stored yet, or the stored value is an earlier day, the
            // strings differ. The shown flag is then persisted as false, and only a new
            // markAdShownToday makes this return true again.
            if (!Intrinsics.areEqual(savedDate, new SimpleDateFormat(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_day_format), Locale.US).format(new Date(currentTimeMillis)))) {
                KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.interstitial_shown_key), false);
                return false;
            }
            // Same day: returns the flag that markAdShownToday last stored, which is true once it
            // has run today.
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.interstitial_shown_key), false);
        }

        /**
         * Sets the flag, then records today; isDoubleRewardShown trusts the flag only while this
         * recorded day is still today.
         */
        public final void markDoubleRewardShown() {
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.double_reward_shown_key), true);
            long currentTimeMillis = System.currentTimeMillis();
            String currentDate = new SimpleDateFormat(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_day_format), Locale.US).format(new Date(currentTimeMillis));
            KeyValueStore.Accessor accessor = KeyValueStore.instance;
            String keyDateSecond = AppSettings.getKeyDateSecond();
            accessor.putString(keyDateSecond, currentDate);
        }

        public final void markPopupShown() {
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.guide_popup_shown_key), true);
        }

        /**
         * Tests whether the key is present, not its value, so this stays true from the first
         * markPopupShown onward.
         */
        public final boolean isLimitReached() {
            return KeyValueStore.instance.contains(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.guide_popup_shown_key));
        }

        /**
         * Falls back to 50 when no total is stored; no method in this class writes this key.
         */
        public final int getTotalCount() {
            return KeyValueStore.instance.getInt(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.task_total_key), 50);
        }

        /**
         * Each new count also resets the dismissed flag to false before the count is stored.
         */
        public final void setCount(int count) {
            setDismissed(false);
            KeyValueStore.instance.putInt(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_count_key), count);
        }

        /**
         * Records today's day string first, then sets the flag that isAdShownToday returns on the
         * same day.
         */
        public final void markAdShownToday() {
            long currentTimeMillis = System.currentTimeMillis();
            String currentDate = new SimpleDateFormat(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_day_format), Locale.US).format(new Date(currentTimeMillis));
            KeyValueStore.Accessor accessor = KeyValueStore.instance;
            String keyDateFirst = AppSettings.getKeyDateFirst();
            accessor.putString(keyDateFirst, currentDate);
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.interstitial_shown_key), true);
        }

        /**
         * Reads false until setEnabled(true) has been stored.
         */
        public final boolean isEnabled() {
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_enabled_key), false);
        }

        public final void setEnabled(boolean enabled) {
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_enabled_key), enabled);
        }

        // Resets the flag and returns false when the stored date is not today.
        public final boolean isDoubleRewardShown() {
            String savedDate = KeyValueStore.instance.getString(AppSettings.getKeyDateSecond(), "");
            String today = new SimpleDateFormat(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.settings_day_format), Locale.US).format(new Date(System.currentTimeMillis()));
            // A day other than today clears the stored flag and returns false; on the same day the
            // stored flag is returned unchanged.
            if (!Intrinsics.areEqual(savedDate, today)) {
                KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.double_reward_shown_key), false);
                return false;
            }
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.double_reward_shown_key), false);
        }

        /**
         * Stores true only; no method in this class reads or clears this key.
         */
        public final void markSignChecked() {
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.sign_checked_key), true);
        }

        /**
         * Overwrites the stored progress int; this class has no getter for it.
         */
        public final void saveProgress(int progress) {
            KeyValueStore.instance.putInt(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.withdraw_progress_key), progress);
        }

        /**
         * No method in this class writes this key or the two read below; each reads false when
         * absent.
         */
        public final boolean isBlocked() {
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.battery_prompt_blocked_key), false);
        }

        public final boolean isDisabled() {
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.task_disabled_key), false);
        }

        public final boolean isExhausted() {
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.task_exhausted_key), false);
        }

        /**
         * Shares its key with setRewardShown, so setRewardShown(true) makes this return true.
         */
        public final boolean isLoggedIn() {
            return KeyValueStore.instance.getBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.choice_dialog_closed_key), false);
        }

        public final void setRewardShown(boolean shown) {
            KeyValueStore.instance.putBoolean(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.choice_dialog_closed_key), shown);
        }

        public final void setTabIndex(int index) {
            KeyValueStore.instance.putInt(AppSdk.getContext().getString(com.cdandroid.hzshorcts.R.string.tab_index_key), index);
        }
    }
}
