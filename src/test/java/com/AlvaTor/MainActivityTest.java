/*
 * These tests drive MainActivity as the launcher starts it. They check the fullscreen window, the
 * timer that swaps the progress view for the two buttons, and the "PrviPut" flag that arms the
 * daily alarm on first launch only. They also check the set-wallpaper button, which opens the live
 * wallpaper picker and raises UIApplication.brojacReklama, the store link, and the exit ad on
 * back.
 */
package com.AlvaTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The intent is resolved from the manifest, so the test fails if MainActivity stops being the
	 * launcher. setup takes the activity through create, start and resume.
	 */
	private MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void launcherScreenShowsButtonsAfterTimer() throws Exception {
		MainActivity activity = launch();
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View progress = activity.findViewById(R.id.progress);
		View set = activity.findViewById(R.id.takeMeThereI);
		View more = activity.findViewById(R.id.moreLiveWallI);
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(View.INVISIBLE, set.getVisibility());
		// The ad banner stub only stores the request, so a non-null value shows that loadAd ran
		// during setup.
		assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);

		// The timer runs on its own thread in real time and hands its work to the main looper.
		for (int i = 0; i < 120 && set.getVisibility() != View.VISIBLE; i++) {
			// This polls up to 120 rounds of 100 ms, about 12 seconds, and stops as soon as the
			// button shows.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(View.VISIBLE, set.getVisibility());
		assertEquals(View.VISIBLE, more.getVisibility());
	}

	@Test
	public void onlyFirstLaunchArmsTheDailyAlarm() {
		Context app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		launch();
		// Exactly one alarm is armed on the first launch.
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm armed = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, armed.getType());
		assertEquals(24 * 3600 * 1000L, armed.getTriggerAtMs() - SystemClock.elapsedRealtime(), 1000);
		Intent fired = shadowOf(armed.operation).getSavedIntent();
		assertEquals("opaliMilancePoso", fired.getAction());
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		// The default of true makes a missing flag count as a first launch; after one launch the
		// stored value is false.
		assertFalse(app.getSharedPreferences(WallpaperActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean("PrviPut", true));

		launch();
		// getNextScheduledAlarm already removed the first alarm, so an empty list means the second
		// launch armed nothing.
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void setWallpaperOpensPickerThenShowsAd() throws Exception {
		MainActivity activity = launch();
		assertEquals(0, UIApplication.brojacReklama);
		activity.findViewById(R.id.takeMeThereI).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
		ComponentName component = picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
		assertEquals("com.AlvaTor/com.AlvaTor.WallpaperActivity", component.flattenToString());
		// Non-null meta-data shows the named service declares its wallpaper description.
		assertNotNull(activity.getPackageManager().getServiceInfo(component, PackageManager.GET_META_DATA).metaData);

		// Idling two seconds of looper time lets the delayed ad step run; each click raises the
		// counter by exactly one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, UIApplication.brojacReklama);
		activity.findViewById(R.id.takeMeThereI).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, UIApplication.brojacReklama);
	}

	@Test
	public void moreWallpapersOpensStorePage() {
		MainActivity activity = launch();
		activity.findViewById(R.id.moreLiveWallI).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"), store.getData());
	}

	@Test
	public void backShowsExitAdAndFinishes() {
		MainActivity activity = launch();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// The ad stub logs this line from onAppExit, which also tells its listener the exit ad has
		// finished.
		assertTrue(ShadowLog.getLogsForTag("Opaljivac").stream().anyMatch(l -> l.msg.contains("exit ad")));
	}

	@Test
	public void applicationIsUIApplicationWithCounterAtZero() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof UIApplication);
		assertEquals(0, UIApplication.brojacReklama);
	}
}
