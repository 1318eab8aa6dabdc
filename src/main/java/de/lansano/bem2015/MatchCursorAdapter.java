/*
 * Binds rows of the match table to list items, one match per cursor row. The row's _id decides
 * whether the item carries a matchday or stage header, and the other columns give teams, date,
 * venue, stage and scores. newView inflates one of two layouts and keeps the found views in a
 * ViewHolder tag, and bindView fills that holder. Both methods must therefore agree with
 * getRowType on the row type. Team values containing an underscore stand for teams not yet known
 * and are shown with text and icons from earlier stages. bindView also writes the shared
 * groupNames array, and header text for later knockout rows reads it back.
 */
package de.lansano.bem2015;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MatchCursorAdapter extends android.support.v4.widget.CursorAdapter {
    private final boolean flag = false;
    private final String logTag = getClass().getSimpleName();
    private LayoutInflater inflater;
    private Context context;
    private Resources resources;
    /**
     * Indexed by match _id; bindView stores each bound row's formatted start time here, so every
     * _id must stay below the array length of 80.
     */
    String[] matchTimes;
    /**
     * Indexed by sid; bindView stores each bound row's gruppe value here, and later knockout
     * headers compare it with the entry for the previous sid. Every sid must stay below 80.
     */
    String[] groupNames;
    /**
     * Set near the start of every bindView call and read near its end, so it carries state only
     * within one binding.
     */
    Boolean isTimeUnknown = false;
    int colorText, colorCurrent, colorEnd;
    String homeScore, awayScore;

    public MatchCursorAdapter(Context aContext) {
        // The adapter starts with no cursor and with auto-requery off; no rows are shown until a
        // cursor is supplied.
        super(aContext, null, false);
        matchTimes = new String[80];
        groupNames = new String[80];
        context = aContext;
        resources = context.getResources();
        matchTimes[0] = "fooo";
        groupNames[0] = "fooo";

        colorText = resources.getColor(android.R.color.black);
        colorCurrent = resources.getColor(R.color.match_current);
        colorEnd = resources.getColor(R.color.match_end);

        inflater = LayoutInflater.from(context);
    }

    // 0 = row with a matchday/stage header, 1 = plain row
    private int getRowType(Cursor cursor) {
        // Example: _id 4 gives 4 % 3 == 1, so type 0; _id 5 gives type 1; every _id above 60 gives
        // type 0. In ids 1 to 60 this makes every third match, starting at 1, open a header.
        int matchId = cursor.getInt(cursor.getColumnIndex("_id"));
        if (matchId >= 1 && matchId <= 60 && matchId % 3 == 1 || matchId > 60)
            return 0;
        else
            return 1;
    }

    @Override
    public void bindView(View view, Context viewContext, Cursor cursor) {
        // The cursor must provide every column read below; getColumnIndex gives -1 for a missing
        // one, and the get calls then fail.
        int rowId = cursor.getInt(cursor.getColumnIndex("_id"));
        int rowSid = cursor.getInt(cursor.getColumnIndex("sid"));
        String rowGruppe = cursor.getString(cursor.getColumnIndex("gruppe"));
        // The row's own gruppe is recorded before the header logic, so the comparison with the
        // previous sid below sees the current value.
        groupNames[rowSid] = rowGruppe;
        String rowDatum = cursor.getString(cursor.getColumnIndex("datum"));
        String rowZeit = cursor.getString(cursor.getColumnIndex("zeit"));
        String rowOrt = cursor.getString(cursor.getColumnIndex("ort"));
        // A stored time of ":" marks an unknown kick-off; 16:00 is put in its place so the date
        // can still be formatted, and isTimeUnknown later swaps the shown time for a placeholder
        // string.
        if (!rowZeit.equals(":")) {
            isTimeUnknown = false;
            matchTimes[rowId] = AppUtils.formatDate(rowZeit + " " + rowDatum);
        } else {
            isTimeUnknown = true;
            matchTimes[rowId] = AppUtils.formatDate("16:00 " + rowDatum);
            rowZeit = "16:00";
        }
        String rowHeim = cursor.getString(cursor.getColumnIndex("heim"));
        String rowAusw = cursor.getString(cursor.getColumnIndex("ausw"));
        int rowTeamh = cursor.getInt(cursor.getColumnIndex("theim"));
        int rowTausw = cursor.getInt(cursor.getColumnIndex("tausw"));
        int rowTheim1 = cursor.getInt(cursor.getColumnIndex("theim_1"));
        int rowTausw1 = cursor.getInt(cursor.getColumnIndex("tausw_1"));
        int rowTheim2 = cursor.getInt(cursor.getColumnIndex("theim_2"));
        int rowTausw2 = cursor.getInt(cursor.getColumnIndex("tausw_2"));
        int rowTheim3 = cursor.getInt(cursor.getColumnIndex("theim_3"));
        int rowTausw3 = cursor.getInt(cursor.getColumnIndex("tausw_3"));
        int rowTheim4 = cursor.getInt(cursor.getColumnIndex("theim_4"));
        int rowTausw4 = cursor.getInt(cursor.getColumnIndex("tausw_4"));
        int rowTheim5 = cursor.getInt(cursor.getColumnIndex("theim_5"));
        int rowTausw5 = cursor.getInt(cursor.getColumnIndex("tausw_5"));

        int rowEnde = cursor.getInt(cursor.getColumnIndex("ende"));

        // The holder was attached in newView; for type 0 rows its matchdayHeader is set, for type
        // 1 rows it is null.
        ViewHolder holder = (ViewHolder) view.getTag();

        if (getRowType(cursor) == 0) {
            String rowGroupName = "";
            // Group rows: the matchday number repeats every 15 ids. Example: _id 1 gives (1 % 15 /
            // 3) + 1 = 1, _id 13 gives 13 / 3 + 1 = 5, and _id 16 gives 1 again.
            if (rowId <= 60)
                rowGroupName = resources.getString(R.string.matches_header_group) + " - " + resources.getString(R.string.matches_header_matchday) + " " + ((rowId % 15 / 3) + 1);
            else if (rowId == 61) {
                // Match 61 is the first knockout row, so its header always names the stage from
                // the first two characters of gruppe; a prefix not listed leaves the header empty.
                switch (groupNames[rowSid].substring(0, 2)) {
                    case "8f":
                        rowGroupName = resources.getString(R.string.matches_header_eight);
                        break;
                    case "4f":
                        rowGroupName = resources.getString(R.string.matches_header_quarter);
                        break;
                    case "2f":
                        rowGroupName = resources.getString(R.string.matches_header_semi);
                        break;
                    case "p5":
                        rowGroupName = resources.getString(R.string.matches_header_5_8);
                        break;
                    case "p7":
                        rowGroupName = resources.getString(R.string.matches_header_seven);
                        break;
                    case "p3":
                        rowGroupName = resources.getString(R.string.matches_header_three);
                        break;
                    case "p1":
                        rowGroupName = resources.getString(R.string.matches_header_final);
                        break;
                }
            } else if (groupNames[rowSid] != null && groupNames[rowSid - 1] != null && rowSid > 1 && !groupNames[rowSid].substring(0, 2).equals(groupNames[rowSid - 1].substring(0, 2))) {
                switch (groupNames[rowSid].substring(0, 2)) {
                    case "8f":
                        rowGroupName = resources.getString(R.string.matches_header_eight);
                        break;
                    case "4f":
                        rowGroupName = resources.getString(R.string.matches_header_quarter);
                        break;
                    case "2f":
                        rowGroupName = resources.getString(R.string.matches_header_semi);
                        break;
                    case "p5":
                        rowGroupName = resources.getString(R.string.matches_header_5_8);
                        break;
                    case "p7":
                        rowGroupName = resources.getString(R.string.matches_header_seven);
                        break;
                    case "p3":
                        rowGroupName = resources.getString(R.string.matches_header_three);
                        break;
                    case "p1":
                        rowGroupName = resources.getString(R.string.matches_header_final);
                        break;
                }
            }
            // Reached only for type 0 rows, whose views were inflated with a matchday header.
            holder.matchdayHeader.setText(rowGroupName);
            holder.matchdayHeader.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // The date line is shown above the first match of each group-stage matchday and above
        // match 61; the year is appended to the stored date before formatting.
        if (((rowId % 3 == 1) && (rowId <= 60)) || (rowId == 61)) {
            holder.header.setVisibility(View.VISIBLE);
            holder.header.setText(AppUtils.formatDate(rowZeit + " " + rowDatum + "2015"));
        } else {
            // These knockout ids also open a date line; every other row hides it, which also
            // clears one left visible on a reused view.
            if ((rowId == 61) | (rowId == 65) | (rowId == 69) | (rowId == 71) | (rowId == 75) | (rowId == 77) | (rowId == 79)) {
                holder.header.setVisibility(View.VISIBLE);
                holder.header.setText(AppUtils.formatDate(rowZeit + " " + rowDatum + "2015"));
            } else
                holder.header.setVisibility(View.GONE);
        }

        // When the venue contains a space, only the text from the first space on is shown, space
        // included: "A B" shows " B".
        if (rowOrt.contains(" "))
            holder.arena.setText(rowOrt.substring(rowOrt.indexOf(" "), rowOrt.length()));
        else
            holder.arena.setText(rowOrt);


        // Short stage label such as "1/8" or "5-8"; it stays empty for group-stage rows.
        String rowRundung = "";
        // Views are reused between rows, so any stage or team-name drawable left from an earlier
        // binding is cleared first.
        holder.stage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.awayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // Knockout gruppe values are decoded by position: the first character picks the round, and
        // the third character picks the stage icon. Example: "8f3" gives the label "1/8" and the
        // drawable "af_3". These branches need gruppe to be at least three characters long.
        if (rowGruppe.substring(0, 1).equals("8")) {
            rowRundung = "1/8";
            holder.stage.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawableIdByName("af_" + rowGruppe.substring(2, 3), context), 0, 0, 0);
            // A placeholder such as "b_2" is split on the underscore and shown as "2. " plus the
            // group string plus " B".
            if (rowHeim.contains("_")) {
                String[] hsplit = rowHeim.split("_");
                holder.homeName.setText(hsplit[1] + ". " + resources.getString(R.string.group) + " " + hsplit[0].toUpperCase());
            }
            if (rowAusw.contains("_")) {
                String[] asplit = rowAusw.split("_");
                holder.awayName.setText(asplit[1] + ". " + resources.getString(R.string.group) + " " + asplit[0].toUpperCase());
            }
        } else if (rowGruppe.substring(0, 1).equals("4")) {
            rowRundung = "1/4";
            holder.stage.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawableIdByName("vf_" + rowGruppe.substring(2, 3), context), 0, 0, 0);
            // Quarter-final placeholders show a winner label plus the icon of the match they come
            // from: the third character of the part before the underscore picks it, so a first
            // part "8f2" gives "af_2".
            if (rowHeim.contains("_")) {
                String[] hsplit = rowHeim.split("_");
                holder.homeName.setText(resources.getString(R.string.match_pseudo_winner));
                holder.homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("af_" + hsplit[0].substring(2, 3), context), 0);
            }
            if (rowAusw.contains("_")) {
                String[] asplit = rowAusw.split("_");
                holder.awayName.setText(resources.getString(R.string.match_pseudo_winner));
                holder.awayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("af_" + asplit[0].substring(2, 3), context), 0);
            }
        } else if (rowGruppe.substring(0, 1).equals("2")) {
            rowRundung = "1/2";
            holder.stage.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawableIdByName("hf_" + rowGruppe.substring(2, 3), context), 0, 0, 0);
            if (rowHeim.contains("_")) {
                String[] hsplit = rowHeim.split("_");
                holder.homeName.setText(resources.getString(R.string.match_pseudo_winner));
                holder.homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("vf_" + hsplit[0].substring(2, 3), context), 0);
            }
            if (rowAusw.contains("_")) {
                String[] asplit = rowAusw.split("_");
                holder.awayName.setText(resources.getString(R.string.match_pseudo_winner));
                holder.awayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("vf_" + asplit[0].substring(2, 3), context), 0);
            }
        } else if (rowGruppe.substring(0, 1).equals("p")) {
            // The two 5-8 placement matches take their losers from the quarter-finals, whose icons
            // are picked the same way.
            if (rowGruppe.equals("p51") | rowGruppe.equals("p52")) {
                rowRundung = "5-8";
                holder.stage.setCompoundDrawablesWithIntrinsicBounds(AppUtils.getDrawableIdByName("p58_" + rowGruppe.substring(2, 3), context), 0, 0, 0);
                if (rowHeim.contains("_")) {
                    String[] hsplit = rowHeim.split("_");
                    holder.homeName.setText(resources.getString(R.string.match_pseudo_looser));
                    holder.homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("vf_" + hsplit[0].substring(2, 3), context), 0);
                }
                if (rowAusw.contains("_")) {
                    String[] asplit = rowAusw.split("_");
                    holder.awayName.setText(resources.getString(R.string.match_pseudo_looser));
                    holder.awayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("vf_" + asplit[0].substring(2, 3), context), 0);
                }
            } else if (rowGruppe.equals("p7")) {
                // Placement matches for 7th and 5th place always draw their teams from the two 5-8
                // matches, so the icons are fixed as p58_1 and p58_2.
                rowRundung = "7";
                holder.stage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (rowHeim.contains("_")) {
                    holder.homeName.setText(resources.getString(R.string.match_pseudo_looser));
                    holder.homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("p58_1", context), 0);
                }
                if (rowAusw.contains("_")) {
                    holder.awayName.setText(resources.getString(R.string.match_pseudo_looser));
                    holder.awayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("p58_2", context), 0);
                }
            } else if (rowGruppe.equals("p5")) {
                rowRundung = "5";
                holder.stage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (rowHeim.contains("_")) {
                    holder.homeName.setText(resources.getString(R.string.match_pseudo_winner));
                    holder.homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("p58_1", context), 0);
                }
                if (rowAusw.contains("_")) {
                    holder.awayName.setText(resources.getString(R.string.match_pseudo_winner));
                    holder.awayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("p58_2", context), 0);
                }
            } else if (rowGruppe.substring(0, 2).equals("p3")) {
                // The 3rd-place match and the final draw from the two semi-finals, hf_1 and hf_2,
                // with loser and winner labels respectively.
                rowRundung = "3";
                holder.stage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (rowHeim.contains("_")) {
                    holder.homeName.setText(resources.getString(R.string.match_pseudo_looser));
                    holder.homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("hf_1", context), 0);
                }
                if (rowAusw.contains("_")) {
                    holder.awayName.setText(resources.getString(R.string.match_pseudo_looser));
                    holder.awayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("hf_2", context), 0);
                }
            } else if (rowGruppe.substring(0, 2).equals("p1")) {
                rowRundung = "1";
                holder.stage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (rowHeim.contains("_")) {
                    holder.homeName.setText(resources.getString(R.string.match_pseudo_winner));
                    holder.homeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("hf_1", context), 0);
                }
                if (rowAusw.contains("_")) {
                    holder.awayName.setText(resources.getString(R.string.match_pseudo_winner));
                    holder.awayName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getDrawableIdByName("hf_2", context), 0);
                }
            }
        }
        holder.stage.setText(rowRundung);
        // isTimeUnknown was set in this same call from the stored time, so rows with ":" show the
        // placeholder time text.
        if (!isTimeUnknown) {
            holder.time.setText(AppUtils.formatTime(rowZeit + " " + rowDatum + "2015"));
        } else
            holder.time.setText(R.string.match_pseudo_time);
        // A real team code gives its name through a string resource of that name and its flag
        // through the drawable named code + "_2"; placeholders keep the text set above and get the
        // leer_2 drawable.
        if (!rowHeim.contains("_")) {
            holder.homeName.setText(AppUtils.getStringByName(rowHeim, context));
            holder.flagHome.setImageResource(AppUtils.getDrawableIdByName(rowHeim + "_2", context));
        } else {
            holder.flagHome.setImageResource(R.drawable.leer_2);
        }
        if (!rowAusw.contains("_")) {
            holder.awayName.setText(AppUtils.getStringByName(rowAusw, context));
            holder.flagAway.setImageResource(AppUtils.getDrawableIdByName(rowAusw + "_2", context));
        } else {
            holder.flagAway.setImageResource(R.drawable.leer_2);
        }

        // A score of -1 marks a missing result. The higher score is bold, a draw with real scores
        // bolds both, and two missing scores leave both plain.
        if (rowTeamh > rowTausw) {
            holder.homeName.setTypeface(Typeface.DEFAULT_BOLD);
            holder.awayName.setTypeface(Typeface.DEFAULT);
        } else if (rowTeamh < rowTausw) {
            holder.homeName.setTypeface(Typeface.DEFAULT);
            holder.awayName.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (rowTeamh == rowTausw && rowTeamh > -1) {
            holder.homeName.setTypeface(Typeface.DEFAULT_BOLD);
            holder.awayName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.homeName.setTypeface(Typeface.DEFAULT);
            holder.awayName.setTypeface(Typeface.DEFAULT);
        }
        // Each numbered score pair is shown only once the next pair has values, so a period still
        // running shows "(-:-)". Example: pairs 1 and 2 set and pair 3 at -1 give
        // "(p1)(-:-)(-:-)(-:-)", where p1 is pair 1's score.
        String halfTime = "";
        if (rowTheim2 > -1 && rowTausw2 > -1) {
            halfTime += "(" + rowTheim1 + ":" + rowTausw1 + ")";
        } else {
            halfTime += "(-:-)";
        }
        if (rowTheim3 > -1 && rowTausw3 > -1) {
            halfTime += "(" + rowTheim2 + ":" + rowTausw2 + ")";
        } else {
            halfTime += "(-:-)";
        }
        if (rowTheim4 > -1 && rowTausw4 > -1) {
            halfTime += "(" + rowTheim3 + ":" + rowTausw3 + ")";
        } else {
            halfTime += "(-:-)";
        }
        // Pair 4 has no later regular pair, so it is shown once the match is marked ended or pair
        // 5, the extra-time pair, has values.
        if (rowEnde > 0 || (rowTheim5 > -1 && rowTausw5 > -1)) {
            halfTime += "(" + rowTheim4 + ":" + rowTausw4 + ")";
        } else {
            halfTime += "(-:-)";
        }

        if (rowTheim5 > -1 && rowTausw5 > -1) {
            halfTime += " (" + rowTheim5 + ":" + rowTausw5 + ") " + resources.getString(R.string.match_extratime);
        }

        holder.halftime.setText(halfTime);
        // Dashes are shown only when both scores are -1; one real score is enough to show both
        // numbers.
        if (rowTeamh != -1 || rowTausw != -1) {
            homeScore = String.valueOf(rowTeamh);
            awayScore = String.valueOf(rowTausw);
        } else {
            homeScore = "-";
            awayScore = "-";
        }
        holder.homeScore.setText(homeScore);
        holder.awayScore.setText(awayScore);
        // The background is reset first because list views are reused; a running match with scores
        // and ende 0 gets the current shape, and an ended match with scores gets the end shape.
        holder.itemView.setBackgroundColor(resources.getColor(android.R.color.white));
        if ((rowTeamh != -1 || rowTausw != -1) || (rowEnde != 0)) {
            if (rowTeamh > -1 && rowTausw > -1 && rowEnde == 0) {
                holder.itemView.setBackgroundResource(R.drawable.shape_match_current);
            } else if (rowTeamh > -1 && rowTausw > -1 && rowEnde > 0) {
                holder.itemView.setBackgroundResource(R.drawable.shape_match_end);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // CursorAdapter.getItem moves the cursor to the position, so getRowType reads that row's
        // _id.
        Cursor cursor = (Cursor) getItem(position);
        return getRowType(cursor);
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching getRowType's 0 and 1, so the list reuses a view only for a row with
        // the same layout.
        return 2;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view;
        ViewHolder holder = new ViewHolder();
        // Only the header layout is searched for tvMatchdayHeader; for plain rows the holder's
        // matchdayHeader stays null.
        if ((getRowType(cursor) == 0)) {
            view = inflater.inflate(R.layout.item_match_with_header, parent, false);
            holder.matchdayHeader = (TextView) view.findViewById(R.id.tvMatchdayHeader);
        } else {
            view = inflater.inflate(R.layout.item_match, parent, false);
        }
        // The root view is kept so bindView can change the whole row's background.
        holder.itemView = view;
        holder.header = (TextView) view.findViewById(R.id.tvHeader);
        holder.stage = (TextView) view.findViewById(R.id.tvStage);
        holder.time = (TextView) view.findViewById(R.id.tvTime2);
        holder.arena = (TextView) view.findViewById(R.id.tvArena2);
        holder.flagHome = (ImageView) view.findViewById(R.id.ivFlagHome);
        holder.flagAway = (ImageView) view.findViewById(R.id.ivFlagAway);
        holder.homeName = (TextView) view.findViewById(R.id.tvHome);
        holder.homeScore = (TextView) view.findViewById(R.id.tvResultHome);
        holder.awayScore = (TextView) view.findViewById(R.id.tvResultAway);
        holder.awayName = (TextView) view.findViewById(R.id.tvAway);
        holder.halftime = (TextView) view.findViewById(R.id.tvHalftime);
        view.setTag(holder);
        return view;
    }
}
