/*
 * Lets the user pick travellers from a list fetched from the server, choose a date and enter
 * details, then posts a delay request for them. onCreate wires the date picker, shows a loading
 * dialog and calls GetBasicTicketData, whose success passes the records to getName to fill the
 * MultiSpinner. The spinner reports its check flags through onItemsSelected into Selected, and the
 * spinner's item-selected listener turns those flags into the IDs list. The send button runs
 * Validition and only then DelayTravel, which reads IDs, the date text and the details at the
 * moment it is called.
 */
package ps.moi.servicescitizens.travels;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.BasicTravel_InfoResult;
import ps.moi.servicescitizens.Models.ResponseModelDelay;
import ps.moi.servicescitizens.Models.TravelModels.Recordes_Travel_InfoModel;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;
import ps.moi.servicescitizens.rest.MultiSpinner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DelayActivity extends AppCompatActivity implements MultiSpinner.MultiSpinnerListener{
    EditText et_details,ETdate;
    String  Token;
    /**
     * Check flags from the MultiSpinner, index-aligned with the names and idList built in getName;
     * null until onItemsSelected first runs.
     */
    boolean[] Selected;
    MultiSpinner spinner;

    /**
     * Numeric seq values of the checked travellers; stays null until the spinner's item-selected
     * listener runs, and Validition treats null the same as an empty selection.
     */
    List<Integer> IDs;
    /**
     * dialog covers the initial fetch and dialog2 covers the send; each is dismissed on every
     * callback path of its own call.
     */
    ProgressDialog dialog,dialog2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump must be initialised before setContentView so that views inflated through the
        // context wrapped in attachBaseContext get the default font.
        ViewPump.init(ViewPump.builder().
                addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Regular.ttf").setFontAttrId(R.attr.fontPath).build())).build());
        setContentView(R.layout.activity_delay);
        ETdate=findViewById(R.id.date);
        // Binds a click handler that opens a date picker and writes the chosen date into this
        // field as dd/MM/yyyy.
        getDate(ETdate);
        SharedPreferences sp = getSharedPreferences("moi",MODE_PRIVATE);
        // Token read from the private "moi" preferences and passed as the first argument of both
        // API calls.
        Token =sp.getString("token","");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        et_details=findViewById(R.id.et_details);
        dialog=new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("جاري التحميل يرجى الإنتظار ....");
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        // Shown before the fetch starts; GetBasicTicketData dismisses it on success, on an error
        // code and on failure alike.
        dialog.show();



        dialog2=new ProgressDialog(this);
        dialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري الارسال يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        dialog2.setCanceledOnTouchOutside(false);

        GetBasicTicketData();
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog2 is shown only after validation passes, so a rejected form never leaves a
                // spinner on screen.
                if(Validition()){
                    dialog2.show();
                    DelayTravel();
                }
            }
        });
    }




    /**
     * Replaces each Arabic-Indic digit with its ASCII digit and leaves all other characters alone,
     * e.g. "رقم ٢٠" becomes "رقم 20".
     */
    public String convertToArabic(String value){
        String newValue = (value + "");
        newValue = newValue.replaceAll("١","1").replaceAll("٢","2").replaceAll("٣","3").replaceAll("٤","4")
                .replaceAll("٥","5").replaceAll("٦","6").replaceAll("٧","7").replaceAll("٨","8")
                .replaceAll("٩","9").replaceAll("٠","0");
        return newValue;
    }

    public void DelayTravel(){

        // All request values are read when the call is built, so edits made while the request is
        // in flight are not sent.
        Call<ResponseModelDelay> call = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).
                DelayTravel(Token,"application/x-www-form-urlencoded",ETdate.getText().toString(),IDs,convertToArabic(et_details.getText().toString()));
        call.enqueue(new Callback<ResponseModelDelay>() {
            @Override
            public void onResponse(Call<ResponseModelDelay> call, Response<ResponseModelDelay> response) {
                // On success the server's message is shown and the screen closes.
                if(response.isSuccessful()){
                    dialog2.dismiss();
                    Toast.makeText(DelayActivity.this,response.body().getMessage()+"", Toast.LENGTH_LONG).show();
                    finish();

                }
                else{
                    dialog2.dismiss();
                    // Any exception escaping the error handling below is swallowed, leaving only
                    // the dismissed dialog.
                    try {
                        // 401 logs the user out through MainActivityHome and returns without
                        // closing this screen; 429 shows the rate-limit string and closes it.
                        if(response.code()==401){
                            Toast.makeText(DelayActivity.this,"انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول",Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                            return;
                        }
                        else if(response.code()==429){
                            Toast.makeText(DelayActivity.this,DelayActivity.this.getString(R.string.msg_429),Toast.LENGTH_LONG).show();
                            finish();
                            return;
                        }
                        if(response.code()==400) {
                            try {
                                // The error body can be read only once, so each branch reads it a
                                // single time.
                                String error = response.errorBody().string();
                                JSONObject obj = new JSONObject(error);
                                JSONArray array = obj.getJSONArray("Result");
                                Gson g = new Gson();
                                Type type = new TypeToken<List<ResponseModelDelay.ConflictMsg>>() {
                                }.getType();
                                List<ResponseModelDelay.ConflictMsg> conflictMsgList = g.fromJson("" + array, type);
                                String MSGs="";
                                // Joins the messages with a blank line between bullets, e.g. two
                                // messages A and B become "* A", newline, two spaces, newline, "*
                                // B".
                                for (int i = 0; i < conflictMsgList.size(); i++) {

                                    if(i==0) {
                                        MSGs = "* " + conflictMsgList.get(0).getMSG();
                                    }
                                    else{
                                        MSGs = MSGs + "\n  \n* " + conflictMsgList.get(i).getMSG();
                                    }
                                }
                                new AlertDialog.Builder(DelayActivity.this)
                                        .setTitle("خطأ")
                                        .setMessage(""+MSGs)
                                        .setPositiveButton("تم", new DialogInterface.OnClickListener()
                                        {
                                            public void onClick(DialogInterface dialog, int which)
                                            {

                                            }
                                        })

                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            }
                            catch(Exception e){
                                Toast.makeText(DelayActivity.this, "حدث خطأ غير متوقع تأكد من البيانات واعد المحاولة", Toast.LENGTH_LONG).show();
                            }
                        }
                        else{
                            // For any other error code the "Message" field of the JSON error body
                            // is shown; a missing field or unreadable body falls back to a generic
                            // toast.
                            try {
                                JSONObject jObjErrorResponse = new JSONObject(response.errorBody().string());
                                Toast.makeText(DelayActivity.this,jObjErrorResponse.get("Message")+"",Toast.LENGTH_LONG).show();
                            }
                            catch(Exception e){
                                Toast.makeText(DelayActivity.this, "حدث خطأ غير متوقع تأكد من البيانات واعد المحاولة", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    catch(Exception e){

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseModelDelay> call, Throwable throwable) {

                // Network or parsing failure: the send dialog is dismissed and the screen stays
                // open so the user can retry.
                dialog2.dismiss();
                Toast.makeText(DelayActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();

            }
        });
    }

    public void GetBasicTicketData() {
        Call<BasicTravel_InfoResult> call = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class).
                GetBasicTicketData(Token,"application/x-www-form-urlencoded");
        call.enqueue(new Callback<BasicTravel_InfoResult>() {
            @Override
            public void onResponse(Call<BasicTravel_InfoResult> call, Response<BasicTravel_InfoResult> response) {
                if(response.isSuccessful()){
                    dialog.dismiss();

                    // The returned records feed getName, which fills the traveller spinner.
                    getName(response.body().getData());
                }
                else{
                    dialog.dismiss();
                    try {
                        // Unlike a failed connection, other error codes leave the screen open with
                        // no traveller list, because getName is never called.
                        if (response.code() == 401) {
                            Toast.makeText(DelayActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            MainActivityHome.LogoutAndClearLogin();
                        }
                        else if(response.code()==429){
                            Toast.makeText(DelayActivity.this,DelayActivity.this.getString(R.string.msg_429),Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                    catch (Exception e){

                    }
                }
            }

            @Override
            public void onFailure(Call<BasicTravel_InfoResult> call, Throwable throwable) {

                dialog.dismiss();
                Toast.makeText(DelayActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();
                // A failed connection closes the screen, since nothing can be sent without the
                // traveller list.
                finish();
            }
        });
    }

    public void getName( List<Recordes_Travel_InfoModel> UserListData){
        spinner = findViewById(R.id.sp_name);
        List<String> stringList = new ArrayList<>();
        // idList holds each record's seq at the same index as its name, so a check flag at index i
        // maps to idList[i].
        String[] idList =new String[UserListData.size()];
        for(int i=0;i<UserListData.size();i++){
            stringList.add(UserListData.get(i).getName());
            idList[i]=UserListData.get(i).getSeq();
        }
        spinner.setItems(stringList, "تم اختيار الكل", this);
        // all travellers start selected
        for(int i=0;i<UserListData.size();i++){
            // Requires the spinner's selected array to have at least one slot per record after
            // setItems.
            spinner.selected[i]=true;
        }
        // Opens the multi-select right away so the user sees the preselected travellers.
        spinner.performClick();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                adapterView.getItemAtPosition(position);
                TextView textView ;
                boolean selectEmpty=true;
                if (view != null)
                {
                    try {
                        textView =  (TextView) view;
                        textView.setTextColor(Color.BLACK);
                    } catch (Exception ex) { }
                }
                // IDs is recreated at index 0, so the previous selection is dropped; e.g. flags
                // {true,false,true} with idList {"5","8","9"} give IDs [5,9].
                for(int i=0;i<Selected.length;i++){
                    if(i==0){
                        IDs=new ArrayList<>();
                    }
                    if(Selected[i])
                    {
                        try {
                            // A seq that is not a whole number throws and is skipped, yet the
                            // traveller still counts as selected for selectEmpty.
                            IDs.add(new Integer(idList[i]));
                        }
                        catch (Exception e){

                        }
                        selectEmpty=false;
                    }
                }
                // With no traveller checked, the spinner's view shows a hint asking for at least
                // one choice.
                if(selectEmpty){
                    ((TextView)view).setHint("اختر واحد على الاقل");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    @Override
    public void onItemsSelected(boolean[] selected) {
        // Keeps the spinner's flag array; the item-selected listener reads it to rebuild IDs.
        Selected = selected;
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so the Calligraphy interceptor configured in
        // onCreate applies during inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public boolean Validition(){
        // Checks run in a fixed order and stop at the first failure: travellers, then date, then
        // details.
        if (IDs == null || IDs.size() == 0) {
            Toast.makeText(this, "اختر مسافر واحد على الاقل", Toast.LENGTH_SHORT).show();
            return false;
        }  else if (ETdate.getText().toString().trim().equals("")){
            ETdate.setError("مطلوب *");
            return false;

        }
        else if (et_details.getText().toString().trim().equals("")){
            et_details.setError("مطلوب *");
            return false;

        }

        return true;
    }


    public void getDate(final EditText editText){
        final Calendar myCalendar = Calendar.getInstance();
        myCalendar.add(Calendar.YEAR,0);
        // The picker opens on the current date taken when getDate runs.
        final DatePickerDialog datePickerDialog =new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar myCalendar = Calendar.getInstance();
                // monthOfYear is zero-based while MM is one-based, so month index 0 is written as
                // "01".
                myCalendar.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                editText.setError(null);
                editText.setText(sdf.format(myCalendar.getTime())+"");

            }

        },myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));

        // dates before today cannot be picked
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum is the instant captured when getDate ran, not the moment of the
                // click.
                datePickerDialog.getDatePicker().
                        setMinDate(myCalendar.getTimeInMillis());
                datePickerDialog.show();

            }
        });
    }
}
