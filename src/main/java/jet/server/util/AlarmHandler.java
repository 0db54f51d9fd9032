package jet.server.util;

/**
 * Is told when one of its alarms goes off.
 */
public interface AlarmHandler
{
    /**
     * Called on the AlarmManager's thread; a slow handler delays every later alarm.
     */
    void handleAlarm(Alarm alarm);
}
