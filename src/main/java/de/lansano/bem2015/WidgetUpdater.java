/*
 * Rebuilds the home-screen widget from the locally stored matches and pushes it to the instances
 * of FWMWidgetProvider. updateWidget first creates click intents that open the app, open tabs 1 to
 * 5 or start UpdateService, and hides the four match rows. It then queries
 * Bem2015Provider.URI_MATCHE and fills one numbered set of views per cursor row, looking up view
 * ids by name through AppUtils. DataUpdater calls it after each successful write, and every path
 * ends in pushViews, so the widget is refreshed even when the query returns null or no rows.
 */
package de.lansano.bem2015;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

public class WidgetUpdater {

	public static void updateWidget(Context context) {
		RemoteViews rv = new RemoteViews(context.getPackageName(),	R.layout.widget_fwm);
		
		/**
		 * Set intent for opening the main appication
		 */
		Intent openMain = new Intent(context, MainActivity.class);
		openMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and flags 0 are used here; this intent has no data URI, which keeps it
		// distinct from the tab intents below.
		PendingIntent pendingOpenMain = PendingIntent.getActivity(context, 0,openMain, 0);
		
		/**
		 * Set intent to open the correct taby when clicking on a match
		 */
		Intent openTabOne = new Intent(context, MainActivity.class);
		openTabOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// tabIndex
		openTabOne.putExtra("g", 1);
		// Extras are not part of Intent equality, so the random data URI keeps the five tab
		// intents apart. With equal intents and request code 0, getActivity would hand back one
		// shared PendingIntent carrying the first extras.
		openTabOne.setData(Uri.parse("content::" + Math.random()));
		// 1
		PendingIntent openTabOnePending = PendingIntent.getActivity(context, 0, openTabOne, 0);
		// 2
		Intent openTabTwo = new Intent(context, MainActivity.class);
		openTabTwo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// tabIndex
		openTabTwo.putExtra("g", 2);
		openTabTwo.setData(Uri.parse("content::" + Math.random()));
		PendingIntent openTabTwoPending = PendingIntent.getActivity(context, 0,openTabTwo , 0);
		// 3

		Intent openTabThree = new Intent(context, MainActivity.class);
		openTabThree.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// tabIndex
		openTabThree.putExtra("g", 3);
		openTabThree.setData(Uri.parse("content::" + Math.random()));
		PendingIntent openTabThreePending = PendingIntent.getActivity(context, 0, openTabThree, 0);
		// 4

		Intent openTabFour = new Intent(context, MainActivity.class);
		openTabFour.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// tabIndex
		openTabFour.putExtra("g", 4);
		openTabFour.setData(Uri.parse("content::" + Math.random()));
		PendingIntent openTabFourPending = PendingIntent.getActivity(context, 0, openTabFour, 0);
		// 5

		Intent openTabFive = new Intent(context, MainActivity.class);
		openTabFive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// tabIndex
		openTabFive.putExtra("g", 5);
		openTabFive.setData(Uri.parse("content::" + Math.random()));
		PendingIntent openTabFivePending = PendingIntent.getActivity(context, 0,openTabFive, 0);

		/**
		 * Set intent for updating the Widget
		 */
		Intent i = new Intent(context, UpdateService.class);
		i.setData(Uri.parse("content::" + Math.random()));
		// FLAG_UPDATE_CURRENT refreshes a matching PendingIntent if one exists; the random URI
		// again makes this intent differ each time.
		PendingIntent pi = PendingIntent.getService(context, 0, i,	PendingIntent.FLAG_UPDATE_CURRENT);

		/**
		 * Set onClick PendingIntents to the Layout
		 */
		rv.setOnClickPendingIntent(R.id.llWidgetHeader, pendingOpenMain);
		// Tapping the footer starts UpdateService rather than an activity.
		rv.setOnClickPendingIntent(R.id.cmdWidgetFooter, pi);

		// Hide all Matches at first
		rv.setViewVisibility(R.id.llWidgetMatch1, View.GONE);
		rv.setViewVisibility(R.id.llWidgetMatch2, View.GONE);
		rv.setViewVisibility(R.id.llWidgetMatch3, View.GONE);
		rv.setViewVisibility(R.id.llWidgetMatch4, View.GONE);

		/**
		 * Get all Matches from the LocalSQL database 
		 */
		Cursor cursor = context.getContentResolver().query(Bem2015Provider.URI_MATCHE, null, null, null, null);
		/**
		 * If there are no matches show the empty database view
		 */
		if (cursor != null) {

			// Row i2 fills the views whose names end in i2 + 1; the first row, for example, uses
			// tvWidgetDateMatch1 and llWidgetMatch1.
			int anzahl = cursor.getCount();
			
			// last date header shown, to show each date only once
			String tempDateHeader = "";
			
			// With no rows, the widget is pushed with every match row hidden.
			if (anzahl == 0) {
				cursor.close();
				pushViews(context, rv);
				return;
			} else {
				cursor.moveToFirst();
				for (int i2 = 0; i2 < anzahl; i2++) {
					
					/**
					 * Creation the Widget view
					 */
					String dd = cursor.getString(1);
					// Columns are read by position (1 to 7 and 9), so they depend on the column
					// order URI_MATCHE returns; dt goes first and dd second in the strings handed
					// to the formatters.
					String dt = cursor.getString(2);
					String dheim = cursor.getString(3);
					String daus = cursor.getString(4);
					String dh = cursor.getString(5);
					String da = cursor.getString(6);
					String ds = cursor.getString(7);
					String group = cursor.getString(9);
					String matchResult = "";
					
					// A "-1" on either side gives " -:- "; for example "78" and "71" give 78:71.
					if (!dh.equals("-1") && !da.equals("-1")) {
						matchResult = dh+":"+da;
					} else {
						matchResult = " -:- ";
					}
					
					/**
					 * Calculate header, date, time, etc. for the display
					 */
					if (tempDateHeader.isEmpty()) {						
						// The first row always shows its date header.
						rv.setViewVisibility(AppUtils.getIdByName("tvWidgetDateMatch" + (i2 + 1), context), View.VISIBLE);
						rv.setTextViewText(AppUtils.getIdByName("tvWidgetDateMatch" + (i2 + 1), context), AppUtils.formatDate(dt + " " + dd +2015));
					} else if (!tempDateHeader.isEmpty() && !tempDateHeader.equals(AppUtils.formatDate(dt + " " + dd +2015))) {
						// A later row shows a header only when its formatted date differs from the
						// previous row's.
						rv.setViewVisibility(AppUtils.getIdByName("tvWidgetDateMatch" + (i2 + 1),	context), View.VISIBLE);
						rv.setTextViewText(AppUtils.getIdByName("tvWidgetDateMatch" + (i2 + 1), context),	AppUtils.formatDate(dt + " " + dd +2015));
					} else {
						// When the date matches the row above, the header is made INVISIBLE, which
						// hides it but keeps its space.
						rv.setViewVisibility(AppUtils.getIdByName("tvWidgetDateMatch" + (i2 + 1), context), View.INVISIBLE);
						rv.setTextViewText(AppUtils.getIdByName("tvWidgetDateMatch" + (i2 + 1), context), AppUtils.formatDate(dt + " " + dd + 2015));
					}
					
					
					// The header text is set on every path; only the visibility chosen above
					// differs.
					rv.setTextViewText(AppUtils.getIdByName("tvWidgetDateMatch" + (i2+1), context),	AppUtils.formatDate(dt + " " + dd + 2015));


					// Kept for the comparison on the next row.
					tempDateHeader = AppUtils.formatDate(dt + " " + dd + 2015);
					
					// dd + 2015 appends the year directly: with dt 18:30 and dd 5.9., the
					// formatters receive "18:30 5.9.2015", and formatDate's extra " 2015" is left
					// unread by its parse.
					rv.setTextViewText(AppUtils.getIdByName("tvWidgetTimeMatch" + (i2+1), context), AppUtils.formatTime(dt + " " + dd + 2015));
					rv.setTextViewText(AppUtils.getIdByName("tvWidgetHeimMatch" + (i2+1), context), dheim.toUpperCase());
					rv.setTextViewText(AppUtils.getIdByName("tvWidgetAusMatch" + (i2+1), context), daus.toUpperCase());
					rv.setTextViewText(AppUtils.getIdByName("tvWidgetResultMatch" + (i2+1), context), matchResult);
					// Both scores -1 with ds "0" is not started, both scores 0 or more with ds "0"
					// is running, and both scores with ds above 0 is finished; any other
					// combination keeps the layout's colour. Integer.parseInt throws
					// NumberFormatException here on a non-numeric value, and this method does not
					// catch it.
					if (dh.equals("-1") && da.equals("-1") && ds.equals("0")) { // noch nicht begonnene Spiele
						rv.setTextColor(AppUtils.getIdByName("tvWidgetResultMatch"+ (i2+1), context), context.getResources().getColor(R.color.widget_header_text));
					} else if (Integer.parseInt(dh) > -1 && Integer.parseInt(da) > -1	&& ds.equals("0")) { // die Spiele die gerade laufen
						rv.setTextColor(AppUtils.getIdByName("tvWidgetResultMatch" + (i2+1),context), context.getResources().getColor(R.color.match_current));
					} else if (Integer.parseInt(dh) > -1 && Integer.parseInt(da) > -1 && Integer.parseInt(ds) > 0) { // beendete Spiele
						rv.setTextColor(AppUtils.getIdByName("tvWidgetResultMatch" + (i2+1), context), context.getResources().getColor(R.color.widget_header_text));
					} 
					
					
					// Team names are used as DrawableIds field names, and an unknown name gives 0.
					rv.setImageViewResource(AppUtils.getIdByName("ivWidgetHeimMatch" + (i2+1), context), AppUtils.getDrawableId(dheim));
					rv.setImageViewResource(AppUtils.getIdByName("ivWidgetAusMatch" + (i2+1),	context), AppUtils.getDrawableId(daus));
					

					/**
					 * Register "Click" widget on match
					 */
					rv.setViewVisibility(AppUtils.getIdByName("llWidgetMatch" + (i2+1), context), View.VISIBLE);
					int whichid = AppUtils.getIdByName("llWidgetMatch" + (i2+1), context);
					// Group codes a to d open tabs 1 to 4. Knockout and placement codes open tab 5
					// and are replaced by a display label, so a code starting with 8 becomes 1/8.
					// An unmatched code keeps its raw text, and its row gets no click action.
					if (group.equals("a")) {
						rv.setOnClickPendingIntent(whichid ,openTabOnePending);
					} else if (group.equals("b")) {
						rv.setOnClickPendingIntent(whichid  , openTabTwoPending);
					} else if (group.equals("c")) {
						rv.setOnClickPendingIntent(whichid ,openTabThreePending);
					} else if (group.equals("d")) {
						rv.setOnClickPendingIntent(whichid,openTabFourPending);
					} else if (group.startsWith("8")) {
						group = "1/8";
						rv.setOnClickPendingIntent(whichid,openTabFivePending);
					} else if (group.startsWith("4")) {
						group = "1/4";
						rv.setOnClickPendingIntent(whichid,openTabFivePending);
					} else if (group.startsWith("2")) {
						group = "1/2";
						rv.setOnClickPendingIntent(whichid,openTabFivePending);
					} else if (group.equals("p51") | group.equals("p52")) {
						group = "5-8";
						rv.setOnClickPendingIntent(whichid,openTabFivePending);
					} else if (group.equals("p7")) {
						group = context.getResources().getString(R.string.matches_header_seven);
						rv.setOnClickPendingIntent(whichid,openTabFivePending);
					} else if (group.equals("p5")) {
						group = context.getResources().getString(R.string.matches_header_five);
						rv.setOnClickPendingIntent(whichid,openTabFivePending);
					} else if (group.startsWith("p3")) {
						group = context.getResources().getString(R.string.matches_header_three);
						rv.setOnClickPendingIntent(whichid,openTabFivePending);
					} else if (group.startsWith("p1")) {
						group = context.getResources().getString(R.string.matches_header_final);
						rv.setOnClickPendingIntent(whichid,openTabFivePending);
					}
					
					
					// Labels and codes are shown upper-case, so "a" shows as A.
					rv.setTextViewText(AppUtils.getIdByName("tvWidgetGroupMatch" + (i2+1), context), group.toUpperCase());

					// The loop is bounded by getCount, not by the result of moveToNext.
					cursor.moveToNext();
					
				}
				// close cursor
				cursor.close();
				// The cursor is closed first; everything needed is already set in rv.
				pushViews(context, rv);
				return;
			}

		} else {			
			// If query returns null, all rows stay hidden.
			pushViews(context, rv);
			return;
		}
	}

  /**
   * Small method to push view to the widget
   * @param context - ContextActivity
   * @param rv - RemoteViews
   */
  public static void pushViews(Context context, RemoteViews rv) {
    // updateAppWidget with a ComponentName replaces the views of every widget instance of that
    // provider at once.
    ComponentName fwm = new ComponentName(context, FWMWidgetProvider.class);
    AppWidgetManager.getInstance(context).updateAppWidget(fwm, rv);
  }
}
