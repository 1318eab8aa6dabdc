/*
 * Builds a single 32-row TableLayout holding four groups and then fills its team rows from a
 * Cursor. The constructor allocates the row array and ten parallel view arrays, then lets
 * createTable lay out each group. Each group gets one title row from createGroupHeader, one label
 * row from createColumnHeader and six team rows whose cells are stored by team slot.
 * populateFromCursor then writes cursor values into those stored cells in slot order and returns
 * the same table every time. The layout is therefore created once, and afterwards only its text
 * and images change.
 */
package de.lansano.bem2015;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class GroupTableBuilder {
	private Context context;
	private Resources resources;
	
	private boolean ready = false;
	private String logTag = this.getClass().getSimpleName();

	/**
	 * rowCount sizes rows and drives the loop, but createTable hard-codes header positions 0, 8,
	 * 16, 24 and 1, 9, 17, 25, so it assumes 32 rows in four blocks of eight. teamCount must equal
	 * the rows left over, 32 minus 8 = 24, or slot j in createTable runs past the view arrays.
	 */
	private int rowCount   = 32;
	private int teamCount  = 24;
	
	/**
	 * rows is indexed by table position. The ten arrays below are indexed by team slot j instead,
	 * and populateFromCursor writes into them.
	 */
	private TableRow[] rows;
	private TextView[] rankViews;
	private ImageView[] flagViews;
	private TextView[] nameViews;
	private TextView[] matchesViews;
	private TextView[] winsViews;
	private TextView[] lostViews;
	private TextView[] goalDiffViews;
	private TextView[] separatorViews;
	private TextView[] goalsViews;
	private TextView[] pointsViews;

	private TableLayout table;
	
	/**
	 * The arrays must exist before createTable fills them, so the table is built last. resources
	 * is read once here and reused for every color, dimension and string lookup.
	 */
	public GroupTableBuilder(Context context) {
		this.context   = context;
		resources = this.context.getResources();
		
		rows   = new TableRow[rowCount];
		
		rankViews   = new TextView[teamCount];
		flagViews   = new ImageView[teamCount];
		nameViews   = new TextView[teamCount];
		matchesViews   = new TextView[teamCount];
		winsViews   = new TextView[teamCount];
		lostViews   = new TextView[teamCount];
		goalDiffViews   = new TextView[teamCount];
		separatorViews   = new TextView[teamCount];
		goalsViews   = new TextView[teamCount];
		pointsViews   = new TextView[teamCount];
		
		table = createTable();
	}
	
	/**
	 * Walks positions 0 to 31 with a separate team slot j that advances only on team rows. For
	 * example, row 2 is slot 0, row 10 is slot 6 and row 26 is slot 18. Stretching all columns
	 * spreads the ten cells across the full width.
	 */
	private TableLayout createTable() {
		TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams (
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		TableLayout tl = new TableLayout(context);
		tl.setStretchAllColumns(true);
		tl.setLayoutParams(layoutParams);
		
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams (
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rowParams.span = 10;
		rowParams.gravity = Gravity.CENTER_VERTICAL;
		// colParams is one LayoutParams instance passed with every team cell, so changing it would
		// affect all 240 cells (24 rows times 10) at once.
		TableRow.LayoutParams colParams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		int j = 0; // index for %team% rows
		
		for (int i = 0; i < rowCount; i++) {
			// build header for group
			if (i == 0 || i == 8 || i == 16 || i == 24) {
				String group = "";
				// Row 0 opens group A, and each later title row sits eight positions below the
				// previous one: 8 gives B, 16 gives C and 24 gives D.
				switch (i) {
				case 0:
					group = "A";
					break;
				case 8:
					group = "B";
					break;
				case 16:
					group = "C";
					break;
				case 24:
					group = "D";
					break;
				}
				rows[i] = createGroupHeader(group);
			// build header for columns
			} else if (i == 25 | i == 1 | i == 9 | i == 17) {
				// Label rows sit directly below each title row. The single | on booleans evaluates
				// every comparison but yields the same result as || here.
				rows[i] = createColumnHeader();
				rows[i].setBackgroundColor(resources.getColor(android.R.color.white));
			// build team list
			} else {
				// Every remaining position is a team row: six per block and 24 in all, matching
				// teamCount.
				rows[i] = new TableRow(context);
				rows[i].setBackgroundColor(resources.getColor(android.R.color.white));
				rows[i].setLayoutParams(rowParams);

				rankViews [j] = new TextView(context);
				flagViews [j] = new ImageView(context);
				nameViews[j] = new TextView(context);
				matchesViews[j] = new TextView(context);
				winsViews[j] = new TextView(context);
				lostViews[j] = new TextView(context);
				goalDiffViews[j] = new TextView(context);
				separatorViews[j] = new TextView(context);
				goalsViews[j] = new TextView(context);
				pointsViews[j] = new TextView(context);

				nameViews[j].setPadding(6, 0, 0, 0); // left, top, right, bottom

				rankViews[j].setGravity(Gravity.CENTER);
				flagViews [j].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				nameViews[j].setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				matchesViews[j].setGravity(Gravity.CENTER);
				winsViews[j].setGravity(Gravity.CENTER);
				lostViews[j].setGravity(Gravity.CENTER);
				// goalDiff is right-aligned, the separator centred and goals left-aligned. This
				// keeps the two numbers tight against the colon that populateFromCursor writes
				// between them.
				goalDiffViews[j].setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				separatorViews[j].setGravity(Gravity.CENTER);
				goalsViews[j].setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				pointsViews[j].setGravity(Gravity.CENTER);

				// getDimensionPixelSize already converts the dimension to pixels. The size is
				// therefore passed as COMPLEX_UNIT_PX, so setTextSize does not scale it a second
				// time.
				rankViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
				nameViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
				matchesViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
				winsViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
				lostViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
				goalDiffViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
				separatorViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
				goalsViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
				pointsViews[j].setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));

				rankViews[j].setTextColor(resources.getColor(android.R.color.black));
				nameViews[j].setTextColor(resources.getColor(android.R.color.black));
				matchesViews[j].setTextColor(resources.getColor(android.R.color.black));
				winsViews[j].setTextColor(resources.getColor(R.color.group_otn));
				lostViews[j].setTextColor(resources.getColor(R.color.group_otn));
				goalDiffViews[j].setTextColor(resources.getColor(android.R.color.black));
				goalsViews[j].setTextColor(resources.getColor(android.R.color.black));
				pointsViews[j].setTextColor(resources.getColor(android.R.color.black));
				pointsViews[j].setTypeface(Typeface.DEFAULT_BOLD);

				// The ten cells go in the same left-to-right order as the labels in
				// createColumnHeader, so each label lines up with its values.
				rows[i].addView(rankViews[j], colParams);
				rows[i].addView(flagViews[j], colParams);
				rows[i].addView(nameViews[j], colParams);
				rows[i].addView(matchesViews[j], colParams);
				rows[i].addView(winsViews[j], colParams);
				rows[i].addView(lostViews[j], colParams);
				rows[i].addView(goalDiffViews[j], colParams);
				rows[i].addView(separatorViews[j], colParams);
				rows[i].addView(goalsViews[j], colParams);
				rows[i].addView(pointsViews[j], colParams);
				
				// A remainder of 2 to 5 by 8 marks the first four team rows of a block. For
				// example, row 13 gives 5 and gets shape_group_1to4, replacing the white color set
				// above, while rows 14 and 15 stay white.
				if (i%8 == 2 || i%8 == 3 || i%8 == 4 || i%8 == 5) {
					rows[i].setBackgroundResource(R.drawable.shape_group_1to4);
				}
				j++;
			}
			
			// Each row is added exactly once and in position order, so table order equals the
			// order of the rows index.
			tl.addView(rows[i]);
		}
		
		return tl;
		
	}
	
	/**
	 * Returns a title row whose single TextView spans all 10 columns. Its text is the group
	 * string, a space and the letter passed in, for example B.
	 */
	private TableRow createGroupHeader(String group) {
		TableRow.LayoutParams colParams = new TableRow.LayoutParams (
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		colParams.span = 10;
		TableRow tr = new TableRow(context);
		tr.setBackgroundColor(resources.getColor(R.color.head));
		tr.setPadding(0, 15, 0, 15);
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setText(resources.getString(R.string.group) + " " + group);
		tv.setTextColor(resources.getColor(R.color.strip_tabindicator));
		tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // underline text
		tr.addView(tv, colParams);
		return tr;
	}
	
	/**
	 * Builds a label row of eight cells in which goalDiff spans three columns. The six single
	 * cells, the span of 3 and the points cell add up to the 10 columns of a team row, so the
	 * goalDiff label covers the goalDiff, separator and goals cells below it.
	 */
	private TableRow createColumnHeader() {
		TableRow tr = new TableRow(context);
		
		TextView rankView = new TextView(context);
		TextView flagView = new TextView(context);
		TextView nameView = new TextView(context);
		TextView matchesView = new TextView(context);
		TextView winsView = new TextView(context);
		TextView lostView = new TextView(context);
		TextView goalDiffView = new TextView(context);
		TextView pointsView = new TextView(context);

		rankView.setGravity(Gravity.CENTER);
		flagView.setGravity(Gravity.CENTER);
		nameView.setGravity(Gravity.LEFT);
		matchesView.setGravity(Gravity.CENTER);
		winsView.setGravity(Gravity.CENTER);
		lostView.setGravity(Gravity.CENTER);
		goalDiffView.setGravity(Gravity.CENTER);
		pointsView.setGravity(Gravity.CENTER);

		rankView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
		flagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
		matchesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
		winsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
		lostView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
		goalDiffView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));
		pointsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.match_text_header));

		rankView.setText("#");
		// The flag label is an empty TextView so that the flag column still has a cell in this
		// row.
		flagView.setText("");
		nameView.setText(resources.getString(R.string.group_header_nation));
		matchesView.setText(resources.getString(R.string.group_header_matches));
		winsView.setText(resources.getString(R.string.group_header_wins));
		lostView.setText(resources.getString(R.string.group_header_lost));
		goalDiffView.setText(resources.getString(R.string.group_header_goaldiff));
		pointsView.setText(resources.getString(R.string.group_header_points));

		rankView.setTextColor(resources.getColor(android.R.color.black));
		nameView.setTextColor(resources.getColor(android.R.color.black));
		matchesView.setTextColor(resources.getColor(android.R.color.black));
		winsView.setTextColor(resources.getColor(android.R.color.black));
		lostView.setTextColor(resources.getColor(android.R.color.black));
		goalDiffView.setTextColor(resources.getColor(android.R.color.black));
		pointsView.setTextColor(resources.getColor(android.R.color.black));

		tr.addView(rankView);
		tr.addView(flagView);
		tr.addView(nameView);
		tr.addView(matchesView);
		tr.addView(winsView);
		tr.addView(lostView);

		TableRow.LayoutParams colParams = new TableRow.LayoutParams (
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT);
		colParams.span = 3;
		
		tr.addView(goalDiffView, colParams);
		tr.addView(pointsView);
		
		return tr;
	}
	
	/**
	 * Advances with moveToNext from the cursor's current position and writes the n-th row read
	 * into slot n. The first six rows therefore fill group A, the next six group B, and so on, so
	 * the cursor must arrive ordered that way. More than 24 rows index past the view arrays and
	 * throw. With fewer rows, later slots keep whatever they showed before, since nothing is
	 * cleared. The cursor is left open.
	 */
	public TableLayout populateFromCursor(Cursor cursor) {
		int j = 0; // index for views
		
		while (cursor.moveToNext()) {
			rankViews[j].setText(cursor.getString(3));
			// Column 5 is a key used twice: with _2 appended it is looked up as a drawable for the
			// flag, and on its own as a string for the name cell. For example, key xyz gives
			// drawable xyz_2.
			flagViews[j].setImageResource(AppUtils.getDrawableIdByName(cursor.getString(5) + "_2", context));
			nameViews[j].setText(AppUtils.getStringByName(cursor.getString(5), context));
			
			matchesViews[j].setText(cursor.getString(6));
			winsViews[j].setText(cursor.getString(7));
			// column 8 is not shown
			lostViews[j].setText(cursor.getString(9));
			goalDiffViews[j].setText(cursor.getString(10));
			// The colon is written only while filling, so slots the cursor never reaches show no
			// separator.
			separatorViews[j].setText(":");
			goalsViews[j].setText(cursor.getString(11));
			// Column 12 is skipped as well as column 8, so points come from column 13.
			pointsViews[j].setText(cursor.getString(13));
			
			j++;
		}	
		
		return table;
	}
}
