/*
 * Shows the launcher screen. It sets up a full-screen layout, starts the notification alarm on
 * first run, and loads a banner ad when Google Play services are available. After eight seconds it
 * replaces the progress bar with two buttons. One button schedules an Opaljivac ad action two
 * seconds later and opens the system live wallpaper picker; the other opens a fixed web page. The
 * static UIApplication.brojacReklama counter, reset here, numbers the ad actions and is shared
 * with Reklama.
 */
package com.AlvaTor;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.opaljivac.Opaljivac;
import com.opaljivac.helper.OpaljivacListener;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements OpaljivacListener{

    private int REQUEST_CODE = 1;
	private ProgressBar mProgress;
	ImageView takeMeThereI;
	ImageView morelivewallpapers;
	Timer timer;
	TimerTask timerTask;
	public boolean prviPut;
	

	AdView adView;
	
	
	PendingIntent pi;
	BroadcastReceiver br;
	Opaljivac opaljivac;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /* Reklama inicijalizacija */
    	UIApplication.brojacReklama = 0;

        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                   WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.main);
        
        // Opaljivac callbacks come back through the OpaljivacListener methods below, which this
        // activity leaves empty.
        opaljivac = new Opaljivac(this, 0, "LWPworld", 1);
        opaljivac.setOpaljivacListener(this); // Listener
        
        opaljivac.init(0); // U inicijalizaciji se stavlja tip reklame
        
        /* Ako je prvi put pokrecem notification servis */
        SharedPreferences prefs = getSharedPreferences(WallpaperActivity.SHARED_PREFS_NAME, MODE_PRIVATE);       
        // PrviPut is absent on first launch and defaults to true, so the alarm chain starts once;
        // the stored false keeps later launches from starting it again.
        prviPut = prefs.getBoolean("PrviPut", true);
        if (prviPut)
        {
        	AlarmService alarm = new AlarmService(this);
        	alarm.startAlarm();
        	prviPut = false;
        	
        	SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("PrviPut", false);
			editor.commit();
			editor.apply();

        }
        
        
        /* Preuzimam objekte iz main layout-a */
        mProgress = (ProgressBar) findViewById(R.id.progress);
        takeMeThereI = (ImageView) findViewById(R.id.takeMeThereI);
        morelivewallpapers = (ImageView) findViewById(R.id.moreLiveWallI);
        
        adView = (AdView) this.findViewById(R.id.adView);
    	int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
    	// The ad is requested only when Play services report SUCCESS; otherwise the AdView stays
    	// empty.
    	if (status == ConnectionResult.SUCCESS)
            adView.loadAd(new AdRequest.Builder().build()); 
    	
        takeMeThereI.setOnClickListener(new View.OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    			
		    			Handler handlerReklama = new Handler();
		    	        // This runs from the main thread's queue 2000 ms after the tap. The
		    	        // counter is raised only when checkActionAdd allows an action, so it
		    	        // counts the calls actually made to actionAdd.
		    	        handlerReklama.postDelayed(new Runnable() {    
		    	             @Override 
		    	             public void run() {   
		    	            
								if (opaljivac != null)
									if (opaljivac.checkActionAdd())
									{
										UIApplication.brojacReklama++;
										opaljivac.actionAdd(UIApplication.brojacReklama);  
									}
		    	             }
		    	        }, 2000);
		    		
		    			/* Pocetak zarobljavanja, sta god da je dalje potrebno */

		    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {  
		    		        // From Jelly Bean on, the picker can be opened directly on this
		    		        // package's WallpaperActivity. Older versions only get the general
		    		        // chooser, with a toast naming the app to pick.
		    		        ComponentName component = new ComponentName(getPackageName(), 
		    		                          getPackageName() + ".WallpaperActivity");
		    		        Intent changeLiveWallpaper = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
		    		        changeLiveWallpaper.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", component);
		    		        startActivity(changeLiveWallpaper);
		    			}
		    			
		    		    else {  
		    		        Toast toast=Toast.makeText(MainActivity.this, "Choose '" + 
		    		        getString(R.string.app_name) + "' in the list to start the Live" +
		    	                " Wallpaper.", Toast.LENGTH_LONG);
		    		        toast.show();
		    		        
		    		        Intent intent = new Intent();
		    		        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		    		        startActivity(intent);
		    		    }		    		
		    	}
        });
        
        
        morelivewallpapers.setOnClickListener(new View.OnClickListener() {
	    	    @Override
	    	    public void onClick(View v) {
	    	        // Opens the page through whichever app handles the view intent.
	    	        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
	    	                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
	    	        startActivity(browserIntent);
	    	    }
	    });
        
        timer = new Timer();
		timerTask = new TimerTask() {
		    @Override
		    public void run() {
		    	// A TimerTask runs on the Timer's own background thread, so the view changes are
		    	// posted to the UI thread.
		    	MainActivity.this.runOnUiThread(new Runnable() {

		 			@Override
		 			public void run() {
		 				mProgress.setVisibility(View.INVISIBLE);
		 				morelivewallpapers.setVisibility(View.VISIBLE);
		 				takeMeThereI.setVisibility(View.VISIBLE);

		 			}
		 	    });
		    	// Cancelling from inside the task makes this run the last one and ends the timer
		    	// thread.
		    	timer.cancel();
		    }
		};
		timer.schedule(timerTask, 8000); //Set how long before to start calling the TimerTask (in milliseconds)
	           
    }
	   
   
	
	 @Override
	 public void onBackPressed() {
		 // The exit hook runs only when checkAppExit allows it, and finish() is called either way.
		 if (opaljivac != null)
			 if (opaljivac.checkAppExit())
				 opaljivac.onAppExit(); 
		 finish();
	 }
	 
	@Override
	public void onSuccessfullyLoad() {
		
	}

	@Override
	public void onAppExitFinished() {
		
	}

	@Override
	public void onError(String error) {
		
	}
	
	@Override
    public void onStop() {
		// Opaljivac is told about the stop before the activity's own onStop runs.
		opaljivac.onStop();
        super.onStop();
    }
}
