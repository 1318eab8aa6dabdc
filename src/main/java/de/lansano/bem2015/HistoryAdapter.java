/*
 * Shows a read-only list of past tournaments, one row per string in the array given to the
 * constructor. getView splits each row on commas into year, host, first, second and third. It
 * passes each of the four name fields to AppUtils for a label and a left-hand drawable, and gives
 * the three placings gold, silver and bronze backgrounds. Only row 0 shows the column header, and
 * no row can be clicked or selected.
 */
package de.lansano.bem2015;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HistoryAdapter extends ArrayAdapter<String> {

	private final String tag = this.getClass().getSimpleName();
	private final boolean flag = false;

	private Activity activity;
	private String[] rows;
	LayoutInflater inflater;

	public HistoryAdapter(final Activity activity, final String[] rows) {
		super(activity, R.layout.item_history, rows);
		this.activity = activity;
		this.rows = rows;
		this.inflater = this.activity.getLayoutInflater();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View view = convertView;
		// Padding, the white background and the holder are set only when a view is first inflated;
		// recycled views keep them.
		if (view == null) {
			view = this.inflater.inflate(R.layout.item_historie_header, null);
			view.setPadding(5, 15, 5, 15);
			HistoryViewHolder holder = new HistoryViewHolder();
			holder.header = (LinearLayout) view.findViewById(R.id.llHistorieHeader);
			holder.year = (TextView) view.findViewById(R.id.tvYear);
			holder.host = (TextView) view.findViewById(R.id.tvHost);
			holder.first = (TextView) view.findViewById(R.id.tvFirst);
			holder.second = (TextView) view.findViewById(R.id.tvSecond);
			holder.third = (TextView) view.findViewById(R.id.tvThird);

			view.setBackgroundColor(this.activity.getResources().getColor(android.R.color.white));

			view.setTag(holder);
		}
		// Each row needs at least five comma-separated fields: "1999,a,b,c,d" gives year "1999",
		// host "a" and placings "b", "c" and "d". A row with fewer fields throws
		// ArrayIndexOutOfBoundsException.
		final String[] data = this.rows[position].split(",");
		final HistoryViewHolder holder = (HistoryViewHolder) view.getTag();

		// Visibility is set on every call because a recycled view that last showed row 0 would
		// otherwise keep its header visible on other rows.
		if (position == 0)
			holder.header.setVisibility(View.VISIBLE);
		else
			holder.header.setVisibility(View.GONE);
		holder.year.setText(data[0]);

		String s = data[1];
		holder.host.setText(AppUtils.getStringByName(s, this.activity));
		holder.host.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawableIdByName(s, this.activity), 0, 0, 0);

		s = data[2];
		holder.first.setText(AppUtils.getStringByName(s, this.activity));
		holder.first.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawableIdByName(s, this.activity), 0, 0, 0);
		holder.first.setBackgroundResource(R.drawable.stats_gold);
		holder.first.setPadding(5, 0, 0, 0);

		s = data[3];
		holder.second.setText(AppUtils.getStringByName(s, this.activity));
		holder.second.setBackgroundResource(R.drawable.stats_silver);

		holder.second.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawableIdByName(s, this.activity), 0, 0, 0);
		holder.second.setPadding(5, 0, 0, 0);
		s = data[4];
		holder.third.setText(AppUtils.getStringByName(s, this.activity));
		holder.third.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawableIdByName(s, this.activity), 0, 0, 0);
		holder.third.setBackgroundResource(R.drawable.stats_bronze);
		holder.third.setPadding(5, 0, 0, 0);
		return view;
	}

	/**
	 * Together with areAllItemsEnabled() returning false, this makes every row unclickable and
	 * unselectable.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

}
