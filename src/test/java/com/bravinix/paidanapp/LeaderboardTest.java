/*
 * Compares the leaderboard screens with a rank reply fetched straight from the backend. Podiums
 * and lists are both flattened to "place name value;" strings, so a single equals check covers a
 * whole board: the podium, a bar, then the list. The tests then switch tabs or title choices and
 * check that only the chosen board reloads and that the list follows the chosen period.
 */
package com.bravinix.paidanapp;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravinix.paidanapp.app.NavyHttp;
import com.bravinix.paidanapp.bean.Report;
import com.bravinix.paidanapp.bean.ReportGson;
import com.bravinix.paidanapp.ui.activity.HomeActivity;
import com.bravinix.paidanapp.ui.activity.LeaderboardActivity;
import com.bravinix.paidanapp.ui.activity.ReportActivity;
import com.galmevik.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the leaderboards, compared with what order/rank answers at that moment. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    @After
    public void close() {
        Backend.close();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private ReportGson.DataBean rank() {
        // Fetches the first page of ten for c1003, the same data the screens are expected to show.
        ReportGson reply = Backend.call((l, p) -> NavyHttp.getLeaderBoardInfo(l, context, Utils.setData(context, p)),
                "service", "order", "method", "rank", "uuid", "c1003", "currPage", 1, "pageSize", 10);
        return reply.getData();
    }

    private static String rows(List<Report> rank) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rank.size(); i++) {
            // Numbers places from 1 in list order. For example, entries A with 30 and B with 20
            // give "1 A 30;2 B 20;".
            s.append(i + 1).append(' ').append(rank.get(i).getName()).append(' ').append(rank.get(i).getValue()).append(';');
        }
        return s.toString();
    }

    /** The list as its rows show it. */
    private static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing no recycled view makes each row inflate fresh, so rows that are off screen
            // are read as well.
            View row = adapter.getView(i, null, list);
            for (int id : new int[]{R.id.tv_rank, R.id.tv_rank_name, R.id.tv_rank_value}) {
                // A space follows each field and a ';' follows the value, which matches the format
                // of the list version of rows.
                s.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tv_rank_value ? ';' : ' ');
            }
        }
        return s.toString();
    }

    /** The podium (first place in the middle) and the list of one board. */
    private static String board(View page) {
        StringBuilder s = new StringBuilder();
        // The middle slot, id_name2, is read as place 1, with id_name1 as place 2 and id_name3 as
        // place 3, so the digits in the ids do not match the places.
        int[][] places = {{R.id.id_name2, R.id.id_number2}, {R.id.id_name1, R.id.id_number1}, {R.id.id_name3, R.id.id_number3}};
        for (int i = 0; i < 3; i++) {
            s.append(i + 1).append(' ').append(((TextView) page.findViewById(places[i][0])).getText()).append(' ')
                    .append(((TextView) page.findViewById(places[i][1])).getText()).append(';');
        }
        return s + "|" + rows((ListView) page.findViewById(R.id.id_LeaderboardListView));
    }

    private static String expected(List<Report> rank) {
        // subList(0, 3) needs at least three entries in the reply and throws with fewer.
        return rows(rank.subList(0, 3)) + "|" + rows(rank);
    }

    @Test
    public void weekAndMonthBoardsShowTheRankAndATabTapRefreshesItsBoard() {
        HomeActivity home = Backend.open(HomeActivity.class, Backend.login("15000150003", "wq123456"));
        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        home.findViewById(R.id.id_Leaderboard).performClick();
        ReportActivity screen = Backend.open(ReportActivity.class, shadowOf(home).getNextStartedActivity());
        // The week and month boards exist as two fragments at the same time, so both pages can be
        // read side by side.
        View week = screen.getSupportFragmentManager().findFragmentByTag("WeekLeaderBoardFragment").getView();
        View month = screen.getSupportFragmentManager().findFragmentByTag("MonthLeaderBoardFragment").getView();
        ReportGson.DataBean rank = rank();
        // The screens load through their own requests, so the looper runs until both boards match
        // instead of checking only once.
        Backend.idleUntil(() -> board(week).equals(expected(rank.getRankListToweek()))
                && board(month).equals(expected(rank.getRankListTomonth())));

        // Blanking the place-1 name on both pages marks them: a page that reloads fills the name
        // in again, and one that does not leaves it empty.
        for (View page : new View[]{week, month}) {
            ((TextView) page.findViewById(R.id.id_name2)).setText("");
        }
        screen.findViewById(R.id.ll2).performClick();
        Backend.idleUntil(() -> board(month).equals(expected(rank.getRankListTomonth())));
        // The week mark is still blank, which shows that the month tab refreshed only the month
        // board.
        assertEquals("", ((TextView) week.findViewById(R.id.id_name2)).getText().toString());
        screen.findViewById(R.id.ll1).performClick();
        Backend.idleUntil(() -> board(week).equals(expected(rank.getRankListToweek())));
    }

    @Test
    public void theTitleChoosesTheDayWeekOrMonthList() {
        Backend.login("15000150003", "wq123456");
        // This screen is opened directly with a null intent rather than from the home screen.
        LeaderboardActivity screen = Backend.open(LeaderboardActivity.class, null);
        ListView list = screen.findViewById(R.id.id_LeaderboardListView);
        TextView title = screen.findViewById(R.id.tv_title);
        ReportGson.DataBean rank = rank();
        // The list starts out showing today's ranking.
        Backend.idleUntil(() -> rows(list).equals(rows(rank.getRankListToday())));
        // The choices go week, month, then day, so the last pass brings the list back to where it
        // started.
        int[] choices = {R.id.id_week, R.id.id_month, R.id.id_day};
        String[] titles = {"周排行榜", "月排行榜", "日排行榜"};
        for (int i = 0; i < 3; i++) {
            title.performClick();
            // Idling lets the dialog fragment's transaction commit before the fragment is looked
            // up by its tag.
            shadowOf(screen.getMainLooper()).idle();
            DialogFragment chooser = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
            chooser.getView().findViewById(choices[i]).performClick();
            shadowOf(screen.getMainLooper()).idle();
            assertEquals(titles[i], title.getText().toString());
            // The check comes right after one idle with no wait for a reply, so switching is
            // expected to use rank data the screen already holds.
            assertEquals(rows(i == 0 ? rank.getRankListToweek() : i == 1 ? rank.getRankListTomonth() : rank.getRankListToday()), rows(list));
            // The chooser must close itself after a choice is made.
            assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));
        }
    }
}
