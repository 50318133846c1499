package com.AlvaTor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

/**
 * Schedules one non-repeating wake-up broadcast to AlarmReceiver. The receiver re-arms it each
 * time it fires.
 */
public class AlarmService {
	
	public AlarmManager am;

	
	public PendingIntent mAlarmSender;
	public Context context;
	
	public AlarmService(Context ctx)
	{
		context = ctx;	
	}
	
	public void startAlarm()
	{

		/* Koliko cesto cemo ovo ponavljati */
		final long FIRST_TRIGGER_IN_MINUTES = 1;
		// The alarm fires 24 h after the call: 24 * 3600 * 1000 = 86,400,000 ms of elapsed
		// realtime, which keeps counting during deep sleep.
		final long REPEAT_TIMES_IN_HOURS = 24;
		
		Calendar cal = Calendar.getInstance(); 
		// cal is never used afterwards, so the one-minute first trigger has no effect.
		cal.add(Calendar.MINUTE, (int)FIRST_TRIGGER_IN_MINUTES);
		
		
		// Pravim intent i dodajem specijalnu akciju samo za ovu broadcast klasu
		Intent intent = new Intent(context, AlarmReceiver.class);
		// AlarmReceiver matches on this exact action string to tell the alarm apart from boot.
		intent.setAction("opaliMilancePoso");
		
		// PendingIntent koji ako se okine dize AlarmReceiver koji cuva broadcast
		mAlarmSender = PendingIntent.getBroadcast(context, 0, intent, 0);
		// Get the AlarmManager service
		am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime() + REPEAT_TIMES_IN_HOURS * 3600 * 1000, mAlarmSender);
        
	}
	
	/**
	 * Cancels only what mAlarmSender refers to. On a new instance that is null, not the alarm set
	 * earlier.
	 */
	public void stopAlarm()
	{
	    am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(mAlarmSender);
		
		/* Ne zelimo da znamo gde je objekat */
		mAlarmSender = null;
		am = null;

	} 
}
