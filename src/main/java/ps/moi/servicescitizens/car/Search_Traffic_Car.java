/*
 * Looks up the traffic violations for a vehicle number the user types. onCreate sets the font,
 * reads the saved token and wires the back button, the keyboard search action and the search
 * button; both search inputs reject empty text, then show a progress dialog and call SearshCar.
 * SearshCar requests "TrafficViolationsNew/?CarNo=" plus the number and, on success, shows the
 * number, the first car record's colour and a SearshTrafficCarAdapter list of violations. An empty
 * violation list shows "no violations" when car data exists, otherwise "no such vehicle".
 * attachBaseContext wraps the context so ViewPump's font interceptor applies.
 */
package ps.moi.servicescitizens.car;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.car.model_car.CarTrafficModel;
import ps.moi.servicescitizens.car.model_car.CarTrafficModelAPI;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Search_Traffic_Car extends AppCompatActivity {

    EditText car_num;
    List<CarTrafficModel> list;
    String token;
    /**
     * The dialog is built later in onCreate than the listeners that show it, which is fine because
     * those listeners only fire after onCreate returns.
     */
    ProgressDialog dialog;
    TextView title;
    /**
     * The result container is hidden at the start of each successful reply and on every error, and
     * shown only when at least one violation comes back.
     */
    LinearLayout result;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_search_traffic_car);


        result = (LinearLayout) findViewById(R.id.result);

        title = (TextView) findViewById(R.id.title);
        title.setText("الاستعلام عن المخالفات المرورية");

        SharedPreferences shared = getSharedPreferences("moi", MODE_PRIVATE);
        // The token is read once here, so one saved later is not picked up until the activity is
        // recreated.
        token = shared.getString("token", "");

        car_num = (EditText) findViewById(R.id.et_car_num);

        ImageView backBtn = (ImageView) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                finish();
            }
        });

        car_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action is handled and consumed by returning true;
                // other actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Only the exact empty string is rejected, so a number of spaces such as "  "
                    // is still sent.
                    if (car_num.getText().toString().equals("")) {
                        Toast.makeText(Search_Traffic_Car.this, "الرجاء ادخال رقم المركبة", Toast.LENGTH_LONG).show();

                    } else {
                        // Every reply path in SearshCar dismisses this dialog, and the dialog
                        // cannot be dismissed by a touch outside it.
                        dialog.show();
                        SearshCar(token, car_num.getText().toString());
                    }
                    return true;
                }

                return false;
            }
        });

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري البحث . يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        list = new ArrayList<CarTrafficModel>();

        Button search = (Button) findViewById(R.id.btn_Search_carcar);
        search.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The button path also marks the field with an error, which the keyboard path does
                // not.
                if (car_num.getText().toString().equals("")) {
                    car_num.setError("مطلوب *");
                    Toast.makeText(Search_Traffic_Car.this, "الرجاء ادخال رقم المركبة ", Toast.LENGTH_LONG).show();

                } else {

                    dialog.show();
                    SearshCar(token, car_num.getText().toString());

                }
            }
        });
    }

    public void SearshCar(String token, String carNo) {

        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        // The number is appended to the path as typed, so "12345" gives
        // "TrafficViolationsNew/?CarNo=12345".
        Call<CarTrafficModelAPI> call = apiService.GetTrafficCar(token, "TrafficViolationsNew/?CarNo=" + carNo);

        call.enqueue(new Callback<CarTrafficModelAPI>() {
            @Override
            public void onResponse(Call<CarTrafficModelAPI> call, Response<CarTrafficModelAPI> response) {
                if (response.isSuccessful()) {
                    // The keyboard is hidden only on a successful reply, so the result list is not
                    // covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(car_num.getWindowToken(), 0);
                    result.setVisibility(View.GONE);
                    CarTrafficModelAPI carTraffic = response.body();

                    list.clear();
                    // The list is cleared first, so a new search replaces the previous violations.
                    list.addAll(carTraffic.getResult().getCarTraffic());
                    dialog.dismiss();

                    // The colour comes from the first car record, so this path expects car data to
                    // hold at least one entry whenever violations are returned.
                    if (list.size() > 0) {
                        result.setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.number_car)).setText("" + carNo);
                        ((TextView) findViewById(R.id.color_car)).setText("" + carTraffic.getResult().getCardata().get(0).getCAR_COLOR_NAME());
                        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        RecyclerView recyclerView = findViewById(R.id.rv);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        // use a linear layout manager
                        recyclerView.setLayoutManager(mLayoutManager);

                        SearshTrafficCarAdapter adapter = new SearshTrafficCarAdapter(Search_Traffic_Car.this, list);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());


                    } else {
                        // With an empty violation list, car data tells the cases apart: one car
                        // record with no violations gives "no violations", while no car record
                        // gives "no vehicle with this number".
                        if (carTraffic.getResult().getCardata().size() > 0) {
                            result.setVisibility(View.GONE);
                            Toast.makeText(Search_Traffic_Car.this, "لايوجد مخالفات على هذه المركبة", Toast.LENGTH_LONG).show();

                        } else {
                            result.setVisibility(View.GONE);
                            Toast.makeText(Search_Traffic_Car.this, "لايوجد مركبة بهذا الرقم", Toast.LENGTH_LONG).show();
                        }

                    }
                } else {
                    // The dialog is dismissed before any error handling, so it does not stay on if
                    // reading the error body throws.
                    dialog.dismiss();
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(Search_Traffic_Car.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(Search_Traffic_Car.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            // On 429 the activity closes after the message.
                            finish();
                        }
                        else{

                            result.setVisibility(View.GONE);
                            // For other codes the server's "Message" field is shown; if the body
                            // is missing or not that JSON, the catch below shows the exception's
                            // own message instead.
                            JSONObject json = new JSONObject(response.errorBody().string());

                            dialog.dismiss();
                            Toast.makeText(Search_Traffic_Car.this, json.getString("Message"), Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        result.setVisibility(View.GONE);
                        dialog.dismiss();
                        Toast.makeText(Search_Traffic_Car.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<CarTrafficModelAPI> call, Throwable t) {
                dialog.dismiss();
                // A failed connection also hides old results so they are not mistaken for the
                // current search.
                result.setVisibility(View.GONE);
                Toast.makeText(Search_Traffic_Car.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what makes the CalligraphyInterceptor set up in onCreate
        // apply to views inflated by this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

}
