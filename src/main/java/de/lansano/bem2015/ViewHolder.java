/*
 * Holds the views of one match row, found once in newView and reused through the view tag.
 */
package de.lansano.bem2015;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public View itemView;
    public TextView matchdayHeader, header, stage, time, arena, halftime, homeName, awayName, homeScore, awayScore;
    public ImageView flagHome, flagAway;
}
