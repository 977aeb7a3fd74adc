/*
 * Lets a user type text and write it on demand into several Android log buffers for testing. At
 * creation the activity binds its check boxes and text fields, looks up hidden static logging
 * methods by reflection, and loads a banner ad. A button press then calls onClick, which writes
 * each checked field's text to its buffer. The reflected methods are fields shared with onClick,
 * so setUpReflection must run first, which onCreate ensures.
 */
package com.belmedex.logwriter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MainActivity extends AppCompatActivity {
    private final String LOG_TAG = "LogGenerator";
    /**
     * Starts true and only setUpReflection clears it; while false, onClick skips every reflective
     * write and can write only the main log.
     */
    private boolean isReflectionSuccess = true;
    /**
     * Set by setUpReflection and invoked with a null receiver, which works only because the
     * looked-up method is static.
     */
    private Method systemLogMethod;
    private Method radioLogMethod;
    private Method writeEvent;

    private CheckBox checkBox_mainLog;
    private CheckBox checkBox_systemLog;
    private CheckBox checkBox_radioLog;
    private CheckBox checkBox_eventLog;
    private CheckBox checkBox_kernelLog;
    private Button button_writeSelectedLogs;
    private EditText editText_mainLog;
    private EditText editText_systemLog;
    private EditText editText_radioLog;
    private EditText editText_eventLog;
    private EditText editText_kernelLog;

    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml "
            + "with your own ad unit ID.";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        checkBox_mainLog = (CheckBox) findViewById(R.id.checkBox_mainLog);
        checkBox_systemLog = (CheckBox) findViewById(R.id.checkBox_systemLog);
        checkBox_radioLog = (CheckBox) findViewById(R.id.checkBox_radioLog);
        checkBox_eventLog = (CheckBox) findViewById(R.id.checkBox_eventLog);
        checkBox_kernelLog = (CheckBox) findViewById(R.id.checkBox_kernelLog);
        button_writeSelectedLogs = (Button) findViewById(R.id.button_writeSelectedLogs);
        editText_mainLog = (EditText) findViewById(R.id.editText_mainLog);
        editText_systemLog = (EditText) findViewById(R.id.editText_systemLog);
        editText_radioLog = (EditText) findViewById(R.id.editText_radioLog);
        editText_eventLog = (EditText) findViewById(R.id.editText_eventLog);
        editText_kernelLog = (EditText) findViewById(R.id.editText_kernelLog);

        // Runs before any click can reach onClick, so either the Method fields are set or the
        // failure flag is cleared.
        setUpReflection();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the activity returns to the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Writes each checked field's text in the order main, system, radio, event, all under LOG_TAG
     * except the event write. System, radio and event need reflection set up. The toast shows even
     * when nothing is checked.
     */
    public void onClick(View view) throws InvocationTargetException, IllegalAccessException {
        if (checkBox_mainLog.isChecked()) {
            Log.d(LOG_TAG, editText_mainLog.getText().toString());
        }

        if (isReflectionSuccess && checkBox_systemLog.isChecked()) {
            // An exception thrown inside the reflected method surfaces as
            // InvocationTargetException, which onClick declares rather than catches.
            systemLogMethod.invoke(null, LOG_TAG, editText_systemLog.getText().toString());
        }

        if (isReflectionSuccess && checkBox_radioLog.isChecked()) {
            radioLogMethod.invoke(null, LOG_TAG, editText_radioLog.getText().toString());
        }

        if (isReflectionSuccess && checkBox_eventLog.isChecked()) {
            // Event entries take an integer tag instead of LOG_TAG, with the field's text as the
            // payload.
            writeEvent.invoke(null, 27531, editText_eventLog.getText().toString());
        }

        if (checkBox_kernelLog.isChecked()) {

        }

        Toast.makeText(this, "Selected logs were writed!", Toast.LENGTH_LONG).show();
    }

    private void setUpReflection() {
        Log.d(LOG_TAG, LOG_TAG + " set up reflection");
        // All three lookups share one try, so a failure on any of them, say a missing Rlog class,
        // disables all reflective writes, even for methods already found.
        try {
            Class<?> slog = Class.forName("android.util.Slog");
            // getDeclaredMethod matches the exact parameter list, here two Strings, which is what
            // the invoke calls in onClick pass.
            systemLogMethod = slog.getDeclaredMethod("d", String.class, String.class);
            Class<?> rlog = Class.forName("android.telephony.Rlog");
            radioLogMethod = rlog.getDeclaredMethod("d", String.class, String.class);
            Class<?> eventLog = Class.forName("android.util.EventLog");
            writeEvent = eventLog.getDeclaredMethod("writeEvent", int.class, String.class);
        } catch (Exception e) {
            isReflectionSuccess = false;
            Log.e(LOG_TAG, LOG_TAG + " reflection failed : " + e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The settings item is consumed without any action; other items fall through to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so this method adds no items to the menu.
        return true;
    }
}
