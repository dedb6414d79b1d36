/*
 * Lets a signed-in user cancel travel records: it loads the user's records, shows their names in a
 * multi-select spinner with all entries checked, and posts a cancellation for the checked entries
 * with a required details text. The token read in onCreate is sent on both requests. The
 * MultiSpinner callback stores the checked flags in Selected, and onItemSelected turns those flags
 * into the IDs list that Validition and CancelTravel read. The spinner is filled only when the
 * asynchronous load succeeds, so IDs stays null until a selection has happened.
 */
package ps.moi.servicescitizens.travels;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.BasicTravel_InfoResult;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.Models.TravelModels.Recordes_Travel_InfoModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.rest.MultiSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MultiSpinner.MultiSpinnerListener so the spinner can report its checked flags through
 * onItemsSelected.
 */
public class CancelActivity extends AppCompatActivity implements MultiSpinner.MultiSpinnerListener {
    /**
     * Read from the "moi" preferences, or an empty string when no token is stored; passed as the
     * first argument of both API calls.
     */
    String Token;
    EditText et_details;
    MultiSpinner spinner;
    /**
     * Integer seq values of the checked rows, rebuilt on each spinner selection; Validition treats
     * null or empty as nothing chosen.
     */
    List<Integer> IDs;
    /**
     * dialog covers the initial load and dialog2 covers the send, so each callback dismisses only
     * its own dialog.
     */
    ProgressDialog dialog, dialog2;
    /**
     * Checked flags from the spinner, indexed the same way as the names list and idList in
     * getName.
     */
    boolean[] Selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up before setContentView so the views inflated from the layout get the default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf").setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        setContentView(R.layout.activity_cancel);

        SharedPreferences prefs = getSharedPreferences("moi", Context.MODE_PRIVATE);
        Token = prefs.getString("token", "");

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_details = findViewById(R.id.et_details);
        // Shown at once and dismissed in every branch of the GetBasicTicketData callbacks.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري التحميل يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        dialog2 = new ProgressDialog(this);
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري الارسال يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);

        // Asynchronous; the spinner is filled only when the response arrives.
        GetBasicTicketData();

        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog2 is shown only after validation passes, and CancelTravel's callbacks
                // dismiss it.
                if (Validition()) {
                    dialog2.show();
                    CancelTravel();
                }
            }
        });
    }

    /**
     * Replaces each Arabic-Indic digit with its ASCII digit and leaves other characters unchanged,
     * e.g. "١٢٣ ab" becomes "123 ab"; appending "" turns a null input into the text "null".
     */
    public String convertToArabic(String value) {
        String newValue = (value + "");
        newValue = newValue.replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4")
                .replaceAll("٥", "5").replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8")
                .replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }

    /**
     * Sends the selected IDs and the digit-normalized details. Success shows the server's message
     * and closes the screen, 401 logs the user out, and 429 closes the screen. Any other code
     * keeps the screen open so the user can retry.
     */
    public void CancelTravel() {
        ApiInterface apiInterface = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);

        Call<ResponseModel> call = apiInterface.CancelTravel(Token, "application/x-www-form-urlencoded"
                , IDs, convertToArabic(et_details.getText().toString()));
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                if (response.isSuccessful()) {
                    dialog2.dismiss();

                    Toast.makeText(CancelActivity.this, response.body().getMessage() + "", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    dialog2.dismiss();

                    // Exceptions from the toast or logout calls are swallowed so the callback
                    // cannot throw.
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(CancelActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(CancelActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(CancelActivity.this, "حدث خطأ غير متوقع تأكد من البيانات واعد المحاولة", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {
                dialog2.dismiss();
                Toast.makeText(CancelActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the records and hands the data list to getName on success. A non-success code other
     * than 401 or 429 only dismisses the dialog, leaving the spinner empty. A network failure
     * closes the screen.
     */
    public void GetBasicTicketData() {
        ApiInterface apiInterface = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<BasicTravel_InfoResult> call = apiInterface.GetBasicTicketData(Token, "application/x-www-form-urlencoded");
        call.enqueue(new Callback<BasicTravel_InfoResult>() {
            @Override
            public void onResponse(Call<BasicTravel_InfoResult> call, Response<BasicTravel_InfoResult> response) {
                if (response.isSuccessful()) {
                    dialog.dismiss();
                    getName(response.body().getData());
                } else {
                    dialog.dismiss();
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(CancelActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(CancelActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onFailure(Call<BasicTravel_InfoResult> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(CancelActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * Builds two parallel arrays, display names and seq strings at the same index, so a checked
     * position maps to its seq value. It then checks every row and opens the spinner, so the user
     * starts with everything selected.
     */
    public void getName(List<Recordes_Travel_InfoModel> models) {
        spinner = findViewById(R.id.sp_name);
        int modelsSize = models.size();
        List<String> strings = new ArrayList<>();
        String[] idList = new String[modelsSize];
        for (int i = 0; i < modelsSize; i++) {
            strings.add(models.get(i).getName());
            idList[i] = models.get(i).getSeq();
        }

        spinner.setItems(strings, "تم اختيار الكل", CancelActivity.this);
        // Sets the flags directly on the spinner after setItems, before the spinner is opened.
        for (int i = 0; i < models.size(); i++) {
            spinner.selected[i] = true;
        }

        spinner.performClick();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Object item = adapterView.getItemAtPosition(i);

                try {
                    ((TextView) view).setTextColor(Color.BLACK);
                } catch (Exception ignored) {
                }

                // IDs is replaced at j == 0 so that it holds only the current selection. For
                // example, Selected {true, false, true} with idList {"11", "12", "13"} gives IDs
                // [11, 13]. If Selected has no entries, the previous IDs is left as it was.
                boolean empty = true;
                for (int j = 0; j < Selected.length; j++) {
                    if (j == 0) IDs = new ArrayList();

                    if (Selected[j]) {
                        try {
                            // A seq value that does not parse as an integer is skipped, yet its
                            // row still counts as selected for the empty check.
                            IDs.add(new Integer(idList[j]));
                        } catch (Exception ignored) {
                        }

                        empty = false; //set to false as soon as a selected item is found
                    }
                }

                // Shown as a hint on the selected view when no row is checked.
                if (empty) {
                    ((TextView) view).setHint("اختر واحد على الاقل");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onItemsSelected(boolean[] selected) {
        // Kept until the next onItemSelected call reads it to rebuild IDs.
        Selected = selected;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump interceptor apply the configured font to
        // this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Stops at the first failing check: with no IDs it shows a toast, and with blank details it
     * marks an error on the field. It returns true only when both checks pass.
     */
    public boolean Validition() {
        if (IDs == null || IDs.size() == 0) {
            Toast.makeText(CancelActivity.this, "اختر مسافر واحد على الاقل", Toast.LENGTH_SHORT).show();

            return false;
        }
        if (et_details.getText().toString().trim().equals("")) {
            et_details.setError("مطلوب *");

            return false;
        } else {
            return true;
        }
    }
}
