// Stand-in for the sign-in screen of the government single sign-on library
// (ps.gov.mtit.ssologin): a plain screen built in code, no real authentication. The typed token / ID
// is handed back as "SSOTOKEN" (and "refresh-" + it as "SSOREFRESHTOKEN"). The field is prefilled
// from the System property "moi.sso.token" when it is set, so a run or a test can sign in as a given
// citizen of the backend replacement's data.
package ps.gov.mtit.ssologin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SSOLoginActivity extends Activity {

    /** Result extras read by the caller. */
    public static final String EXTRA_TOKEN = "SSOTOKEN";
    public static final String EXTRA_REFRESH_TOKEN = "SSOREFRESHTOKEN";
    static final String EXTRA_APP_ID = "SSO_APP_ID";

    /** Setting that prefills the token field. */
    public static final String TOKEN_PROPERTY = "moi.sso.token";

    /** Tags of the field and the button, for findViewWithTag. */
    public static final String TAG_TOKEN = "sso_token";
    public static final String TAG_LOGIN = "sso_login";

    private EditText tokenField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int pad = dp(24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("تسجيل الدخول الموحد");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView hint = new TextView(this);
        hint.setText("أدخل رمز الدخول أو رقم الهوية");
        hint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = dp(16);
        root.addView(hint, hintParams);

        tokenField = new EditText(this);
        tokenField.setTag(TAG_TOKEN);
        tokenField.setSingleLine(true);
        tokenField.setInputType(InputType.TYPE_CLASS_TEXT);
        tokenField.setHint("رمز الدخول / رقم الهوية");
        String preset = System.getProperty(TOKEN_PROPERTY);
        if (preset != null && savedInstanceState == null) {
            tokenField.setText(preset);
        }
        LinearLayout.LayoutParams fieldParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fieldParams.topMargin = dp(8);
        root.addView(tokenField, fieldParams);

        Button login = new Button(this);
        login.setTag(TAG_LOGIN);
        login.setText("دخول");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        root.addView(login, buttonParams);

        setContentView(root);
    }

    private void signIn() {
        String value = tokenField.getText().toString().trim();
        if (value.isEmpty()) {
            tokenField.setError("أدخل رمز الدخول");
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_TOKEN, value);
        result.putExtra(EXTRA_REFRESH_TOKEN, "refresh-" + value);
        setResult(RESULT_OK, result);
        finish();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
