/*
 * Shows the user's notifications in a paged list that grows as the scroll view reaches its bottom.
 * onCreate builds the views, resets the paging state and requests page 1. The scroll listener then
 * requests further pages while current_page does not exceed TotalPage. GetNotification sends the
 * saved token and page number asynchronously. Its callback updates TotalPage and current_page,
 * replaces the rows on page 1 or appends them on later pages, and reacts to 401, 429 and
 * connection failures. resultsList is handed to the adapter, so new rows appear by appending to it
 * and notifying the inserted range.
 */
package ps.moi.servicescitizens.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import ps.moi.servicescitizens.Models.Notification.NotificationMSG;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.NotificationsAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotifyActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * current_page is the next page to request. TotalPage is the page count from the last
     * successful response, not an item count.
     */
    int current_page = 1, TotalPage = 0;
    /**
     * Because the field is static, it refers to the bar of whichever instance ran onCreate most
     * recently.
     */
    public static ProgressBar progress_bar;
    NestedScrollView nestedSV;
    NotificationsAdapter nAdapter;
    ProgressDialog dialog;
    List<NotificationMSG.NotificationData> resultsList;
    String Token;
    TextView no_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, so the notification layout is inflated with the default
        // font.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Regular.ttf").setFontAttrId(R.attr.fontPath).build())).build());
        setContentView(R.layout.activity_notification);

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري التحميل يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        progress_bar = (ProgressBar) findViewById(R.id.idPBLoading);
        nestedSV = (NestedScrollView) findViewById(R.id.idNestedSV);
        no_data = findViewById(R.id.no_member);
        // The token comes from the same private "moi" preferences. A missing entry gives an empty
        // string, which is still sent with every request.
        SharedPreferences spref = getSharedPreferences("moi", Context.MODE_PRIVATE);
        Token = spref.getString("token", "");
        resultsList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.notfiy_recycler);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Keeps up to 50 off-screen rows bound instead of rebinding them while scrolling.
        recyclerView.setItemViewCacheSize(50);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Resetting paging here means a newly created activity always starts from page 1 and
        // blocks scroll requests until TotalPage arrives.
        current_page = 1;
        TotalPage = 0;
        no_data.setVisibility(View.GONE);
        GetNotification(current_page);
        nestedSV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // on scroll change we are checking when users scroll as bottom.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // TotalPage stays 0 until the first successful response, so no scroll request
                    // fires before page 1 arrives. With TotalPage = 3, pages 2 and 3 are fetched
                    // and later bottom hits only hide the bar.
                    if (current_page <= TotalPage) {
                        // making progress bar visible and calling get data method.
                        progress_bar.setVisibility(View.VISIBLE);
                        GetNotification(current_page);
                    } else {
                        progress_bar.setVisibility(View.GONE);
                    }
                    // Advanced as soon as the request is made, so a second bottom hit asks for the
                    // following page. A successful response then sets it to page + 1, a failure
                    // back to page.
                    current_page++;
                }
            }
        });

    }

    /**
     * The page is captured as final, so the callback works on the page it asked for, even if
     * current_page has since been moved by further scrolling.
     */
    public void GetNotification(final int page) {
        // A client is built for the base URL on every call. The token and page number are the only
        // request inputs.
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<NotificationMSG.NotifiResult> call = apiService.GET_ALL_NOTIFICATION(Token, page);
        call.enqueue(new Callback<NotificationMSG.NotifiResult>() {
            @Override
            public void onResponse(@NonNull Call<NotificationMSG.NotifiResult> call, @NonNull Response<NotificationMSG.NotifiResult> response) {
                if (response.isSuccessful()) {
                    // TotalPage is taken from every successful response, so a server-side change
                    // in the page count takes effect on the next bottom hit.
                    TotalPage = response.body().getResult().getTotalPage();
                    progress_bar.setVisibility(View.GONE);
                    if (TotalPage == 1) {
                        progress_bar.setVisibility(View.GONE);
                    }
                    // An empty first page shows the no-data message and leaves current_page
                    // unchanged. An empty later page takes the else branch and appends nothing.
                    if (response.body().getResult().getData().size() == 0 && page == 1) {
                        no_data.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    } else {
                        no_data.setVisibility(View.GONE);
                        current_page = page + 1;
                        // Page 1 clears the list and creates a new adapter, so a repeated page 1
                        // never duplicates rows. Later pages need the adapter that a successful
                        // page 1 created.
                        switch (page) {
                            case 1:
                                resultsList.clear();
                                resultsList.addAll(response.body().getResult().getData());
                                nAdapter = new NotificationsAdapter(NotifyActivity.this, resultsList);
                                recyclerView.setAdapter(nAdapter);
                                break;
                            default:
                                if (page > 1) {
                                    // Example: with 20 rows shown and 10 arriving for page 2,
                                    // start is 20 and rows 20 to 29 are announced as inserted,
                                    // without redrawing the first 20.
                                    int start = resultsList.size();
                                    resultsList.addAll(response.body().getResult().getData());
                                    nAdapter.notifyItemRangeInserted(start, resultsList.size() - start);
                                }
                                break;
                        }

                    }
                } else {
                    try {
                        // A 401 shows the session-expired toast and logs the user out through
                        // MainActivityHome.
                        if (response.code() == 401) {
                            Toast.makeText(NotifyActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                            // If the error body is not valid JSON this throws after the toast and
                            // logout, and the catch below swallows it.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                        } else if (response.code() == 429) {
                            // A 429 shows the rate-limit message and closes the screen rather than
                            // retrying.
                            Toast.makeText(NotifyActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            NotifyActivity.this.finish();
                        } else {
                            // For any other error code, the list is swapped for the no-data
                            // message only while current_page is 1. Otherwise the rows already
                            // loaded stay visible.
                            if (current_page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                no_data.setVisibility(View.VISIBLE);
                                progress_bar.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<NotificationMSG.NotifiResult> call, @NonNull Throwable t) {
                // Only a failed first page closes the screen and shows the toast. A failed later
                // page hides the bar and is asked for again at the next bottom hit.
                if (page == 1) {
                    // finish is called before the toast, but the toast is still built from this
                    // activity's context, so it shows as the screen closes.
                    NotifyActivity.this.finish();
                    Toast.makeText(NotifyActivity.this, "حدث خطأ في الاتصال بالانترنت يرجى التأكد من الشبكة والمحاولة مرى اخرى", Toast.LENGTH_LONG).show();
                } else {
                    progress_bar.setVisibility(View.GONE);
                    current_page = page;
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the ViewPump font interceptor applies to this activity's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
