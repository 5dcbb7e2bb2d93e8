package alarms

/** Whether a card shows its back face (the alarm). */
class TimerAlarmState {
    var enable: Boolean = false
}
