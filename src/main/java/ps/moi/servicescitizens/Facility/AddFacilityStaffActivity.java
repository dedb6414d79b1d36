/*
 * Fills and saves one facility staff member. onCreate reads the extras and token, attaches the ID
 * watcher and the save button, and in edit mode shows the dialog and calls GetDetail. The watcher
 * and GetDetail share two flags. IDNoIsTrue must be true before validation lets AddFacilityStaff
 * run, and fillingDetail keeps GetDetail's own setText from starting GetName. Every request goes
 * to Config.B_URL with the stored token and dismisses the one shared dialog in each callback;
 * failing answers go through showError or the same 401 and 429 checks written inline.
 */
package ps.moi.servicescitizens.Facility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.facility.CtznBasicInfoModel;
import ps.moi.servicescitizens.Models.facility.DetailsFacilityStaffModel;
import ps.moi.servicescitizens.Models.facility.ResultModel2;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a staff member to a facility, or edits one. Extras: "seq" (the member's Seq, "" for a new
 * one), "seqParent" (the facility's seq) and "is_Edit". In edit mode the member is loaded through
 * GetFacilityStaffDetail. A 9-digit ID typed by the user fills the four name parts through
 * CtznBasicInfo. Saving goes to AddFacilityStaff and raises FacilityStaffActivity.isUpdateStaff so
 * the staff list reloads.
 */
public class AddFacilityStaffActivity extends AppCompatActivity {

    /**
     * One dialog serves all three requests: show is called before each and every callback calls
     * dismiss. Both calls sit in try/catch, so any exception they throw is ignored and the flow
     * carries on.
     */
    ProgressDialog dialog;
    /**
     * Set from the extra; true changes the header and loads the member with GetDetail. Without
     * extras it stays false, and seq and seqParent stay "".
     */
    boolean is_Edit = false;
    /**
     * Sent unchanged as the first two values of AddFacilityStaff; seq also picks the member in
     * GetDetail's query string.
     */
    String seq = "", seqParent = "";
    String Token;
    TextView title;
    EditText IdNum, FirstName, SecondName, ThirdName, LastName, Mobile, JopTitle, Notes;
    /**
     * Set only by the ID watcher, from the text length alone: exactly 9 makes it true, while 0 or
     * any other length makes it false.
     */
    boolean IDNoIsTrue = false;
    /**
     * Set while the form is filled from GetFacilityStaffDetail, so that the loaded ID does not
     * start a name look-up that would replace the saved names.
     */
    boolean fillingDetail = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_add_facility_staff);

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("يرجى الانتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            is_Edit = extras.getBoolean("is_Edit");
            seq = extras.getString("seq", "");
            seqParent = extras.getString("seqParent", "");
        }

        SharedPreferences preferences = getSharedPreferences("moi", MODE_PRIVATE);
        Token = preferences.getString("token", "");

        title = findViewById(R.id.title);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        FirstName = findViewById(R.id.FirstName);
        SecondName = findViewById(R.id.SecondName);
        ThirdName = findViewById(R.id.ThirdName);
        LastName = findViewById(R.id.LastName);
        Mobile = findViewById(R.id.Mobile);
        JopTitle = findViewById(R.id.JopTitle);
        Notes = findViewById(R.id.Notes);

        IdNum = findViewById(R.id.IdNum);
        IdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The same 9-character rule as the IDs of AddFacilityActivity.
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field gets no error mark, but IDNoIsTrue stays false, so validation
                // still marks it as required on save.
                if (IdNum.getText().length() == 0) {
                    IdNum.setError(null);
                    IDNoIsTrue = false;
                } else if (IdNum.getText().length() == 9) {
                    IdNum.setError(null);
                    IDNoIsTrue = true;
                    // Every time the length becomes 9, including after deleting and retyping one
                    // character, a new look-up runs and replaces the four name parts. The ID is
                    // normalised first, so Arabic-Indic digits are sent as ASCII.
                    if (!fillingDetail) {
                        try {
                            dialog.show();
                        } catch (Exception ignored) {
                        }
                        GetName(convertToArabic(IdNum.getText().toString()));
                    }
                } else {
                    // For example, with 8 or 10 characters the field shows the error and
                    // IDNoIsTrue is cleared.
                    IdNum.setError("رقم الهوية غير صحيح");
                    IDNoIsTrue = false;
                }
            }
        });

        // Nothing is sent unless validation passes; the dialog stays up until AddFacilityStaff's
        // callback dismisses it.
        findViewById(R.id.send_btn).setOnClickListener(v -> {
            if (validation()) {
                try {
                    dialog.show();
                } catch (Exception ignored) {
                }
                closeKeyboard();
                AddFacilityStaff();
            }
        });

        if (is_Edit) {
            title.setText("تعديل البيانات");
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
            // The dialog shown just above is dismissed by GetDetail's callback.
            GetDetail();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Requests the member by seq, passing the relative path and the Seq query as one argument, and
     * writes each saved value into the form. A failing answer goes to showError and leaves the
     * form as it was.
     */
    public void GetDetail() {
        ApiInterface ai = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        ai.GetFacilityStaffDetail(Token, "App/SCitizen/GetFacilityStaffDetail?Seq=" + seq).enqueue(new Callback<DetailsFacilityStaffModel>() {
            @Override
            public void onResponse(Call<DetailsFacilityStaffModel> call, Response<DetailsFacilityStaffModel> response) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                if (response.isSuccessful()) {
                    DetailsFacilityStaffModel.DataModel item = response.body().getResult();
                    // setText fires the watcher synchronously, so the flag has to wrap exactly
                    // this call; clearing it right after lets later typing start look-ups again.
                    // The watcher still sets IDNoIsTrue, so a saved 9-character ID passes
                    // validation.
                    fillingDetail = true;
                    IdNum.setText(item.getIdNum());
                    fillingDetail = false;
                    FirstName.setText(item.getFirstName());
                    SecondName.setText(item.getSecondName());
                    ThirdName.setText(item.getThirdName());
                    LastName.setText(item.getLastName());
                    Mobile.setText(item.getMobile());
                    JopTitle.setText(item.getJopTitle());
                    Notes.setText(item.getNotes());
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<DetailsFacilityStaffModel> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                Toast.makeText(AddFacilityStaffActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fills the four name parts of the citizen with this ID; any unsuccessful answer empties them.
     */
    public void GetName(String IDNum) {
        ApiInterface ai = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        // The ID goes as a url-encoded form field; the dialog the watcher showed is dismissed in
        // both callbacks.
        ai.CtznBasicInfo(Token, "application/x-www-form-urlencoded", "App/SCITIZEN/CtznBasicInfo", IDNum).enqueue(new Callback<CtznBasicInfoModel>() {
            @Override
            public void onResponse(Call<CtznBasicInfoModel> call, Response<CtznBasicInfoModel> response) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                if (response.isSuccessful()) {
                    CtznBasicInfoModel.resultData result = response.body().getResult();
                    FirstName.setText(result.getFirstName());
                    SecondName.setText(result.getSecondName());
                    ThirdName.setText(result.getThirdName());
                    LastName.setText(result.getLastName());
                } else {
                    // Clearing them keeps names from an earlier ID from staying beside a new ID
                    // that got no match.
                    FirstName.setText("");
                    SecondName.setText("");
                    ThirdName.setText("");
                    LastName.setText("");
                    if (response.code() == 401) {
                        Toast.makeText(AddFacilityStaffActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                        MainActivityHome.LogoutAndClearLogin();
                    } else if (response.code() == 429) {
                        // makeText takes the string resource ID directly; complaintsActivity
                        // resolves the same resource with getString first.
                        Toast.makeText(AddFacilityStaffActivity.this, R.string.msg_429, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CtznBasicInfoModel> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                Toast.makeText(AddFacilityStaffActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fields are checked top to bottom, and only the first empty or invalid one is marked and
     * focused. Notes are never required.
     */
    public boolean validation() {
        if (!IDNoIsTrue) {
            IdNum.setError("مطلوب *");
            IdNum.requestFocus();
            return false;
        }
        // The array order is the check order. With FirstName filled and SecondName blank,
        // SecondName gets the mark and the focus, and the fields after it are not checked. Mobile
        // and JopTitle are only tested for being non-empty.
        for (EditText field : new EditText[]{FirstName, SecondName, ThirdName, LastName, Mobile, JopTitle}) {
            if (field.getText().toString().trim().equals("")) {
                field.setError("مطلوب *");
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    public void AddFacilityStaff() {
        ApiInterface ai = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        // Posts url-encoded fields in a fixed order that the ApiInterface.AddFacilityStaff
        // declaration must match: seq, seqParent, ID, the four name parts, mobile, job title and
        // notes. Only the ID and the mobile go through convertToArabic; names, job title and notes
        // are just trimmed.
        ai.AddFacilityStaff(Token, "application/x-www-form-urlencoded", seq + "", seqParent + "",
                convertToArabic(IdNum.getText().toString().trim()), FirstName.getText().toString().trim(),
                SecondName.getText().toString().trim(), ThirdName.getText().toString().trim(),
                LastName.getText().toString().trim(), convertToArabic(Mobile.getText().toString().trim()),
                JopTitle.getText().toString().trim(), Notes.getText().toString().trim()).enqueue(new Callback<ResultModel2>() {
            @Override
            public void onResponse(Call<ResultModel2> call, Response<ResultModel2> response) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                if (response.isSuccessful()) {
                    // Tells the staff list to reload once this activity finishes.
                    FacilityStaffActivity.isUpdateStaff = true;
                    Toast.makeText(AddFacilityStaffActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    showError(response);
                }
            }

            @Override
            public void onFailure(Call<ResultModel2> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                Toast.makeText(AddFacilityStaffActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
            }
        });
    }

    /** 401 ends the session, 429 asks to wait, any other code shows the body's "Message". */
    void showError(Response<?> response) {
        // The try covers both reading and parsing the error body. A body that is not JSON with a
        // "Message" key shows no message at all, whereas complaintsActivity shows a generic toast.
        try {
            if (response.code() == 401) {
                Toast.makeText(AddFacilityStaffActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                MainActivityHome.LogoutAndClearLogin();
            } else if (response.code() == 429) {
                Toast.makeText(AddFacilityStaffActivity.this, R.string.msg_429, Toast.LENGTH_LONG).show();
            } else {
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                Toast.makeText(AddFacilityStaffActivity.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the soft keyboard of whichever view has focus; with no view focused there is no window
     * token, and nothing happens.
     */
    public void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Maps Arabic-Indic digits to ASCII digits, as AddFacilityActivity.convertToArabic does. */
    public String convertToArabic(String value) {
        // (value + "") turns a null argument into the text "null" instead of throwing. Each digit
        // has its own replacement, so the order of the calls does not matter, and ASCII digits and
        // all other characters pass through unchanged.
        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5");
        newValue = (newValue).replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }
}
