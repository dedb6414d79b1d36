/*
 * Drives the ticket screen's travel actions for the signed-in citizen 401234567 against the
 * server. register posts a ticket over HTTP with the stored token, and openTicket walks from the
 * signed-in home to TicketActivity. Each test moves through the action screen the ticket starts,
 * then checks both the toast and the rows the server now holds under travels_tickets. Helpers lay
 * out RecyclerViews to reach their rows, answer the traveller picker and the date picker the
 * screens open, and write a small PNG for the image pickers to return. Dates are taken relative to
 * today, so the results do not depend on the day of the run.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fxn.pix.Pix;
import com.fxn.pix.PixActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import moibackend.BackendServer;
import ps.moi.servicescitizens.travels.CancelActivity;
import ps.moi.servicescitizens.travels.ConfirmTravelActivity;
import ps.moi.servicescitizens.travels.DelayActivity;
import ps.moi.servicescitizens.travels.Hurry_activity;
import ps.moi.servicescitizens.travels.ListHurryActivity;
import ps.moi.servicescitizens.travels.RepliesHurryActivity;
import ps.moi.servicescitizens.travels.TicketActivity;

/** Cancel, delay, confirm or postpone, urgency requests and replies, from the ticket screen. */
public class TicketActionsTest extends BackendTestBase {

    private static String day(int fromToday) {
        // Uses the same dd/MM/yyyy form the screens display and the server stores; plusDays
        // handles month and year rollover.
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** Makes the citizen's ticket as registration does: POST Travels/Register with the token. */
    private void register(String travelDate, String... followers) throws Exception {
        // Only the travel date and the followers vary between tests; every other field is fixed.
        JsonObject body = new JsonObject();
        body.addProperty("Destination", "101");
        body.addProperty("Passport", "P1234567");
        body.addProperty("PassportNation", "970");
        body.addProperty("Mobile", "0599000000");
        body.addProperty("Category", "205");
        body.addProperty("TRAVEL_DATE", travelDate);
        body.addProperty("EXPIRED_DT", "14/06/2031");
        JsonArray list = new JsonArray();
        for (String id : followers) {
            // Each follower's passport and Arabic name are copied from that ID's travels_persons
            // record on the server; an ID with no record makes p null and fails here with a
            // NullPointerException.
            JsonObject p = server.object("travels_persons").getAsJsonObject(id);
            JsonObject f = new JsonObject();
            f.addProperty("ID_NUM", id);
            f.addProperty("PassportNo", p.get("PASSPORT_NO").getAsString());
            f.addProperty("FullNameAr", p.get("FULL_NAME_AR").getAsString());
            list.add(f);
        }
        body.add("follower", list);
        JsonArray files = new JsonArray();
        files.add("aGVsbG8=");
        body.add("Files", files);
        // Registering with no followers leaves one row, the citizen's; each follower adds a row
        // after it, which is why row 1 is the follower in later tests.
        post("Travels/Register", "application/json", body.toString());
    }

    /** A request of the signed-in citizen to the backend replacement (test setup). */
    private void post(String path, String type, String body) throws Exception {
        // The URL is the server root, then the app path, then the endpoint.
        HttpURLConnection c = (HttpURLConnection) new URL(server.rootUrl() + BackendServer.APP_PATH + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        // The token is read from the app's preferences when the call is made, so register and post
        // only work after signIn has stored it.
        c.setRequestProperty("Authorization", RuntimeEnvironment.getApplication()
                .getSharedPreferences("moi", Context.MODE_PRIVATE).getString("token", ""));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request, and any status other than 200 fails the test during
        // setup.
        assertEquals(200, c.getResponseCode());
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the next started intent; if nothing was started, the null intent fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so its views exist and
        // its loads have begun.
        return (T) Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The signed-in home, then its travel_tiket card, until the ticket has loaded. */
    private TicketActivity openTicket() {
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
        home.findViewById(R.id.travel_tiket).performClick();
        TicketActivity ticket = next(home, TicketActivity.class);
        // Loading counts as finished once a ticket number is shown or the cv view becomes visible.
        waitFor(() -> text(ticket, R.id.number_ticket).length() > 0 || ticket.findViewById(R.id.cv).getVisibility() == View.VISIBLE);
        return ticket;
    }

    private static View row(RecyclerView rv, int i) {
        // A RecyclerView has no row views until it is measured and laid out; one fixed 1080x1920
        // pass creates the rows that fit, and findViewByPosition returns null for any row beyond
        // them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private JsonArray rows() {
        // All the ticket tests sign in as 401234567, so their rows are always read under that ID.
        return server.object("travels_tickets").getAsJsonObject("401234567").getAsJsonArray("rows");
    }

    /** Waits for the traveller picker that the screen opens by itself, all chosen; unticks the given rows, taps OK and returns the names. */
    private static List<String> chooseTravellers(int... untick) {
        // The picker is recognised as the latest dialog when it is a showing AlertDialog that has
        // a list view.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = picker.getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            // Every traveller must start ticked before any row is unticked.
            assertTrue(items.isItemChecked(i));
            names.add(items.getItemAtPosition(i).toString());
        }
        // performItemClick toggles a row's check; the index passed works as both child and
        // position only while the whole short list is on screen from position 0.
        for (int i : untick) items.performItemClick(items.getChildAt(i), i, i);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by OK before the caller goes on to type or send.
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }

    /** Taps the date field and picks the day in the date picker it opens. */
    private static void pickDate(View field, int fromToday) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().plusDays(fromToday);
        // DatePicker months run from 0, hence the minus 1.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** A picked image: a 1x1 PNG in the app's cache folder. */
    private static File png() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // The same picked.png file is rewritten on every call.
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        return f;
    }

    @Test
    public void cancelsTheTravellersLeftChosen() throws Exception {
        signIn("401234567");
        register(day(5), "403456789");
        TicketActivity ticket = openTicket();
        ticket.findViewById(R.id.Cancel_btn).performClick();
        CancelActivity cancel = next(ticket, CancelActivity.class);

        // With one follower the list holds both travellers in order; unticking index 1 leaves only
        // the citizen chosen.
        assertEquals(Arrays.asList("محمد أحمد سالم", "منى حسن سالم"), chooseTravellers(1));
        type(cancel, R.id.et_details, "ظرف طارئ");
        cancel.findViewById(R.id.btn_send).performClick();
        waitFor(cancel::isFinishing);
        // The toast reports the number cancelled, 1, and the server now keeps only the follower's
        // row.
        assertEquals("تم إلغاء سفر 1 من المسافرين", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());

        // A fresh ticket screen reloads from the server, so it shows only the follower left.
        RecyclerView rv = openTicket().findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        // The row text starts with a space, as the row renders the name.
        assertEquals(" منى حسن سالم", text(row(rv, 0), R.id.name));
    }

    @Test
    public void cancelRefusesNoReasonAndNoTraveller() throws Exception {
        signIn("401234567");
        register(day(5));
        TicketActivity ticket = openTicket();
        ticket.findViewById(R.id.Cancel_btn).performClick();
        CancelActivity cancel = next(ticket, CancelActivity.class);

        chooseTravellers();
        cancel.findViewById(R.id.btn_send).performClick();
        // The missing reason is caught on the field straight away, before any request is made.
        assertEquals("مطلوب *", ((EditText) cancel.findViewById(R.id.et_details)).getError().toString());

        cancel.findViewById(R.id.sp_name).performClick();
        // Tapping sp_name opens the picker again with every row ticked; unticking index 0, the
        // only traveller, leaves nobody chosen.
        chooseTravellers(0);
        type(cancel, R.id.et_details, "ظرف طارئ");
        cancel.findViewById(R.id.btn_send).performClick();
        assertEquals("اختر مسافر واحد على الاقل", ShadowToast.getTextOfLatestToast());
        // idle flushes any posted work, so the checks that follow show the screen stayed open and
        // the server kept its row.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cancel.isFinishing());
        assertEquals(1, rows().size());
    }

    @Test
    public void delayMovesTheTravelDateOnTheTicket() throws Exception {
        signIn("401234567");
        register(day(5), "403456789");
        TicketActivity ticket = openTicket();
        ticket.findViewById(R.id.Delay_btn).performClick();
        DelayActivity delay = next(ticket, DelayActivity.class);

        chooseTravellers();
        // The picked day is nine days ahead, and the field shows it in the same form day()
        // returns.
        pickDate(delay.findViewById(R.id.date), 9);
        assertEquals(day(9), text(delay, R.id.date));
        type(delay, R.id.et_details, "موعد السفارة");
        delay.findViewById(R.id.btn_send).performClick();
        waitFor(delay::isFinishing);
        // Both travellers stayed chosen, so the toast counts 2 and includes the new date.
        assertEquals("تم تأجيل سفر 2 من المسافرين إلى تاريخ " + day(9), ShadowToast.getTextOfLatestToast());

        assertEquals(day(9), text(openTicket(), R.id.TravelDate));
        // The follower's row at index 1 also moved, so the new date applies to every chosen
        // traveller.
        assertEquals(day(9), rows().get(1).getAsJsonObject().get("TravelDate").getAsString());
    }

    @Test
    public void delayShowsTheServersRefusalsAsADialog() throws Exception {
        signIn("401234567");
        register(day(5));
        TicketActivity ticket = openTicket();
        ticket.findViewById(R.id.Delay_btn).performClick();
        DelayActivity delay = next(ticket, DelayActivity.class);

        chooseTravellers();
        // Day 5 is the date already registered, so the server refuses the change.
        pickDate(delay.findViewById(R.id.date), 5);
        type(delay, R.id.et_details, "موعد السفارة");
        delay.findViewById(R.id.btn_send).performClick();
        // ProgressDialog is itself an AlertDialog, so it is skipped in order to wait for the
        // refusal dialog rather than the progress one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("* تاريخ السفر الجديد للمسافر محمد أحمد سالم مطابق لتاريخه الحالي",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(delay.isFinishing());
    }

    @Test
    public void confirmsTheDepartureOnTheChosenSheets() throws Exception {
        signIn("401234567");
        register(day(1), "403456789");
        TicketActivity ticket = openTicket();
        // With travel tomorrow, the ticket screen starts ConfirmTravelActivity by itself, and
        // next() takes that start without any tap.
        ConfirmTravelActivity confirm = next(ticket, ConfirmTravelActivity.class);

        RecyclerView rv = confirm.findViewById(R.id.Recycler_List);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("منى حسن سالم", text(row(rv, 1), R.id.tvContent));
        assertEquals("كشف يوم " + day(1), text(row(rv, 0), R.id.RB_FIRST));
        // With travel on day(1), the first sheet offered is that day and the next one is day(7).
        assertEquals("الكشف التالي (" + day(7) + ")", text(row(rv, 1), R.id.RB_NEXT));
        // Row 1 switches to the next sheet while row 0 keeps the first, and the server stores each
        // choice on its own row.
        row(rv, 1).findViewById(R.id.RB_NEXT).performClick();
        confirm.findViewById(R.id.confirm_btn).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("تم تأكيد سفر 2 من المسافرين", ShadowToast.getTextOfLatestToast());
        assertEquals(day(1), rows().get(0).getAsJsonObject().get("DateSheet").getAsString());
        assertEquals(day(7), rows().get(1).getAsJsonObject().get("DateSheet").getAsString());

        waitFor(() -> ticket.findViewById(R.id.confirm_btn).getVisibility() == View.GONE);
        assertEquals("تم تأكيد السفر", text(row(ticket.findViewById(R.id.rv), 1), R.id.status));
        // Once confirmed, the ticket hides confirm_btn, marks the row as confirmed, and starts no
        // confirm screen again.
        assertNull(shadowOf(ticket).getNextStartedActivity());
    }

    @Test
    public void reboundRowsKeepTheirColourAndChosenSheet() throws Exception {
        signIn("401234567");
        register(day(1), "403456789");
        ConfirmTravelActivity confirm = next(openTicket(), ConfirmTravelActivity.class);
        RecyclerView rv = confirm.findViewById(R.id.Recycler_List);
        row(rv, 1).findViewById(R.id.RB_NEXT).performClick();
        // Rows start chosen; tapping chbContent on row 0 shows it as not chosen (white), while row
        // 1 stays green_open2 with the next sheet.
        row(rv, 0).findViewById(R.id.chbContent).performClick();
        rv.getAdapter().notifyDataSetChanged();
        assertTrue(((RadioButton) row(rv, 1).findViewById(R.id.RB_NEXT)).isChecked());
        assertEquals(confirm.getColor(R.color.green_open2), ((ColorDrawable) row(rv, 1).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) row(rv, 0).getBackground()).getColor());
        confirm.findViewById(R.id.confirm_btn).performClick();
        waitFor(confirm::isFinishing);
        assertEquals(day(7), rows().get(1).getAsJsonObject().get("DateSheet").getAsString());
    }

    @Test
    public void postponesTheChosenTravellersAndKeepsTheOthersPending() throws Exception {
        signIn("401234567");
        register(day(1), "403456789");
        TicketActivity ticket = openTicket();
        // The screen that started by itself is consumed first, so the confirm_btn tap below
        // produces its own start.
        assertEquals(ConfirmTravelActivity.class.getName(), shadowOf(ticket).getNextStartedActivity().getComponent().getClassName());
        ticket.findViewById(R.id.confirm_btn).performClick();
        ConfirmTravelActivity confirm = next(ticket, ConfirmTravelActivity.class);

        RecyclerView rv = confirm.findViewById(R.id.Recycler_List);
        // Tapping chbContent unchooses row 1, so only row 0, the citizen's, goes into the
        // postponement.
        row(rv, 1).findViewById(R.id.chbContent).performClick();
        confirm.findViewById(R.id.harry_btn).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText date = form.findViewById(R.id.date);
        form.findViewById(R.id.Delay_btn).performClick();
        // Without a date the form refuses at once and marks the date field.
        assertEquals("مطلوب", date.getError().toString());

        pickDate(date, 10);
        ((EditText) form.findViewById(R.id.note)).setText("مراجعة طبية");
        form.findViewById(R.id.Delay_btn).performClick();
        waitFor(confirm::isFinishing);
        assertEquals("تم تأجيل سفر 1 من المسافرين", ShadowToast.getTextOfLatestToast());
        assertEquals(day(10), rows().get(0).getAsJsonObject().get("TravelDate").getAsString());

        // peek does not consume, and the wait covers the ticket starting a confirm screen again by
        // itself for the traveller still pending.
        waitFor(() -> shadowOf(ticket).peekNextStartedActivity() != null);
        ConfirmTravelActivity again = next(ticket, ConfirmTravelActivity.class);
        RecyclerView left = again.findViewById(R.id.Recycler_List);
        assertEquals(1, left.getAdapter().getItemCount());
        // Only the unpostponed follower remains to confirm.
        assertEquals("منى حسن سالم", text(row(left, 0), R.id.tvContent));
    }

    @Test
    public void addsAnUrgencyRequestThatTheListShows() throws Exception {
        signIn("401234567");
        register(day(5), "403456789");
        TicketActivity ticket = openTicket();
        ticket.findViewById(R.id.Hurry_btn).performClick();
        Intent intent = shadowOf(ticket).getNextStartedActivity();
        assertEquals(ListHurryActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is kept so the list can be paused and resumed around the request, as when
        // another screen covers it.
        ActivityController<ListHurryActivity> controller = Robolectric.buildActivity(ListHurryActivity.class, intent).setup();
        ListHurryActivity list = controller.get();
        waitFor(() -> list.findViewById(R.id.no_offers).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.add).performClick();
        Hurry_activity hurry = next(list, Hurry_activity.class);
        controller.pause();
        // The picker opens by itself; unticking index 1 leaves only the citizen chosen.
        chooseTravellers(1);
        type(hurry, R.id.et_details, "موعد عملية جراحية");
        hurry.findViewById(R.id.gallery_button).performClick();
        Intent pick = shadowOf(hurry).getNextStartedActivity();
        // The gallery's answer is replayed as a file Uri pointing to the written PNG.
        shadowOf(hurry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        hurry.findViewById(R.id.btn_send).performClick();
        waitFor(hurry::isFinishing);
        assertEquals("تم إرسال طلب الاستعجال بنجاح، رقم الطلب 5001", ShadowToast.getTextOfLatestToast());
        JsonObject rec = server.object("travels_tickets").getAsJsonObject("401234567")
                .getAsJsonArray("recommendations").get(0).getAsJsonObject();
        assertEquals(1, rec.get("files").getAsInt());
        // The request's ID list holds only row 0's Seq, because the follower was unticked, and its
        // files count matches the single picked image.
        assertEquals("[\"" + rows().get(0).getAsJsonObject().get("Seq").getAsString() + "\"]", rec.get("ID").toString());

        // The new request appears only after resume, which makes the list reload from the server.
        controller.resume();
        RecyclerView rv = list.findViewById(R.id.recycler);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("طلب استعجال رقم 5001", text(row(rv, 0), R.id.app_id));
        assertEquals(View.GONE, list.findViewById(R.id.no_offers).getVisibility());
    }

    @Test
    public void repliesInTheRequestsThreadWithAPickedImage() throws Exception {
        signIn("401234567");
        register(day(5));
        // The request is seeded with a form-encoded POST tied to row 0's Seq, so the list opens
        // with one request already there.
        post("Travels/Recommendation", "application/x-www-form-urlencoded", "Recommendation=" + URLEncoder.encode("موعد عملية", "UTF-8") + "&ID=" + rows().get(0).getAsJsonObject().get("Seq").getAsString());
        TicketActivity ticket = openTicket();
        ticket.findViewById(R.id.Hurry_btn).performClick();
        ListHurryActivity list = next(ticket, ListHurryActivity.class);
        RecyclerView requests = list.findViewById(R.id.recycler);
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 1);
        row(requests, 0).performClick();
        RepliesHurryActivity replies = next(list, RepliesHurryActivity.class);

        RecyclerView thread = replies.findViewById(R.id.reyclerview_message_list);
        // The thread holds the request itself and a reply from the other side, two items in all.
        waitFor(() -> thread.getAdapter().getItemCount() == 2);
        assertEquals("موعد عملية", text(row(thread, 0), R.id.note));
        assertEquals("إدارة المعابر والحدود", text(row(thread, 1), R.id.full_name));
        replies.findViewById(R.id.button_chatbox_send).performClick();
        // An empty reply is refused with a toast and leaves the thread unchanged.
        assertEquals("يجب ادخال رد قبل الارسال", ShadowToast.getTextOfLatestToast());

        replies.findViewById(R.id.pick_img).performClick();
        Intent pick = shadowOf(replies).getNextStartedActivity();
        // The image button opens Pix's activity, which returns the chosen file paths under
        // Pix.IMAGE_RESULTS.
        assertEquals(PixActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png().getPath());
        shadowOf(replies).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Pix.IMAGE_RESULTS, paths));
        // A picked image is previewed in card_photo until the reply is sent.
        assertEquals(View.VISIBLE, replies.findViewById(R.id.card_photo).getVisibility());
        type(replies, R.id.edittext_chatbox, "مرفق التقرير الطبي");
        replies.findViewById(R.id.button_chatbox_send).performClick();
        waitFor(() -> thread.getAdapter().getItemCount() == 3);
        assertEquals("مرفق التقرير الطبي", text(row(thread, 2), R.id.note));
        assertEquals(View.GONE, replies.findViewById(R.id.card_photo).getVisibility());
        JsonArray messages = server.object("travels_tickets").getAsJsonObject("401234567")
                .getAsJsonArray("recommendations").get(0).getAsJsonObject().getAsJsonArray("messages");
        // The third stored message, the new reply, carries one attachment.
        assertEquals(1, messages.get(2).getAsJsonObject().get("Attachments").getAsInt());
    }
}
