/*
 * Holds one bitmap with its position, scale, rotation and alpha, plus three flags; the constructor
 * clears scaleTag and alphaTag.
 */
package com.AlvaTor;

import android.graphics.Bitmap;

public class Elements {
	Bitmap b;
	int x;
	int y;
	float scale;
	int rotate;
	int alpha;
	
	boolean rotateTag;
	boolean scaleTag;
	boolean alphaTag;
	
	
	public Elements (Bitmap b, int x, int y, float scale, int rotate, int alpha)
	{
		this.b = b;
		this.x = x;	
		this.y = y;
		this.scale = scale;
		this.rotate = rotate;
		this.alpha = alpha;

		
		scaleTag = false;
		alphaTag = false;
		
	}
}
