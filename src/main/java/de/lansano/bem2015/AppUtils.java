/*
 * Static helpers shared by the update and widget code. Two longs are kept in the private "bem2015"
 * preferences file: the server timestamp under "last", which DataUpdater sends with each request,
 * and the local update time in seconds under "updatetime". The rest looks up resource ids and
 * strings by name, looks up drawable ids by reflection, and turns UTC date strings into local-time
 * text. No method keeps state of its own.
 */
package de.lansano.bem2015;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppUtils {

	
	
	 
	
	public static void setLastUpdate(Context context, long lastUpdate) {
		SharedPreferences prefs = context.getSharedPreferences("bem2015",	Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("last", lastUpdate);
		editor.commit();

	}
	

	public static long getLastUpdate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("bem2015", Context.MODE_PRIVATE);
		// Returns 0 when nothing has been stored yet, so the first request sends "0".
		long istJetzt = prefs.getLong("last", 0);
		return istJetzt;
	}
	
	public static int getIdByName(String StringName, Context context) {
    String pName = context.getPackageName();
    // getIdentifier returns 0 when no view id has this name.
    int id = context.getResources().getIdentifier(StringName, "id", pName);
    return id;
	}
	
	public static String getStringByName(String StringName, Context context) {
		String pName = context.getPackageName();
		int id = context.getResources().getIdentifier(StringName, "string",
				pName);
		// Falls back to the name itself when no string resource matches.
		if (id != 0) {
			return context.getString(id);
		} else {
			return StringName;
		}
	}
	
	public static int getDrawableIdByName(String StringName, Context context) {
    String pName = context.getPackageName();
    int id = context.getResources().getIdentifier(StringName, "drawable", pName);
    return id;
  }
	
	public static int getDrawableId(String name) {
    int id = 0;
    try {
       // Reads a public static int field of DrawableIds named exactly like the argument; any
       // failure, such as no such field, is logged and yields 0.
       id = DrawableIds.class.getField(name).getInt(null);
    } catch (Exception e) {
           Log.e("MyTag", "Failure to get drawable id.", e);
    }
    return id;
	}
	
	public static String formatDate(String inputDate) {
		
		/*
		 * Von "HH:mm d.M." in UTC (Jahr 2015 wird angehaengt) auf 
		 * "Wochentag, d.Monat" in lokaler Zeitzone
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm d.M.yyyy", Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date tempDate = null;
		try {
			// parse reads only the leading text that fits the pattern, so anything left after the
			// year is ignored.
			tempDate = sdf.parse(inputDate + " 2015");
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		
		TimeZone tz = TimeZone.getDefault();
		// The same instant is shown in the device zone: "18:30 5.9.2015" UTC in a UTC+2 zone is
		// 20:30 local, a Saturday, 5 September; times near midnight can move the day.
		sdf = new SimpleDateFormat("EEEE, d.MMMM", Locale.getDefault());
		sdf.setTimeZone(tz);
		return sdf.format(tempDate);
	}
	
	
	public static String formatTime(String inputDate) {
    /*
     * Von "HH:mm d.M.yyyy" in UTC auf 
     * "H:mm" in lokaler Zeitzone
     */
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm d.M.yyyy", Locale.getDefault());
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date tempDate = null;
    try {
      tempDate = sdf.parse(inputDate);
    } catch (ParseException e) {
      return "";
    }
    
    TimeZone tz = TimeZone.getDefault();
    // H is not padded: 22:05 UTC in a UTC+2 zone gives 0:05.
    sdf = new SimpleDateFormat("H:mm", Locale.getDefault());
    sdf.setTimeZone(tz);
    return sdf.format(tempDate);
  }
	
	public static long getUpdateTime(Context context) {
    SharedPreferences prefs = context.getSharedPreferences("bem2015", Context.MODE_PRIVATE);
    long theTime = prefs.getLong("updatetime", 0);
    return theTime;
	}
	
	
	public static void setUpdateTime(Context context) {
    // This is stored in seconds, while "last" holds whatever number the server sent.
    long currentTime = System.currentTimeMillis() / 1000L;
    SharedPreferences prefs = context.getSharedPreferences("bem2015", Context.MODE_PRIVATE);     
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong("updatetime", currentTime);
    editor.commit();
  }

}
