/*
 * The service creates a new engine each time one is requested. Each engine keeps the last surface
 * holder and rebuilds its picture item on every surface change. A visibility change only redraws
 * that stored item, so it draws nothing until a surface change has supplied a holder. Each draw
 * locks the canvas and builds a transform of scale, optional rotation, then offset. It paints the
 * bitmap once and posts the frame.
 */
package com.AlvaTor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper. Its engine draws the picture through an Elements item, scaled to fill the
 * surface, each time the surface changes and each time it becomes visible.
 */
public class WallpaperActivity extends WallpaperService {

	public static final String SHARED_PREFS_NAME = "AlvaTorSettings";

	@Override
	public Engine onCreateEngine() {
		return new SlikaEngine();
	}

	class SlikaEngine extends Engine {

		SurfaceHolder holder;
		Elements slika;

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			this.holder = holder;

			/* Slika pokriva celu povrsinu, centrirana */
			Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.bg6);
			// The larger of the two ratios makes the picture cover the whole surface and crop the
			// overflow. For example, a 100x100 bitmap on a 480x800 surface gives max(4.8, 8) = 8,
			// so it is drawn 800x800.
			float scale = Math.max((float) width / b.getWidth(), (float) height / b.getHeight());
			// The offset centres the scaled picture and goes negative where it overflows. For the
			// 100x100 example, x = (480 - 800) / 2 = -160 and y = 0.
			slika = new Elements(b, (int) (width - b.getWidth() * scale) / 2,
					(int) (height - b.getHeight() * scale) / 2, scale, 0, 255);
			// draw applies the scale only when this flag is set.
			slika.scaleTag = true;
			draw();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible)
				draw();
		}

		void draw() {
			if (holder == null)
				return;
			Canvas c = holder.lockCanvas();
			// lockCanvas can return null when the surface is not ready; returning here skips both
			// drawing and posting.
			if (c == null)
				return;

			Matrix m = new Matrix();
			if (slika.scaleTag)
				m.postScale(slika.scale, slika.scale);
			if (slika.rotateTag)
				m.postRotate(slika.rotate, slika.b.getWidth() * slika.scale / 2, slika.b.getHeight() * slika.scale / 2);
			// The translation comes after scaling, so the offset is in surface pixels rather than
			// bitmap pixels.
			m.postTranslate(slika.x, slika.y);
			Paint paint = new Paint();
			if (slika.alphaTag)
				paint.setAlpha(slika.alpha);
			c.drawBitmap(slika.b, m, paint);
			holder.unlockCanvasAndPost(c);
		}
	}
}
