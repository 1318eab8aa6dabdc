/*
 * Caches one history row's header and text views so getView skips repeated findViewById lookups.
 */
package de.lansano.bem2015;

import android.widget.LinearLayout;
import android.widget.TextView;

class HistoryViewHolder {
	public LinearLayout header;
	public TextView year;
	public TextView host;
	public TextView first;
	public TextView second;
	public TextView third;

}
