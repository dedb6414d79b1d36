/*
 * Lets the user act on the travel entries that are checked in TicketActivity's static ListConfirms
 * list, either confirming them straight away or deferring them with a picked date and a note.
 * onCreate wires the buttons and builds the deferral dialog through Dialog(), which attaches a
 * date picker to its date field through getDate. Both paths collect the checked entries, show the
 * shared progress spinner and pass the list to ConfirmTravel or DelayConfirmTravel. Those wrap the
 * list in a ConfirmModel and post it asynchronously with the stored token. Each callback dismisses
 * the spinner, then either calls TicketActivity.GetTicket and closes the screen, or maps the HTTP
 * status to a toast, an alert dialog or a logout.
 */
package ps.moi.servicescitizens.travels;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ps.moi.servicescitizens.MainActivityHome;
import ps.moi.servicescitizens.Models.ConfirmModel;
import ps.moi.servicescitizens.Models.ResponseModel2;
import ps.moi.servicescitizens.Models.TravelModels.Travel_InfoData;
import ps.moi.servicescitizens.R;
import ps.moi.servicescitizens.adapter.ConfirmAdapter;
import ps.moi.servicescitizens.rest.ApiClient;
import ps.moi.servicescitizens.rest.ApiInterface;
import ps.moi.servicescitizens.rest.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmTravelActivity extends AppCompatActivity {

    /**
     * One spinner is shared by both requests; it is shown before each call and dismissed at the
     * start of every response and failure branch.
     */
    android.app.ProgressDialog dialog2;

    RecyclerView mListView;
    /**
     * Built in the field initializer, so it receives the activity instance before onCreate has
     * run.
     */
    ConfirmAdapter confirmAdapter = new ConfirmAdapter(this);
    /**
     * Read once in onCreate and reused by both requests; it holds an empty string when nothing was
     * stored under the key.
     */
    String Token;
    /**
     * Stays null until Dialog() runs at the end of onCreate; the harry_btn handler relies on it
     * being built by the time a click can arrive.
     */
    AlertDialog alertDialog;
    /**
     * Inputs inside the deferral dialog, read by validation and by the Delay button handler.
     */
    EditText date,note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The font interceptor is registered before setContentView, so the layout inflated next
        // already gets the default font; attachBaseContext supplies the wrapped context it works
        // through.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build())).build());


        setContentView(R.layout.activity_confirm_travel);

        dialog2 = new android.app.ProgressDialog(this);
        dialog2.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
        dialog2.setMessage("جاري الارسال يرجى الإنتظار ....");
        dialog2.setIndeterminate(true);
        // Tapping outside cannot close the spinner, so it stays up while a request is in flight.
        dialog2.setCanceledOnTouchOutside(false);

        //getToken
        SharedPreferences userInfo = this.getSharedPreferences("moi", Context.MODE_PRIVATE);
        // The first argument of both API calls comes from here.
        Token = userInfo.getString("token", "");

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Recycler View
        mListView = findViewById(R.id.Recycler_List);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(confirmAdapter);


        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.show();

                // Holds the entries themselves, not copies, and only those whose getIs_cheked is
                // true. If nothing is checked, an empty list is still sent.
                List<Travel_InfoData.ConfirmsMoldel>listCheck = new ArrayList<>();
                listCheck.clear();
                for (int i = 0;i<TicketActivity.ListConfirms.size();i++){
                    if (TicketActivity.ListConfirms.get(i).getIs_cheked()){
                        listCheck.add(TicketActivity.ListConfirms.get(i));
                    }

                }
                ConfirmTravel(listCheck);

            }
        });

        findViewById(R.id.harry_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only reopens the dialog; the deferral request itself starts from its Delay
               // button.
               alertDialog.show();
            }
        });

        // Called last, after dialog2 exists, because the Delay handler built here shows dialog2.
        Dialog();

    }

    /**
     * Builds the deferral dialog once for the activity's lifetime. harry_btn only reshows it, so
     * text typed into date and note is kept between openings.
     */
    public void Dialog(){
        alertDialog = new AlertDialog.Builder(ConfirmTravelActivity.this).create();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // transparent dialog window background
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final View dialogView = inflater.inflate(R.layout.dialoge_confirm_delay, null);

        date = dialogView.findViewById(R.id.date);
        note = dialogView.findViewById(R.id.note);

        // Clicking the date field opens the picker instead of taking free text.
        getDate(date);


        dialogView.findViewById(R.id.Delay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validation()){
                    // The input dialog is closed before the spinner appears, so the two are never
                    // on screen together.
                    alertDialog.cancel();
                    date.setError(null);
                    dialog2.show();
                    List<Travel_InfoData.ConfirmsMoldel>listCheck = new ArrayList<>();
                    listCheck.clear();
                    for (int i = 0;i<TicketActivity.ListConfirms.size();i++){
                        if (TicketActivity.ListConfirms.get(i).getIs_cheked()){
                            // Unlike the direct confirm path, each checked entry is rebuilt with
                            // the picked date and the note, leaving the objects in ListConfirms
                            // unchanged. Only the note goes through convertToArabic, because
                            // getDate already writes the date with Western digits.
                            listCheck.add(new Travel_InfoData.ConfirmsMoldel(
                                    TicketActivity.ListConfirms.get(i).getNAME(),TicketActivity.ListConfirms.get(i).getGUID(),
                                    TicketActivity.ListConfirms.get(i).getSEQ(),date.getText().toString(),
                                    convertToArabic(note.getText().toString()),TicketActivity.ListConfirms.get(i).getDateSheet()));

                        }

                    }
                    DelayConfirmTravel(listCheck);

                }

            }
        });



        alertDialog.setView(dialogView);
    }


    /**
     * Replaces each Arabic-Indic digit with its ASCII digit and leaves every other character as it
     * is; for example "٢٠٥" becomes "205". Concatenating with "" turns a null argument into the
     * text "null" instead of throwing.
     */
    public String convertToArabic(String value){
        String newValue = (value + "").replaceAll("١","1");
        newValue = newValue.replaceAll("٢", "2");
        newValue = newValue.replaceAll("٣", "3");
        newValue = newValue.replaceAll("٤", "4");
        newValue = newValue.replaceAll("٥", "5");
        newValue = newValue.replaceAll("٦", "6");
        newValue = newValue.replaceAll("٧", "7");
        newValue = newValue.replaceAll("٨", "8");
        newValue = newValue.replaceAll("٩", "9");
        newValue = newValue.replaceAll("٠", "0");
        return newValue;
    }

    /**
     * Checks the date first and returns at the first failure, so with both fields empty only date
     * is marked. The date is compared untrimmed, while a note of only spaces fails.
     */
    public boolean validation(){
        if(date.getText().toString().equals("")){
            date.setError("مطلوب");
            return false;
        }else if(note.getText().toString().trim().equals("")) {
            note.setError("مطلوب");
            return false;
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }



    /**
     * Creates one DatePickerDialog per call, preset to the current day, and opens it whenever
     * editText is clicked.
     */
    public void getDate(EditText editText) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);    // current year
        c.add(Calendar.YEAR, 0);
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                R.style.datepicker,
                (view, year, monthOfYear, dayOfMonth) -> {
                    // set day of month , month and year value in the edit text
                    Calendar myCalendar = Calendar.getInstance();
                    // monthOfYear is zero-based in both DatePicker and Calendar, so it passes
                    // straight through; day 5 with monthOfYear 2 formats as 05/03/ followed by the
                    // year.
                    myCalendar.set(year, monthOfYear, dayOfMonth);
                    // Locale.US keeps Western digits whatever the device locale is, which is why
                    // the date skips convertToArabic.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    editText.setError(null);
                    editText.setText(simpleDateFormat.format(myCalendar.getTime()) + "");
                }, mYear, c.get(Calendar.MONTH), c.get(Calendar.DATE));

        editText.setOnClickListener((view) -> {
            // The minimum is c's moment, captured when getDate ran from onCreate, so days before
            // the screen opened cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());

            datePickerDialog.show();
        });
    }



    /**
     * Sends the checked entries as they are. The success branch reads the message from
     * response.body().
     */
    public void ConfirmTravel(List<Travel_InfoData.ConfirmsMoldel>listChecked){

        ConfirmModel model = new ConfirmModel(listChecked);
        // A client and service are obtained on every call from Config.BASIC_URL_NewSCitizen.
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<ResponseModel2> call = apiService.ConfirmTravel(Token,"application/json",model);
        // Retrofit runs the request off the main thread and delivers these callbacks on it, so the
        // toasts and dialogs below can touch the UI directly.
        call.enqueue(new Callback<ResponseModel2>() {
            @Override
            public void onResponse(Call<ResponseModel2> call, Response<ResponseModel2> response) {
                if (response.isSuccessful()) {
                    // The spinner is dismissed before finish, so its window does not outlive the
                    // activity.
                    dialog2.dismiss();
                    Toast.makeText(ConfirmTravelActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Called on TicketActivity before this screen closes.
                    TicketActivity.GetTicket();
                    finish();

                }else {
                        dialog2.dismiss();

                    try {
                        // 409 shows the server's conflict list, 401 logs out, 429 closes the
                        // screen, 400 shows the server message, and any other code gets the
                        // generic toast.
                        if (response.code() == 409) {
                            try {

                                // errorBody().string() can throw IOException, which the outer
                                // catch handles. That catch also covers a 400 body that lacks
                                // "Message", with the generic error toast.
                                JSONObject jsonObject = new JSONObject((response.errorBody().string()));
                                JSONObject jsonObjectResult = jsonObject.getJSONObject("Result");
                                JSONArray jsonArray = jsonObjectResult.getJSONArray("ConflictMsg");
                                List<String> mote = new ArrayList<String>();
                                String p = "";
                                if (jsonArray != null) {
                                    int len = jsonArray.length();
                                    for (int i = 0; i < len; i++) {
                                        // The MSG of each conflict entry is read here, so a
                                        // missing MSG raises a JSONException and ends the loop.
                                        mote.add("" + jsonArray.getJSONObject(i).getString("MSG"));
                                        // Builds a numbered list: two entries "A" and "B" give "1-
                                        // A\n 2- B". An empty array leaves p empty, so the dialog
                                        // shows only its title and button.
                                        if (i == 0) {
                                            int index = i + 1;
                                            p = "" + index + "- " + jsonArray.getJSONObject(i).getString("MSG");
                                        } else {
                                            int index = i + 1;
                                            p += "\n " + index + "- " + jsonArray.getJSONObject(i).getString("MSG");
                                        }

                                    }
                                }
                                AlertDialog dialog = new AlertDialog.Builder(ConfirmTravelActivity.this)
                                        .setMessage(p)
                                        .setTitle("العملية لم تتم")
                                        .setPositiveButton("اغلاق", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();


                                            }
                                        })
                                        .show();

                            } catch (JSONException excep) {
                                // A malformed 409 body stops here and is only logged; this inner
                                // catch keeps it from reaching the outer catch, so no toast
                                // appears.
                                excep.printStackTrace();
                            }

                        } else if (response.code() == 401) {
                            Toast.makeText(ConfirmTravelActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            // Unlike the 429 branch, the activity is left open here.
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(ConfirmTravelActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            // After a 429 the screen closes, so the user returns to the previous
                            // one.
                            finish();

                        } else if (response.code() == 400) {
                            // Only the top-level "Message" field of a 400 body is shown.
                            JSONObject jsonObject = new JSONObject((response.errorBody().string()));
                            AlertDialog dialog = new AlertDialog.Builder(ConfirmTravelActivity.this)
                                    .setMessage("" + jsonObject.getString("Message"))
                                    .setTitle("العملية لم تتم")
                                    .setPositiveButton("اغلاق", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            Toast.makeText(ConfirmTravelActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // An error body without a readable message still tells the user it failed.
                        Toast.makeText(ConfirmTravelActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseModel2> call, Throwable t) {
                // Reached when no HTTP response arrives or it cannot be converted. The activity
                // stays open, so the selection can be sent again.
                dialog2.dismiss();
                Toast.makeText(ConfirmTravelActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Follows the same flow as ConfirmTravel but sends the rebuilt entries with date and note to
     * DelayConfirmTravel; its status handling matches ConfirmTravel branch for branch.
     */
    public void DelayConfirmTravel(List<Travel_InfoData.ConfirmsMoldel>listChecked){

        ConfirmModel model = new ConfirmModel(listChecked);
        ApiInterface apiService = ApiClient.getClient(Config.BASIC_URL_NewSCitizen).create(ApiInterface.class);
        Call<ResponseModel2> call = apiService.DelayConfirmTravel(Token,"application/json",model);
        call.enqueue(new Callback<ResponseModel2>() {
            @Override
            public void onResponse(Call<ResponseModel2> call, Response<ResponseModel2> response) {
                if (response.isSuccessful()) {
                    // Dismissed before the toast and finish, as in ConfirmTravel.
                    dialog2.dismiss();
                    Toast.makeText(ConfirmTravelActivity.this, "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                    // Same call on TicketActivity as after a direct confirm, made before this
                    // screen closes.
                    TicketActivity.GetTicket();
                    finish();

                }else {

                    dialog2.dismiss();
                    try {
                        // Here too, IOException from reading the body and a 400 body without
                        // "Message" fall through to the outer catch below.
                        if (response.code() == 409) {
                            try {

                                JSONObject jsonObject = new JSONObject((response.errorBody().string()));
                                JSONObject jsonObjectResult = jsonObject.getJSONObject("Result");
                                JSONArray jsonArray = jsonObjectResult.getJSONArray("ConflictMsg");
                                List<String> mote = new ArrayList<String>();
                                String p = "";
                                if (jsonArray != null) {
                                    int len = jsonArray.length();
                                    for (int i = 0; i < len; i++) {
                                        mote.add("" + jsonArray.getJSONObject(i).getString("MSG"));
                                        if (i == 0) {
                                            int index = i + 1;
                                            p = "" + index + "- " + jsonArray.getJSONObject(i).getString("MSG");
                                        } else {
                                            int index = i + 1;
                                            // Later messages start on a new line with a space
                                            // before their number, as in ConfirmTravel.
                                            p += "\n " + index + "- " + jsonArray.getJSONObject(i).getString("MSG");
                                        }

                                    }
                                }
                                AlertDialog dialog = new AlertDialog.Builder(ConfirmTravelActivity.this)
                                        .setMessage(p)
                                        .setTitle("العملية لم تتم")
                                        .setPositiveButton("اغلاق", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();


                                            }
                                        })
                                        .show();

                            } catch (JSONException excep) {
                                // A malformed 409 body is only logged here, with no toast or
                                // dialog.
                                excep.printStackTrace();
                            }

                        } else if (response.code() == 401) {
                            Toast.makeText(ConfirmTravelActivity.this, "انتهت الجلسة الخاصة بك الرجاء معاودة تسجيل الدخول", Toast.LENGTH_LONG).show();
                            // The session ends, but this screen is not finished.
                            MainActivityHome.LogoutAndClearLogin();
                        } else if (response.code() == 429) {
                            Toast.makeText(ConfirmTravelActivity.this, getString(R.string.msg_429), Toast.LENGTH_LONG).show();
                            // As in ConfirmTravel, a 429 closes the screen after the toast.
                            finish();

                        } else if (response.code() == 400) {
                            // A 400 body is expected to be a JSON object with a top-level
                            // "Message".
                            JSONObject jsonObject = new JSONObject((response.errorBody().string()));
                            AlertDialog dialog = new AlertDialog.Builder(ConfirmTravelActivity.this)
                                    .setMessage("" + jsonObject.getString("Message"))
                                    .setTitle("العملية لم تتم")
                                    .setPositiveButton("اغلاق", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                        } else {
                            Toast.makeText(ConfirmTravelActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // An error body without a readable message still tells the user it failed.
                        Toast.makeText(ConfirmTravelActivity.this, "حدث خطأ يرجى التأكد من البيانات واعادة المحاولة", Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseModel2> call, Throwable t) {
                // The deferral dialog was already cancelled, but its date and note text remain for
                // another attempt through harry_btn.
                dialog2.dismiss();
                Toast.makeText(ConfirmTravelActivity.this, "حدث خطأ اثناء الاتصال يرجى التأكد من الاتصال والمحاولة مرة اخرى", Toast.LENGTH_LONG).show();

            }
        });
    }
}
