/*
 * Lets the signed-in user send a complaint. onCreate builds the form and starts GetType, whose
 * answer fills the type spinner. The send button calls Send, which checks the form and posts it.
 * Both requests are asynchronous Retrofit calls whose callbacks run on the main thread, so Send
 * can only pass its type check once GetType has answered. The progress dialog covers only the send
 * request, and a 401 from either request signs the user out through
 * MainActivityHome.LogoutAndClearLogin.
 */
package ps.moi.servicescitizens.Complaints;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.ResponseModel;
import ps.moi.servicescitizens.Models.TypeModel1;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New complaint: its type (from ComplaintTypes), title and description, and, when a reply is
 * wanted, the e-mail and phone to reply to; sent with AddCompalaint.
 */
public class complaintsActivity extends AppCompatActivity {

    /**
     * Read in onCreate from the "moi" preferences and passed first to both requests; it stays ""
     * when the preference is missing.
     */
    String Token = "";
    /**
     * Shown only while AddCompalaint is in flight and dismissed by both of its callbacks; a touch
     * outside it does not close it.
     */
    ProgressDialog dialog;
    Spinner type_sp;
    EditText et_title, et_description, et_email, et_phone;
    CheckBox has_replay;
    LinearLayout ll_replay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Calligraphy interceptor must be installed before setContentView so the views
        // inflated from the layout get fonts/Regular.ttf; it only takes effect because
        // attachBaseContext wraps the context with ViewPump.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_complaints);

        TextView title = findViewById(R.id.title);
        title.setText("تقديم شكوى");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        // Mode 0 is MODE_PRIVATE; AddFacilityStaffActivity reads the same file and key.
        Token = getSharedPreferences("moi", 0).getString("token", "");

        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري الإرسال . يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        type_sp = findViewById(R.id.type_sp);
        et_title = findViewById(R.id.et_title);
        et_description = findViewById(R.id.et_description);
        et_email = findViewById(R.id.et_email);
        et_phone = findViewById(R.id.et_phone);
        has_replay = findViewById(R.id.has_replay);
        ll_replay = findViewById(R.id.ll_replay);

        // the e-mail and phone are asked for only when a reply is wanted
        has_replay.setOnCheckedChangeListener((buttonView, isChecked) -> ll_replay.setVisibility(isChecked ? View.VISIBLE : View.GONE));

        findViewById(R.id.send).setOnClickListener(v -> Send());

        // Until this answers, the spinner is empty and Send stops at its type check.
        GetType();
    }

    /**
     * Puts the Result list of the answer into the spinner, and ArrayAdapter shows each item by its
     * toString. A 401 signs out and a 429 shows msg_429; any other failing code leaves the spinner
     * as it was, with no message.
     */
    public void GetType() {
        ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).GetType(Token).enqueue(new Callback<TypeModel1>() {
            @Override
            public void onResponse(Call<TypeModel1> call, Response<TypeModel1> response) {
                if (response.isSuccessful()) {
                    ArrayAdapter<TypeModel1.TypeModel> adapter = new ArrayAdapter<>(complaintsActivity.this, android.R.layout.simple_spinner_item, response.body().getResult());
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    type_sp.setAdapter(adapter);
                } else if (response.code() == 401) {
                    Toast.makeText(complaintsActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                    MainActivityHome.LogoutAndClearLogin();
                } else if (response.code() == 429) {
                    Toast.makeText(complaintsActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TypeModel1> call, Throwable t) {
                Toast.makeText(complaintsActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks in this order: type, title, description, then a reply contact, stopping with a toast
     * at the first that is missing. Values are trimmed first, so a title of only spaces counts as
     * empty.
     */
    public void Send() {
        TypeModel1.TypeModel type = (TypeModel1.TypeModel) type_sp.getSelectedItem();
        String title = et_title.getText().toString().trim();
        String description = et_description.getText().toString().trim();
        boolean hasReplay = has_replay.isChecked();
        String email = et_email.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();

        if (type == null) {
            Toast.makeText(this, "الرجاء اختيار نوع الشكوى", Toast.LENGTH_LONG).show();
            return;
        }
        if (title.equals("")) {
            et_title.setError("مطلوب *");
            Toast.makeText(this, "الرجاء إدخال عنوان الشكوى", Toast.LENGTH_LONG).show();
            return;
        }
        if (description.equals("")) {
            et_description.setError("مطلوب *");
            Toast.makeText(this, "الرجاء إدخال تفاصيل الشكوى", Toast.LENGTH_LONG).show();
            return;
        }
        // With a reply wanted, one contact is enough: an e-mail filled in with the phone ""
        // passes, while both "" fails. With no reply wanted, the two fields are not checked.
        if (hasReplay && email.equals("") && phone.equals("")) {
            Toast.makeText(this, "الرجاء إدخال البريد الإلكتروني أو رقم الجوال للرد", Toast.LENGTH_LONG).show();
            return;
        }

        dialog.show();
        // CODE_ID becomes text through + "". The contacts are sent as "" unless a reply is wanted,
        // so text left in the hidden fields never reaches the server.
        ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class)
                .AddCompalaint(Token, "AddCompalaint", "application/x-www-form-urlencoded", type.getCODE_ID() + "", title, description, hasReplay,
                        hasReplay ? email : "", hasReplay ? phone : "")
                .enqueue(new Callback<ResponseModel>() {
                    @Override
                    public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                        // Dismissed before anything else so the form is usable again whatever the
                        // answer.
                        dialog.dismiss();
                        if (response.isSuccessful()) {
                            Toast.makeText(complaintsActivity.this, response.body().getMessage() + "", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            try {
                                if (response.code() == 401) {
                                    Toast.makeText(complaintsActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                                    MainActivityHome.LogoutAndClearLogin();
                                } else if (response.code() == 429) {
                                    Toast.makeText(complaintsActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                                } else {
                                    // Other codes are expected to carry JSON with a "Message" key;
                                    // a body that is not JSON or lacks that key throws and ends in
                                    // the generic toast below.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string());
                                    Toast.makeText(complaintsActivity.this, jObjError.getString("Message"), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(complaintsActivity.this, "حدث خطأ غير متوقع تأكد من البيانات واعد المحاولة", Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseModel> call, Throwable t) {
                        dialog.dismiss();
                        Toast.makeText(complaintsActivity.this, "حدث خطأ في الإتصال بالسيرفر", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Wrapping the base context is what routes this activity's inflation through the ViewPump set
     * up in onCreate.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
