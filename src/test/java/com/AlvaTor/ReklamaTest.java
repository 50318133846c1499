/*
 * These tests cover Reklama, which finishes during create and shows its ad only once the stub's
 * load callback runs on the main looper. That raises the ad counter. Screen qualifiers decide
 * which orientation it locks to and which orientation value it passes on.
 */
package com.AlvaTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReklamaTest {

	private Reklama start(String qualifiers) {
		// The qualifiers must be set before the activity is built so that it sees that
		// configuration.
		RuntimeEnvironment.setQualifiers(qualifiers);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Reklama.class);
		return Robolectric.buildActivity(Reklama.class, intent).create().get();
	}

	@Test
	public void finishesAndShowsTheAdOnceLoaded() {
		Reklama reklama = start("w360dp-h640dp-xhdpi");
		assertTrue(reklama.isFinishing());
		assertEquals(0, UIApplication.brojacReklama);
		// Idling runs the load callback that the stub posted from init, which triggers the ad and
		// the count.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, UIApplication.brojacReklama);
		assertTrue(ShadowLog.getLogsForTag("Opaljivac").stream().anyMatch(l -> l.msg.endsWith("count 1")));
	}

	@Test
	public void phoneLocksPortraitAndPicksOrientationFromSize() {
		Reklama portrait = start("w360dp-h640dp-xhdpi");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());
		// On a phone-sized screen the lock stays portrait; the orientation field is 0 when the
		// screen is taller than wide and 1 when it is wider.
		assertEquals(0, portrait.orientation);
		Reklama landscape = start("w640dp-h360dp-xhdpi");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, landscape.getRequestedOrientation());
		assertEquals(1, landscape.orientation);
	}

	@Test
	public void largeScreenRequestsNoOrientation() {
		Reklama reklama = start("w800dp-h1280dp-mdpi");
		// An 800 by 1280 dp screen requests no lock at all.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, reklama.getRequestedOrientation());
	}
}
