/*
 * A screen with no layout that requests an Opaljivac ad of type 1 and finishes at once in
 * onCreate. A successful load raises the shared ad counter and passes it to actionAdd.
 */
package com.AlvaTor;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.opaljivac.Opaljivac;
import com.opaljivac.helper.OpaljivacListener;

public class Reklama extends Activity  implements OpaljivacListener{
	
	Opaljivac opaljivac;
	int orientation;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        DisplayMetrics dm = getBaseContext().getResources().getDisplayMetrics();
        double height = dm.heightPixels;
        double width = dm.widthPixels;

        // This gives the diagonal in inches: 1080x1920 at 480 dpi gives about 2203 / 480 = 4.6,
        // which is under 6, so portrait is locked.
        double Diagonal = Math.sqrt(width * width + height * height) / dm.densityDpi;  
        if( Diagonal < 6.0)  
           setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        

        // 0 for screens taller than wide, 1 otherwise; the value is passed to Opaljivac as its
        // orientation.
        if (dm.widthPixels < dm.heightPixels)
        	orientation = 0;
        else
        	orientation = 1;
        
        opaljivac = new Opaljivac(this, orientation, "LWPworld", 1);
        opaljivac.setOpaljivacListener(this);
        opaljivac.init(1);
        finish();

	}

	@Override
	public void onSuccessfullyLoad() {
		// Unlike in MainActivity, the counter rises before checkActionAdd is consulted.
		UIApplication.brojacReklama++;
		if (opaljivac != null)
			if (opaljivac.checkActionAdd())
				opaljivac.actionAdd(UIApplication.brojacReklama);
	}
	
	@Override
	protected void onStop() {
		opaljivac.onStop();
		super.onStop();
	}

	@Override
	public void onError(String error) {
		
	}

	@Override
	public void onAppExitFinished() {
		
	}
	
	
	
}
