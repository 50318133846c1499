/*
 * Reacts to two broadcasts: after a reboot it re-arms the alarm, and when the alarm fires with the
 * "opaliMilancePoso" action it posts a picture notification, then advances a counter and saves it
 * in shared preferences. AlarmService sets one wakeup alarm 24 hours ahead that is aimed back at
 * this receiver, so each firing arms the next. The counter starts at 5, and arming stops once it
 * passes 9, so the chain ends after the notification for counter 9.
 */
package com.AlvaTor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {

	public Bitmap pozadina;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		SharedPreferences prefs = context.getSharedPreferences(WallpaperActivity.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		// The default of 5 makes a missing key start at the first picture. Values 5 to 9 pick bg6
		// to bg10, and any other value leaves pozadina unassigned by this method.
		int brojacNotifikacija = prefs.getInt("Brojac",5);
		
		if (brojacNotifikacija == 5)
			pozadina = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg6);
		else if (brojacNotifikacija == 6)
			pozadina = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg7);
		else if (brojacNotifikacija == 7)
			pozadina = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg8);
		else if (brojacNotifikacija == 8)
			pozadina = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg9);
		else if (brojacNotifikacija == 9)
			pozadina = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg10);
		
		
		if(intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED))
		{
			AlarmService alarm;
			/* Restartovan je android, zapocinjem alarm*/
			if (brojacNotifikacija <= 9)
			{
				// Alarms do not survive a reboot, so the chain is restarted here unless the
				// counter has already passed 9.
				alarm = new AlarmService(context);
				alarm.stopAlarm();
				alarm.startAlarm();
			}
		}
		else if(intent.getAction().equalsIgnoreCase("opaliMilancePoso"))
		{
			
			/* Pravim Intent koji otvara MainActivity */
        	Intent resultIntent = new Intent(context, MainActivity.class);
        	// Because it is started from a receiver, MainActivity needs NEW_TASK; CLEAR_TASK
        	// leaves it as the only activity in that task.
        	resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); 
    		PendingIntent resultPendingIntent =
    				PendingIntent.getActivity(
    						context,
    						0,
    						resultIntent,
    						PendingIntent.FLAG_UPDATE_CURRENT);

    		/* Pravim notifikaciju */
    		NotificationManager mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        	// The notification id 1250 used below is fixed, so each post replaces the previous
        	// notification.
        	NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
        		.setSmallIcon(R.drawable.ic_launcher)
        		.setContentTitle(context.getString(R.string.notification_from)).
        		setContentText(context.getString(R.string.notification_main_text))
        		.setDefaults(Notification.DEFAULT_ALL)
        		.setStyle(
        			    new NotificationCompat.BigPictureStyle()
        			        .bigPicture(pozadina));

        	
        	/* Adding action */
        	builder.setContentIntent(resultPendingIntent);
        	builder.addAction(R.drawable.ic_launcher, context.getString(R.string.notification_icon_text), resultPendingIntent);
        	
        	
        	/* Izbacujem notifikaciju */
    		mNM.notify(1250, builder.build());	
    		
    		
    		// The counter is incremented before the test: counter 9 shows bg10 and becomes 10,
    		// which fails the test, so no alarm is armed. The value 10 is still stored, so a later
    		// reboot also skips re-arming.
    		AlarmService alarm = new AlarmService(context);
    		/* Restartujem alarm */
			if (++brojacNotifikacija <= 9)
			{
				alarm.stopAlarm();
				alarm.startAlarm();
			}
			
			/* Snimam u Shared preferences novu vrednost brojaca */
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("Brojac", brojacNotifikacija);
			editor.commit();
			editor.apply();
		}
	}

}
