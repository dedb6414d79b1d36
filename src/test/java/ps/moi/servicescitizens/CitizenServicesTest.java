/*
 * Drives the citizen screens end to end under Robolectric against the backend object server
 * inherited from BackendTestBase. Each test signs in an id number and builds the signed-in home.
 * It then taps a card, builds the started screen from the recorded intent, and polls with waitFor
 * until the asynchronous reply has filled the views. Assertions check both the rendered rows and
 * what the backend stored, read through server.object and server.array keyed by id number. Rows
 * are reached by forcing a measure and layout pass, and fragments by scanning the support fragment
 * manager. Some tests point the app's base URL at a local server that answers only with a fixed
 * status.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetSocketAddress;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.nex3z.notificationbadge.NotificationBadge;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ps.gov.mtit.ssologin.SSOLoginActivity;
import ps.moi.servicescitizens.Complaints.MessagesActivity;
import ps.moi.servicescitizens.Complaints.complaintsActivity;
import ps.moi.servicescitizens.Evaluation.EvaluationListActivity;
import ps.moi.servicescitizens.activity.NotifyActivity;
import ps.moi.servicescitizens.adapter.EvaluationAdapter;
import ps.moi.servicescitizens.citizin.Application3Fragment;
import ps.moi.servicescitizens.citizin.CtznDetails1Fragment;
import ps.moi.servicescitizens.citizin.MainCitizenActivity;
import ps.moi.servicescitizens.citizin.Relations2Fragment;
import ps.moi.servicescitizens.rest.Config;

/** The citizen record, complaints, my complaints, notifications and evaluations. */
public class CitizenServicesTest extends BackendTestBase {

    /** The signed-in home; the card tapped; the screen it starts, built from the started intent. */
    private <T extends Activity> T open(HomeActivityNew home, int card, Class<T> cls) {
        // The click only records the start; the next activity is not launched by itself, so the
        // intent is taken from the home's shadow, and the assertion fails at once if a different
        // screen was started.
        home.findViewById(card).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Building with the captured intent carries its extras over, and setup runs create, start
        // and resume, so the screen sends its own requests.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * signIn runs before the home is built, so the home starts already signed in as idNo.
     */
    private HomeActivityNew home(String idNo) {
        signIn(idNo);
        return Robolectric.buildActivity(HomeActivityNew.class).setup().get();
    }

    private static View row(RecyclerView rv, int position) {
        // The list is measured by hand at 1080 pixels wide with an unspecified height, so the
        // layout manager can lay out every row, and positions beyond a screenful still get
        // holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // If the position has no holder after layout, for example one past the adapter's count,
        // the call returns null and this line throws a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Fragments are matched by class rather than by tag or pager index, so the result does not
     * depend on how the pager names its pages; the first match wins.
     */
    private static View page(AppCompatActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        // Failing with the class name shows which page was expected, instead of a later null view.
        throw new AssertionError(cls.getName());
    }

    private static String toast() {
        // String.valueOf turns a missing toast into the text null, so assertEquals reports a
        // mismatch instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void citizenRecordShowsTheDetailsThenTheRelativesAndTheApplicationsAsTheirTabsOpen() {
        MainCitizenActivity record = open(home("401234567"), R.id.citizen_btn, MainCitizenActivity.class);
        View details = page(record, CtznDetails1Fragment.class);
        // The details block turning visible is the signal that the reply has been shown; reading
        // the fields earlier could see empty text.
        waitFor(() -> details.findViewById(R.id.id_ll).getVisibility() == View.VISIBLE);
        assertEquals("محمد أحمد سالم", text(details, R.id.name_ar));
        assertEquals("401234567", text(details, R.id.id_card));
        assertEquals("متزوج", text(details, R.id.reltional));
        assertEquals("12", text(details, R.id.qur));
        assertEquals("5", text(details, R.id.num_home));
        ImageView photo = details.findViewById(R.id.img_card);
        // The drawable must be a BitmapDrawable 32 pixels wide; a ClassCastException here means
        // some other kind of drawable was set.
        assertEquals(32, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        View relatives = page(record, Relations2Fragment.class);
        RecyclerView relativesList = relatives.findViewById(R.id.rv);
        // The relatives tab loads lazily: until its page is selected, its list has no adapter at
        // all.
        assertEquals(null, relativesList.getAdapter());
        ViewPager pager = record.findViewById(R.id.viewpager);
        // Selecting page 1 is what starts the relatives request; the wait below holds until that
        // reply sets the adapter.
        pager.setCurrentItem(1);
        waitFor(() -> relativesList.getAdapter() != null);
        // number shows the total of four relatives, while the row below is checked by its
        // position.
        assertEquals("4", text(relatives, R.id.number));
        View second = row(relativesList, 1);
        assertEquals("ليلى حسن علي", text(second, R.id.name));
        assertEquals("صلة القرابة: زوجة", text(second, R.id.relative));

        View applications = page(record, Application3Fragment.class);
        RecyclerView applicationsList = applications.findViewById(R.id.rv2);
        // Page 2 is the applications tab, and it loads only on selection, like the relatives tab.
        pager.setCurrentItem(2);
        waitFor(() -> applicationsList.getAdapter() != null);
        assertEquals("3", text(applications, R.id.number));
        View first = row(applicationsList, 0);
        assertEquals("إصدار جواز سفر", text(first, R.id.AppType));
        assertEquals("الحالة: منجزة", text(first, R.id.AppStatus));
    }

    /** Fills the new complaint form opened from the home's card; the type is the spinner's third. */
    private complaintsActivity complaintForm(HomeActivityNew home, String title, String description) {
        // The form is opened from the home's complaints card, so the screen is built from the
        // intent that card started.
        complaintsActivity form = open(home, R.id.cv_complaints, complaintsActivity.class);
        Spinner types = form.findViewById(R.id.type_sp);
        // The complaint types come from the backend, so the form waits for an adapter before
        // checking that five types arrived.
        waitFor(() -> types.getAdapter() != null);
        assertEquals(5, types.getAdapter().getCount());
        // Index 2 is the type that the send test later finds stored in ComplaintType.
        types.setSelection(2);
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_description)).setText(description);
        return form;
    }

    @Test
    public void newComplaintIsSentWithTheReplyContactAndTheServersMessageShows() {
        complaintsActivity form = complaintForm(home("401234567"), "إشارة معطلة", "إشارة المرور عند الدوار لا تعمل");
        ((CheckBox) form.findViewById(R.id.has_replay)).performClick();
        // Ticking the reply box shows the contact block ll_replay, which must be visible before
        // the phone field is filled.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_replay).getVisibility());
        ((EditText) form.findViewById(R.id.et_phone)).setText("0599000111");
        form.findViewById(R.id.send).performClick();
        // The form finishing is the sign that the send succeeded; the toast is read only after
        // that.
        waitFor(form::isFinishing);
        assertEquals("تم إرسال الشكوى بنجاح", toast());

        // The backend keeps complaints per id number, and index 0 must be the one just sent, so
        // new entries come first.
        JsonObject sent = server.object("complaints").getAsJsonArray("401234567").get(0).getAsJsonObject();
        assertEquals("إشارة معطلة", sent.get("Title").getAsString());
        assertEquals("خدمات المرور", sent.get("ComplaintType").getAsString());
        // HasReplay and SenderPhone show that the reply contact travelled with the complaint.
        assertTrue(sent.get("HasReplay").getAsBoolean());
        assertEquals("0599000111", sent.get("SenderPhone").getAsString());
    }

    @Test
    public void complaintWithoutTitleOrDescriptionOrReplyContactIsRefusedBeforeSending() {
        complaintsActivity form = complaintForm(home("401234567"), "", "تفاصيل");
        form.findViewById(R.id.send).performClick();
        // Each refusal is read from the latest toast, so the checks go in the form's own order:
        // title, then description, then reply contact.
        assertEquals("الرجاء إدخال عنوان الشكوى", toast());
        ((EditText) form.findViewById(R.id.et_title)).setText("عنوان");
        ((EditText) form.findViewById(R.id.et_description)).setText(" ");
        // A description of a single space is refused like an empty one, so the text is trimmed
        // before the check.
        form.findViewById(R.id.send).performClick();
        assertEquals("الرجاء إدخال تفاصيل الشكوى", toast());
        ((EditText) form.findViewById(R.id.et_description)).setText("تفاصيل");
        ((CheckBox) form.findViewById(R.id.has_replay)).performClick();
        // The reply box is now ticked, but email and phone are both empty, which gives the third
        // refusal.
        form.findViewById(R.id.send).performClick();
        assertEquals("الرجاء إدخال البريد الإلكتروني أو رقم الجوال للرد", toast());

        // The form stays open and the backend still holds only its two starting complaints, so
        // none of the three presses reached the server.
        assertTrue(!form.isFinishing());
        assertEquals(2, server.object("complaints").getAsJsonArray("401234567").size());
    }

    @Test
    public void myComplaintsListsTheOneJustSentFirstAndTheRepliesGiven() {
        HomeActivityNew home = home("401234567");
        complaintsActivity form = complaintForm(home, "ازدحام أمام المكتب", "طوابير طويلة صباحاً");
        form.findViewById(R.id.send).performClick();
        waitFor(form::isFinishing);

        // The same home opens the list, so the complaint just sent is shown with the citizen's two
        // earlier ones: 2 + 1 = 3 rows.
        MessagesActivity mine = open(home, R.id.cv_message, MessagesActivity.class);
        RecyclerView rv = mine.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());
        View sent = row(rv, 0);
        assertEquals("ازدحام أمام المكتب", text(sent, R.id.title));
        assertEquals("نوع الشكوى: خدمات المرور", text(sent, R.id.type));
        assertEquals("الحالة: قيد المعالجة", text(sent, R.id.status));
        // A complaint without a reply hides ll_replay, while the answered one at position 1 shows
        // it.
        assertEquals(View.GONE, sent.findViewById(R.id.ll_replay).getVisibility());
        View answered = row(rv, 1);
        assertEquals("الرد: تم إصدار الجواز ويمكنك استلامه من مكتب غزة", text(answered, R.id.replay));
        assertEquals(View.VISIBLE, answered.findViewById(R.id.ll_replay).getVisibility());
        // cv is the no-data card, and it must stay hidden while rows exist.
        assertEquals(View.GONE, mine.findViewById(R.id.cv).getVisibility());
    }

    @Test
    public void aCitizenWithoutComplaintsOrNotificationsSeesTheNoDataViews() {
        // 802345678 is the citizen with no complaints and no notifications in the backend.
        HomeActivityNew home = home("802345678");
        MessagesActivity mine = open(home, R.id.cv_message, MessagesActivity.class);
        // The no-data card cv turns visible once the empty reply arrives, while the list container
        // linearLayout stays hidden.
        waitFor(() -> mine.findViewById(R.id.cv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.linearLayout).getVisibility());

        // R.id.icon is the home's notifications icon, and no_member is the empty view of the
        // screen it opens.
        NotifyActivity notifications = open(home, R.id.icon, NotifyActivity.class);
        waitFor(() -> notifications.findViewById(R.id.no_member).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anExpiredSessionOnMyComplaintsSignsTheCitizenOut() {
        // The launcher is built before the home because the sign-out ends with it starting
        // SSOLoginActivity, which is read from its shadow at the end.
        MainActivityHome launcher = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        HomeActivityNew home = home("401234567");
        // Waiting for the id number to show confirms that the home's own request succeeded before
        // the tokens are revoked.
        waitFor(() -> text(home, R.id.id_num).length() > 0);
        // Clearing the backend's tokens makes the next request fail as an expired session.
        server.tokens.clear();

        // Opening MessagesActivity sends a request with the revoked token, and that reply finishes
        // the home.
        open(home, R.id.cv_message, MessagesActivity.class);
        waitFor(home::isFinishing);
        assertEquals("انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", toast());
        // The stored token is blanked to an empty string rather than removed, since the null
        // default would be returned for a missing key.
        assertEquals("", home.getSharedPreferences("moi", 0).getString("token", null));
        assertEquals(SSOLoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    private static String font(View row, int id) {
        // Reads the family name that Robolectric's shadow recorded for the row's typeface; the
        // tests tell bold, medium and light fonts apart by its file-name suffix.
        return shadowOf(((TextView) row.findViewById(id)).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void notificationsPageInUnreadOnesBoldAndReadingOneLowersTheHomeBadge() {
        HomeActivityNew home = home("401234567");
        TextView badge = ((NotificationBadge) home.findViewById(R.id.badge)).getTextView();
        // The badge shows five unread notifications once the home's request returns.
        waitFor(() -> "5".equals(badge.getText().toString()));

        NotifyActivity notifications = open(home, R.id.icon, NotifyActivity.class);
        RecyclerView rv = notifications.findViewById(R.id.notfiy_recycler);
        // the rows as the window lays them out
        waitFor(() -> rv.findViewHolderForAdapterPosition(9) != null);
        // The first page holds ten notifications; more are added when the scroll view reaches its
        // end.
        assertEquals(10, rv.getAdapter().getItemCount());
        View newest = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("موعد استلام رقم 13", text(newest, R.id.title));
        // The trailing space is part of the displayed date.
        assertEquals("2024-05-13 ", text(newest, R.id.date));
        // Unread rows use the bold font and read rows the medium font; position 5 is a read
        // notification in the backend's data.
        assertTrue(font(newest, R.id.title).endsWith("bold.otf"));
        assertTrue(font(rv.findViewHolderForAdapterPosition(5).itemView, R.id.title).endsWith("medium.otf"));

        NestedScrollView scroll = notifications.findViewById(R.id.idNestedSV);
        // Scrolling to the content height minus the viewport height puts the scroll view at its
        // bottom, which loads the next page. Position 12 then holds the oldest notification,
        // numbered 1, so the list has 13 rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        waitFor(() -> rv.findViewHolderForAdapterPosition(12) != null);
        assertEquals("موعد استلام رقم 1", text(rv.findViewHolderForAdapterPosition(12).itemView, R.id.title));

        // Clicking the unread newest row marks it read: the badge drops from 5 to 4, the title
        // switches to the light font and the backend stores IS_READ as 1.
        newest.performClick();
        waitFor(() -> "4".equals(badge.getText().toString()));
        assertTrue(font(newest, R.id.title).endsWith("light.ttf"));
        assertEquals(1, server.object("notifications").getAsJsonArray("401234567").get(0)
                .getAsJsonObject().get("IS_READ").getAsInt());
    }

    /** The home's evaluation prompt ("open") and the list it starts. */
    private EvaluationListActivity evaluations(HomeActivityNew home) {
        // The home shows the evaluation prompt as a dialog once its data arrives; requiring the
        // open button stops an unrelated dialog from matching.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.open) != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // msg_txt shows 2, the number of services still waiting for an evaluation.
        assertEquals("2", ((TextView) prompt.findViewById(R.id.msg_txt)).getText().toString());
        prompt.findViewById(R.id.open).performClick();
        // The click only records the start, so the list is built from the intent captured on the
        // home's shadow.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EvaluationListActivity.class.getName(), next.getComponent().getClassName());
        EvaluationListActivity list = Robolectric.buildActivity(EvaluationListActivity.class, next).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv8);
        // The wait holds until the reply has filled the list with at least one service, so the
        // callers can lay out its rows.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps the row's start and waits for the questions dialog. */
    private static Dialog start(View row) {
        // The earlier dialog is kept so that the wait can tell the new questions dialog apart from
        // one already on screen.
        Dialog before = ShadowDialog.getLatestDialog();
        row.findViewById(R.id.start_eval).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.question) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void evaluationFromTheHomePromptAnswersEachQuestionAndTheServiceShowsDone() {
        EvaluationListActivity list = evaluations(home("401234567"));
        assertEquals("محمد أحمد سالم", text(list, R.id.name));
        assertEquals("401234567", text(list, R.id.id_num));
        // The header counts all three services, including the one already evaluated at position 2.
        assertEquals(" لديك (3) تقييمات", text(list, R.id.text));
        RecyclerView rv = list.findViewById(R.id.rv8);
        View passport = row(rv, 0);
        assertEquals("إصدار جواز سفر", text(passport, R.id.title));
        assertEquals("مكتب غزة", text(passport, R.id.det));
        assertEquals(View.VISIBLE, passport.findViewById(R.id.start_eval).getVisibility());
        // Position 2 is evaluated already, so it shows done instead of its start button.
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.done).getVisibility());

        Dialog questions = start(passport);
        TextView question = questions.findViewById(R.id.question);
        assertEquals("1. ما مدى رضاك عن سرعة إنجاز المعاملة؟", question.getText().toString());
        // Pressing next without an answer shows a prompt toast and stays on question 1.
        questions.findViewById(R.id.next).performClick();
        assertEquals("قم باختيار اجابة", toast());
        ((RadioButton) questions.findViewById(R.id.r2)).performClick();
        questions.findViewById(R.id.next).performClick();
        assertEquals("2. ما مدى رضاك عن تعامل الموظفين؟", question.getText().toString());
        // finish appears on the last question, and question 2 is the last of two.
        assertEquals(View.VISIBLE, questions.findViewById(R.id.finish).getVisibility());
        ((RadioButton) questions.findViewById(R.id.r1)).performClick();
        questions.findViewById(R.id.finish).performClick();
        waitFor(() -> !questions.isShowing());
        assertEquals("شكراً لتقييمك", toast());

        // The row is bound again once the answers are stored, so row() is called again to read the
        // current view.
        waitFor(() -> row(rv, 0).findViewById(R.id.done).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.start_eval).getVisibility());
        JsonObject evaluation = server.object("evaluations").getAsJsonArray("401234567").get(0).getAsJsonObject();
        assertEquals(1, evaluation.get("IS_EVALUATED").getAsInt());
        // The answers go as one JSON array with one object per question, holding ANSWER and
        // QUESTION_ID as strings in the order asked: r2 gives 2 and r1 gives 1.
        assertEquals("[{\"ANSWER\":\"2\",\"QUESTION_ID\":\"17\"},{\"ANSWER\":\"1\",\"QUESTION_ID\":\"18\"}]",
                server.array("evaluation_answers").get(0).getAsJsonObject().get("ANSWERS").toString());
    }

    @Test
    public void anEvaluationWithASingleQuestionFinishesAtOnce() {
        EvaluationListActivity list = evaluations(home("401234567"));
        // Position 1 is the service whose evaluation has a single question.
        Dialog questions = start(row(list.findViewById(R.id.rv8), 1));
        assertEquals("1. ما تقييمك العام للخدمة؟", ((TextView) questions.findViewById(R.id.question)).getText().toString());
        // With only one question, next is hidden and finish is offered at once.
        assertEquals(View.GONE, questions.findViewById(R.id.next).getVisibility());
        ((RadioButton) questions.findViewById(R.id.r3)).performClick();
        questions.findViewById(R.id.finish).performClick();
        waitFor(() -> !questions.isShowing());
        // Index 1 of the backend's evaluations is the service shown in row 1.
        assertEquals(1, server.object("evaluations").getAsJsonArray("401234567").get(1)
                .getAsJsonObject().get("IS_EVALUATED").getAsInt());
    }

    @Test
    public void aDoneRowBoundAgainForAServiceNotYetEvaluatedShowsItsStartButton() {
        RecyclerView rv = evaluations(home("401234567")).findViewById(R.id.rv8);
        // row() binds position 2, the evaluated service, so its holder is showing done before it
        // is reused.
        row(rv, 2);
        EvaluationAdapter.MyViewHolder done = (EvaluationAdapter.MyViewHolder) rv.findViewHolderForAdapterPosition(2);
        // the list recycles the done row's view for the first service
        ((EvaluationAdapter) rv.getAdapter()).onBindViewHolder(done, 0);
        // Binding that holder for position 0 must reset both views; otherwise a recycled done row
        // would hide the start button of a service not yet evaluated.
        assertEquals(View.VISIBLE, done.itemView.findViewById(R.id.start_eval).getVisibility());
        assertEquals(View.GONE, done.itemView.findViewById(R.id.done).getVisibility());
    }

    @Test
    public void aReopenedEvaluationAsksAgainForTheAnswerPickedBeforeItWasClosed() {
        View passport = row(evaluations(home("401234567")).findViewById(R.id.rv8), 0);
        Dialog questions = start(passport);
        ((RadioButton) questions.findViewById(R.id.r2)).performClick();
        // close_b dismisses the dialog after r2 has been picked.
        questions.findViewById(R.id.close_b).performClick();
        questions = start(passport);
        // Reopening must not keep the earlier choice: next is refused and question 1 stays on
        // screen.
        questions.findViewById(R.id.next).performClick();
        assertEquals("قم باختيار اجابة", toast());
        assertEquals("1. ما مدى رضاك عن سرعة إنجاز المعاملة؟", ((TextView) questions.findViewById(R.id.question)).getText().toString());
    }

    @Test
    public void aReadNotificationStaysLightWhenItsRowIsBoundAgain() {
        RecyclerView rv = open(home("401234567"), R.id.icon, NotifyActivity.class).findViewById(R.id.notfiy_recycler);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View newest = rv.findViewHolderForAdapterPosition(0).itemView;
        newest.performClick();
        waitFor(() -> font(newest, R.id.title).endsWith("light.ttf"));
        // notifyItemChanged binds row 0 again from the adapter's data, and the rebound row must
        // show medium.otf, the font of a read row.
        rv.getAdapter().notifyItemChanged(0);
        assertTrue(font(row(rv, 0), R.id.title).endsWith("medium.otf"));
    }

    @Test
    public void tabsShownBeforeTheirViewsAreMadeLoadWithTheCitizensToken() {
        signIn("401234567");
        // The record is built directly after signIn, without going through the home.
        MainCitizenActivity record = Robolectric.buildActivity(MainCitizenActivity.class).setup().get();
        // New fragments are created here, rather than using the pager's own, so the pager's order
        // of calls can be replayed by hand.
        Relations2Fragment relatives = new Relations2Fragment();
        Application3Fragment applications = new Application3Fragment();
        // a pager's order for its first page: shown, then added
        relatives.setUserVisibleHint(true);
        // Both fragments are told they are visible before they are added, so their views do not
        // exist yet; they must still load once those views are made.
        applications.setUserVisibleHint(true);
        // commitNow adds both fragments and creates their views before the wait starts.
        record.getSupportFragmentManager().beginTransaction().add(relatives, "r").add(applications, "a").commitNow();
        waitFor(() -> ((RecyclerView) relatives.getView().findViewById(R.id.rv)).getAdapter() != null
                && ((RecyclerView) applications.getView().findViewById(R.id.rv2)).getAdapter() != null);
        // The counts are four relatives and three applications, the same totals the record shows
        // through its tabs.
        assertEquals("4", text(relatives.getView(), R.id.number));
        assertEquals("3", text(applications.getView(), R.id.number));
    }

    @Test
    public void leavingTheRecordBeforeItsAnswerDoesNotCrashForACitizenWithoutPhoto() {
        // 802345678 is a citizen without a photo.
        signIn("802345678");
        ImageView photo;
        // the backend answers once the test lets go of it
        synchronized (server) {
            // The activity is created, paused, stopped and destroyed inside the block, so the
            // reply is handled after its activity is gone.
            ActivityController<MainCitizenActivity> c = Robolectric.buildActivity(MainCitizenActivity.class).setup();
            // The image view is captured before destroy so that it can still be checked
            // afterwards.
            photo = page(c.get(), CtznDetails1Fragment.class).findViewById(R.id.img_card);
            c.pause().stop().destroy();
        }
        // A drawable ends up set on the view after the late reply, and the test passes only if the
        // app did not crash in the meantime.
        waitFor(() -> photo.getDrawable() != null);
    }

    private HttpServer refusing;

    /** Points the app at a server that answers every request with the status and an empty body. */
    private void refuse(int status) throws IOException {
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", ex -> {
            // A response length of -1 sends the status with no body at all.
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        refusing.start();
        // Config.BASIC_URL_NewSCitizen is static, so every later request in the test goes to the
        // refusing server.
        Config.BASIC_URL_NewSCitizen = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
    }

    @After
    public void stopRefusing() {
        // Stops the server with no delay, and only if refuse created one.
        if (refusing != null) refusing.stop(0);
    }

    @Test
    public void anExpiredSessionWithAnEmptyReplySignsOutFromMyComplaintsAndFromTheRecord() throws IOException {
        // The launcher is built first so that it exists when the sign-out happens.
        Robolectric.buildActivity(MainActivityHome.class).setup();
        HomeActivityNew home = home("401234567");
        waitFor(() -> text(home, R.id.id_num).length() > 0);
        // The refusing server replaces the backend only after the home has loaded, so only
        // requests sent later get the 401.
        refuse(401);
        MessagesActivity mine = open(home, R.id.cv_message, MessagesActivity.class);
        waitFor(home::isFinishing);
        assertEquals("انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", toast());
        // cv, the no-data card, is shown as well, since the failed reply leaves no rows.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.cv).getVisibility());

        // Signing in again restores a token, so the record's own request can be seen to clear it.
        signIn("401234567");
        Robolectric.buildActivity(MainCitizenActivity.class).setup();
        // The record's request also gets a 401 with an empty body and must blank the token in the
        // same way.
        waitFor(() -> "".equals(home.getSharedPreferences("moi", 0).getString("token", null)));
    }

    @Test
    public void theRecordShowsItsErrorCardWhenTheErrorReplyIsNotJson() throws IOException {
        signIn("401234567");
        // A 500 with no body is an error reply that is not JSON.
        refuse(500);
        View details = page(Robolectric.buildActivity(MainCitizenActivity.class).setup().get(), CtznDetails1Fragment.class);
        waitFor(() -> details.findViewById(R.id.cv).getVisibility() == View.VISIBLE);
        // The loader ends INVISIBLE, not GONE, once the error card shows.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.progress_loader).getVisibility());
    }
}
