/*
 * Collects a visitor search from ten text fields (visitor number, four Arabic and four English
 * name parts, passport number) and passes them to Result_Visitors_Activity as string extras.
 * Search is started either by the keyboard search action on the visitor number field or by the
 * search button. It hides the soft keyboard and then builds the intent. The font interceptor set
 * up in onCreate reaches the views through the context wrapped in attachBaseContext.
 */
package ps.moi.servicescitizens.VisitorsOrg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ps.moi.servicescitizens.R;

public class VisitorsActivity extends AppCompatActivity {
    EditText VisitorNumber,first_name1,dad_name1, grandfather_name1, family_name1, first_nameEN, dad_nameEN, grandfather_nameEN, family_nameEN,PassportNumber;
    static String Token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the font interceptor before setContentView, so the inflated layout already uses
        // the default font file or the file named by a view's fontPath attribute.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Regular.ttf").setFontAttrId(R.attr.fontPath).build())).build());
        setContentView(R.layout.activity_search_visitors);
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder().setDefaultFontPath("fonts/Regular.otf").setFontAttrId(R.attr.fontPath).build())).build());

        // Token is static, so every instance shares it and each onCreate overwrites it with the
        // value in the private "moi" preferences, or the empty string if none is stored.
        SharedPreferences spref = getSharedPreferences("moi", Context.MODE_PRIVATE);
        Token = spref.getString("token", "");
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The fields must be looked up after setContentView. They are read only when Search runs,
        // so they hold whatever the user has typed at that moment.
        VisitorNumber = (EditText) findViewById(R.id.VisitorNumber);
        first_name1 = (EditText) findViewById(R.id.name);
        dad_name1 = (EditText) findViewById(R.id.father_name);
        grandfather_name1 = (EditText) findViewById(R.id.grandfather_name);
        family_name1 = (EditText) findViewById(R.id.family_name);
        first_nameEN = (EditText) findViewById(R.id.name_en);
        dad_nameEN = (EditText) findViewById(R.id.father_name_en);
        grandfather_nameEN = (EditText) findViewById(R.id.grandfather_name_en);
        family_nameEN = (EditText) findViewById(R.id.family_name_en);
        PassportNumber = (EditText) findViewById(R.id.passport_num);


        // Only the IME search action runs Search and consumes the event by returning true. Any
        // other action returns false, so the keyboard's default handling still applies.
        VisitorNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Search();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.search_by_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search();
            }
        });

    }
    /**
     * No field is checked or trimmed, so empty fields are sent as empty strings and the result
     * screen always receives all ten extras.
     */
    public void Search(){
        // The keyboard is hidden only when some view has focus, because hideSoftInputFromWindow
        // needs that view's window token.
        View mView = this.getCurrentFocus();
        if (mView!= null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }

        Intent intent = new Intent(VisitorsActivity.this, Result_Visitors_Activity.class);
        // The extra keys are the contract with Result_Visitors_Activity. Father and grandfather
        // names travel as SecondName and ThirdName, in both languages.
        intent.putExtra("VisitorNumber", VisitorNumber.getText().toString());
        intent.putExtra("FirstName", first_name1.getText().toString());
        intent.putExtra("SecondName", dad_name1.getText().toString());
        intent.putExtra("ThirdName", grandfather_name1.getText().toString());
        intent.putExtra("LastName", family_name1.getText().toString());
        intent.putExtra("FirstNameEN", first_nameEN.getText().toString());
        intent.putExtra("SecondNameEN", dad_nameEN.getText().toString());
        intent.putExtra("ThirdNameEN", grandfather_nameEN.getText().toString());
        intent.putExtra("LastNameEN", family_nameEN.getText().toString());
        intent.putExtra("PassportNumber", PassportNumber.getText().toString());
        startActivity(intent);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
