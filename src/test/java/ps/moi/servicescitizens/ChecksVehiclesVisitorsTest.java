/*
 * Covers the citizen's check screens, each driven end to end against the local backend. Most tests
 * sign in, open the home screen, tap a card, check that the expected screen is started and build
 * it from that intent. They then wait until the server's data has filled a list, or until a toast
 * appears, and compare the shown text with the backend's records. Rows are read by laying a
 * RecyclerView out at a fixed size. One test calls the visitor search API directly through the
 * Retrofit client.
 */
package ps.moi.servicescitizens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ps.gov.mtit.ssologin.SSOLoginActivity;
import ps.moi.servicescitizens.Judicial.JudicialActivity;
import ps.moi.servicescitizens.NGOs.NgosActivity;
import ps.moi.servicescitizens.Models.Visitor.VisitorsSearchResponseAPI;
import ps.moi.servicescitizens.VisitorsOrg.Result_Visitors_Activity;
import ps.moi.servicescitizens.VisitorsOrg.VisitorsActivity;
import ps.moi.servicescitizens.VisitorsOrg.result_search_card_visitor;
import ps.moi.servicescitizens.car.MainCarActivity;
import ps.moi.servicescitizens.car.Search_Traffic_Car;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

/** NGO memberships, judicial prevents, my vehicles, traffic violations, visitor search and card. */
public class ChecksVehiclesVisitorsTest extends BackendTestBase {

    /** Signs the citizen in, opens the signed-in home, taps the card and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(String idNo, int card, Class<T> screen) {
        // Fails early if the card starts a different screen. The target is built from the captured
        // intent so that its extras reach it, and setup runs it through to resume.
        signIn(idNo);
        HomeActivityNew home = Robolectric.buildActivity(HomeActivityNew.class).setup().get();
        home.findViewById(card).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Lays the list out and returns its row at position (bound through the RecyclerView). */
    private static View row(RecyclerView rv, int position) {
        // Laid out twice at 1080x1920: scrollToPosition takes effect only on the next layout pass,
        // and only then does findViewHolderForAdapterPosition return the bound row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView rv) {
        // Returns 0 while no adapter is set, so count can be polled before the data arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String toast() {
        // Returns an empty string before any toast so that the equals checks inside waitFor do not
        // throw.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
    }

    @Test
    public void ngoMembershipsListsTheCitizensMemberships() {
        NgosActivity ngos = open("401234567", R.id.cv_ngo, NgosActivity.class);
        RecyclerView rv = ngos.findViewById(R.id.rv8);
        // The count is polled rather than asserted because the data arrives asynchronously.
        waitFor(() -> count(rv) == 2);

        assertEquals("محمد أحمد سالم", text(ngos, R.id.name));
        assertEquals("401234567", text(ngos, R.id.id_num));
        View second = row(rv, 1);
        assertEquals("جمعية أصدقاء المريض", text(second, R.id.Assoc_name));
        assertEquals("عضو مجلس إدارة", text(second, R.id.MEMBER_CAT_desc));
        assertEquals("عضو مؤسس", text(second, R.id.MEMBERSHIP_TYPE_CD_desc));
        assertEquals("غير فعال", text(second, R.id.status_cd_desc));
        // The no-data card stays hidden when records exist.
        assertEquals(View.GONE, ngos.findViewById(R.id.cv_no).getVisibility());
    }

    @Test
    public void judicialPreventsListsTheCitizensPrevents() {
        JudicialActivity judicial = open("401234567", R.id.cv_judicial, JudicialActivity.class);
        RecyclerView rv = judicial.findViewById(R.id.rv8);
        waitFor(() -> count(rv) == 1);

        assertEquals("401234567", text(judicial, R.id.id_num));
        View first = row(rv, 0);
        assertEquals("منع سفر", text(first, R.id.typ_p));
        assertEquals("قضية مالية", text(first, R.id.CUSES_p));
        assertEquals("2024-01-15", text(first, R.id.date_p));
        assertEquals("محكمة بداية غزة", text(first, R.id.ORG_p));
        assertEquals("ساري حتى الفصل في القضية", text(first, R.id.notes_p));
    }

    @Test
    public void aCitizenWithNoneSeesTheNoDataCards() {
        // A second citizen without records; the earlier signIn stays in prefs, so the car screen
        // further down can be built directly without open.
        NgosActivity ngos = open("802345678", R.id.cv_ngo, NgosActivity.class);
        waitFor(() -> ngos.findViewById(R.id.cv_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ngos.findViewById(R.id.rv8).getVisibility());

        JudicialActivity judicial = open("802345678", R.id.cv_judicial, JudicialActivity.class);
        waitFor(() -> judicial.findViewById(R.id.cv_no).getVisibility() == View.VISIBLE);
        assertEquals("لا يوجد منع قضائي", text(judicial, R.id.title2));

        MainCarActivity cars = Robolectric.buildActivity(MainCarActivity.class).setup().get();
        waitFor(() -> cars.findViewById(R.id.cv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cars.findViewById(R.id.cv_title).getVisibility());
    }

    @Test
    public void myVehiclesListsTheCitizensCars() {
        signIn("401234567");
        MainCarActivity cars = Robolectric.buildActivity(MainCarActivity.class).setup().get();
        RecyclerView rv = cars.findViewById(R.id.rv);
        waitFor(() -> count(rv) == 2);

        assertEquals("بيانات المركبات", text(cars, R.id.title));
        assertEquals(View.VISIBLE, cars.findViewById(R.id.cv_title).getVisibility());
        View second = row(rv, 1);
        assertEquals("7654321", text(second, R.id.d_num_car));
        assertEquals("هيونداي", text(second, R.id.d_name_car));
        assertEquals("فضي", text(second, R.id.d_color_car));
        assertEquals("محمد أحمد سالم", text(second, R.id.d_name_owner));
    }

    @Test
    public void anExpiredSessionOnMyVehiclesLogsOut() {
        // The launcher is built before the token becomes invalid, because the test expects the
        // logout to start the login screen from it.
        MainActivityHome launcher = Robolectric.buildActivity(MainActivityHome.class).setup().get();
        signIn("401234567");
        // Forgets every issued token, so the server no longer knows the one stored by signIn.
        server.tokens.clear();
        Robolectric.buildActivity(MainCarActivity.class).setup();
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);

        assertEquals(SSOLoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The logout empties the stored token.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("moi", Context.MODE_PRIVATE).getString("token", ""));
        assertEquals("انتهت صلاحية الجلسة، الرجاء تسجيل الدخول", toast());
    }

    @Test
    public void trafficViolationsOfATypedCarNumber() {
        Search_Traffic_Car traffic = open("401234567", R.id.card_trafic, Search_Traffic_Car.class);
        ((EditText) traffic.findViewById(R.id.et_car_num)).setText("1234567");
        traffic.findViewById(R.id.btn_Search_carcar).performClick();
        RecyclerView rv = traffic.findViewById(R.id.rv);
        waitFor(() -> count(rv) == 3);

        assertEquals(View.VISIBLE, traffic.findViewById(R.id.result).getVisibility());
        assertEquals("1234567", text(traffic, R.id.number_car));
        assertEquals("أبيض", text(traffic, R.id.color_car));
        View first = row(rv, 0);
        assertEquals("تجاوز السرعة المقررة", text(first, R.id.traffic));
        assertEquals("2024-02-03", text(first, R.id.date_traffic));
        assertEquals("غزة", text(first, R.id.place));
        assertEquals("200", text(first, R.id.price));
    }

    @Test
    public void trafficRefusesAnEmptyNumberAndTellsNoCarFromNoViolations() {
        Search_Traffic_Car traffic = open("401234567", R.id.card_trafic, Search_Traffic_Car.class);
        EditText number = traffic.findViewById(R.id.et_car_num);
        traffic.findViewById(R.id.btn_Search_carcar).performClick();
        // An empty number is refused without a network call, so the error is set at once and needs
        // no waitFor.
        assertEquals("مطلوب *", number.getError().toString());

        number.setText("7654321");
        traffic.findViewById(R.id.btn_Search_carcar).performClick();
        // The two answers differ only in their toast: a known car with no violations, and an
        // unknown number.
        waitFor(() -> toast().equals("لايوجد مخالفات على هذه المركبة"));

        number.setText("1111111");
        traffic.findViewById(R.id.btn_Search_carcar).performClick();
        waitFor(() -> toast().equals("لايوجد مركبة بهذا الرقم"));
        // No result card is shown for an unknown number.
        assertEquals(View.GONE, traffic.findViewById(R.id.result).getVisibility());
    }

    @Test
    public void visitorSearchByNameShowsTheCountAndPagesByTen() {
        VisitorsActivity search = open("401234567", R.id.cv_visitor, VisitorsActivity.class);
        ((EditText) search.findViewById(R.id.family_name)).setText("الشريف");
        search.findViewById(R.id.search_by_name).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(Result_Visitors_Activity.class.getName(), next.getComponent().getClassName());
        Result_Visitors_Activity result = Robolectric.buildActivity(Result_Visitors_Activity.class, next).setup().get();
        RecyclerView rv = result.findViewById(R.id.rv);
        // Waits for the total count and for the first load to end; 11 matches are expected, with
        // ten rows on the first page.
        waitFor(() -> text(result, R.id.txt_title).equals("عدد نتائج البحث ( 11 )") && !result.isLoading());
        assertTrue(text(result, R.id.name_search).contains("الشريف"));

        // Binding row 9, the last row of the first page, triggers the next page, after which all
        // 11 rows are present.
        row(rv, 9);
        waitFor(result::hasLoadedAllItems);
        assertEquals(11, count(rv));
        View last = row(rv, 10);
        assertEquals("91000011", text(last, R.id.card_id));
        assertEquals("ماجد محمد عبد الله الشريف", text(last, R.id.name));
    }

    @Test
    public void tappingAFoundVisitorOpensTheVisitorCard() {
        VisitorsActivity search = open("401234567", R.id.cv_visitor, VisitorsActivity.class);
        ((EditText) search.findViewById(R.id.VisitorNumber)).setText("91000001");
        // The same button also runs a search by visitor number.
        search.findViewById(R.id.search_by_name).performClick();
        Result_Visitors_Activity result = Robolectric.buildActivity(Result_Visitors_Activity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView rv = result.findViewById(R.id.rv);
        waitFor(() -> text(result, R.id.txt_title).equals("عدد نتائج البحث ( 1 )"));
        assertEquals("91000001", text(result, R.id.name_search));

        row(rv, 0).performClick();
        // Read from the application's shadow rather than the result screen's, and checked for null
        // before the card screen is built.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("91000001", next.getStringExtra("Idno"));
        result_search_card_visitor card = Robolectric.buildActivity(result_search_card_visitor.class, next).setup().get();
        RecyclerView apps = card.findViewById(R.id.rv_apps);
        // Waits for both the details block and the two applications, since they may arrive
        // separately.
        waitFor(() -> card.findViewById(R.id.ll_details).getVisibility() == View.VISIBLE && count(apps) == 2);

        assertEquals("أحمد محمد عبد الله الشريف", text(card, R.id.name_ar));
        assertEquals("AHMAD MOHAMMAD ABDULLAH ALSHARIF", text(card, R.id.name_en));
        assertEquals("رقم الجواز: P7000", text(card, R.id.passport_no));
        assertEquals("المهنة: تاجر", text(card, R.id.job));
        View second = row(apps, 1);
        assertEquals("2024-02-10", text(second, R.id.AppDt));
        // The second application has its day-count row hidden.
        assertEquals(View.GONE, second.findViewById(R.id.l_day_num).getVisibility());
    }

    @Test
    public void theVisitorSearchByFieldsFindsAVisitorByNumber() throws Exception {
        signIn("401234567");
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("moi", Context.MODE_PRIVATE).getString("token", "");
        // A synchronous execute on the test thread, with no activity involved, using the token
        // that signIn stored.
        VisitorsSearchResponseAPI found = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class)
                .VisitorsSearch(token, "application/x-www-form-urlencoded", "91000001", "", "", "", "", "", "", "", "", 1).execute().body();
        assertEquals(1, found.getResult().getTotalCount());
        assertEquals("أحمد محمد عبد الله الشريف", found.getResult().getSearchResults().get(0).getFullNameAr());
    }
}
