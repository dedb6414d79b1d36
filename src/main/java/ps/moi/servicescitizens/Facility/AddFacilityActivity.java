/*
 * Lets the user register a new apartment record, or edit one passed in through the intent extras,
 * by loading a facility list into a spinner, collecting apartment, owner and beneficiary details
 * and posting them to the server. onCreate wires the fields. The two ID watchers set the validity
 * flags that validation() reads and call GetName to fill the matching name field from the server.
 * In edit mode the extras prefill the form, and the facility list response selects the stored
 * FacilitySeq. One progress dialog is shared by all requests: it is shown before a request and
 * dismissed in the callbacks of GetFacilities, AddFacility and GetName.
 */
package ps.moi.servicescitizens.Facility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.RegionModelAPI;
import ps.moi.servicescitizens.Models.facility.CtznBasicInfoModel;
import ps.moi.servicescitizens.Models.facility.ResultModel2;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFacilityActivity extends AppCompatActivity {

    /**
     * Filled from the launching intent in onCreate and read again by the edit-mode block at the
     * end of onCreate.
     */
    public static Bundle extras;
    ProgressDialog dialog;
    /**
     * Read from the extras. GetFacilities resets it after its first successful response, so the
     * spinner preselection happens at most once.
     */
    boolean is_Edit = false;
    EditText AppartmetNum, FloorNum, AppartmetDir, OwnerIdNum, OwnerName, OwnerJob, OwnerMobile,
            BeneficiaryIdNum, BeneficiaryName, BeneficiaryJob, BeneficiaryMobile;
    /**
     * IDNoIsTrue and IDNoIsTrue2 are set only by the ID watchers, so validation() trusts them
     * instead of rereading the ID text. ownerISBeneficiaryB mirrors the checkbox.
     */
    boolean IDNoIsTrue = false, IDNoIsTrue2 = false, ownerISBeneficiaryB = false;
    CheckBox ownerISBeneficiary;
    TextView title;
    String Token;

    Spinner facility_sp;
    /**
     * FacilitySeq changes whenever the spinner selection changes. ApartmentSeq comes from the
     * extras and is sent unchanged; with no extras it stays "".
     */
    String FacilitySeq = "", ApartmentSeq = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font interceptor is set up before setContentView, so the layout inflated on the next
        // line goes through the wrapper that attachBaseContext installs.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")    //Change font here in assets folder
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_add_facility);

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("يرجى الانتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        extras = getIntent().getExtras();
        if (extras != null) {
            is_Edit = extras.getBoolean("is_Edit");
            ApartmentSeq = extras.getString("ApartmentSeq");
        }
        title = findViewById(R.id.title);

        SharedPreferences preferences = getSharedPreferences("moi", MODE_PRIVATE);
        // The saved token is sent as the first argument of every request. If none is stored, "" is
        // sent.
        Token = preferences.getString("token", "");

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        facility_sp = findViewById(R.id.facility_sp);
        // The dialog is shown before the facility request starts and is dismissed in either of its
        // callbacks.
        dialog.show();
        GetFacilities();

        OwnerIdNum = findViewById(R.id.OwnerIdNum);
        OwnerIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // An ID counts as valid only when it is exactly 9 characters long; the content is not
            // checked. An empty field clears the error mark but still leaves the flag false, so
            // validation() rejects it. A 9-character ID also fills the owner's name through
            // GetName.
            @Override
            public void afterTextChanged(Editable editable) {
                if (OwnerIdNum.getText().length() == 0) {
                    OwnerIdNum.setError(null);
                    IDNoIsTrue = false;
                } else if (OwnerIdNum.getText().length() == 9) {
                    OwnerIdNum.setError(null);
                    IDNoIsTrue = true;
                    // The length is checked on the raw text, but GetName receives the converted
                    // text. Conversion replaces each digit with one digit, so the length stays 9.
                    GetName(convertToArabic(OwnerIdNum.getText().toString()), OwnerName);
                } else if (OwnerIdNum.getText().toString().equals("")) {
                    OwnerIdNum.setError("أدخل رقم الهوية");
                    IDNoIsTrue = false;
                } else {
                    OwnerIdNum.setError("رقم الهوية غير صحيح");
                    IDNoIsTrue = false;
                }
            }
        });

        OwnerName = findViewById(R.id.OwnerName);
        OwnerJob = findViewById(R.id.OwnerJob);
        OwnerMobile = findViewById(R.id.OwnerMobile);

        BeneficiaryName = findViewById(R.id.BeneficiaryName);
        BeneficiaryJob = findViewById(R.id.BeneficiaryJob);
        BeneficiaryIdNum = findViewById(R.id.BeneficiaryIdNum);
        BeneficiaryIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same 9-character rule as the owner ID, tracked in IDNoIsTrue2. It is enforced only
            // when the owner is not also the beneficiary. A 9-character ID also fills the
            // beneficiary's name through GetName.
            @Override
            public void afterTextChanged(Editable editable) {
                if (BeneficiaryIdNum.getText().length() == 0) {
                    BeneficiaryIdNum.setError(null);
                    IDNoIsTrue2 = false;
                } else if (BeneficiaryIdNum.getText().length() == 9) {
                    BeneficiaryIdNum.setError(null);
                    IDNoIsTrue2 = true;
                    GetName(convertToArabic(BeneficiaryIdNum.getText().toString()), BeneficiaryName);
                } else if (BeneficiaryIdNum.getText().toString().equals("")) {
                    BeneficiaryIdNum.setError("أدخل رقم الهوية");
                    IDNoIsTrue2 = false;
                } else {
                    BeneficiaryIdNum.setError("رقم الهوية غير صحيح");
                    IDNoIsTrue2 = false;
                }
            }
        });
        BeneficiaryMobile = findViewById(R.id.BeneficiaryMobile);

        AppartmetNum = findViewById(R.id.AppartmetNum);
        FloorNum = findViewById(R.id.FloorNum);
        AppartmetDir = findViewById(R.id.AppartmetDir);

        ownerISBeneficiary = findViewById(R.id.ownerISBeneficiary);
        // The flag and the visibility of the beneficiary section always change together;
        // validation() and AddFacility read only the flag.
        ownerISBeneficiary.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ownerISBeneficiaryB = true;
                findViewById(R.id.BeneficiaryL).setVisibility(View.GONE);
            } else {
                findViewById(R.id.BeneficiaryL).setVisibility(View.VISIBLE);
                ownerISBeneficiaryB = false;
            }
        });

        // Nothing is sent unless validation() passes. The keyboard is hidden before the request so
        // the dialog is not covered.
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    try {
                        dialog.show();
                    } catch (Exception ignored) {
                    }
                    closeKeyboard();
                    AddFacility();
                }
            }
        });
        // Filling the fields here fires the listeners. Setting OwnerIdNum runs its watcher, which
        // sets IDNoIsTrue and calls GetName. That reply later replaces the OwnerName set just
        // above with the server's name, or clears it on a non-401 error. The same happens for the
        // beneficiary fields.
        if (is_Edit) {
            FacilitySeq = extras.getString("FacilitySeq");
            title.setText("تعديل البيانات");
            ApartmentSeq = extras.getString("ApartmentSeq");
            AppartmetNum.setText(extras.getString("AppartmetNum"));
            FloorNum.setText(extras.getString("FloorNum"));
            AppartmetDir.setText(extras.getString("AppartmetDir"));

            OwnerName.setText(extras.getString("OwnerName"));
            OwnerIdNum.setText(extras.getString("OwnerIdNum"));
            // Matching owner and beneficiary IDs are shown as one person. The checkbox listener
            // then sets ownerISBeneficiaryB to match.
            if (extras.getString("OwnerIdNum").equals(extras.getString("BeneficiaryIdNum"))) {
                findViewById(R.id.BeneficiaryL).setVisibility(View.GONE);
                ownerISBeneficiary.setChecked(true);
            } else {
                findViewById(R.id.BeneficiaryL).setVisibility(View.VISIBLE);
                ownerISBeneficiary.setChecked(false);
            }
            OwnerJob.setText(extras.getString("OwnerJob"));
            OwnerMobile.setText(extras.getString("OwnerMobile"));

            BeneficiaryName.setText(extras.getString("BeneficiaryName"));
            BeneficiaryJob.setText(extras.getString("BeneficiaryJob"));
            BeneficiaryIdNum.setText(extras.getString("BeneficiaryIdNum"));
            BeneficiaryMobile.setText(extras.getString("BeneficiaryMobile"));

            // This second show is dismissed by whichever of the GetFacilities or GetName replies
            // arrives first.
            try {
                dialog.show();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Requests the facility list and builds the spinner from it. In edit mode it also selects the
     * entry whose SEQ equals FacilitySeq. On a 401 it logs the user out. Any other error shows the
     * server's message or a general toast.
     */
    public void GetFacilities() {
        List<RegionModelAPI.RegionModel> CodesModelList = new ArrayList<>();
        ApiInterface apiService = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        apiService.Facilitys(Token, "App/SCITIZEN/Facilitys").enqueue(new Callback<RegionModelAPI>() {
            @Override
            public void onResponse(Call<RegionModelAPI> call, Response<RegionModelAPI> response) {

                dialog.dismiss();

                if (response.isSuccessful()) {
                    RegionModelAPI facilities = response.body();
                    CodesModelList.clear();
                    // The list is rebuilt from scratch on each response, so a repeated call does
                    // not duplicate entries.
                    CodesModelList.addAll(facilities.getData());

                    int i = 0;
                    // These two arrays are parallel: spinner position i shows RegionName[i] and
                    // maps to the SEQ in itemsIDFacility[i], so both must keep the same order.
                    String[] RegionName = new String[CodesModelList.size()];
                    String[] itemsIDFacility = new String[CodesModelList.size()];

                    for (i = 0; i < CodesModelList.size(); i++) {
                        RegionModelAPI.RegionModel model = CodesModelList.get(i);
                        itemsIDFacility[i] = model.getSEQ() + "";
                        RegionName[i] = model.getName();
                    }
                    // Each spinner row uses the tv layout and shows the facility's name.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddFacilityActivity.this, R.layout.tv, RegionName);
                    facility_sp.setAdapter(adapter);
                    facility_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // SEQ values are stored as strings so they can be compared directly
                            // with the FacilitySeq string from the extras.
                            FacilitySeq = itemsIDFacility[i] + "";
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    // Callbacks run after onCreate returns, so FacilitySeq already holds the value
                    // from the extras. With no match, the spinner keeps its default position.
                    if (is_Edit) {
                        is_Edit = false;
                        for (i = 0; i < itemsIDFacility.length; i++) {
                            if (FacilitySeq.equals(itemsIDFacility[i])) {
                                facility_sp.setSelection(i);
                            }
                        }
                    }
                } else {
                    try {
                        // A 401 means the session is no longer accepted. The user is told and
                        // logged out instead of being shown the raw error.
                        if (response.code() == 401) {
                            Toast.makeText(AddFacilityActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else {
                            // The error body is expected to be JSON with a "Message" key. Any
                            // other body throws, and the catch shows a general error.
                            JSONObject jobjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(AddFacilityActivity.this, jobjError.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(AddFacilityActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RegionModelAPI> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(AddFacilityActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks the required fields in screen order and stops at the first one that fails, marking it
     * and moving focus there. Both job fields are never required. The beneficiary checks run only
     * when the owner is not also the beneficiary. For example, with an empty FloorNum and an
     * 8-digit owner ID, only FloorNum is flagged on this press.
     */
    public boolean validation() {
        if (AppartmetNum.getText().toString().trim().equals("")) {
            AppartmetNum.setError("مطلوب *");
            AppartmetNum.requestFocus();
            return false;
        } else if (FloorNum.getText().toString().trim().equals("")) {
            FloorNum.setError("مطلوب *");
            FloorNum.requestFocus();
            return false;
        } else if (AppartmetDir.getText().toString().trim().equals("")) {
            AppartmetDir.setError("مطلوب *");
            AppartmetDir.requestFocus();
            return false;
        } else if (!IDNoIsTrue) {
            OwnerIdNum.setError("مطلوب *");
            OwnerIdNum.requestFocus();
            return false;
        } else if (OwnerName.getText().toString().trim().equals("")) {
            OwnerName.setError("مطلوب *");
            OwnerName.requestFocus();
            return false;
        } else if (OwnerMobile.getText().toString().trim().equals("")) {
            OwnerMobile.setError("مطلوب *");
            OwnerMobile.requestFocus();
            return false;
        } else if (!ownerISBeneficiaryB) {
            if (!IDNoIsTrue2) {
                BeneficiaryIdNum.setError("مطلوب *");
                BeneficiaryIdNum.requestFocus();
                return false;
            } else if (BeneficiaryName.getText().toString().trim().equals("")) {
                BeneficiaryName.setError("مطلوب *");
                BeneficiaryName.requestFocus();
                return false;
            } else if (BeneficiaryMobile.getText().toString().trim().equals("")) {
                BeneficiaryMobile.setError("مطلوب *");
                BeneficiaryMobile.requestFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * Sends the form to the server. Each field is trimmed and passed through convertToArabic
     * first.
     */
    public void AddFacility() {
        ApiInterface ai = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        // When the owner is the beneficiary, the hidden beneficiary fields are overwritten with
        // the owner's values. The request then carries the same person in both roles, and the
        // request code below stays the same for both cases.
        if (ownerISBeneficiaryB) {
            BeneficiaryIdNum.setText(convertToArabic(OwnerIdNum.getText().toString().trim()));
            BeneficiaryName.setText(convertToArabic(OwnerName.getText().toString().trim()));
            BeneficiaryJob.setText(convertToArabic(OwnerJob.getText().toString().trim()));
            BeneficiaryMobile.setText(convertToArabic(OwnerMobile.getText().toString().trim()));
        }
        // Arguments are positional: token, content type, facility and apartment sequence, the
        // owner's four fields, the beneficiary's four fields, then floor, direction and apartment
        // number. Reordering them here would send values under the wrong names.
        ai.AddFacility(Token, "application/x-www-form-urlencoded", FacilitySeq + "", ApartmentSeq + "",
                convertToArabic(OwnerIdNum.getText().toString().trim()) + "", convertToArabic(OwnerName.getText().toString().trim()) + "",
                convertToArabic(OwnerJob.getText().toString().trim()) + "", convertToArabic(OwnerMobile.getText().toString().trim()) + "",
                convertToArabic(BeneficiaryIdNum.getText().toString().trim()) + "", convertToArabic(BeneficiaryName.getText().toString().trim()) + "",
                convertToArabic(BeneficiaryJob.getText().toString().trim()) + "", convertToArabic(BeneficiaryMobile.getText().toString().trim()) + "",
                convertToArabic(FloorNum.getText().toString().trim()) + "", convertToArabic(AppartmetDir.getText().toString().trim()) + "",
                convertToArabic(AppartmetNum.getText().toString().trim()) + "").enqueue(new Callback<ResultModel2>() {
            @Override
            public void onResponse(Call<ResultModel2> call, Response<ResultModel2> response) {
                if (response.isSuccessful()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    // Raises the static flag on ListMyFacilityActivity before this screen closes,
                    // then shows the server's message.
                    ListMyFacilityActivity.isUpdateFacility = true;
                    Toast.makeText(AddFacilityActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(AddFacilityActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else {
                            // The error body can be read only once, so the log reuses the text.
                            String error = response.errorBody().string();
                            JSONObject jObjError = new JSONObject(error);
                            Toast.makeText(AddFacilityActivity.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                            System.out.println("AddChildFacility :code: " + response.code() + " error: " + error);

                        }
                    } catch (Exception e) {
                        Toast.makeText(AddFacilityActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultModel2> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                Toast.makeText(AddFacilityActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    /**
     * If nothing has focus, there is no window token to use, and the call is skipped.
     */
    public void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Replaces each Arabic-Indic digit with its ASCII digit and leaves every other character as it
     * is. For example, "٠٥٩١٢" becomes "05912", and "12ab" stays unchanged. Each single-character
     * pattern matches only itself, so replaceAll acts as a plain replacement here.
     */
    public String convertToArabic(String value) {
        String newValue = (value + "").replaceAll("١", "1").replaceAll("٢", "2").replaceAll("٣", "3").replaceAll("٤", "4").replaceAll("٥", "5");
        newValue = (newValue).replaceAll("٦", "6").replaceAll("٧", "7").replaceAll("٨", "8").replaceAll("٩", "9").replaceAll("٠", "0");
        return newValue;
    }

    /**
     * Looks up a citizen by ID and writes the full name into the given field. The same method
     * serves both the owner and the beneficiary fields, and several lookups can be in flight at
     * once, each writing to its own field.
     */
    public void GetName(String IDNum, EditText view) {
        ApiInterface ai = ApiClient.getClient(Config.B_URL).create(ApiInterface.class);
        ai.CtznBasicInfo(Token, "application/x-www-form-urlencoded", "App/SCITIZEN/CtznBasicInfo", IDNum).enqueue(new Callback<CtznBasicInfoModel>() {
            @Override
            public void onResponse(Call<CtznBasicInfoModel> call, Response<CtznBasicInfoModel> response) {
                if (response.isSuccessful()) {
                    try {
                        // This also dismisses the shared dialog, which is why the dialog shown in
                        // edit mode closes once a name lookup returns.
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    // The four name parts are joined with single spaces, for example first,
                    // second, third and last giving "A B C D".
                    view.setText(response.body().getResult().getFirstName() + " " + response.body().getResult().getSecondName() + " " + response.body().getResult().getThirdName() + " " + response.body().getResult().getLastName());
                } else {
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    // Clearing the field on an error makes validation() stop at the empty name.
                    // The user cannot send a name that the server did not confirm.
                    view.setText("");
                    try {
                        if (response.code() == 401) {
                            Toast.makeText(AddFacilityActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        } else {
                            view.setText("");
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<CtznBasicInfoModel> call, Throwable t) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
                // The field keeps whatever it held before the lookup.
                Toast.makeText(AddFacilityActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Set by the first back press and cleared again by the delayed task.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // A second press within the window closes the screen. The toast warns that the entered
        // data will not be saved.
        if (doubleBackToExitPressedOnce) {
            finish();
            return;
        }

        Toast.makeText(this, "إضغط مرة أخرى للخروج لن يتم حفظ البيانات", Toast.LENGTH_SHORT).show();
        doubleBackToExitPressedOnce = true;

        // The flag resets after 2000 ms, so two presses are needed within two seconds to leave.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
