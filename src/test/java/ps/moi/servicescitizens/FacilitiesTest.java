/*
 * Exercises the facility screens under Robolectric. A signed-in home opens the citizen's
 * facilities, where a spinner chooses a facility and the rows list its apartments; from there come
 * the add, edit, delete and staff screens. Each screen is built from the intent the previous one
 * recorded. The list and staff controllers are kept in fields so that a test can pause and resume
 * them to reload after a save. Rows come from a forced 1080x1920 layout, and saved or deleted data
 * is checked in the backend's arrays through item.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.Facility.AddFacilityActivity;
import ps.moi.servicescitizens.Facility.AddFacilityStaffActivity;
import ps.moi.servicescitizens.Facility.FacilityStaffActivity;
import ps.moi.servicescitizens.Facility.ListMyFacilityActivity;

/** My facilities, their apartments and their staff, from the signed-in home's facility card. */
public class FacilitiesTest extends BackendTestBase {

    /**
     * Kept so that tests can pause and resume the list, which they rely on to reload its rows
     * after an add or edit.
     */
    private ActivityController<ListMyFacilityActivity> list;
    private ActivityController<FacilityStaffActivity> staffScreen;

    /** Signed in as 401234567, the home's facility card, until facility 12's two apartments are listed. */
    private ListMyFacilityActivity openFacilities() {
        // Signing in as 401234567 makes the home show the facility card that this helper taps.
        signIn("401234567");
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
        // The facility card must be visible for this citizen before it can be clicked.
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_facility).getVisibility());
        home.findViewById(R.id.cv_facility).performClick();
        list = started(home, ListMyFacilityActivity.class);
        ListMyFacilityActivity a = list.get();
        // Two rows means the spinner's first facility was chosen and its apartments have arrived.
        waitFor(() -> rows(a).size() == 2);
        return a;
    }

    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> cls) {
        // Robolectric only records the start, so the screen is built from the captured intent; the
        // assertion fails at once if a different screen was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** The rows a user sees: the list laid out on a 1080x1920 screen. */
    private static List<View> rows(Activity a) {
        // Only children of a laid-out list are returned, so rows below 1920 pixels would be
        // missed; the tests never need more than three.
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        // The list is never scrolled here, so child order matches adapter order.
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Presses the positive button of the latest dialog, which must be an androidx AlertDialog or
     * the cast fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Searches the backend array for the first object whose field seq, as a string, equals value;
     * it returns null if none matches, which the delete tests use to prove removal. An object
     * without that field throws.
     */
    private JsonObject item(String key, String seq, String value) {
        for (JsonElement e : server.array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(seq).getAsString().equals(value)) return o;
        }
        return null;
    }

    /**
     * Opens the staff screen and idles until its list has kept the same adapter for half a second:
     * the screen asks for its staff more than once, and each answer attaches a new adapter.
     */
    private FacilityStaffActivity openStaff(ListMyFacilityActivity a) {
        // child_stuff opens the staff of the facility chosen in the spinner.
        a.findViewById(R.id.child_stuff).performClick();
        staffScreen = started(a, FacilityStaffActivity.class);
        RecyclerView rv = staffScreen.get().findViewById(R.id.rv);
        // Single-element arrays let the lambda update the last adapter it saw and the time that
        // adapter was set.
        Object[] adapter = {rv.getAdapter()};
        long[] since = {System.currentTimeMillis()};
        waitFor(() -> {
            // Each new adapter restarts the half-second clock.
            if (rv.getAdapter() != adapter[0]) {
                adapter[0] = rv.getAdapter();
                since[0] = System.currentTimeMillis();
            }
            // The wait ends only after 500 ms without a change, so an adapter attached later than
            // that is not waited for.
            return System.currentTimeMillis() - since[0] > 500;
        });
        return staffScreen.get();
    }

    @Test
    public void myFacilitiesListTheChosenFacilitysApartmentsOrNoData() {
        ListMyFacilityActivity a = openFacilities();
        Spinner sp = a.findViewById(R.id.facility_sp);
        assertEquals(2, sp.getCount());
        assertEquals("عمارة النور السكنية", sp.getItemAtPosition(0));
        assertEquals("عمارة الزيتون", sp.getItemAtPosition(1));
        assertEquals("المنشأت السكنية", text(a, R.id.title));
        View first = rows(a).get(0), second = rows(a).get(1);
        assertEquals("1", text(first, R.id.AppartmetNum));
        assertEquals("شمال", text(first, R.id.AppartmetDir));
        assertEquals("خالد محمود حسن الشريف", text(first, R.id.OwnerName));
        assertEquals("مهندس", text(first, R.id.OwnerJob));
        // An apartment without an owner job hides the whole OwnerJobL label row.
        assertEquals(View.GONE, second.findViewById(R.id.OwnerJobL).getVisibility());
        assertEquals("يوسف إبراهيم عمر النجار", text(second, R.id.BeneficiaryName));
        assertEquals("0597345678", text(second, R.id.BeneficiaryMobile));

        // Choosing the second facility reloads the list; that facility has no apartments, so
        // no_data shows and no rows remain.
        sp.setSelection(1);
        waitFor(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a).size());
    }

    @Test
    public void addsAnApartmentWhoseOwnerIsTheBeneficiary() {
        ListMyFacilityActivity a = openFacilities();
        a.findViewById(R.id.add_facility).performClick();
        AddFacilityActivity add = started(a, AddFacilityActivity.class).get();
        // The facility spinner is filled from the backend, so the form waits until both facilities
        // are there.
        waitFor(() -> ((Spinner) add.findViewById(R.id.facility_sp)).getCount() == 2);
        type(add, R.id.AppartmetNum, "7");
        type(add, R.id.FloorNum, "3");
        type(add, R.id.AppartmetDir, "غرب");
        // A nine-digit owner id starts a lookup that fills OwnerName, which is awaited before
        // going on.
        type(add, R.id.OwnerIdNum, "407890126");
        waitFor(() -> text(add, R.id.OwnerName).equals("سامي نبيل رامي أبو زيد"));
        type(add, R.id.OwnerMobile, "0591112233");
        // Ticking owner-is-beneficiary hides the beneficiary block, so no second id is needed.
        add.findViewById(R.id.ownerISBeneficiary).performClick();
        assertEquals(View.GONE, add.findViewById(R.id.BeneficiaryL).getVisibility());
        add.findViewById(R.id.send_btn).performClick();
        waitFor(add::isFinishing);
        assertEquals("تم الحفظ بنجاح", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the list ask again, and it now returns three rows with the
        // new one last.
        list.pause().resume();
        waitFor(() -> rows(a).size() == 3);
        View row = rows(a).get(2);
        assertEquals("7", text(row, R.id.AppartmetNum));
        assertEquals("غرب", text(row, R.id.AppartmetDir));
        // The beneficiary shown is the owner, because of the tick.
        assertEquals("سامي نبيل رامي أبو زيد", text(row, R.id.BeneficiaryName));
        assertEquals("407890126", text(row, R.id.BeneficiaryIdNum));
        // The stored apartment belongs to facility 12, the one selected by default.
        assertEquals("12", item("facility_apartments", "ApartmentNum", "7").get("FacilitySeq").getAsString());
    }

    @Test
    public void editsAnApartmentFromItsRow() {
        ListMyFacilityActivity a = openFacilities();
        // Editing from row 1 opens the same form as adding, filled with that apartment.
        rows(a).get(1).findViewById(R.id.edit).performClick();
        AddFacilityActivity edit = started(a, AddFacilityActivity.class).get();
        // The form's title changes when it is opened for an edit.
        assertEquals("تعديل البيانات", text(edit, R.id.title));
        assertEquals("403456782", text(edit, R.id.OwnerIdNum));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.BeneficiaryL).getVisibility());
        assertEquals("404567893", text(edit, R.id.BeneficiaryIdNum));
        // The spinner still has to load before sending, even when editing.
        waitFor(() -> ((Spinner) edit.findViewById(R.id.facility_sp)).getCount() == 2);
        type(edit, R.id.FloorNum, "4");
        edit.findViewById(R.id.send_btn).performClick();
        waitFor(edit::isFinishing);

        list.pause().resume();
        // Row 1 must show the new floor, 4, and the list must still hold two rows.
        waitFor(() -> rows(a).size() == 2 && text(rows(a).get(1), R.id.FloorNum).equals("4"));
        assertEquals("فاطمة علي يوسف الخطيب", text(rows(a).get(1), R.id.OwnerName));
        assertEquals("يوسف إبراهيم عمر النجار", text(rows(a).get(1), R.id.BeneficiaryName));
        // Apartment 56 is the one in row 1, and it still belongs to facility 12 after the edit.
        assertEquals("12", item("facility_apartments", "Apartmentseq", "56").get("FacilitySeq").getAsString());
    }

    @Test
    public void anApartmentIsNotSentWithAShortOwnerIdOrWithoutItsBeneficiary() {
        ListMyFacilityActivity a = openFacilities();
        a.findViewById(R.id.add_facility).performClick();
        AddFacilityActivity add = started(a, AddFacilityActivity.class).get();
        type(add, R.id.AppartmetNum, "7");
        type(add, R.id.FloorNum, "3");
        type(add, R.id.AppartmetDir, "غرب");
        // Eight digits is too short, so the id field gets the required error even though a name
        // was typed.
        type(add, R.id.OwnerIdNum, "40789012");
        type(add, R.id.OwnerName, "سامي نبيل رامي أبو زيد");
        type(add, R.id.OwnerMobile, "0591112233");
        add.findViewById(R.id.send_btn).performClick();
        assertEquals("مطلوب *", ((EditText) add.findViewById(R.id.OwnerIdNum)).getError().toString());

        type(add, R.id.OwnerIdNum, "407890126");
        add.findViewById(R.id.send_btn).performClick();
        // With a valid id, but the owner box unticked and no beneficiary given, the beneficiary id
        // becomes required.
        assertEquals("مطلوب *", ((EditText) add.findViewById(R.id.BeneficiaryIdNum)).getError().toString());
        // Idling the main looper runs anything the presses posted, so the checks below see whether
        // the form finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        // The backend still holds its three starting apartments, so neither press sent anything.
        assertEquals(3, server.array("facility_apartments").size());
    }

    @Test
    public void deletesAnApartmentAfterConfirming() {
        ListMyFacilityActivity a = openFacilities();
        // Row 0's delete asks for confirmation before anything is sent.
        rows(a).get(0).findViewById(R.id.delete).performClick();
        confirm();
        waitFor(() -> rows(a).size() == 1);
        assertEquals("2", text(rows(a).get(0), R.id.AppartmetNum));
        assertEquals("تم الحذف بنجاح", ShadowToast.getTextOfLatestToast());
        // Apartment 55, the one in row 0, is gone from the backend.
        assertEquals(null, item("facility_apartments", "Apartmentseq", "55"));
    }

    @Test
    public void staffOfAFacilityOrNoData() {
        ListMyFacilityActivity a = openFacilities();
        FacilityStaffActivity staff = openStaff(a);
        // Two staff belong to the first facility.
        waitFor(() -> rows(staff).size() == 2);
        // The title names the facility chosen on the list.
        assertEquals("العاملين في (عمارة النور السكنية)", text(staff, R.id.txt_title));
        View first = rows(staff).get(0), second = rows(staff).get(1);
        assertEquals("يوسف إبراهيم عمر النجار", text(first, R.id.name));
        assertEquals("404567893", text(first, R.id.IdNum));
        assertEquals("حارس", text(first, R.id.JopTitle));
        assertEquals("مناوبة ليلية", text(first, R.id.Notes));
        // A staff member without notes hides the note_l row.
        assertEquals(View.GONE, second.findViewById(R.id.note_l).getVisibility());

        ((Spinner) a.findViewById(R.id.facility_sp)).setSelection(1);
        // The list must show no_data for the second facility before its staff screen is opened.
        waitFor(() -> a.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // This staff screen follows the new choice, as its title shows.
        FacilityStaffActivity none = openStaff(a);
        waitFor(() -> none.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals("العاملين في (عمارة الزيتون)", text(none, R.id.txt_title));
        assertEquals(0, rows(none).size());
    }

    @Test
    public void addsAStaffMemberWhoseNamesComeFromTheId() {
        FacilityStaffActivity staff = openStaff(openFacilities());
        waitFor(() -> rows(staff).size() == 2);
        staff.findViewById(R.id.add_facility).performClick();
        AddFacilityStaffActivity add = started(staff, AddFacilityStaffActivity.class).get();
        type(add, R.id.IdNum, "407890126");
        // The id lookup fills the name parts, and the wait is on the last one.
        waitFor(() -> text(add, R.id.LastName).equals("أبو زيد"));
        assertEquals("سامي", text(add, R.id.FirstName));
        assertEquals("رامي", text(add, R.id.ThirdName));
        type(add, R.id.Mobile, "0591112233");
        type(add, R.id.JopTitle, "بواب");
        add.findViewById(R.id.send_btn).performClick();
        waitFor(add::isFinishing);
        assertEquals("تم الحفظ بنجاح", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the staff screen reloads it, so the new member appears as the third
        // row.
        staffScreen.pause().resume();
        waitFor(() -> rows(staff).size() == 3);
        assertEquals("سامي نبيل رامي أبو زيد", text(rows(staff).get(2), R.id.name));
        assertEquals("بواب", text(rows(staff).get(2), R.id.JopTitle));
        // The new staff member is stored under facility 12.
        assertEquals("12", item("facility_staff", "IdNum", "407890126").get("FacilitySeq").getAsString());
    }

    @Test
    public void editsAStaffMemberLoadedFromTheServer() {
        FacilityStaffActivity staff = openStaff(openFacilities());
        waitFor(() -> rows(staff).size() == 2);
        rows(staff).get(1).findViewById(R.id.edit).performClick();
        AddFacilityStaffActivity edit = started(staff, AddFacilityStaffActivity.class).get();
        // The edit form is filled from the server, so the wait is on the id number appearing.
        waitFor(() -> text(edit, R.id.IdNum).equals("406789015"));
        assertEquals("تعديل البيانات", text(edit, R.id.title));
        assertEquals("عودة", text(edit, R.id.LastName));
        assertEquals("عامل نظافة", text(edit, R.id.JopTitle));
        type(edit, R.id.JopTitle, "حارس");
        edit.findViewById(R.id.send_btn).performClick();
        waitFor(edit::isFinishing);

        staffScreen.pause().resume();
        waitFor(() -> rows(staff).size() == 2 && text(rows(staff).get(1), R.id.JopTitle).equals("حارس"));
        assertEquals("أحمد ياسر كمال عودة", text(rows(staff).get(1), R.id.name));
        // An edit replaces the entry, so the backend still holds three staff.
        assertEquals(3, server.array("facility_staff").size());
    }

    @Test
    public void deletesStaffMembersUntilNoDataShows() {
        FacilityStaffActivity staff = openStaff(openFacilities());
        waitFor(() -> rows(staff).size() == 2);
        rows(staff).get(0).findViewById(R.id.delete).performClick();
        confirm();
        waitFor(() -> rows(staff).size() == 1);
        assertEquals("تم الحذف بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals("أحمد ياسر كمال عودة", text(rows(staff).get(0), R.id.name));
        // Staff member 7, the one in row 0, is gone from the backend.
        assertEquals(null, item("facility_staff", "Seq", "7"));

        rows(staff).get(0).findViewById(R.id.delete).performClick();
        confirm();
        // Deleting the last member leaves no rows and shows no_data.
        waitFor(() -> rows(staff).isEmpty());
        assertEquals(View.VISIBLE, staff.findViewById(R.id.no_data).getVisibility());
        assertEquals(null, item("facility_staff", "Seq", "8"));
    }

    @Test
    public void anExpiredSessionOnMyFacilitiesLogsOut() {
        signIn("401234567");
        // Here the home is reached through the launcher's citizen card instead of being built
        // directly.
        MainActivityHome launcher = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        launcher.findViewById(R.id.cv_citizen).performClick();
        HomeActivityNew home = started(launcher, HomeActivityNew.class).get();
        waitFor(() -> text(home, R.id.name).length() > 0);
        // Clearing the backend's tokens makes the next request fail as an expired session.
        server.tokens.clear();
        home.findViewById(R.id.cv_facility).performClick();
        // The list's first request uses the revoked token, and its reply finishes the home.
        started(home, ListMyFacilityActivity.class);
        waitFor(home::isFinishing);
        // With an empty default, a blanked token and a removed one both read as empty here.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("moi", Context.MODE_PRIVATE)
                .getString("token", ""));
    }
}
