/*
 * Checks what the signed-in home shows for two citizens held on the server: name, ID, photo or
 * placeholder, the unread badge, which cards are visible, and the evaluation prompt. The open
 * helper builds a fresh HomeActivityNew and polls until both the name and the badge have arrived,
 * since each comes from a server call. evaluationPrompt then scans the shown dialogs for the
 * prompt. The prompt's "don't show again" choice is stored in the "evalution" preferences together
 * with the count at dismissal. The tests change the server's data between openings to see when the
 * prompt returns.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.nex3z.notificationbadge.NotificationBadge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ps.moi.servicescitizens.Complaints.MessagesActivity;
import ps.moi.servicescitizens.Complaints.complaintsActivity;
import ps.moi.servicescitizens.Evaluation.EvaluationListActivity;
import ps.moi.servicescitizens.Facility.ListMyFacilityActivity;
import ps.moi.servicescitizens.Judicial.JudicialActivity;
import ps.moi.servicescitizens.NGOs.NgosActivity;
import ps.moi.servicescitizens.VisitorsOrg.VisitorsActivity;
import ps.moi.servicescitizens.activity.NotifyActivity;
import ps.moi.servicescitizens.car.Search_Traffic_Car;
import ps.moi.servicescitizens.citizin.MainCitizenActivity;
import ps.moi.servicescitizens.travels.MainTravelsActivity;
import ps.moi.servicescitizens.travels.RegisterTravelActivity;
import ps.moi.servicescitizens.travels.TicketActivity;

/** The signed-in home (citizen card, unread badge, evaluation prompt, cards, menu). */
public class SignedInHomeTest extends BackendTestBase {

    /** Opens the signed-in home and waits for the citizen's record and the unread count. */
    private static HomeActivityNew open(String name, String unread) {
        // A new activity is built on each call, while dialogs of homes opened earlier stay in
        // ShadowDialog's list.
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
        waitFor(() -> name.equals(text(home, R.id.name))
                && unread.equals(((NotificationBadge) home.findViewById(R.id.badge)).getTextView().getText().toString()));
        return home;
    }

    /** The evaluation prompt shown last, or null. */
    private static Dialog evaluationPrompt() {
        // Dialogs from earlier homes are scanned too, but only a showing one with a msg_txt view
        // is kept, the last such one, so a dismissed prompt is never returned.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.msg_txt) != null) found = d;
        }
        return found;
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    @Test
    public void showsTheCitizenTheUnreadCountTheEvaluationPromptAndTheCards() {
        signIn("401234567");
        HomeActivityNew home = open("محمد أحمد سالم", "5");

        assertEquals("401234567", text(home, R.id.id_num));
        ImageView photo = home.findViewById(R.id.profile_image);
        // This proves only that the placeholder was not used; it does not check which image was
        // shown.
        assertNotEquals(R.drawable.no_photo_icon_big_ar, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_visitor).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_facility).getVisibility());
        // The travel properties are stored in the "data" preferences by a separate load, which the
        // test treats as done once the stored text contains Countries.
        waitFor(() -> prefs("data").getString("PropertiesTravel", "").contains("Countries"));

        Dialog prompt = evaluationPrompt();
        // The prompt shows how many of the citizen's evaluations are not yet marked IS_EVALUATED:
        // 2 here, and 1 once a test marks one as done.
        assertEquals("2", ((TextView) prompt.findViewById(R.id.msg_txt)).getText().toString());
        prompt.findViewById(R.id.open).performClick();
        assertEquals(EvaluationListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCitizenWithNoPhotoSponsorshipFacilityOrEvaluationGetsThePlaceholderAndFewerCards() {
        signIn("802345678");
        JsonObject unread = new JsonObject();
        // An unread record is appended to this citizen's notifications, so the badge reads a known
        // "1" that open() can wait on.
        unread.addProperty("SEQ", "99");
        unread.addProperty("IS_READ", 0);
        server.object("notifications").getAsJsonArray("802345678").add(unread);
        HomeActivityNew home = open("سارة خالد يوسف", "1");

        ImageView photo = home.findViewById(R.id.profile_image);
        assertEquals(R.drawable.no_photo_icon_big_ar, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, home.findViewById(R.id.cv_visitor).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cv_facility).getVisibility());
        // With no pending evaluations, no prompt is shown.
        assertNull(evaluationPrompt());
    }

    @Test
    public void dontShowAgainHidesThePromptUntilTheCountChanges() {
        signIn("401234567");
        open("محمد أحمد سالم", "5");
        Dialog prompt = evaluationPrompt();
        ((CheckBox) prompt.findViewById(R.id.dont_open)).setChecked(true);
        prompt.findViewById(R.id.close).performClick();
        // Ticking dont_open and closing stores the choice together with the count at that moment,
        // 2.
        assertTrue(prefs("evalution").getBoolean("isChecked", false));
        assertEquals(2, prefs("evalution").getInt("TotalCount", 0));

        open("محمد أحمد سالم", "5");
        // The count is still 2, equal to the stored one, so the prompt stays hidden.
        assertNull(evaluationPrompt());

        JsonObject evaluation = server.object("evaluations").getAsJsonArray("401234567").get(0).getAsJsonObject();
        // Marking one evaluation as done drops the pending count from 2 to 1, which differs from
        // the stored 2, so the prompt returns despite the stored choice.
        evaluation.addProperty("IS_EVALUATED", 1);
        open("محمد أحمد سالم", "5");
        assertEquals("1", ((TextView) evaluationPrompt().findViewById(R.id.msg_txt)).getText().toString());
    }

    @Test
    public void leavingBeforeTheUnreadCountComesShowsNoEvaluationPrompt() {
        signIn("401234567");
        HomeActivityNew home;
        synchronized (server) { // the server answers once the home has been left
            // Finishing inside the block puts finish() before the server's answer. The badge wait
            // below then shows that the answer came late, while the prompt check shows that none
            // was opened for the finished home.
            home = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
            home.finish();
        }
        waitFor(() -> "5".equals(((NotificationBadge) home.findViewById(R.id.badge)).getTextView().getText().toString()));
        assertNull(evaluationPrompt());
    }

    @Test
    public void eachMenuCardStartsItsScreen() {
        signIn("401234567");
        HomeActivityNew home = open("محمد أحمد سالم", "5");
        // A table of card view id to expected activity. Each click must start exactly that
        // activity, because getNextStartedActivity consumes one start per click and an extra start
        // would shift every later check.
        Object[][] cards = {
                {R.id.citizen_btn, MainCitizenActivity.class}, {R.id.travel_btn, MainTravelsActivity.class},
                {R.id.add_travel, RegisterTravelActivity.class}, {R.id.travel_tiket, TicketActivity.class},
                {R.id.card_trafic, Search_Traffic_Car.class}, {R.id.cv_complaints, complaintsActivity.class},
                {R.id.cv_message, MessagesActivity.class}, {R.id.cv_judicial, JudicialActivity.class},
                {R.id.cv_ngo, NgosActivity.class}, {R.id.cv_visitor, VisitorsActivity.class},
                {R.id.cv_facility, ListMyFacilityActivity.class}, {R.id.icon, NotifyActivity.class}};
        for (Object[] card : cards) {
            home.findViewById((Integer) card[0]).performClick();
            assertEquals(((Class<?>) card[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
