/*
 * These tests cover the daily alarm chain. AlarmService arms an elapsed-realtime wakeup alarm 24
 * hours ahead, and its pending intent carries the action the receiver answers. Each firing posts
 * notification 1250 with the next picture and raises the "Brojac" counter in the wallpaper
 * preferences. After the counter reaches 10, no further alarm is armed. A boot broadcast re-arms
 * the chain only while the counter is below 10.
 */
package com.AlvaTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlarmReceiverTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	private final SharedPreferences prefs = app.getSharedPreferences(WallpaperActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	private ShadowAlarmManager.ScheduledAlarm nextDailyAlarm() {
		// Robolectric's getNextScheduledAlarm also removes the alarm from the shadow's list, so
		// every later check sees only alarms armed afterwards.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
		// The 1000 ms tolerance absorbs the clock time that passes between arming the alarm and
		// this check.
		assertEquals(24 * 3600 * 1000L, alarm.getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);
		assertEquals("opaliMilancePoso", shadowOf(alarm.operation).getSavedIntent().getAction());
		return alarm;
	}

	@Test
	public void fiveDailyNotificationsWalkThePicturesThenEndTheChain() throws Exception {
		// These are the colours expected at the centre of each notification picture, in firing
		// order.
		int[] colours = {0xFFC62828, 0xFF2E7D32, 0xFF1565C0, 0xFFF9A825, 0xFF6A1B9A}; // bg6..bg10
		new AlarmService(app).startAlarm();
		for (int i = 0; i < 5; i++) {
			// Sending the pending intent directly stands in for the alarm firing. Idling the main
			// looper lets the receiver run before the assertions.
			nextDailyAlarm().operation.send();
			shadowOf(Looper.getMainLooper()).idle();

			Notification n = notifications.getNotification(1250);
			assertEquals(app.getString(R.string.notification_from), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals(app.getString(R.string.notification_main_text), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals(1, n.actions.length);
			assertEquals(MainActivity.class.getName(),
					shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
			Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
			assertEquals(colours[i], picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
			// The counter leaves the first firing at 6 and rises by one each time. Index 0 gives 6
			// with the bg6 colour, and index 4 gives 10.
			assertEquals(6 + i, prefs.getInt("Brojac", 0));
		}
		assertEquals(10, prefs.getInt("Brojac", 0));
		// The fifth firing brings the counter to 10, so it arms nothing; peek checks this without
		// removing anything.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void rebootRearmsOnlyWhileNotificationsRemain() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		nextDailyAlarm();
		// With no stored counter, boot only re-arms the alarm and posts no notification.
		assertEquals(0, notifications.size());

		// commit writes synchronously, so the receiver sees 10 when the next broadcast arrives.
		prefs.edit().putInt("Brojac", 10).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(alarms.peekNextScheduledAlarm());
	}
}
