/*
 * Robolectric tests of the complaint screen in DashboardAdmissionActivity, fed by the stub server.
 * They cover the problem type and sub type spinners, submitting a new complaint, refusing an
 * incomplete one, and searching earlier complaints by mobile number. openComplaints builds a fresh
 * activity before each test and waits until the type spinner holds more than its placeholder.
 * search switches to the existing-complaint pane and waits for the list to receive a new adapter.
 * text binds one row through that adapter to read a single field.
 */
package igkv.igkvcropdoctor;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import igkv.igkvcropdoctor.admission.activities.DashboardAdmissionActivity;
import igkv.igkvcropdoctor.admission.adapter.RVMyComplaintListAdapter;
import igkv.stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    private DashboardAdmissionActivity activity;
    private Spinner types, subTypes;

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void openComplaints() {
        activity = Robolectric.buildActivity(DashboardAdmissionActivity.class).setup().get();
        types = activity.findViewById(R.id.spnrProblemType);
        subTypes = activity.findViewById(R.id.spnrSubProblemType);
        // More than one item is required because item 0 is always the "Select Problem Type"
        // placeholder.
        Wait.until("the problem types", () -> types.getAdapter() != null && types.getAdapter().getCount() > 1);
    }

    private RecyclerView search(String number) {
        // The radio button swaps the panes: the complaint list shows and the new-complaint form
        // hides.
        activity.findViewById(R.id.rbExistingComplaint).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearComplaintList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearNewComplaint).getVisibility());
        ((EditText) activity.findViewById(R.id.et_search_product)).setText(number);
        RecyclerView list = activity.findViewById(R.id.recyclerComplaintList);
        // A finished search is detected by adapter identity, so this helper relies on every search
        // installing a new adapter object, even for an empty result.
        RecyclerView.Adapter<?> before = list.getAdapter();
        activity.findViewById(R.id.image_view_search_btn).performClick();
        Wait.until("the complaints of " + number, () -> list.getAdapter() != before);
        return list;
    }

    private String text(RecyclerView list, int position, int id) {
        RVMyComplaintListAdapter adapter = (RVMyComplaintListAdapter) list.getAdapter();
        // A fresh holder is created and bound directly, so the field can be read whatever the
        // RecyclerView has laid out; view type 0 is passed.
        RVMyComplaintListAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void problemTypesThenItsSubTypes() {
        // Six entries: the placeholder plus five types, with Fertilizer at index 2, whose sub
        // types make three entries with their placeholder.
        assertEquals(6, types.getAdapter().getCount());
        assertEquals("Select Problem Type", types.getAdapter().getItem(0).toString());
        assertEquals("खाद / Fertilizer", types.getAdapter().getItem(2).toString());
        types.setSelection(2);
        Wait.until("the sub types", () -> subTypes.getAdapter().getCount() == 3);
        assertEquals("Select Problem Sub Type", subTypes.getAdapter().getItem(0).toString());
        assertEquals("यूरिया की कमी / Shortage of urea", subTypes.getAdapter().getItem(1).toString());

        // A type without sub types leaves only the placeholder.
        Object before = subTypes.getAdapter();
        // Type 5 has no sub types, so only the identity of the adapter tells that the reload has
        // happened.
        types.setSelection(5);
        Wait.until("the other type's sub types", () -> subTypes.getAdapter() != before);
        assertEquals(1, subTypes.getAdapter().getCount());
    }

    @Test
    public void submittedComplaintIsFoundByMobileNumber() {
        // Type 3 with sub type 2 appears in the list as "type » sub type", for example "सिंचाई /
        // Irrigation » पंप खराब / Pump out of order".
        types.setSelection(3);
        Wait.until("the sub types", () -> subTypes.getAdapter().getCount() == 3);
        subTypes.setSelection(2);
        ((EditText) activity.findViewById(R.id.etMobileNo)).setText("9111122223");
        EditText problem = activity.findViewById(R.id.etProblem);
        problem.setText("पंप दो हफ्ते से बंद है");
        activity.findViewById(R.id.btnSubmit).performClick();
        // The problem field being emptied marks that the submit answer has come back.
        Wait.until("the answer", () -> problem.getText().length() == 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("has been registered"));

        RecyclerView list = search("9111122223");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("सिंचाई / Irrigation » पंप खराब / Pump out of order", text(list, 0, R.id.tvComplaintType));
        assertEquals("पंप दो हफ्ते से बंद है", text(list, 0, R.id.tvDescription));
        assertEquals("Pending", text(list, 0, R.id.tvStatus));
    }

    @Test
    public void incompleteComplaintIsRefused() {
        ((EditText) activity.findViewById(R.id.etMobileNo)).setText("9111122224");
        ((EditText) activity.findViewById(R.id.etProblem)).setText("बीज खराब");
        // No problem type is picked, so the submit is refused and the typed problem must stay in
        // its field.
        activity.findViewById(R.id.btnSubmit).performClick();
        Wait.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please select the problem type"));
        assertEquals("बीज खराब", ((EditText) activity.findViewById(R.id.etProblem)).getText().toString());
    }

    @Test
    public void aSearchThatFindsNothingShowsNoEarlierResults() {
        // This number has one resolved complaint, whose status reads "Resolved on : 20/07/2025".
        RecyclerView list = search("9876543210");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Resolved on : 20/07/2025", text(list, 0, R.id.tvStatus));
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoRecord).getVisibility());

        // A number with no complaints must leave zero rows, not the earlier result, and show
        // tvNoRecord.
        list = search("0000000000");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoRecord).getVisibility());
    }
}
