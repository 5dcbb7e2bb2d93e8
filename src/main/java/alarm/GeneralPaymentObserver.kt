package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import br.com.renvavex.plataformamobc.data.models.Vehicle
import preferences.AppPreferenceHelper
import utils.AlarmInfo

/**
 * The parking alarm of each plate: it rings a given number of minutes before the parking bought
 * for the vehicle expires, and is stored by plate in the preferences.
 */
object GeneralPaymentObserver {
    const val ACTION_PARKING_ALARM = "br.com.renvavex.plataformamobc.PARKING_ALARM"

    /** Whether the purchase in progress leaves an alarm on (the auto-release switch). */
    var autoRelease = false

    /** Whether the purchase in progress renews the plate's current parking. */
    var renewing = false
    lateinit var appPreferenceHelper: AppPreferenceHelper

    private fun alarmIntent(ctx: Context, plate: String): PendingIntent = PendingIntent.getBroadcast(
        ctx, plate.hashCode(),
        Intent(ACTION_PARKING_ALARM).setPackage(ctx.packageName).putExtra("plate", plate),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    private fun alarmManager(ctx: Context) = ctx.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun cancelAlarm(ctx: Context, plate: String) {
        alarmManager(ctx).cancel(alarmIntent(ctx, plate))
    }

    /** The parking just bought lasts the usage's time in minutes, counted from now. */
    fun scheduleAlarm(ctx: Context, vehicle: Vehicle, minutes: Int, onScheduled: () -> Unit) {
        val plate = vehicle.plate ?: ""
        val expiresAt = System.currentTimeMillis() + (vehicle.usage?.time?.toLongOrNull() ?: 0L) * 60_000L
        alarmManager(ctx).set(AlarmManager.RTC_WAKEUP, expiresAt - minutes * 60_000L, alarmIntent(ctx, plate))
        saveAlarm(AlarmInfo(plate, expiresAt, minutes, true))
        onScheduled()
    }

    fun saveAlarm(alarm: AlarmInfo) {
        val alarms = HashMap(appPreferenceHelper.getAlarms())
        alarms[alarm.plate] = alarm
        appPreferenceHelper.saveAlarms(alarms)
    }
}
