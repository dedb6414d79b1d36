/*
 * Builds a visitor's card from two independent calls started together in onCreate. Both calls send
 * the saved token and the visitor number from the intent. One call fetches the details and fills
 * the labelled text views; the other fetches previous applications page by page into the apps list
 * shown by ApplicationVisitorAdapter. The details call carries the screen's error handling: a
 * status of -1, an HTTP error or a connection failure shows a message and closes the screen, and a
 * 401 also logs out. The applications call never closes the screen; its failures only show a line
 * of text in no_apps.
 */
package ps.moi.servicescitizens.VisitorsOrg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.Visitor.VisitorsAppPicInfoResponseAPI;
import ps.moi.servicescitizens.Models.Visitor.VisitorsDetailsResponseAPI;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.ApplicationVisitorAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Visitor card, opened from a row of the visitor search with the visitor's number in extra "Idno":
 * the visitor's details (VisitorDetails?VisitorNo=) and previous applications
 * (PrevApp?VisitorNo=&page=, every page in turn).
 */
public class result_search_card_visitor extends AppCompatActivity {

    /**
     * Token falls back to an empty string when none is saved in the "moi" preferences. VisitorNo
     * is null when the "Idno" extra is absent, and string concatenation then puts the text null
     * into both URLs.
     */
    String Token, VisitorNo;
    ProgressBar progress;
    LinearLayout ll_details;
    CardView cv_img;
    ImageView img;
    TextView name_ar, name_en, visitor_no, dob, gender, marital, religion, birth_place, job, qual, residence,
            last_trans, app_name, app_date, app_stay, passport_no, passport_type, passport_nation,
            passport_country, passport_issue, passport_expired, no_apps;
    /**
     * Grows only through GetPrevApp, which appends each page and then tells mAdapter which range
     * was inserted.
     */
    List<VisitorsAppPicInfoResponseAPI.DataModel> apps;
    ApplicationVisitorAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the font interceptor before setContentView inflates the layout, so the inflated
        // views get the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_visitor_card);

        TextView title = findViewById(R.id.title);
        title.setText("بطاقة الزائر");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        Token = getSharedPreferences("moi", MODE_PRIVATE).getString("token", "");
        VisitorNo = getIntent().getStringExtra("Idno");

        progress = findViewById(R.id.progress_loader);
        ll_details = findViewById(R.id.ll_details);
        cv_img = findViewById(R.id.cv_img);
        img = findViewById(R.id.img_visitor);
        name_ar = findViewById(R.id.name_ar);
        name_en = findViewById(R.id.name_en);
        visitor_no = findViewById(R.id.visitor_no);
        dob = findViewById(R.id.dob);
        gender = findViewById(R.id.gender);
        marital = findViewById(R.id.marital);
        religion = findViewById(R.id.religion);
        birth_place = findViewById(R.id.birth_place);
        job = findViewById(R.id.job);
        qual = findViewById(R.id.qual);
        residence = findViewById(R.id.residence);
        last_trans = findViewById(R.id.last_trans);
        app_name = findViewById(R.id.app_name);
        app_date = findViewById(R.id.app_date);
        app_stay = findViewById(R.id.app_stay);
        passport_no = findViewById(R.id.passport_no);
        passport_type = findViewById(R.id.passport_type);
        passport_nation = findViewById(R.id.passport_nation);
        passport_country = findViewById(R.id.passport_country);
        passport_issue = findViewById(R.id.passport_issue);
        passport_expired = findViewById(R.id.passport_expired);
        no_apps = findViewById(R.id.no_apps);

        // The list must exist before the adapter is built and before GetPrevApp runs, since every
        // page is appended to it.
        apps = new ArrayList<>();
        RecyclerView recyclerView = findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the applications list moves with the rest of the card instead
        // of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new ApplicationVisitorAdapter(apps);
        recyclerView.setAdapter(mAdapter);

        // The two calls run in parallel with no order between them. Only the details answer hides
        // the progress loader.
        GetDetails();
        GetPrevApp(1);
    }

    /**
     * Formats a "label: value" line and turns a null value into an empty string; for example,
     * label "A" with value null gives "A: ".
     */
    private static String line(String label, String value) {
        return label + ": " + (value == null ? "" : value);
    }

    public void GetDetails() {
        ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class)
                .VisitorDetails(Token, "VisitorDetails?VisitorNo=" + VisitorNo)
                .enqueue(new Callback<VisitorsDetailsResponseAPI>() {
                    @Override
                    public void onResponse(Call<VisitorsDetailsResponseAPI> call, Response<VisitorsDetailsResponseAPI> response) {
                        // Hidden on any HTTP answer, success or error. On a connection failure the
                        // screen closes instead.
                        progress.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // A status of -1 inside a successful answer is a refusal: its message
                            // is shown and the screen closes before any view is filled.
                            if (response.body().getStatusCode() == -1) {
                                Toast.makeText(result_search_card_visitor.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                                finish();
                                return;
                            }
                            ShowDetails(response.body().getResult());
                        } else {
                            try {
                                // On a 401, the server's Message is read from the error body, then
                                // MainActivityHome logs out. This screen does not call finish
                                // itself.
                                if (response.code() == 401) {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Toast.makeText(result_search_card_visitor.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                    MainActivityHome.LogoutAndClearLogin();
                                } else if (response.code() == 429) {
                                    // A 429 shows the app's own text, so its error body is never
                                    // parsed.
                                    Toast.makeText(result_search_card_visitor.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Toast.makeText(result_search_card_visitor.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            } catch (Exception e) {
                                Toast.makeText(result_search_card_visitor.this, "حدث خطأ أعد المحاولة", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VisitorsDetailsResponseAPI> call, Throwable t) {
                        Toast.makeText(result_search_card_visitor.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    /**
     * Fills the text views from the details. Every field except the two names goes through line,
     * so a missing value shows an empty value after its label.
     */
    void ShowDetails(VisitorsDetailsResponseAPI.VisitorsSearchResponse visitor) {
        name_ar.setText("" + visitor.getFullNameAr());
        name_en.setText("" + visitor.getFullNameEn());
        visitor_no.setText(line("رقم الزائر", visitor.getVisitorNo()));
        dob.setText(line("تاريخ الميلاد", visitor.getDOB()));
        gender.setText(line("الجنس", visitor.getGender()));
        marital.setText(line("الحالة الاجتماعية", visitor.getMarital()));
        religion.setText(line("الديانة", visitor.getReligion()));
        birth_place.setText(line("مكان الميلاد", visitor.getBirthPlace()));
        job.setText(line("المهنة", visitor.getJob()));
        qual.setText(line("المؤهل العلمي", visitor.getQualDesc()));
        residence.setText(line("مكان الإقامة", visitor.getPlaceResidence()));
        last_trans.setText(line("آخر حركة", visitor.getLastTrans()));
        // The application and passport blocks are optional. When one is null, its views keep
        // whatever text the layout gives them.
        if (visitor.getApp() != null) {
            app_name.setText(line("الطلب", visitor.getApp().getName()));
            app_date.setText(line("تاريخ الطلب", visitor.getApp().getInsertDate()));
            app_stay.setText(line("نهاية الإقامة", visitor.getApp().getStayEndDate()));
        }
        if (visitor.getPassport() != null) {
            passport_no.setText(line("رقم الجواز", visitor.getPassport().getNumber()));
            passport_type.setText(line("نوع الجواز", visitor.getPassport().getType()));
            passport_nation.setText(line("الجنسية", visitor.getPassport().getNation()));
            passport_country.setText(line("بلد الإصدار", visitor.getPassport().getCountry()));
            passport_issue.setText(line("تاريخ الإصدار", visitor.getPassport().getIssueDate()));
            passport_expired.setText(line("تاريخ الانتهاء", visitor.getPassport().getExpiredDate()));
        }
        // the picture is Base64; an empty or unreadable one hides the photo
        try {
            // Base64.decode throws on malformed input, and decodeByteArray returns null for bytes
            // that are not an image. The null is turned into an exception, so both cases reach the
            // same catch.
            byte[] b = Base64.decode(visitor.getPicture(), Base64.DEFAULT);
            Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
            if (bmp == null) throw new IllegalArgumentException();
            img.setImageBitmap(bmp);
            cv_img.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            cv_img.setVisibility(View.GONE);
        }
        // The details block is revealed only here, after every field is set, so a refused or
        // failed call never shows it.
        ll_details.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches one page and, on success, requests the next page from inside its callback, so pages
     * arrive strictly in order. For example, with a total of 3 pages, page 1 starts page 2, page 2
     * starts page 3, and page 3 stops.
     */
    public void GetPrevApp(final int page) {
        ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class)
                .PrevApp(Token, "PrevApp?VisitorNo=" + VisitorNo + "&page=" + page)
                .enqueue(new Callback<VisitorsAppPicInfoResponseAPI>() {
                    @Override
                    public void onResponse(Call<VisitorsAppPicInfoResponseAPI> call, Response<VisitorsAppPicInfoResponseAPI> response) {
                        if (response.isSuccessful() && response.body().getResult() != null) {
                            VisitorsAppPicInfoResponseAPI.ResultModel result = response.body().getResult();
                            // Records the old size so only the new rows are announced; with 5
                            // stored items and a page of 4, positions 5 to 8 are inserted.
                            int start = apps.size();
                            apps.addAll(result.getData());
                            mAdapter.notifyItemRangeInserted(start, apps.size() - start);
                            // The empty message is checked only after the last page, so it appears
                            // only when every page came back empty. A total of 0 also ends at page
                            // 1.
                            if (page < result.getTotalPage()) {
                                GetPrevApp(page + 1);
                            } else if (apps.isEmpty()) {
                                no_apps.setText("لا يوجد طلبات سابقة");
                                no_apps.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // a 401 or 429 is handled by the details call of the same screen
                            no_apps.setText("تعذر إحضار الطلبات السابقة");
                            no_apps.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<VisitorsAppPicInfoResponseAPI> call, Throwable t) {
                        // A failure on any page stops the paging, and rows from pages already
                        // loaded stay in the list.
                        no_apps.setText("تعذر إحضار الطلبات السابقة");
                        no_apps.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the base context so the font interceptor set in onCreate applies to this
        // activity's inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
