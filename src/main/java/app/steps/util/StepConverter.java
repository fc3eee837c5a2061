/*
 * Converts a step count into derived figures using fixed linear factors. It also splits a value
 * derived from the same count into hours, minutes and seconds, held in the immutable TimeParts
 * value type. The methods keep no state and are reached through the shared Companion instance.
 */
package app.steps.util;

import app.core.StringDecryptor;

public final class StepConverter {
    public static final StepConverter Companion = new StepConverter();

    public final float caloriesFor(int steps) {
        // Steps × 0.6 × 60 × 1.036 / 1000; the trailing / 1 changes nothing. Example: 1000 steps →
        // 600 × 60 = 36,000 × 1.036 = 37,296 / 1000 = 37.296.
        return ((((steps * 0.6f) * 60.0f) * ((float) 1.036d)) / 1000) / 1;
    }

    public final float distanceFor(int steps) {
        // Steps × 0.6 / 1000. Example: 1000 steps → 0.6.
        return ((steps * 0.6f) / 1000) / 1;
    }

    public final TimeParts toTimeParts(int steps) {
        // Multiplying by 1000 undoes the / 1000 in distanceFor, so the total is steps × 0.6; the
        // int casts below truncate toward zero. Example: 10,000 steps → 6000 seconds → 1 hour, 40
        // minutes, 0 seconds.
        float totalSeconds = distanceFor(steps) * 1000;
        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) (totalSeconds / 60 % 60);
        int seconds = (int) (totalSeconds % 60);
        return new TimeParts(hours, minutes, seconds);
    }

    public static final class TimeParts {
        public final int hours;
        public final int minutes;
        public final int seconds;

        public TimeParts(int hours, int minutes, int seconds) {
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
        }

        public final int getHours() {
            return this.hours;
        }

        public final int getMinutes() {
            return this.minutes;
        }

        public final int getSeconds() {
            return this.seconds;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TimeParts)) {
                return false;
            }
            TimeParts that = (TimeParts) other;
            if (this.hours != that.hours) {
                return false;
            }
            if (this.minutes != that.minutes) {
                return false;
            }
            return this.seconds == that.seconds;
        }

        @Override
        public int hashCode() {
            // Combines the three fields with a multiplier of 31, the same fields that equals
            // compares, so equal values hash alike.
            return (((Integer.hashCode(this.hours) * 31) + Integer.hashCode(this.minutes)) * 31) + Integer.hashCode(this.seconds);
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") + this.hours + StringDecryptor.decrypt("") + this.minutes + StringDecryptor.decrypt("") + this.seconds + ")";
        }
    }
}
