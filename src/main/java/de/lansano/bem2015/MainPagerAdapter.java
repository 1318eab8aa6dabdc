/*
 * Supplies the seven tabs of the main pager. A position picks both the tab title in getPageTitle
 * and the fragment in getItem, and position 0 and any unknown position map to the standings tab.
 * Each fragment getItem creates is also stored in a matching field of the owning MainActivity, so
 * the activity can reach the tab instances. The two switches must stay in step with each other and
 * with tabCount.
 */
package de.lansano.bem2015;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

    final int tabCount;
    final MainActivity activity;

    public MainPagerAdapter(MainActivity aActivity) {
        // The tab fragments are managed by the activity's support fragment manager, so they share
        // that activity's lifecycle.
        super(aActivity.getSupportFragmentManager());
        activity = aActivity;
        // Positions 0 to 6 each have a case in getPageTitle() and getItem(). Raising this count without adding
        // cases sends the extra positions to the default branch, which is the standings tab.
        tabCount = 7;
    }

    // Title of the tab at the given position
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 1:
                title = activity.getResources().getString(R.string.groupa);
                break;
            case 2:
                title = activity.getResources().getString(R.string.groupb);
                break;
            case 3:
                title = activity.getResources().getString(R.string.groupc);
                break;
            case 4:
                title = activity.getResources().getString(R.string.groupd);
                break;
            case 5:
                title = activity.getResources().getString(R.string.tab_finalround);
                break;
            case 6:
                title = activity.getResources().getString(R.string.tab_history);
                break;
            case 0:
            // Position 0 and any position outside 1 to 6 fall through to the standings title, the
            // same choice getItem makes.
            default:
                title = activity.getResources().getString(R.string.tab_gruppe);
                break;
        }
        return title;
    }

    // Creates the fragment for the tab at the given position and keeps it in the activity
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                // FragmentPagerAdapter calls getItem only when no fragment for the position is
                // attached yet, so these activity fields are set only when a new instance is
                // built; a fragment the manager restores on its own is not written back here.
                activity.groupATab = GroupAMatchesFragment.newInstance();
                fragment = activity.groupATab;
                break;
            case 2:
                activity.groupBTab = GroupBMatchesFragment.newInstance();
                fragment = activity.groupBTab;
                break;
            case 3:
                activity.groupCTab = GroupCMatchesFragment.newInstance();
                fragment = activity.groupCTab;
                break;
            case 4:
                activity.groupDTab = GroupDMatchesFragment.newInstance();
                fragment = activity.groupDTab;
                break;
            case 5:
                activity.finalRoundTab = MatchesFragment.newInstance();
                fragment = activity.finalRoundTab;
                break;
            case 6:
                activity.historyTab = HistoryFragment.newInstance();
                fragment = activity.historyTab;
                break;
            case 0:
            default:
                activity.standingsTab = StandingsFragment.newInstance();
                fragment = activity.standingsTab;
                break;
        }
        return fragment;
    }

    // Number of tabs
    @Override
    public int getCount() {
        // Because the count is tabCount, the pager asks getItem and getPageTitle only for
        // positions 0 to 6.
        return tabCount;
    }

}
