/*
 * These tests check that the manifest registers WallpaperActivity as the only wallpaper service of
 * the package, with the bind permission and a meta-data resource. They also check that its engine
 * paints a bitmap-backed 480x800 surface with the bg6 colour on a surface change and again on
 * becoming visible. When the holder yields no canvas, nothing is drawn or posted.
 */
package com.AlvaTor;

import static org.junit.Assert.*;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {

	/**
	 * This is the colour expected at every sampled point once bg6 covers the surface.
	 */
	private static final int BG6 = 0xFFC62828;

	/** The surface as the wallpaper system hands it over; here its canvas draws on a bitmap. */
	private static class BitmapHolder implements SurfaceHolder {
		/**
		 * The bitmap size matches getSurfaceFrame and the size passed to onSurfaceChanged.
		 */
		final Bitmap surface = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		final boolean hasCanvas;
		/**
		 * This counts unlockCanvasAndPost calls, one per completed draw.
		 */
		int posted;

		BitmapHolder(boolean hasCanvas) { this.hasCanvas = hasCanvas; }
		/**
		 * A null canvas stands for a surface that is not ready to draw.
		 */
		public Canvas lockCanvas() { return hasCanvas ? new Canvas(surface) : null; }
		public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
		public void unlockCanvasAndPost(Canvas canvas) { posted++; }
		public Rect getSurfaceFrame() { return new Rect(0, 0, 480, 800); }
		public Surface getSurface() { return null; }
		public void addCallback(Callback callback) {}
		public void removeCallback(Callback callback) {}
		public boolean isCreating() { return false; }
		public void setType(int type) {}
		public void setFixedSize(int width, int height) {}
		public void setSizeFromLayout() {}
		public void setFormat(int format) {}
		public void setKeepScreenOn(boolean screenOn) {}
	}

	private static void assertFilled(Bitmap surface, int colour) {
		// The four corners show whether the scaled picture reaches every edge, and the centre
		// shows where it is placed.
		int[][] points = {{0, 0}, {479, 0}, {240, 400}, {0, 799}, {479, 799}};
		for (int[] p : points)
			assertEquals(colour, surface.getPixel(p[0], p[1]));
	}

	private WallpaperService.Engine engine() {
		// Each call builds a new service, so every test gets its own engine.
		return Robolectric.setupService(WallpaperActivity.class).onCreateEngine();
	}

	@Test
	public void registeredWallpaperFillsItsSurfaceWithThePicture() {
		Context app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		assertEquals("com.AlvaTor.WallpaperActivity", found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		// A zero resource id would mean the wallpaper description is missing.
		assertNotEquals(0, found.get(0).serviceInfo.metaData.getInt(WallpaperService.SERVICE_META_DATA));

		WallpaperService.Engine engine = engine();
		BitmapHolder holder = new BitmapHolder(true);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		assertFilled(holder.surface, BG6);

		// Erasing to 0 means the next check passes only if becoming visible really redraws.
		holder.surface.eraseColor(0);
		engine.onVisibilityChanged(true);
		assertFilled(holder.surface, BG6);
		// Two posts account for one draw on the surface change and one on becoming visible.
		assertEquals(2, holder.posted);
	}

	@Test
	public void withoutACanvasNothingIsDrawn() {
		WallpaperService.Engine engine = engine();
		BitmapHolder holder = new BitmapHolder(false);
		engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 480, 800);
		engine.onVisibilityChanged(true);
		// The holder is stored, but each draw stops at the null canvas, so nothing is posted.
		assertEquals(0, holder.posted);
		// The bitmap keeps its initial all-zero pixels.
		assertFilled(holder.surface, 0);
	}
}
