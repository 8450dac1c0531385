package igkv.igkvcropdoctor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import igkv.customhiring.Activity.TeamMembersActivity;
import igkv.igkvcropdoctor.activities.MainActivity;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamMembersTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMainMenuOpensTheTeamWithEachHeadingsMembers() {
        StubServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_team);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TeamMembersActivity.class.getName(), intent.getComponent().getClassName());

        TeamMembersActivity team = Robolectric.buildActivity(TeamMembersActivity.class, intent).setup().get();
        RecyclerView headers = team.findViewById(R.id.rerecycler_team_member_header_list);

        Wait.until("the headings and their members", () -> headers.getChildCount() == 2
                && ((RecyclerView) headers.getChildAt(1).findViewById(R.id.recycler_team_member_list)).getChildCount() == 2);

        View first = headers.getChildAt(0);
        assertEquals("Patron and Advisors", text(first, R.id.tv_header));
        View vc = ((RecyclerView) first.findViewById(R.id.recycler_team_member_list)).getChildAt(0);
        assertEquals("Dr. S. K. Patil", text(vc, R.id.name));
        assertEquals("Vice Chancellor", text(vc, R.id.desg));

        // Other headings fold the designation into the name.
        View programmer = ((RecyclerView) headers.getChildAt(1).findViewById(R.id.recycler_team_member_list)).getChildAt(0);
        assertEquals("Er. Anil Kumar Verma (Programmer)", text(programmer, R.id.name));

        // A heading without members shows the server's message.
        headers.scrollToPosition(2);
        Wait.until("the empty heading's message", () -> {
            View last = headers.getChildAt(headers.getChildCount() - 1);
            return text(last, R.id.tv_header).equals("Support Staff") && last.findViewById(R.id.tvNoRecord).getVisibility() == View.VISIBLE;
        });
        assertEquals("No Record Found", text(headers.getChildAt(headers.getChildCount() - 1), R.id.tvNoRecord));
        assertTrue(team.findViewById(R.id.tvNoRecord).getVisibility() != View.VISIBLE);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowRecycledBeforeItsAnswerShowsOnlyItsNewHeading() {
        StubServer.start();
        TeamMembersActivity team = Robolectric.buildActivity(TeamMembersActivity.class).setup().get();
        RecyclerView headers = team.findViewById(R.id.rerecycler_team_member_header_list);
        Wait.until("the headings", () -> headers.getAdapter() != null && headers.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) headers.getAdapter();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(headers, 0);
        adapter.onBindViewHolder(row, 2); // Support Staff, without members
        adapter.onBindViewHolder(row, 0); // scrolled: the row now shows Patron and Advisors
        RecyclerView members = row.itemView.findViewById(R.id.recycler_team_member_list);
        Wait.until("both answers", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)
                && members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tvNoRecord).getVisibility());
    }

    @Test
    public void eHaatAndCustomHiringMenusOpenTheTeam() {
        igkv.ehaat.Activity.HomeActivity eHaat = Robolectric.buildActivity(igkv.ehaat.Activity.HomeActivity.class).setup().get();
        eHaat.displaySelectedScreen(R.id.nav_team);
        assertEquals(TeamMembersActivity.class.getName(), shadowOf(eHaat).getNextStartedActivity().getComponent().getClassName());
        igkv.customhiring.Activity.HomeActivity hiring = Robolectric.buildActivity(igkv.customhiring.Activity.HomeActivity.class).setup().get();
        shadowOf(hiring).clickMenuItem(R.id.ch_nav_team);
        assertEquals(TeamMembersActivity.class.getName(), shadowOf(hiring).getNextStartedActivity().getComponent().getClassName());
    }
}
