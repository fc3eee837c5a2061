/*
 * Schedules four one-hour calendar reminders for today, at most once a week. addCalendar runs in a
 * coroutine and checks the timestamp stored under the calendar key. It builds each start time from
 * today's date plus one entry of the reminder-times array and passes it to insertEvent.
 * insertEvent hands the event to AppSdk, and the first successful insert in the process stores
 * that event's start time, which gates the next weekly run.
 */
package app.calendar

import app.common.base.JobConfig
import android.content.Context
import app.core.StringDecryptor
import app.sdk.AppSdk
import app.util.date.DateUtils
import com.cdandroid.hzshorcts.R
import kotlinx.coroutines.launch
import storage.kv.KeyValueStore
import java.util.concurrent.atomic.AtomicBoolean

class CalendarHelper {

    companion object {
        /**
         * Each event ends one second before the hour is up: an event starting at 09:00:00 ends at
         * 09:59:59 (begin + 3,599,000 ms).
         */
        private const val ONE_HOUR = 3600000
        private const val ONE_WEEK = 604800000L
        /**
         * This flag is shared across the process, so only the first successful insert writes the
         * timestamp. It is never reset, so later runs in the same process do not update the stored
         * time.
         */
        private var calendarAdded: AtomicBoolean = AtomicBoolean(false)

        fun addCalendar(context: Context) {
            val coroutineScope = JobConfig.createScope(StringDecryptor.decrypt(""))
            coroutineScope.launch {
                // Events are added again only once a week has passed since the stored time
                if (System.currentTimeMillis() - KeyValueStore.instance.readLong(context.getString(R.string.calendar_added_key)) < ONE_WEEK) {
                    return@launch
                }
                val nowDataStr = DateUtils.formatMillis(System.currentTimeMillis(), context.getString(R.string.date_time_format))
                // Only the part before the first space is kept, so date_time_format must put the
                // date first, followed by a space.
                val nowDate = nowDataStr.split(" ")
                // The array must hold at least four entries. Each entry is appended directly to
                // the date part, so it must carry its own separator to match the default parse
                // format.
                val times = context.resources.getStringArray(R.array.calendar_reminder_times)
                val firstTimeStr = nowDate[0] + times[0]
                insertEvent(
                    context,
                    StringDecryptor.decrypt("") + AppSdk.getAppLabel() + StringDecryptor.decrypt(""),
                    DateUtils.parseWithDefaultFormat(firstTimeStr))
                val secondTimeStr = nowDate[0] + times[1]
                insertEvent(
                    context,
                    StringDecryptor.decrypt("") + AppSdk.getAppLabel() + StringDecryptor.decrypt(""),
                    DateUtils.parseWithDefaultFormat(secondTimeStr))
                val thirdTimeStr = nowDate[0] + times[2]
                insertEvent(
                    context,
                    StringDecryptor.decrypt("") + AppSdk.getAppLabel() + StringDecryptor.decrypt(""),
                    DateUtils.parseWithDefaultFormat(thirdTimeStr))
                val fourthTimeStr = nowDate[0] + times[3]
                insertEvent(
                    context,
                    StringDecryptor.decrypt("") + AppSdk.getAppLabel() + StringDecryptor.decrypt(""),
                    DateUtils.parseWithDefaultFormat(fourthTimeStr))
            }
        }

        private fun insertEvent(context: Context, title: String, begin: Long) {
            AppSdk.insertCalendarEvent(
                context.applicationContext,
                title,
                "",
                begin,
                begin + ONE_HOUR - 1000,
                0,
                object : AppSdk.Listener {
                    override fun onSuccess() {
                        if (!calendarAdded.get()) {
                            calendarAdded.set(true)
                            KeyValueStore.instance.putLong(context.getString(R.string.calendar_added_key), begin)
                        }
                    }

                    override fun onError(errorInfo: AppSdk.Listener.ErrorInfo?) {

                    }
                })
        }
    }
}
