/*
 * Robolectric tests that drive the travel screens (crossing log, passport tab, travel
 * registration, my ticket, the companion dialog and attachments) from taps on the signed-in home,
 * against a backend. Each test signs in, opens screens with real intents, fills views the way a
 * citizen would, and then asserts on views, toasts and the records held by `server`. `answer` can
 * put a throwaway HTTP server in front of the backend by rewriting `Config.BASIC_URL_NewSCitizen`,
 * so it must run before the screen under test is built. `fake`, `answered` and `hold` carry that
 * server's state, and `stopFake` releases it after every test.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import mehdi.sakout.dynamicbox.DynamicBox;
import ps.moi.servicescitizens.Models.TravelModels.Register.FollowerModel;
import ps.moi.servicescitizens.adapter.ChipView;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.travels.AddAtachmentsActivity;
import ps.moi.servicescitizens.travels.MainTravelsActivity;
import ps.moi.servicescitizens.travels.Model.RequestRedisterTravel;
import ps.moi.servicescitizens.travels.PassportFragment;
import ps.moi.servicescitizens.travels.RegisterTravelActivity;
import ps.moi.servicescitizens.travels.TicketActivity;
import ps.moi.servicescitizens.travels.TravelLogFragment;

/** Travel log and passport, registering a travel, my ticket, a companion, attachments. */
public class TravelsTest extends BackendTestBase {

    /** More than 3 days ahead, so that no departure sheet opens the confirm screen. */
    private static final LocalDate TRAVEL = LocalDate.now().plusDays(10);
    /**
     * Formatted as two-digit day, two-digit month and four-digit year with slashes, the same form
     * `register` sends and the ticket screen is expected to show.
     */
    private static final String TRAVEL_DAY = TRAVEL.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));

    /** The signed-in home, once it has cached the travel look-ups. */
    private HomeActivityNew home() {
        // setup() runs the activity through create, start and resume, so its start-up requests are
        // already sent.
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
        // Polls until the "data" preferences hold a non-empty "PropertiesTravel" value, so that
        // screens opened from this home find the look-ups already cached.
        waitFor(() -> home.getSharedPreferences("data", Context.MODE_PRIVATE).getString("PropertiesTravel", "").length() > 0);
        return home;
    }

    /**
     * Clicks a view and follows the intent it started, failing if that intent targets another
     * class.
     */
    private static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        // Robolectric hands over each started intent once; if the click started nothing, this is
        // null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Built from the captured intent so that its extras reach the new activity.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Taps a picker button and answers the picking intent with an image file. */
    private static void pick(Activity act, View button) throws IOException {
        // A temporary file, so each pick gets its own path.
        File image = File.createTempFile("scan", ".png");
        // A real 8×8 RGB PNG is written, so that decoding the picked file gives an image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        pick(act, button, image);
    }

    /**
     * Overload for any file, such as the PDF in the document test.
     */
    private static void pick(Activity act, View button, File file) {
        button.performClick();
        // The picker intent is taken from the queue so that the result can be matched to the
        // request code the activity used.
        Intent picking = shadowOf(act).getNextStartedActivity();
        // receiveResult calls the activity's onActivityResult with RESULT_OK and the file's Uri as
        // the data, as a gallery or file app would.
        shadowOf(act).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Null until `answer` runs; `stopFake` checks for that.
     */
    private HttpServer fake;
    /**
     * Counts requests that matched the path, once they are let through `hold`; tests wait on it to
     * know a faked answer is going out.
     */
    private final AtomicInteger answered = new AtomicInteger();
    /**
     * A count of zero makes await return at once. A test that needs to delay the faked answer
     * swaps in a latch of one before calling `answer`.
     */
    private CountDownLatch hold = new CountDownLatch(0);

    /** Points the app at a throwaway server: paths matching `path` get this answer (once hold is open), the rest go on to the backend replacement. */
    private void answer(String path, int status, String body) throws IOException {
        // The real base URL is captured before it is overwritten, so that unmatched requests can
        // still be forwarded to it.
        String real = Config.BASIC_URL_NewSCitizen;
        // Port 0 lets the system pick a free port, which is read back when the base URL is
        // rewritten.
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            int code = status;
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // matches() must cover the whole path. For example, "Travels/(Passport|PersonInfo/.*)"
            // accepts "/Travels/PersonInfo/405678901" but not a longer path that only contains it.
            if (ex.getRequestURI().getPath().matches("/" + path)) {
                try {
                    // This blocks the server's handler thread until `hold` is opened, which keeps
                    // the app's call waiting without an answer.
                    hold.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                // Counted only after release, so a test that waits for this count knows the answer
                // is about to be sent.
                answered.incrementAndGet();
            } else {
                // substring(1) drops the leading slash, so the path and query are appended to the
                // real base URL.
                HttpURLConnection c = (HttpURLConnection) new URL(real + ex.getRequestURI().toString().substring(1)).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                // Only the first value of each request header is copied.
                ex.getRequestHeaders().forEach((k, v) -> c.setRequestProperty(k, v.get(0)));
                byte[] in = ex.getRequestBody().readAllBytes();
                // Output is turned on only when a body exists, because asking HttpURLConnection
                // for an output stream turns a GET into a POST.
                if (in.length > 0) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(in);
                }
                code = c.getResponseCode();
                // getInputStream throws on error statuses, so from 400 upward the error stream is
                // read; that stream can be null, which gives an empty body.
                InputStream is = code < 400 ? c.getInputStream() : c.getErrorStream();
                out = is == null ? new byte[0] : is.readAllBytes();
            }
            // For this server -1 means no body, while 0 would mean a chunked body, so an empty
            // answer has to pass -1.
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        fake.start();
        // From here on, calls that read this base URL go to the fake server rather than the
        // backend.
        Config.BASIC_URL_NewSCitizen = "http://127.0.0.1:" + fake.getAddress().getPort() + "/";
    }

    /**
     * Runs after every test, including those that never call `answer`.
     */
    @After
    public void stopFake() {
        // Opens any latch still closed so that a blocked handler can finish, which stop(0) would
        // otherwise be left waiting for.
        hold.countDown();
        if (fake != null) fake.stop(0);
    }

    /** Idles a little longer, so that answers already on their way arrive. */
    private static void settle() {
        // A half-second wall-clock deadline. A faked empty answer changes nothing on screen, so
        // there is no view to wait for.
        long end = System.currentTimeMillis() + 500;
        // waitFor keeps polling until the deadline passes, giving late callbacks time to run
        // before the assertions.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Selects each position whose item equals `item`, so the last match wins; with no match the
     * selection stays as it was.
     */
    private static void select(View spinner, String item) {
        Spinner s = (Spinner) spinner;
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i))) s.setSelection(i);
        }
        // Idling the main looper runs the queued work, such as selection callbacks, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the field's date dialog and confirms `day` in it.
     */
    private static void pickDate(View field, LocalDate day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 15 May 2028 becomes updateDate(2028, 4, 15).
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Clicking the positive button sends the date to the screen's date listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the list at 1080×1920 so that its rows are bound; findViewByPosition
     * returns null for a row that was not laid out.
     */
    private static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Returns -1 while the list has no adapter, so that a wait for a row count keeps waiting
     * instead of failing on an empty list.
     */
    private static int count(Activity act, int id) {
        RecyclerView rv = act.findViewById(id);
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Registers the signed-in citizen through the app's own API call, with these companions. */
    private static void register(FollowerModel... companions) throws IOException {
        // The session token saved under "token" in the "moi" preferences, or empty if there is
        // none.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("moi", Context.MODE_PRIVATE).getString("token", "");
        // Uses the app's own Retrofit interface against the current base URL. The request carries
        // TRAVEL_DAY, the given companions and one attachment, and execute() sends it
        // synchronously.
        int code = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class)
                .TravelRegisterNew(token, "application/json", new RequestRedisterTravel("101", "P1234567", "970",
                        "14/06/2031", "0599123456", "0599123456", false, "201", TRAVEL_DAY, "14/06/2031",
                        Arrays.asList(companions), Collections.singletonList("aGVsbG8="), Collections.singletonList("jpg")))
                .execute().code();
        // Only the HTTP status is checked; the body is ignored.
        assertEquals(200, code);
    }

    private JsonObject ticket() {
        // The stored ticket of the signed-in citizen, or null when there is no such member, which
        // the document test relies on.
        return server.object("travels_tickets").getAsJsonObject("401234567");
    }

    private List<String> travellers() {
        List<String> ids = new ArrayList<>();
        // Collects each traveller's Id_Num in stored row order, so order-sensitive assertions can
        // compare the whole list.
        for (JsonElement e : ticket().getAsJsonArray("rows")) ids.add(e.getAsJsonObject().get("Id_Num").getAsString());
        return ids;
    }

    /**
     * Looks through the activity's attached fragments for one of the given class and returns its
     * view.
     */
    private static <T extends Fragment> View tab(MainTravelsActivity m, Class<T> cls) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        // Fails, naming the class, when that tab's fragment is not attached.
        throw new AssertionError(cls);
    }

    @Test
    public void travelLogListsTheCrossingsAndThePassportTabShowsThePassport() {
        // Each test signs in before building any screen, so the stored token is there for the
        // first request.
        signIn("401234567");
        MainTravelsActivity m = tap(home(), R.id.travel_btn, MainTravelsActivity.class);
        // The log must reach exactly three rows; row(...) then lays the list out to read the first
        // one.
        waitFor(() -> count(m, R.id.rv2) == 3);
        View first = row(m.findViewById(R.id.rv2), 0);
        assertEquals("قدوم", text(first, R.id.move_type));
        assertEquals("20/01/2024", text(first, R.id.date));
        assertEquals("04:15 PM", text(first, R.id.time));
        assertEquals("معبر الكرامة", text(first, R.id.border));
        assertEquals("زيارة عائلية", text(first, R.id.sabab));
        assertEquals("الأردن", text(first, R.id.contry));

        ((TabLayout) m.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 holds the passport fragment; its view is looked up after selecting the tab so that
        // the fragment is attached.
        View passport = tab(m, PassportFragment.class);
        // The English name filling in marks the passport answer as applied.
        waitFor(() -> text(passport, R.id.name_eng).length() > 0);
        // The title is read from the activity, because the tab switch changes a view outside the
        // fragment.
        assertEquals("جواز السفر", text(m, R.id.title));
        assertEquals("MOHAMMED AHMED SALEM", text(passport, R.id.name_eng));
        assertEquals("P1234567", text(passport, R.id.id_card));
        assertEquals("مهندس", text(passport, R.id.work));
        assertEquals("فاطمة", text(passport, R.id.mother_name));
        assertEquals("14/06/2031", text(passport, R.id.exp_date));
    }

    @Test
    public void aCitizenWithNoPassportSeesTheNoPassportText() {
        // An ID whose records give no passport, so the fragment shows its message instead of the
        // details.
        signIn("802345678");
        MainTravelsActivity m = tap(home(), R.id.travel_btn, MainTravelsActivity.class);
        ((TabLayout) m.findViewById(R.id.tabs)).getTabAt(1).select();
        View passport = tab(m, PassportFragment.class);
        waitFor(() -> text(passport, R.id.names).length() > 0);
        assertEquals("نأسف ... لايوجد لديك جواز سفر", text(passport, R.id.names));
        // The details block is hidden, not left empty.
        assertEquals(View.GONE, passport.findViewById(R.id.passport_ll).getVisibility());
    }

    @Test
    public void theLogKeepsItsRetryPanelOn429AndATapLoadsIt() throws IOException {
        // Every request to this server gets 429 with no body.
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", ex -> {
            ex.sendResponseHeaders(429, -1);
            ex.close();
        });
        busy.start();
        String real = Config.BASIC_URL_NewSCitizen;
        signIn("401234567");
        // The home screen is built against the real backend first, so that the look-ups are cached
        // before the base URL is pointed at the busy server.
        HomeActivityNew home = home();
        Config.BASIC_URL_NewSCitizen = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
        MainTravelsActivity m = tap(home, R.id.travel_btn, MainTravelsActivity.class);
        View decor = m.getWindow().getDecorView();
        try {
            // the offline panel, or the error card that would hide it
            waitFor(() -> decor.findViewWithTag(DynamicBox.TAG_INTERNET_OFF).isShown()
                    || tab(m, TravelLogFragment.class).findViewById(R.id.cv).isShown());
        } finally {
            // The busy server is stopped and the real base URL restored whether or not the wait
            // succeeds, so that later tests are not sent to a dead port.
            busy.stop(0);
            Config.BASIC_URL_NewSCitizen = real;
        }
        View retry = decor.findViewWithTag(DynamicBox.TAG_INTERNET_OFF);
        // Only the retry panel passes; the error card alone is not enough.
        assertTrue(retry.isShown());
        assertEquals(m.getString(R.string.msg_429), ShadowToast.getTextOfLatestToast());
        // The retry now goes to the restored backend, so the three rows load.
        retry.performClick();
        waitFor(() -> count(m, R.id.rv2) == 3);
    }

    /** Taps the companion dialog's add button, failing unless it is laid out whole inside the dialog's window. */
    private static void tapAdd(View dialog) {
        // The dialog has to finish its layout pass before its sizes can be trusted.
        waitFor(() -> !dialog.isLayoutRequested());
        View save = dialog.findViewById(R.id.add_save);
        Rect seen = new Rect();
        // Passes only when the visible rectangle is the button's full height and ends within the
        // dialog, which catches a button that is clipped or pushed off screen.
        assertTrue("add_save is out of sight", save.getGlobalVisibleRect(seen) && save.getHeight() > 0
                && seen.height() == save.getHeight() && seen.bottom <= dialog.getHeight());
        save.performClick();
    }

    /** Steps 1 to 3 as the citizen fills them: the loaded passport, category, destination, date, one image. */
    private static void stepsOneToThree(RegisterTravelActivity reg) throws IOException {
        // Waits for the prefilled passport and phone fields, since step 1 checks them before
        // moving on.
        waitFor(() -> text(reg, R.id.passport_num).length() > 0 && text(reg, R.id.phone_num).length() > 0);
        reg.findViewById(R.id.next1).performClick();
        // Category, destination and date are all needed before next2 opens step 3.
        select(reg.findViewById(R.id.type_passenger), "طلاب");
        select(reg.findViewById(R.id.Destination), "جمهورية مصر العربية");
        pickDate(reg.findViewById(R.id.date_travel), TRAVEL);
        reg.findViewById(R.id.next2).performClick();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.L3).getVisibility());
        // One picked image meets step 3's attachment rule.
        pick(reg, reg.findViewById(R.id.gallery_button));
        reg.findViewById(R.id.next3).performClick();
        assertEquals(View.VISIBLE, reg.findViewById(R.id.L4).getVisibility());
    }

    @Test
    public void registersATravelWithARelationACitizenAndAVisitor() throws IOException {
        signIn("401234567");
        RegisterTravelActivity reg = tap(home(), R.id.add_travel, RegisterTravelActivity.class);
        ChipView chips = reg.findViewById(R.id.cvTag);
        // The applicant's name and the two chips for saved companions load separately, so both are
        // awaited.
        waitFor(() -> text(reg, R.id.name_ar).length() > 0 && chips.getChildCount() == 2);
        assertEquals("401234567", text(reg, R.id.id_card));
        assertEquals("MOHAMMED AHMED SALEM", text(reg, R.id.name_eng));
        assertEquals("0599123456", text(reg, R.id.phone_num));
        assertEquals("منى حسن سالم", text(chips.getChildAt(0), R.id.name));
        assertEquals("زوج / زوجة", text(chips.getChildAt(0), R.id.relation));
        stepsOneToThree(reg);

        reg.findViewById(R.id.fab).performClick();
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.id_num)).setText("405678901");
        waitFor(() -> text(add, R.id.passport_num).equals("P4567890"));
        assertEquals("يوسف خالد يوسف", text(add, R.id.name));
        select(add.findViewById(R.id.relative), "أخ");
        tapAdd(add);
        assertEquals(3, chips.getChildCount());
        // After a successful add the same dialog is cleared for reuse, so the second click on fab
        // shows empty fields.
        assertEquals("", text(add, R.id.id_num));
        assertEquals("", text(add, R.id.name));

        reg.findViewById(R.id.fab).performClick();
        add.findViewById(R.id.vistitor_rb).performClick();
        EditText visitor = add.findViewById(R.id.visitor_num);
        visitor.setText("1001");
        // For a visitor the lookup runs on the search action, not on typing.
        visitor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(add, R.id.passport_num_visitor).equals("US9988776"));
        // Editing the number clears the previous visitor's data at once, before any new search.
        visitor.setText("1002");
        assertEquals("", text(add, R.id.passport_num_visitor));
        visitor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(add, R.id.passport_num_visitor).equals("J7766554"));
        select(add.findViewById(R.id.relative_visitor), "أخرى");
        pickDate(add.findViewById(R.id.passport_expire_date_visitor), LocalDate.of(2028, 5, 15));
        tapAdd(add);
        assertEquals(4, chips.getChildCount());
        // The relation picked here is stored as relative number "8" on the fourth companion.
        assertEquals("8", RegisterTravelActivity.modelList.get(3).getRelativeNo());
        assertEquals("خالد عمر الزعبي", text(chips.getChildAt(3), R.id.name));

        // Toggles the checkbox on the second chip. The expected travellers are then the applicant,
        // the two companions added here in order, and 404567890 last.
        chips.getChildAt(1).findViewById(R.id.cbCheck).performClick();
        reg.findViewById(R.id.save).performClick();
        // The activity finishes once the save is accepted.
        waitFor(reg::isFinishing);
        assertEquals("طلبك الان قيد المراجعة", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("401234567", "405678901", "1002", "404567890"), travellers());
        // Only the one image from step 3 is stored as an attachment.
        assertEquals(1, ticket().getAsJsonArray("attachments").size());
    }

    @Test
    public void eachStepStopsAtItsMissingField() throws IOException {
        signIn("401234567");
        RegisterTravelActivity reg = tap(home(), R.id.add_travel, RegisterTravelActivity.class);
        waitFor(() -> text(reg, R.id.passport_num).length() > 0);
        EditText passportNo = reg.findViewById(R.id.passport_num);
        // A lone space counts as missing: step 1 shows the required error and step 2 stays hidden.
        passportNo.setText(" ");
        reg.findViewById(R.id.next1).performClick();
        assertEquals("مطلوب *", String.valueOf(passportNo.getError()));
        assertEquals(View.GONE, reg.findViewById(R.id.L2).getVisibility());

        passportNo.setText("P1234567");
        reg.findViewById(R.id.next1).performClick();
        // next2 without a category only shows a toast, and L3 stays hidden.
        reg.findViewById(R.id.next2).performClick();
        assertEquals("الرجاء اختيار فئة المسافر", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reg.findViewById(R.id.L3).getVisibility());

        select(reg.findViewById(R.id.type_passenger), "طلاب");
        select(reg.findViewById(R.id.Destination), "جمهورية مصر العربية");
        pickDate(reg.findViewById(R.id.date_travel), TRAVEL);
        reg.findViewById(R.id.next2).performClick();
        // next3 without any attachment is refused in the same way.
        reg.findViewById(R.id.next3).performClick();
        assertEquals("الرجاء اضافة المرفقات الخاصة بالتسجيل", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reg.findViewById(R.id.L4).getVisibility());
    }

    @Test
    public void aSecondRegistrationGetsTheConflictList() throws IOException {
        signIn("401234567");
        // A ticket already exists before the screen opens, which leads to the earlier-registration
        // toast and dialog.
        register();
        RegisterTravelActivity reg = tap(home(), R.id.add_travel, RegisterTravelActivity.class);
        waitFor(() -> "يوجد لديك تسجيل مسبق".equals(ShadowToast.getTextOfLatestToast()));
        // The notice dialog is dismissed so that the steps can be filled.
        ShadowDialog.getLatestDialog().dismiss();
        stepsOneToThree(reg);
        reg.findViewById(R.id.save).performClick();
        // Waits for a dialog whose message view exists, since the latest dialog may still be the
        // notice.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog conflict = ShadowDialog.getLatestDialog();
        assertEquals("1- يوجد لديك تسجيل مسبق على التذكرة رقم 24001",
                String.valueOf(((android.widget.TextView) conflict.findViewById(android.R.id.message)).getText()));
        // The refused save adds no traveller to the existing ticket.
        assertEquals(1, travellers().size());
    }

    @Test
    public void myTicketShowsItsTravellersOrTheServersMessage() throws IOException {
        signIn("401234567");
        TicketActivity none = tap(home(), R.id.travel_tiket, TicketActivity.class);
        waitFor(() -> none.findViewById(R.id.cv).getVisibility() == View.VISIBLE);
        // With no ticket, the card shows the server's message and the add button stays hidden.
        assertEquals("لا يوجد لديك تذكرة سفر حالياً، يمكنك التسجيل للسفر من خدمة تسجيل جديد", text(none, R.id.name));
        assertEquals(View.GONE, none.findViewById(R.id.add_btn).getVisibility());

        // One companion makes the reloaded ticket list two rows.
        register(new FollowerModel("403456789", "P2345678", "970", "02/09/2030", "منى حسن سالم",
                "MONA HASSAN SALEM", "1", "", TRAVEL_DAY, "7574", "403456789"));
        TicketActivity t = tap(home(), R.id.travel_tiket, TicketActivity.class);
        waitFor(() -> count(t, R.id.rv) == 2);
        assertEquals("24001", text(t, R.id.number_ticket));
        assertEquals("طلاب", text(t, R.id.catogry));
        assertEquals("2", text(t, R.id.no_passenger));
        assertEquals("غير محدد", text(t, R.id.num_passenger));
        assertEquals(TRAVEL_DAY, text(t, R.id.TravelDate));
        View second = row(t.findViewById(R.id.rv), 1);
        // Rows show name and ID with a leading space.
        assertEquals(" منى حسن سالم", text(second, R.id.name));
        assertEquals(" 403456789", text(second, R.id.id_card));
        assertEquals("قيد المراجعة", text(second, R.id.status));
        assertEquals(View.VISIBLE, t.findViewById(R.id.add_btn).getVisibility());
    }

    @Test
    public void addsCompanionsToTheTicketWhichReloadsWithThem() throws IOException {
        signIn("401234567");
        register();
        TicketActivity t = tap(home(), R.id.travel_tiket, TicketActivity.class);
        waitFor(() -> count(t, R.id.rv) == 1);

        t.findViewById(R.id.add_btn).performClick();
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.id_num)).setText("405678901");
        waitFor(() -> text(add, R.id.passport_num).equals("P4567890"));
        select(add.findViewById(R.id.relative), "أخ");
        // The dialog belongs to the ticket activity, so the picked result goes to `t`.
        pick(t, add.findViewById(R.id.gallery_button));
        tapAdd(add);
        // A successful add reloads the ticket, so waiting for the second row also confirms the
        // reload.
        waitFor(() -> count(t, R.id.rv) == 2);
        assertEquals("تمت إضافة المرافق إلى التذكرة بنجاح", ShadowToast.getTextOfLatestToast());
        assertEquals(" يوسف خالد يوسف", text(row(t.findViewById(R.id.rv), 1), R.id.name));

        t.findViewById(R.id.add_btn).performClick();
        add.findViewById(R.id.vistitor_rb).performClick();
        EditText visitor = add.findViewById(R.id.visitor_num);
        visitor.setText("1001");
        visitor.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(add, R.id.passport_num_visitor).equals("US9988776"));
        select(add.findViewById(R.id.relative_visitor), "أخرى");
        tapAdd(add);
        waitFor(() -> count(t, R.id.rv) == 3);
        assertEquals(Arrays.asList("401234567", "405678901", "1001"), travellers());
        // the registration's file and the first companion's: the visitor came with none
        assertEquals(2, ticket().getAsJsonArray("attachments").size());
    }

    @Test
    public void sendsPickedAttachmentsToTheTicket() throws IOException {
        signIn("401234567");
        register();
        TicketActivity t = tap(home(), R.id.travel_tiket, TicketActivity.class);
        waitFor(() -> count(t, R.id.rv) == 1);
        AddAtachmentsActivity a = tap(t, R.id.add_attach, AddAtachmentsActivity.class);
        // Sending with nothing picked only shows a toast and the activity stays open.
        a.findViewById(R.id.btn_send).performClick();
        assertEquals("الرجاء اضافة المرفقات", ShadowToast.getTextOfLatestToast());

        pick(a, a.findViewById(R.id.gallery_button));
        a.findViewById(R.id.btn_send).performClick();
        waitFor(a::isFinishing);
        assertEquals("تم إضافة المرفقات إلى التذكرة بنجاح (1)", ShadowToast.getTextOfLatestToast());
        // The registration's file plus the one just sent.
        assertEquals(2, ticket().getAsJsonArray("attachments").size());
    }

    @Test
    public void aFirstRunFillsTheSpinnersAndTheCompanionDialogWhenTheLookUpsArrive() {
        signIn("401234567");
        // Built directly rather than from home(), so the travel look-ups are not cached in advance
        // and the spinners fill only when the responses arrive.
        RegisterTravelActivity reg = Robolectric.buildActivity(RegisterTravelActivity.class).setup().get();
        waitFor(() -> ((Spinner) reg.findViewById(R.id.type_passenger)).getCount() > 1);
        assertTrue(((Spinner) reg.findViewById(R.id.Destination)).getCount() > 1);
        reg.findViewById(R.id.fab).performClick();
        // The relation spinner in the companion dialog was also filled by the late answers.
        assertTrue(((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.relative)).getCount() > 1);
    }

    @Test
    public void emptyPassportAndPersonAnswersFillNothing() throws IOException {
        signIn("401234567");
        // Both the passport request and the person-info lookup get a 200 answer with an empty
        // Result.
        answer("Travels/(Passport|PersonInfo/.*)", 200, "{\"Result\":[]}");
        RegisterTravelActivity reg = Robolectric.buildActivity(RegisterTravelActivity.class).setup().get();
        // The first matched request is the passport load; settle then gives its callback time to
        // run.
        waitFor(() -> answered.get() == 1);
        settle();
        assertEquals("", text(reg, R.id.passport_num));
        reg.findViewById(R.id.fab).performClick();
        View add = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.id_num)).setText("405678901");
        // Typing an ID sends the second matched request, the person lookup.
        waitFor(() -> answered.get() == 2);
        settle();
        assertEquals("", text(add, R.id.name));
    }

    @Test
    public void aDocumentAmongTheAttachmentsStopsTheSendWithAMessage() throws IOException {
        // With invalid data disallowed, decoding bytes that are not an image gives no bitmap, so
        // the PDF makes the save fail.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        signIn("401234567");
        RegisterTravelActivity reg = tap(home(), R.id.add_travel, RegisterTravelActivity.class);
        stepsOneToThree(reg);
        File doc = File.createTempFile("letter", ".pdf");
        // The file holds only a PDF header line.
        Files.write(doc.toPath(), "%PDF-1.4".getBytes(StandardCharsets.UTF_8));
        pick(reg, reg.findViewById(R.id.documents_button), doc);
        reg.findViewById(R.id.save).performClick();
        assertEquals("حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", ShadowToast.getTextOfLatestToast());
        // The activity stays open and no ticket is stored.
        assertTrue(!reg.isFinishing() && ticket() == null);
    }

    @Test
    public void pickedFilesOutliveARecreation() throws IOException {
        signIn("401234567");
        ActivityController<RegisterTravelActivity> reg = Robolectric.buildActivity(RegisterTravelActivity.class).setup();
        waitFor(() -> text(reg.get(), R.id.passport_num).length() > 0);
        pick(reg.get(), reg.get().findViewById(R.id.gallery_button));
        // The registration's picked file is still listed after recreate() rebuilds the activity.
        assertEquals(1, count(reg.recreate().get(), R.id.file_list));

        ActivityController<TicketActivity> t = Robolectric.buildActivity(TicketActivity.class).setup();
        waitFor(() -> t.get().findViewById(R.id.cv).getVisibility() == View.VISIBLE);
        t.get().findViewById(R.id.add_btn).performClick();
        pick(t.get(), ShadowDialog.getLatestDialog().findViewById(R.id.gallery_button));
        // The companion dialog is closed before recreation, so the count is read from a newly
        // opened dialog.
        ShadowDialog.getLatestDialog().dismiss();
        t.recreate().get().findViewById(R.id.add_btn).performClick();
        RecyclerView files = ShadowDialog.getLatestDialog().findViewById(R.id.file_list);
        // The file picked in the ticket's companion dialog also survives the recreation.
        assertEquals(1, files.getAdapter().getItemCount());
    }

    @Test
    public void aSessionEndWithoutAJsonBodyStillTellsTheCitizen() throws IOException {
        signIn("401234567");
        // A 401 with no body at all, so the session-end toast cannot depend on parsing a JSON
        // error.
        answer("Passport", 401, "");
        MainTravelsActivity m = Robolectric.buildActivity(MainTravelsActivity.class).setup().get();
        ((TabLayout) m.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRateLimitAnswerAfterTheLogIsLeftIsDropped() throws IOException {
        signIn("401234567");
        // A closed latch holds the 429 answer until the activity has been destroyed.
        hold = new CountDownLatch(1);
        answer("CrossTrans", 429, "");
        ActivityController<MainTravelsActivity> m = Robolectric.buildActivity(MainTravelsActivity.class).setup();
        // The log screen is paused, stopped and destroyed while its request is still unanswered.
        m.pause().stop().destroy();
        hold.countDown();
        // Once released, the answer goes out; the test has no assertion, so it passes as long as
        // the late reply raises no error during settle.
        waitFor(() -> answered.get() == 1);
        settle();
    }
}
