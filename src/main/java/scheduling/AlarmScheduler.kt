/*
 * JvmStatic entry points that forward their arguments unchanged to alarm.GeneralPaymentObserver's
 * saveAlarm and scheduleAlarm. They return whatever those calls return.
 */
package scheduling

import alarm.GeneralPaymentObserver
import android.content.Context
import br.com.renvavex.plataformamobc.data.models.Vehicle
import util.TagListener
import utils.AlarmInfo

/** The car card's parking-alarm calls; alarm.GeneralPaymentObserver does the work. */
object AlarmScheduler {
    @JvmStatic
    fun updateAlarm(alarm: AlarmInfo) = GeneralPaymentObserver.saveAlarm(alarm)

    /**
     * minutes and listener pass straight through.
     */
    @JvmStatic
    fun scheduleAlarm(ctx: Context, vehicle: Vehicle, minutes: Int, listener: TagListener) =
        GeneralPaymentObserver.scheduleAlarm(ctx, vehicle, minutes, listener)
}
