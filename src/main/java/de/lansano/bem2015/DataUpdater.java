package de.lansano.bem2015;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DataUpdater is the Class that fetches json data from the remote server and
 * handles the local database accordingly.
 * 
 * 
 */
public class DataUpdater {

	private final String 	logTag = this.getClass().getSimpleName();
	private boolean 				debug = false;
	
	/**
	 * These are only set and read when debug is true. lapTime carries over into jsonToData, so its
	 * first timing includes the time since the request returned.
	 */
	long startTime = 0,
			 lapTime = 0;

	/**
	 * The endpoint providing us with the json data to fetch. The system property bem2015.endpoint
	 * points it at another server.
	 */
	private final String endpointUrl = System.getProperty("bem2015.endpoint", "http://www.sports-api.example/api/eurobasket2015/eurobasket_m_t_var_2.php");

	/**
	 * Context of the service launching DataUpdater.
	 */
	private Context context;

	/**
	 * HttpPost object.
	 */
	private HttpPoster fetcher;

	/**
	 * Constructor for the DataUpdater class.
	 * 
	 * @param taskContext
	 *          context of the service launching
	 */
	public DataUpdater(Context taskContext) {
		this.context = taskContext;
		this.fetcher = new HttpPoster();
	}
	
	/**
	 * Checks the remote server for new data and writes data to local database on
	 * success. VARIANTE 2!!!
	 * 
	 * @return error value
	 */
	public int update2() {
		// This stays 1 unless all three parts pass the checks below. A null, empty or malformed
		// answer returns 1 without touching the database or the stored timestamp.
		int errorValue = 1; // 0 for success, 1 for error 

		if (debug) { startTime = System.currentTimeMillis(); }
		if (debug) { lapTime = startTime; }
		
		// This sends the timestamp stored by the last accepted answer as decimal text. Before any
		// is stored, getLastUpdate yields 0, so "0" is sent.
		String answer = fetcher.post(endpointUrl, "" + AppUtils.getLastUpdate(context));
		if (debug) { Log.e(logTag, "Zeit für den Request Endpoint_VAR: " + (System.currentTimeMillis() - lapTime)); lapTime = System.currentTimeMillis(); }
		
		// update nur wenn was da ist...
		if (answer != null && answer.length() > 0 && answer.contains("trenner")) {
			// The answer is split on the literal marker "trenner". Part 0 is the server time, part
			// 1 the matches JSON and part 2 the table JSON. Further parts are ignored.
			String[] answerTempArray = answer.split("trenner");
			
			if (answerTempArray.length >= 3 && answerTempArray[0] != null && answerTempArray[0].length() >= 1  // unixtime
					&& answerTempArray[1] != null && answerTempArray[1].length() >= 1 // matchdata
					&& answerTempArray[2] != null && answerTempArray[2].length() >= 1) { // groupdata

				// The data is written first. The timestamp below is stored only when jsonToData
				// succeeded, so a failed answer is asked for again. A non-numeric part 0 makes
				// Long.parseLong throw after the database has already changed.
				errorValue = jsonToData(answerTempArray[1], answerTempArray[2]);
				
				// Update Current Time
				if (errorValue == 0)
					AppUtils.setLastUpdate(context, Long.parseLong(answerTempArray[0])); // unixtime
				
				if (debug) { Log.e(logTag, "answer_VAR: " + answerTempArray[0]); }
				if (debug) { Log.e(logTag, "answer_VAR: " + answerTempArray[1]); }
				if (debug) { Log.e(logTag, "answer_VAR: " + answerTempArray[2]); }
				if (debug) { Log.e(logTag, "Zeit für den update komplett_VAR: " + Long.toString(System.currentTimeMillis() - startTime)); }
				
			}

		}
		return errorValue;
	}	

	/**
	 * Receives string representations of the match and table json objects and
	 * interprets the data. Writes the data into the local database.
	 * 
	 * @param dataMatches
	 *          string representation of the json object holding the matches
	 * @param gruppenInformation
	 *          string representation of the json object holding the table
	 * @return error status
	 */
	public int jsonToData(String dataMatches, String gruppenInformation) {

		if (debug) { Log.e(logTag, "update::jsonToData_VAR");}
		
		// This stays 0, and a JSONException or a NumberFormatException from Integer.parseInt
		// returns 1 early.
		int errorStatus = 0;
		JSONArray jarryMatches = null;
		JSONArray jarryTable = null;
		JSONObject jobjectMatches = null;
		JSONObject jobjectTable = null;

		try {
			/*
			 * Section 1: Add matches
			 */
			jobjectMatches = new JSONObject(dataMatches);
			jobjectTable = new JSONObject(gruppenInformation);
			
			// Both arrays are looked up before any write, so a missing "matches" or "table" key
			// aborts with the database unchanged.
			jarryMatches = jobjectMatches.getJSONArray("matches");
			if (debug) { Log.e(logTag, "anzahl matches: " + jarryMatches.length()); };
			jarryTable = jobjectTable.getJSONArray("table");
			if (debug) { Log.e(logTag, "Zeit für matches vor löschen_VAR: " + (System.currentTimeMillis() - lapTime)); lapTime = System.currentTimeMillis(); }
			
			if (debug) { Log.e(logTag, "jarryMatchesLänge_VAR: " + jarryMatches.length()); };
			if (debug) { Log.e(logTag, "jarryTableLänge_VAR: " + jarryTable.length()); };
			
			ContentValues cv = new ContentValues();

			// An empty array leaves the stored matches as they are.
			if (jarryMatches.length() != 0) {

				// Exactly 79 entries replace all match rows: the "1" where clause deletes every
				// row, then each entry is inserted. Any other count updates the rows one at a
				// time.
				if (jarryMatches.length() == 79) {

					// Every entry is read before the delete, so a failure inside the loop leaves
					// the stored rows as they are.
					ContentValues[] rows = new ContentValues[79];

					for (int i = 0; i < 79; i++) {

						JSONObject jObjectTemp = jarryMatches.getJSONObject(i);

						// Numeric fields are read as text and parsed, e.g. "12" becomes 12. A
						// non-numeric value throws NumberFormatException.
						cv.put("_id", Integer.parseInt(jObjectTemp.getString("id")));
						cv.put("sid", Integer.parseInt(jObjectTemp.getString("sid")));
						cv.put("art", jObjectTemp.getString("art"));
						cv.put("gruppe", jObjectTemp.getString("gruppe"));
						cv.put("datum", jObjectTemp.getString("datum"));
						cv.put("zeit", jObjectTemp.getString("zeit"));
						cv.put("ort", jObjectTemp.getString("ort"));
						cv.put("heim", jObjectTemp.getString("heim"));
						cv.put("ausw", jObjectTemp.getString("ausw"));
						cv.put("theim", Integer.parseInt(jObjectTemp.getString("theim")));
						cv.put("tausw", Integer.parseInt(jObjectTemp.getString("tausw")));
						cv.put("theim_1", Integer.parseInt(jObjectTemp.getString("theim_1")));
						cv.put("tausw_1", Integer.parseInt(jObjectTemp.getString("tausw_1")));
						cv.put("theim_2", Integer.parseInt(jObjectTemp.getString("theim_2")));
						cv.put("tausw_2", Integer.parseInt(jObjectTemp.getString("tausw_2")));
						cv.put("theim_3", Integer.parseInt(jObjectTemp.getString("theim_3")));
						cv.put("tausw_3", Integer.parseInt(jObjectTemp.getString("tausw_3")));
						cv.put("theim_4", Integer.parseInt(jObjectTemp.getString("theim_4")));
						cv.put("tausw_4", Integer.parseInt(jObjectTemp.getString("tausw_4")));
						cv.put("theim_5", Integer.parseInt(jObjectTemp.getString("theim_5")));
						cv.put("tausw_5", Integer.parseInt(jObjectTemp.getString("tausw_5")));
						cv.put("ot", Integer.parseInt(jObjectTemp.getString("ot")));
						cv.put("penalty", Integer.parseInt(jObjectTemp.getString("penalty")));
						cv.put("ende", Integer.parseInt(jObjectTemp.getString("ende")));
						// updatetime is always written as "0" and never taken from the JSON.
						cv.put("updatetime", "0");

						if (debug) { Log.e(logTag, cv.toString()); }


						rows[i] = new ContentValues(cv);
						// cv is reused, so it is cleared after each row to carry no keys into the
						// next entry.
						cv.clear();

					}

					context.getContentResolver().delete(Bem2015Provider.URI_MATCHES, "1", null);
					for (ContentValues row : rows)
						context.getContentResolver().insert(Bem2015Provider.URI_MATCHES, row);
				} else {

					for (int i = 0; i < jarryMatches.length(); i++) {
						JSONObject jObject = jarryMatches.getJSONObject(i);

						cv.put("_id", Integer.parseInt(jObject.getString("id")));
						cv.put("sid", Integer.parseInt(jObject.getString("sid")));
						cv.put("art", jObject.getString("art"));
						cv.put("gruppe", jObject.getString("gruppe"));
						cv.put("datum", jObject.getString("datum"));
						cv.put("zeit", jObject.getString("zeit"));
						cv.put("ort", jObject.getString("ort"));
						cv.put("heim", jObject.getString("heim"));
						cv.put("ausw", jObject.getString("ausw"));
						cv.put("theim", Integer.parseInt(jObject.getString("theim")));
						cv.put("tausw", Integer.parseInt(jObject.getString("tausw")));
						cv.put("theim_1", Integer.parseInt(jObject.getString("theim_1")));
						cv.put("tausw_1", Integer.parseInt(jObject.getString("tausw_1")));
						cv.put("theim_2", Integer.parseInt(jObject.getString("theim_2")));
						cv.put("tausw_2", Integer.parseInt(jObject.getString("tausw_2")));
						cv.put("theim_3", Integer.parseInt(jObject.getString("theim_3")));
						cv.put("tausw_3", Integer.parseInt(jObject.getString("tausw_3")));
						cv.put("theim_4", Integer.parseInt(jObject.getString("theim_4")));
						cv.put("tausw_4", Integer.parseInt(jObject.getString("tausw_4")));
						cv.put("theim_5", Integer.parseInt(jObject.getString("theim_5")));
						cv.put("tausw_5", Integer.parseInt(jObject.getString("tausw_5")));
						cv.put("ot", Integer.parseInt(jObject.getString("ot")));
						cv.put("penalty", Integer.parseInt(jObject.getString("penalty")));
						cv.put("ende", Integer.parseInt(jObject.getString("ende")));
						cv.put("updatetime", "0");

						if (debug) { Log.e(logTag, cv.toString()); }

						// No selection is passed, so which row changes is decided by
						// Bem2015Provider for URI_MATCH_SINGLE.
						context.getContentResolver().update(Bem2015Provider.URI_MATCH_SINGLE, cv, null, null);
						cv.clear();

					}
				} 
			} 
			cv.clear();
			/*
			 * Section 2: Add table
			 */

			if (jarryTable.length() != 0) {

				// The same rule applies as for matches. Exactly 24 entries delete and reinsert all
				// group rows, once all are read, and any other count updates them row by row.
				if (jarryTable.length() == 24) {

					ContentValues[] rows = new ContentValues[24];

					for (int i = 0; i < 24; i++) {

						JSONObject jObject = jarryTable.getJSONObject(i);

						cv.put("_id", Integer.parseInt(jObject.getString("id")));
						cv.put("art", jObject.getString("art"));
						cv.put("gruppe", jObject.getString("gruppe"));
						cv.put("pos", Integer.parseInt(jObject.getString("pos")));
						// best, mann_id, unent and tdiff are always written as "0", not read from
						// the JSON.
						cv.put("best", "0");
						cv.put("mann_id", "0");
						cv.put("land", jObject.getString("land"));
						cv.put("spiele", Integer.parseInt(jObject.getString("spiele")));
						cv.put("sieg", Integer.parseInt(jObject.getString("sieg")));
						cv.put("unent", "0");
						cv.put("verl", Integer.parseInt(jObject.getString("verl")));
						cv.put("tore", Integer.parseInt(jObject.getString("tore")));
						cv.put("ggtore", Integer.parseInt(jObject.getString("ggtore")));
						cv.put("tdiff", "0");
						cv.put("punkte", Integer.parseInt(jObject.getString("punkte")));

						if (debug) { Log.e(logTag, cv.toString()); }

						rows[i] = new ContentValues(cv);
						cv.clear();

					}

					context.getContentResolver().delete(Bem2015Provider.URI_GROUPS, "1", null);
					for (ContentValues row : rows)
						context.getContentResolver().insert(Bem2015Provider.URI_GROUPS, row);

				} else {

					for (int i = 0; i < jarryTable.length(); i++) {

						JSONObject jObject = jarryTable.getJSONObject(i);

						cv.put("_id", Integer.parseInt(jObject.getString("id")));
						cv.put("art", jObject.getString("art"));
						cv.put("gruppe", jObject.getString("gruppe"));
						cv.put("pos", Integer.parseInt(jObject.getString("pos")));
						cv.put("best", "0");
						cv.put("mann_id", "0");
						cv.put("land", jObject.getString("land"));
						cv.put("spiele", Integer.parseInt(jObject.getString("spiele")));
						cv.put("sieg", Integer.parseInt(jObject.getString("sieg")));
						cv.put("unent", "0");
						cv.put("verl", Integer.parseInt(jObject.getString("verl")));
						cv.put("tore", Integer.parseInt(jObject.getString("tore")));
						cv.put("ggtore", Integer.parseInt(jObject.getString("ggtore")));
						cv.put("tdiff", "0");
						cv.put("punkte", Integer.parseInt(jObject.getString("punkte")));

						context.getContentResolver().update(Bem2015Provider.URI_GROUP_SINGLE, cv, null, null);
						cv.clear();

					}

				}
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			// Returning here skips the update time and the widget refresh below.
			return 1;
		}
		
		// setze Update-Zeit
		AppUtils.setUpdateTime(context);
		
		// updaten 
		WidgetUpdater.updateWidget(context);
		
		// This is reached only after the update time was stored and the widget redrawn.
		return errorStatus;

	}

}
