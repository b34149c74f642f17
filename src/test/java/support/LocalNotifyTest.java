package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.common.game.GameActHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The game's local notifications: gameShowDelayNotify schedules an alarm that shows the notification when due,
 * gameClearLocalNotify cancels the scheduled ones whose id starts with the prefix.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNotifyTest {

    @Test
    public void delayedNotifyIsShownWhenDue() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        long before = System.currentTimeMillis();
        GameActHelper.gameShowDelayNotify("{\"id\":\"daily_1\",\"title\":\"Energy\",\"content\":\"Your energy is full\",\"delay\":3600}");

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(before + 3600 * 1000L, alarm.getTriggerAtMs(), 5000);

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification("daily_1", 0);
        assertNotNull(shown);
        assertEquals("Your energy is full", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Energy", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void clearCancelsOnlyTheGivenPrefix() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        GameActHelper.gameShowDelayNotify("{\"id\":\"daily_1\",\"content\":\"a\",\"delay\":60}");
        GameActHelper.gameShowDelayNotify("{\"id\":\"daily_2\",\"content\":\"b\",\"delay\":120}");
        GameActHelper.gameShowDelayNotify("{\"id\":\"event_1\",\"content\":\"c\",\"delay\":180}");
        assertEquals(3, alarms.getScheduledAlarms().size());

        GameActHelper.gameClearLocalNotify("daily");
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("event_1", shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent()
                .getStringExtra("notify_id"));

        GameActHelper.gameClearLocalNotify(null);
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
