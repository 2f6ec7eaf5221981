/*
 * Runs the app's main screen. It swaps the test, results and settings fragments, keeps a Bluetooth
 * LE link to a measuring device through the SDK's DeviceManager and its callback, and exports
 * stored trials as a shareable PDF. Most state sits in static fields such as the patient, targets,
 * chosen device, versions and flags. onCreate loads those fields from the activity's private
 * preferences, and other screens read them. onStart starts a connection through connectDevice,
 * which reuses the last connected device or runs a timed first scan. Opening the drawer starts an
 * open-ended scan whose results become menu items, and onNavigationItemSelected turns those items
 * into connections. The export runs showExportPdfDialog, then showDatePicker, then exportPDF, and
 * all three share the dateStart and dateEnd fields.
 */
package com.zalsaren.smartone.smartone;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zalsaren.LocationUtility;
import com.zalsaren.smartone.MirDataTypes.Patient;
import com.zalsaren.smartone.chartlib.SOChartView;
import com.zalsaren.spirobanksmartsdk.Device;
import com.zalsaren.spirobanksmartsdk.DeviceInfo;
import com.zalsaren.spirobanksmartsdk.DeviceManager;
import com.zalsaren.spirobanksmartsdk.DeviceManagerCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for both the location and Bluetooth permission requests.
     * onRequestPermissionsResult checks it to resume scanning or open the device list.
     */
    private final static int REQUEST_ENABLE_BT = 1;

    /**
     * The measurement codes 2 and 1 select which column export, median and statistics use. The two
     * threshold constants below reuse these same values, so a stored threshold of 1 equals
     * PEF_PARAMETER.
     */
    public static final Integer FEV1_PARAMETER = 2;
    public static final Integer PEF_PARAMETER = 1;
    public static final Integer TRESHOLD_50 = PEF_PARAMETER;
    public static final Integer TRESHOLD_60 = FEV1_PARAMETER;
    /**
     * Selects which measurement exportPDF reports: PEF_PARAMETER gives peak flow columns and
     * faces, and any other value gives FEV1. onCreate resets it to PEF.
     */
    public static Integer activeParameter;
    public static Patient myPatient;
    public static Test tA;
    /**
     * onCreate sets this to the running activity instance, so listeners, dialogs and other screens
     * can reach it statically.
     */
    public static MainActivity mA;
    public static Integer parameterToChart;
    public static DeviceInfo myDevice;
    /**
     * Loaded from preferences under the key "treshold". A stored 0 (never saved) is replaced by
     * TRESHOLD_50 and written back.
     */
    public static Integer treshold = TRESHOLD_50;
    public static Integer predicted_Pef;
    public static Float predicted_Fev1;
    public static Integer target_Pef;
    public static Float target_Fev1;
    public static Integer personal_Pef;
    public static Float personal_Fev1;
    /**
     * When false, onCreate overwrites target_Pef with the predicted value. When true, target_Pef
     * keeps the stored "targetPef" preference.
     */
    public static boolean usePersonalTargetPef = false;
    public static boolean usePersonalTargetFev1 = false;
    /**
     * Set just before the test activity is launched. onStart then shows results instead of
     * reconnecting, and closeAll keeps the device link open while it stays true.
     */
    public static Boolean performingTest = false;
    /**
     * True only when age, height, weight, gender and ethnic code are all set. While false, the
     * drawer is locked and refuses to open, and back cannot leave the settings screen.
     */
    public static Boolean settingsAreOK = Boolean.FALSE;
    public static String fwVersion;
    public static String swVersion;
    /**
     * Devices seen in the current scan, without duplicates (checked with contains). It is cleared
     * each time the drawer opens, and the discovery timeout reads it to decide on auto-connection.
     */
    private static ArrayList<DeviceInfo> allDevices;
    public Device connectedDevice;
    public ActionBarDrawerToggle toggle;
    public boolean graphic = false;
    protected DbManager db;
    protected Cursor cursorDetail;
    protected Boolean tryConnection;
    protected SOChartView.ViewMode viewMode = SOChartView.ViewMode.WEEK;
    protected DatabaseStrings.DbTestType dbTestType = DatabaseStrings.DbTestType.PEF;
    protected MainButtonAnimator mainButtonAnimator;
    protected ProgressDialog dialogConnection;
    protected int cursorDetailPosition;
    DeviceManager deviceManager;
    /**
     * True while the running discovery is the automatic one started with a timeout. In that mode
     * discovered devices are collected but not added to the drawer menu.
     */
    boolean firstScan;
    /**
     * Set by the discovery timeout when it cannot open the drawer because the Test screen is not
     * shown. openFragment opens the drawer once, the next time the Test screen opens.
     */
    boolean openDeviceList;
    /**
     * When true at connection, the test activity is launched right away instead of the battery
     * check. The firmware update notice clears it, so the test does not start over that dialog.
     */
    boolean secondConnection;
    Spinner mySpinner;
    TextView tvDataEnd;
    TextView tvDataStart;
    /**
     * 0 means the date picker edits dateStart, and any other value means dateEnd. showDatePicker
     * sets it and ondate reads it.
     */
    int dateInput;
    /**
     * Shared by the export dialog, the date picker callback, the export permission result and
     * exportPDF. Cancel or a successful export resets both dates to null.
     */
    protected Date dateEnd;
    protected Date dateStart;
    /**
     * Receives every DeviceManager event. Each handler updates the shared connection flags, then
     * calls setMainTestStatus so the main fragment's button and status text follow the link state.
     */
    DeviceManagerCallback deviceManagerCallback = new DeviceManagerCallback() {
        @Override
        public void deviceDiscovered(DeviceInfo deviceInfo) {
            // Duplicate reports from the scanner stop here, so each device appears at most once in
            // allDevices and in the menu. This relies on DeviceInfo's equality.
            if (!allDevices.contains(deviceInfo)) {
                allDevices.add(deviceInfo);
            } else {
                return;
            }
            Log.d("device.getName()", deviceInfo.getName());
            // During a first scan, or while the drawer is closed, the device is only recorded in
            // allDevices. The drawer menu is rebuilt from scratch when the drawer next opens.
            if (!firstScan) {
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    return;
                }
                String menuTitle;
                // Compatible devices are listed by toString(), which onNavigationItemSelected
                // later compares item titles against. Other devices show their advertised name so
                // the title can be recognised as unsupported or as another app's device.
                if (deviceIsCompatible(deviceInfo)) {
                    menuTitle = deviceInfo.toString();

                } else {
                    menuTitle = deviceInfo.getAdvertisementDataName();
                }

                // The trailing "Searching" or "enable location" status item is hidden, not
                // removed. The status item is then appended again below the new device so it stays
                // last.
                if (deviceMenu.getItem(deviceMenu.size() - 1).getTitle().toString().equals(getResources().getString(R.string.Searching))) {
                    deviceMenu.getItem(deviceMenu.size()-1).setVisible(false);
                }
                if (deviceMenu.getItem(deviceMenu.size()-1).getTitle().toString().equals(getResources().getString(R.string.enableLocation))) {
                    deviceMenu.getItem(deviceMenu.size()-1).setVisible(false);
                }

                // The device matching the remembered myDevice address gets a span in a fixed
                // highlight color. Its title text is unchanged, so the toString comparison on
                // selection still matches.
                if (myDevice != null) {
                    if (deviceInfo.getAddress().equals(myDevice.getAddress())) {
                        SpannableString spannableString = new SpannableString(menuTitle);
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f1990b")), 0, spannableString.length(), 0);
                        deviceMenu.add(spannableString);
                    } else {
                        deviceMenu.add(menuTitle);
                    }
                } else {
                    deviceMenu.add(menuTitle);
                }
                // The status line depends on whether location services are on. With them off, the
                // item's title starts with the enableLocation text, and selecting it opens the
                // location settings.
                int locationStringId = LocationUtility.isLocationEnabled(mA) ? R.string.Searching : R.string.enableLocation;
                SpannableString spannableString = new SpannableString(getResources().getString(locationStringId));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f1990b")), 0, spannableString.length(), 0);
                deviceMenu.add(spannableString);
            }
        }

        @Override
        public void deviceConnected(Device device) {
            connectedDevice = device;
            deviceConnected = true;
            tryConnection = false;
            // The oximetry flag comes from the advertised name and controls the test type selector
            // that setMainTestStatus shows.
            setDeviceWithOxi(device.getDeviceInfo());
            if (dialogConnection != null) dialogConnection.dismiss();

            // save info about device
            fwVersion = device.getBluetoothVersion();
            swVersion = device.getSoftwareVersion();
            // The versions are written to preferences so the info dialog and the PDF header can
            // show them after a restart without a connected device.
            SharedPreferences sPref = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();
            editor.putString("fwVersion", fwVersion);
            editor.putString("swVersion", swVersion);
            editor.commit();

            // device firmware update notice
            try {
                // Shows the update notice for a three-character software version whose first digit
                // is below 3 on a device whose advertised name starts with "SO". For example,
                // "2.5" parses "2", which is below 3. A null version or a non-digit first
                // character throws and is ignored.
                if ((swVersion.length() == 3) && (Integer.parseInt(swVersion.substring(0, 1)) < 3) && (connectedDevice.getDeviceInfo().getAdvertisementDataName().startsWith("SO"))) {
                    handlUpdateDeviceMessage.post(runUpdateDeviceMessage);
                    secondConnection = false;
                }
            } catch (Exception ex) {
            }

            try {
                // A connection made for a pending test launches the test activity at once.
                // Otherwise a low-battery check runs after 500 ms.
                if (secondConnection) {
                    secondConnection = false;
                    Intent intent = new Intent(mA, Test.class);
                    performingTest = true;
                    startActivity(intent);
                } else {
                    handlerCheckBattery.postDelayed(rCheckBattery, 500);
                }
            } catch (Exception e) {
            }

            setMainTestStatus();
        }

        @Override
        public void deviceDisconnected(Device device) {
            // Clears every connection flag. Without this, the main button would keep offering
            // Start for a device that is gone.
            deviceConnected = false;
            connectedDevice = null;
            deviceWithOxi = false;
            setMainTestStatus();
            if (dialogConnection != null)
                dialogConnection.dismiss();
        }

        @Override
        public void deviceConnectionFailed(DeviceInfo deviceInfo) {
            connectedDevice = null;
            // A failed attempt also clears tryConnection, so the next connectDevice call does not
            // try to disconnect first.
            deviceConnected = tryConnection = deviceWithOxi = false;
            setMainTestStatus();
            if (dialogConnection != null)
                dialogConnection.dismiss();
        }

        @Override
        public void bluetoothLowEnergyNotSupported() {
            Toast.makeText(mA, "BLE not supported", Toast.LENGTH_SHORT).show();
            // Without BLE the activity closes, since no device could ever connect.
            mA.finish();
        }

        @Override
        public void bluetoothIsPoweredOff() {
            deviceManager.turnOnBluetooth(mA);
        }

        @Override
        public void accessFineLocationPermissionRequired() {
            deviceManager.requestFineLocationPermission(mA, REQUEST_ENABLE_BT);

        }

        @Override
        public void locationEnabledRequired() {
            // Only the positive button acts: it sends the user to the system location settings.
            // The negative button just closes the prompt.
            DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    deviceManager.openLocationSettings(mA);
                }
            };
            // The prompt appears only while disconnected. The connection spinner is dismissed on
            // the main thread, because no scan can proceed until location is enabled.
            if(!deviceConnected){
                AlertDialog.Builder builder = new AlertDialog.Builder(mA);
                builder.setMessage(getString(R.string.infoPosition))
                        .setPositiveButton(getString(R.string.Yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.No), dialogClickListener)
                        .show();
                AsyncUtility.doOnMainThread(() -> {
                    if (dialogConnection != null) {
                        dialogConnection.dismiss();
                    }
                });
            }
        }

        @Override
        public void bluetoothPermissionsRequired() {
            // Runtime Bluetooth permissions exist only from Android 12 (API S). On earlier
            // versions this callback does nothing.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                deviceManager.requestBluetoothPermissions(MainActivity.this, REQUEST_ENABLE_BT);
            }

        }
    };
    protected Boolean deviceConnected;
    /**
     * Both flags start false: this chained assignment also gives deviceConnected its first value.
     * Code that tests deviceConnected before any callback would otherwise unbox null.
     */
    protected Boolean deviceWithOxi = deviceConnected = false;
    private DrawerLayout drawer;
    private Menu deviceMenu;
    private Handler discoveryHandler = new Handler();
    /**
     * Runs 6000 ms after a first scan starts. With exactly one device found, whose name starts
     * with "SmartOne", it remembers and connects to that device. Otherwise it offers the device
     * list: at once on the Test screen, or later through openDeviceList.
     */
    private Runnable discoveryTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopDiscovery();
            if (allDevices.size() == 1 && allDevices.get(0).getName().matches("SmartOne.*")) {
                myDevice = allDevices.get(0);
                connectDevice(myDevice);
            } else {
                if (dialogConnection != null) dialogConnection.dismiss();
                if (mA.getTitle().equals(getString(R.string.Test))) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    openDeviceList = true;
                }
            }
        }
    };
    private Handler handlUpdateDeviceMessage = new Handler();
    private Runnable runUpdateDeviceMessage = new Runnable() {
        @Override
        public void run() {
            // 1. Instantiate an AlertDialog.Builder with its constructor
            AlertDialog.Builder builder = new AlertDialog.Builder(mA);
            builder.setTitle(getString(R.string.UpdateDeviceTitle));
            builder.setMessage(getString(R.string.UpdateDeviceMessage));
            builder.show();

        }
    };
    private Handler handlerCheckBattery = new Handler();
    private Runnable rCheckBattery = new Runnable() {
        @Override
        public void run() {
            // The battery level is read twice, and only levels 1 to 15 raise the warning. A
            // reading of 0 or below shows nothing.
            if (connectedDevice != null && connectedDevice.getBatteryLevel(mA) > 0 && connectedDevice.getBatteryLevel(mA) <= 15) {
                // 1. Instantiate an AlertDialog.Builder with its constructor
                AlertDialog.Builder builder = new AlertDialog.Builder(mA);
                builder.setTitle(getString(R.string.LowBatteryTitle));
                builder.setMessage(getString(R.string.LowBatteryMessage));
                builder.show();
            }
        }
    };

    /**
     * Stores the picked day in the field chosen by dateInput and shows it. Calendar.set keeps the
     * current time of day. It then selects spinner entry 7, the Customized interval, so the
     * listener leaves the hand-picked dates alone.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int Year, int Month, int day) {
            try {
                Calendar c = Calendar.getInstance();
                c.set(Year, Month, day);
                if (dateInput == 0) {
                    dateStart=c.getTime();
                    tvDataStart.setText(DateFormat.getDateInstance().format(c.getTime()));
                } else {
                    dateEnd=c.getTime();
                    tvDataEnd.setText(DateFormat.getDateInstance().format(c.getTime()));
                    }
                mySpinner.setSelection(7);

            } catch (Exception ex) {


            }

        }
    };
    /**
     * Accepts a device when its advertised name matches one of four prefix patterns. It throws if
     * the advertised name is null.
     */
    boolean deviceIsCompatible(DeviceInfo deviceInfo) {
        String name = deviceInfo.getAdvertisementDataName();
        return name.matches("SO-004.*") || name.matches("SX-006.*") ||name.matches("SO-008.*") || name.matches("SX-010.*");
    }

    void setDeviceWithOxi(DeviceInfo deviceInfo) {
        String name = deviceInfo.getAdvertisementDataName();
        // Only two of the four compatible prefixes count as devices with oximetry.
        deviceWithOxi = name.matches("SX-006.*") ||name.matches("SX-010.*");
    }

    /**
     * Names matching these four prefixes belong to devices served by another app. Selecting one in
     * the drawer launches that app, or its store page if it is not installed.
     */
    boolean deviceIsCompatibleWith_iZalsaren(String name) {
        return name.matches("SM-001.*") || name.matches("SS-002.*") || name.matches("SM-002.*") || name.matches("SM-005.*");
    }

    protected void setMainTestStatus() {
            // The UI work is posted to the main thread because SDK callbacks may arrive on other
            // threads. Each block swallows exceptions: if the fragment in fragment2 lacks these
            // views, such as on the settings screen, the lookup fails and nothing changes.
            AsyncUtility.doOnMainThread(() -> {
                try {
                    // A new animator is built on every call, for whichever button view is showing
                    // now. A fragment replaced since the last call therefore still gets animated.
                    mainButtonAnimator = new MainButtonAnimator(getFragmentManager().findFragmentById(R.id.fragment2).getView().findViewById(R.id.HOtxtButton));

                    if (deviceConnected) {
                        ((TextView) getFragmentManager().findFragmentById(R.id.fragment2).getView().findViewById(R.id.txtConnStatus)).setText(getResources().getString(R.string.DeviceConnected));
                        ((TextView) getFragmentManager().findFragmentById(R.id.fragment2).getView().findViewById(R.id.HOtxtButton)).setText(getString(R.string.Start));
                        mainButtonAnimator.animateConnected();
                    } else {
                        mainButtonAnimator.stopAnimating();
                        ((TextView) getFragmentManager().findFragmentById(R.id.fragment2).getView().findViewById(R.id.txtConnStatus)).setText(getResources().getString(R.string.DeviceDisconnected));
                        ((TextView) getFragmentManager().findFragmentById(R.id.fragment2).getView().findViewById(R.id.HOtxtButton)).setText(getString(R.string.Search));
                    }
                } catch (Exception ex) {
                }
                // A separate try block lets the selector visibility update even when the button
                // lookup above fails.
                try {
                    if (deviceWithOxi) {
                        getFragmentManager().findFragmentById(R.id.fragment2).getView().findViewById(R.id.testTypeSelector).setVisibility(View.VISIBLE);
                    } else {
                        getFragmentManager().findFragmentById(R.id.fragment2).getView().findViewById(R.id.testTypeSelector).setVisibility(View.INVISIBLE);
                    }
                } catch (Exception ex) {
                }
            });
        }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mA = this;
        // Both the active and the charted measurement start as PEF on every launch, whatever was
        // chosen before.
        activeParameter = parameterToChart =  PEF_PARAMETER;
        allDevices = new ArrayList<DeviceInfo>();

        // Preferences are read before super.onCreate, so the statics are filled before any
        // fragment is created.
        SharedPreferences sPref = getPreferences(MODE_PRIVATE);
        treshold = sPref.getInt("treshold", 0);
        if (treshold.equals(0)) {
            treshold = TRESHOLD_50;
            SharedPreferences.Editor editor = sPref.edit();
            editor.putInt("treshold", treshold);
            editor.commit();
        }
        target_Pef = sPref.getInt("targetPef", 0);
        personal_Pef = sPref.getInt("personalPef", 0);
        usePersonalTargetPef = sPref.getBoolean("usePersonalTargetPef", false);
        fwVersion = sPref.getString("fwVersion", "");
        swVersion = sPref.getString("swVersion", "");
        graphic = sPref.getBoolean("graphic", false);

        float height = sPref.getFloat("height", 0);
        float weight = sPref.getFloat("weight", 0);
        // Missing preferences give -1 for gender and 0 for the other values. Any of these fails
        // the settingsAreOK check below.
        int gender = sPref.getInt("gender", -1);
        int selectedEthnicity = sPref.getInt("ethnicity", 0);
        Calendar currentDate = Calendar.getInstance();
        // Without a stored birth date the patient is born "now", so getAge is expected to give 0
        // and settings count as incomplete. A date that fails to parse keeps this default.
        Date birth_date = currentDate.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String strBirthDate = sPref.getString("stringDate", "");
        if (!strBirthDate.equals("")) {
            try {
                currentDate.setTime(sdf.parse(strBirthDate));
                birth_date = currentDate.getTime();
            } catch (Exception ex) {
            }
        }
        myPatient = new Patient(birth_date, height, weight, gender, selectedEthnicity);
        if (myPatient.getAge() == 0 || myPatient.getHeigth() == 0 || myPatient.getWeigth() == 0 || myPatient.getGender() == -1 || myPatient.getEthnicCode() == 0) {
            settingsAreOK = false;
        } else {
            settingsAreOK = true;
        }
        Log.d("AppVersion ", getVersion());
        // The predicted FEV1 is rounded to two decimals and also becomes the FEV1 target. For
        // example, 3.456 becomes 345.6, rounds to 346, and gives 3.46.
        predicted_Fev1 = target_Fev1 = Math.round(myPatient.getFev1Predicted_L() * 100.0) / 100.0f;
        predicted_Pef = myPatient.getPefPredicted_Lm();
        if (!usePersonalTargetPef)
            target_Pef = predicted_Pef;
        // The computed PEF target and prediction are saved back, so later reads of these keys see
        // values consistent with the current patient data.
        SharedPreferences.Editor editor = sPref.edit();
        editor.putInt("targetPef", target_Pef);
        editor.putInt("predictedPef", predicted_Pef);
        editor.commit();

        super.onCreate(savedInstanceState);
        try {
            // If the layout cannot be inflated, the activity closes instead of running with
            // missing views.
            setContentView(R.layout.activity_main);
        } catch (Exception ex) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        deviceManager = DeviceManager.getInstance(this);
        deviceManager.setDeviceManagerCallback(deviceManagerCallback);

        // create or open db
        db = new DbManager(this);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The device list lives in the submenu of drawer item 5. Device callbacks and drawer
        // handlers append to and clear this menu.
        deviceMenu = navigationView.getMenu().getItem(5).getSubMenu();

        drawer = findViewById(R.id.drawer_layout);

        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View drawerView) {
                // Opening the drawer hides the soft keyboard left over from the settings fields.
                View view = mA.getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // With settings incomplete, the drawer closes at once and no scan starts.
                if (!settingsAreOK) {
                    Toast.makeText(getApplicationContext(), getResources().getString( R.string.InsertAllInformation), Toast.LENGTH_LONG).show();
                    drawer.closeDrawers();
                    return;
                }

                super.onDrawerOpened(drawerView);
                // clear menu
                deviceMenu.clear();
                allDevices.clear();
                if(deviceConnected&&myDevice!=null){
                    allDevices.add(myDevice);
                    SpannableString spannableString = new SpannableString(myDevice.toString());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f1990b")), 0, spannableString.length(), 0);
                    deviceMenu.add(spannableString);
                }

                int locationStringId = LocationUtility.isLocationEnabled(mA) ? R.string.Searching : R.string.enableLocation;
                SpannableString spannableString = new SpannableString(getResources().getString(locationStringId));
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f1990b")), 0, spannableString.length(), 0);
                deviceMenu.add(spannableString);
                // A drawer scan has no timeout and lists devices live until onDrawerClosed stops
                // it.
                startDiscovery(false);
            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Let system leave discovery mode
                stopDiscovery();
            }
        };
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Incomplete settings open the settings screen with the drawer locked shut. Otherwise the
        // Test screen opens.
        if (!settingsAreOK) {
            openFragment(new FragmentSettings(), 2, getResources().getString(R.string.Settings));
        } else {
            openFragment(new FragmentMain(), 0, getResources().getString(R.string.Test));
        }
        if (!settingsAreOK) {
            setDrawerState(false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each return to the activity closes the drawer. It then either shows the results of a
        // finished test, tries to reconnect through the last connected device, or just clears a
        // leftover spinner.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        tryConnection = false;
        if (performingTest) {
            showResults(graphic);
            performingTest = false;
        } else if (!deviceConnected) {
            connectDevice(null);
        }else{
            if (dialogConnection != null) dialogConnection.dismiss();
        }
    }

    /**
     * Locking also hides the hamburger indicator. syncState redraws the toggle to match either
     * state.
     */
    public void setDrawerState(boolean isEnabled) {
        if ( isEnabled ) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            toggle.setDrawerIndicatorEnabled(true);
        }
        else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
        }
        toggle.syncState();
    }

    /**
     * While a test is running the link stays open, because the test activity still needs it.
     * Discovery always stops.
     */
    public void closeAll() {
        if (!performingTest){
            disconnectDevice();
            deviceConnected = false;
        }
        stopDiscovery();
    }

    @Override
    public void onPause() {
        // Leaving the screen closes the drawer first. Otherwise onDrawerClosed would run later and
        // stop discovery a second time after closeAll.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        closeAll();
        super.onPause();
    }

    @Override
    public void onUserLeaveHint() {
    }

    @Override
    public void onStop() {
        closeAll();
        super.onStop();
    }

    /**
     * The screen title acts as the state here. Results redisplays results, Settings can be left
     * only when complete, other screens return to Test, and on Test the task moves to the
     * background instead of finishing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!getTitle().equals(getResources().getString(R.string.Test))) {
            if (getTitle().equals(getResources().getString(R.string.Results))) {
                showResults(graphic);
            }else if(getTitle().equals(getResources().getString(R.string.Settings))){
                if (!settingsAreOK) {
                    Toast.makeText(getApplicationContext(), getResources().getString( R.string.InsertAllInformation), Toast.LENGTH_LONG).show();
                    return;
                }else {
                    openFragment(new FragmentMain(), 0, getResources().getString(R.string.Test));
                }
            } else {
                openFragment(new FragmentMain(), 0, getResources().getString(R.string.Test));
            }
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        int id = item.getItemId();

        // Navigation ids are handled first. Every item, including these, then falls through to the
        // title checks below, which end by closing the drawer and returning true.
        if (id == R.id.nav_test) {
            openFragment(new FragmentMain(), 0, getResources().getString(R.string.Test));
			drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_result) {
            showResults(graphic);
			drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_setting) {
            openFragment(new FragmentSettings(), 2, getResources().getString(R.string.Settings));
			drawer.closeDrawer(GravityCompat.START);
        } else if (id == R.id.nav_guide) {
            // Opens the guide video externally, then returns to the Test screen and marks menu
            // item 0 as checked in place of the guide item.
            String url = "https://vimeo.com/156588631";
            Uri uri = Uri.parse(url);
            Intent videoIntent = new Intent(Intent.ACTION_VIEW, uri);

            startActivity(videoIntent);

            openFragment(new FragmentMain(), 0, getResources().getString(R.string.Test));
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

            Menu menu = navigationView.getMenu();
            MenuItem testItem = menu.getItem(0);
            item.setChecked(false);
            testItem.setChecked(true);
            drawer.closeDrawer(GravityCompat.START);
        }else if (id == R.id.nav_info) {
			 // The info dialog cannot be dismissed by back or outside taps. Its continue image is
			 // the only exit, and it also opens the Test screen.
			 final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_info);
            dialog.setCancelable(false);

            TextView tVInfo = (TextView) dialog.findViewById(R.id.dialogInfoText);
            dialog.setTitle(getResources().getString(R.string.Info));

            SharedPreferences sPref = getPreferences(MODE_PRIVATE);

            String deviceName= "";
            String advertisementDataName= "";
            if(myDevice != null){
                deviceName = myDevice.getName();
                advertisementDataName = myDevice.getAdvertisementDataName();
            }
            // Device fields stay empty when no device has been chosen. Both versions come from the
            // statics saved at the last connection.
            String info = "APP " + getVersion() + "\n\n" + deviceName + " \n"+advertisementDataName+"\nFw. " + swVersion + " - BT " + fwVersion + "\n";
            tVInfo.setText(info);

            ImageView imageView = (ImageView) dialog.findViewById(R.id.dialogInfoImgContinue);
            imageView.setOnClickListener(v -> {
                openFragment(new FragmentMain(), 0, getString(R.string.Test));
                dialog.dismiss();

            });
            dialog.show();

        }
        // Selecting the status item while it reads "enable location" opens the system location
        // settings.
        if(item.getTitle().toString().startsWith(getString(R.string.enableLocation))){
            deviceManager.openLocationSettings(mA);
        }

        // find device name in selected item and connect it
        if (item.getTitle().toString().matches("SMART ONE.*")) {
            for (DeviceInfo deviceInfo : allDevices) {

                if ((deviceInfo.getName() != null) && (deviceInfo.toString().equals(item.getTitle().toString()))) {
                    openFragment(new FragmentMain(), 0, getString(R.string.Test));
                    myDevice = deviceInfo;
                    connectDevice(deviceInfo);
                    break;
                }
            }
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } else if (deviceIsCompatibleWith_iZalsaren(item.getTitle().toString())) {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.zalsaren.ispirometry");
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.zalsaren.ispirometry"));
                startActivity(intent);
            }
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }else {
            // Other titles of the form three non-digits, three digits, hyphen (for example
            // "ABC123-x") are treated as unsupported devices and get an explanatory dialog.
            if (item.getTitle().toString().matches("\\D\\D\\D\\d\\d\\d-.*")) {
                // display no compatible device
                AlertDialog.Builder builder = new AlertDialog.Builder(mA);
                builder.setTitle(getString(R.string.DeviceIncompatibleTitle));
                builder.setMessage(getString(R.string.DeviceIncompatibleMessage));
                builder.show();
            }
            drawer.closeDrawer(GravityCompat.START);
            return true;
        }
    }

    public void stopDiscovery() {
            deviceManager.stopDiscovery();
    }

    /**
     * Only a first scan arms the 6000 ms timeout, and any scan drops a timeout still pending.
     * Drawer scans run until the drawer closes.
     */
    public void startDiscovery(final Boolean _firstScan) {
        firstScan = _firstScan;
        // Clears any pending timeout first, so an earlier first scan cannot end this one.
        discoveryHandler.removeCallbacks(discoveryTimeoutRunnable);
        // Stop discovery if no device found
        if (firstScan) {
            discoveryHandler.postDelayed(discoveryTimeoutRunnable, 6000);
        }
        deviceManager.startDiscovery(this);
    }

    /**
     * Handles the location/bluetooth and export permission results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted. Neither index is read in that case.
        if (grantResults.length == 0) {
            // Permission request cancelled
            return;
        }

        if (requestCode == REQUEST_ENABLE_BT) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // When granted, a first scan is restarted with its timeout. After a drawer scan,
                // the drawer is reopened on the Test screen so the user can retry.
                if (firstScan) {
                    startDiscovery(true);
                }
                else {
                    if (mA.getTitle().equals(getString(R.string.Test))) {
                        drawer.openDrawer(GravityCompat.START);
                    }
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mA);
                builder.setTitle(getString(R.string.AuthorizzationLocationAlertTitle));
                builder.setMessage(getString(R.string.AuthorizzationLocationAlert));
                builder.show();
            }
        } else if (requestCode == 2) {
            if ((grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                exportPDF(dateStart, dateEnd);
            }
            else {
                AlertDialog.Builder builder = new AlertDialog.Builder(mA);
                builder.setTitle(getString(R.string.AuthorizzationExportAlertTitle));
                builder.setMessage(getString(R.string.AuthorizzationExportAlert));
                builder.show();
            }
        }
    }

    private void disconnectDevice() {
        deviceManager.disconnect();
    }

    /**
     * Connect device.
     */
    protected void connectDevice(DeviceInfo device) {
        // A connection still in progress is dropped before the new attempt, so only one connection
        // is pending at a time.
        if(tryConnection)
            disconnectDevice();
        tryConnection = true;
        // A null device means reuse whatever DeviceManager remembers. If nothing is remembered,
        // the timed first scan runs instead.
        if (device == null) {
            device = deviceManager.getLastConnectedDeviceInfo(this);
            if (device == null){// saved device not found
                startDiscovery(true);
                return;
            }else {
                myDevice = device;
            }
        }
        connectedDevice = null;
        if (deviceIsCompatible(device)) {
            // The spinner appears only on the Test screen. Any previous spinner is dismissed first
            // so only one is showing, and the connect callbacks dismiss it.
            if (getTitle().equals(getString(R.string.Test))) {
                AsyncUtility.doOnMainThread(new AsyncUtility.Block() {
                    @Override
                    public void execute() {
                        if (dialogConnection != null) {
                            dialogConnection.dismiss();
                        }
                        dialogConnection = new ProgressDialog(mA);
                        dialogConnection.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialogConnection.setMessage(getResources().getString(R.string.Searching));
                        dialogConnection.show();
                    }
                });
            }
            deviceManager.connect(this, device);
        } else {
            // An incompatible device is never connected. A timed scan looks for another device
            // instead.
            startDiscovery(true);
        }
    }

    public void showResults(Boolean graphic) {
        // The chosen view (list or graph) is saved so later calls from onStart or the drawer
        // reopen the same kind.
        SharedPreferences sPref = this.getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sPref.edit();
        editor.putBoolean("graphic", graphic);
        editor.commit();
        String resultLabel = getResources().getString(R.string.Results) + " ";
        if (!graphic) {
            openFragment(new ResultFragment(), 1,resultLabel );
        } else {
            openFragment(new ResultsGraph(), 1, resultLabel);

        }
    }

    /**
     * Replaces the fragment in the fragment2 container and adds the change to the back stack. It
     * then sets the title, which other methods use to tell which screen is shown. itemSelected
     * must be 0 to 3, the range the loop clears.
     */
    protected void openFragment(final Fragment fragment, int itemSelected, String item) {
        final FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ft.setReorderingAllowed(false);
        }
        // A device list deferred by the discovery timeout opens here, once, when the Test screen
        // appears.
        if(openDeviceList && getString(R.string.Test).equals(item)){
            openDeviceList = false;
            drawer.openDrawer(GravityCompat.START);
        }
        ft.replace(R.id.fragment2, fragment);
        ft.addToBackStack(null);
        ft.commit();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        for (int i = 0; i <= 3; i++) {
            menu.getItem(i).setChecked(false);
        }
        menu.getItem(itemSelected).setChecked(true);
        setTitle(item);
    }

    /**
     * Returns the installed versionName, or "0" when the package lookup fails.
     */
    public String getVersion() {
        try {
            //noinspection deprecation
            return String.valueOf(getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
            return "0";
        }
    }


    /**
     * Parses a comma-separated list into six symptom levels. For example, "0,2,0,1,0,0" gives
     * levels 2 and 1 at indexes 1 and 3. Null or fewer than six entries gives all zeros, entries
     * past the sixth are ignored, and a non-numeric entry throws NumberFormatException.
     */
    public int[] convertStringToSymptoms(String symptomsText) {
        int[] symptoms = new int[6];

        if (symptomsText == null)
            return symptoms;
        String[] tempArrayString = symptomsText.split(",");
        if (tempArrayString.length >=6){
            for (int i = 0; i < 6; i++) {
                symptoms[i] =Integer.parseInt(tempArrayString[i]);
            }
        }
        return symptoms;
    }

    /**
     * Indexes 0 to 5 map to the short symptom labels in the same order as convertStringToSymptoms.
     * Any other index gives an empty string.
     */
    public String getSymptomsNameShort(int i) {
        String name = "";
        switch (i) {
            case 0:
                name = mA.getResources().getString(R.string.BreathlessShort);
                break;
            case 1:
                name = mA.getResources().getString(R.string.CoughShort);
                break;
            case 2:
                name = mA.getResources().getString(R.string.WheezingShort);
                break;
            case 3:
                name = mA.getResources().getString(R.string.ChestPainShort);
                break;
            case 4:
                name = mA.getResources().getString(R.string.SputumProductionShort);
                break;
            case 5:
                name = mA.getResources().getString(R.string.HeartburnShort);
                break;
        }
        return name;
    }

    /**
     * Full-length symptom labels, in the same index order as getSymptomsNameShort. exportPDF uses
     * them.
     */
    public String getSymptomsName(int i) {
        String name = "";
        switch (i) {
            case 0:
                name = mA.getResources().getString(R.string.Breathless);
                break;
            case 1:
                name = mA.getResources().getString(R.string.Cough);
                break;
            case 2:
                name = mA.getResources().getString(R.string.Wheezing);
                break;
            case 3:
                name = mA.getResources().getString(R.string.ChestPain);
                break;
            case 4:
                name = mA.getResources().getString(R.string.SputumProduction);
                break;
            case 5:
                name = mA.getResources().getString(R.string.Heartburn);
                break;
        }
        return name;
    }

    /**
     * Returns 0 after the PDF is written and shared, 1 when the range holds no trials, and 2 when
     * it holds more than 400. The cursor is closed on every early return.
     */
    public int exportPDF(Date _startDate, Date _endDate) {
        Cursor c = mA.db.getTrialsCursor(_startDate, _endDate, true);
        final int nrRows = c.getCount();
        if (nrRows == 0) { //no data to show
            c.close();
            return 1;
        } else if (nrRows > 400) { //troppi Ras
            c.close();
            return 2;
        }

        PdfDocument document = new PdfDocument();
        // Each page is 595 by 842 points. The canvas origin is moved 40 right and 50 down, and
        // yiDraw tracks the vertical position in page coordinates as views are drawn.
        int pageWidth = 595;
        int pageHeigth = 842;
        int pageNumber = 1;
        int yiDraw = 50;
        // crate a page description
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeigth , pageNumber).create();
        // start a page
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        canvas.translate(40, yiDraw);
        //////////////////////////////////////////////////// header pdf
        View viewHeader = LayoutInflater.from(getApplicationContext()).inflate(R.layout.report_header_pdf, null);
        // Views inflated off-screen must be measured and laid out by hand, here at a width of 500,
        // before draw() renders anything onto the canvas.
        viewHeader.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        viewHeader.layout(0, 0, 500, viewHeader.getMeasuredHeight());
        ((TextView) viewHeader.findViewById(R.id.pdfRH_Line2)).setText(DateFormat.getDateInstance().format(_startDate)+" - "+DateFormat.getDateInstance().format(_endDate));
        ((TextView) viewHeader.findViewById(R.id.pdfRH_Line1)).setText(myDevice.getAdvertisementDataName()+"[Bluetooth V.: "+fwVersion+" Firmware V.: "+swVersion+" App V.: "+getVersion()+"]");
        if(MainActivity.activeParameter==MainActivity.PEF_PARAMETER){
            ((TextView) viewHeader.findViewById(R.id.pdfRH_Line3)).setText(getResources().getString(R.string.PeakFlow));
        }else{
            ((TextView) viewHeader.findViewById(R.id.pdfRH_Line3)).setText(getResources().getString(R.string.FEV1));
        }

        // Maximum, minimum and mean for the active measurement are read from the first row, in
        // that column order.
        Cursor maxMinMeanCursor = mA.db.getMaxMinMean(_startDate,_endDate,MainActivity.activeParameter);
        maxMinMeanCursor.moveToFirst();
        ((TextView) viewHeader.findViewById(R.id.pdfRH_Max)).setText(getResources().getString(R.string.Max)+": "+maxMinMeanCursor.getString(0));
        ((TextView) viewHeader.findViewById(R.id.pdfRH_Min)).setText(getResources().getString(R.string.Min)+": "+maxMinMeanCursor.getString(1));
        ((TextView) viewHeader.findViewById(R.id.pdfRH_Mean)).setText(getResources().getString(R.string.Mean)+": "+maxMinMeanCursor.getString(2));
        maxMinMeanCursor.close();

        Cursor medianCursor = db.getTrialsCursorOrderedByMeasuredValue(_startDate,_endDate,MainActivity.activeParameter);
        int medianCursorNrRows = medianCursor.getCount();
        String strMedian = "";
        // The median is found with a cursor sorted by value, starting before the first row. For 4
        // rows, move(2) lands on index 1, then moveToNext reaches index 2, and those two are
        // averaged. For 5 rows, move(3) lands on index 2, the middle one.
        if (medianCursorNrRows > 0) {// ordered by pef
            if (medianCursorNrRows % 2 == 0) {// media
                medianCursor.move(medianCursorNrRows / 2);
                if(MainActivity.activeParameter==MainActivity.PEF_PARAMETER) {
                    int pefMedian2 = medianCursor.getInt(medianCursor.getColumnIndex("pef"));
                    medianCursor.moveToNext();
                    // The two middle PEF values are averaged and rounded to a whole number. For
                    // example, 410 and 415 give 412.5, which rounds to 413.
                    pefMedian2 = Math.round((pefMedian2 + medianCursor.getInt(medianCursor.getColumnIndex("pef"))) / 2.0f);
                    strMedian = Integer.toString(pefMedian2);
                }else{ // FEV1
                    float fev1Median2 = medianCursor.getFloat(medianCursor.getColumnIndex("fev1"));
                    medianCursor.moveToNext();
                    // The FEV1 average is rounded to two decimals. For example, 2.31 and 2.40 give
                    // 2.355, then 235.5 after multiplying by 100, which rounds to 236 and gives
                    // 2.36.
                    fev1Median2 = Math.round((fev1Median2 + medianCursor.getFloat(medianCursor.getColumnIndex("fev1")))/ 2.0f * 100) / 100f;
                    strMedian = Float.toString(fev1Median2);
                }
            } else {
                Log.d("PositionVALUE", Integer.toString((int) (medianCursorNrRows / 2.0f)));
                medianCursor.move(medianCursorNrRows / 2 + 1);
                if(MainActivity.activeParameter==MainActivity.PEF_PARAMETER) {
                    strMedian = medianCursor.getString(medianCursor.getColumnIndex("pef"));
                }else{
                    strMedian = medianCursor.getString(medianCursor.getColumnIndex("fev1"));
                }
            }
        }
        medianCursor.close();
        ((TextView) viewHeader.findViewById(R.id.pdfRH_Median)).setText(getResources().getString(R.string.Median)+": "+strMedian);
        viewHeader.draw(canvas);
        // After each drawn block, both the canvas origin and yiDraw move down by its height, so
        // the next block starts below it.
        canvas.translate(0, viewHeader.getMeasuredHeight());
        yiDraw += viewHeader.getMeasuredHeight();

        //////////////////////////////////////////////////end PDF header
        //space between report header and content header
        int headerSpacing = 12;
        canvas.translate(0, headerSpacing);
        yiDraw += headerSpacing;


        ///////////////////////////////////////////////////////////////PDF Content header
        View viewContentHeader = LayoutInflater.from(getApplicationContext()).inflate(R.layout.header_pdf, null);
        String strLEssenziale = "";
        if(MainActivity.activeParameter==MainActivity.PEF_PARAMETER){
        strLEssenziale = "\n(L/m)";

        }else{
            strLEssenziale = " - L";
        }
            ((TextView) viewContentHeader.findViewById(R.id.pdfH_Score)).setText(getString(R.string.Score)+strLEssenziale);
            ((TextView) viewContentHeader.findViewById(R.id.pdfH_Target)).setText(getString(R.string.Target)+strLEssenziale);
            ((TextView) viewContentHeader.findViewById(R.id.pdfH_Symptoms)).setText(getString(R.string.Symptoms)+"/"+getString(R.string.Notes));
            ((TextView) viewContentHeader.findViewById(R.id.pdfH_Fev1)).setText(getString(R.string.FEV1)+"\n(L)");

        viewContentHeader.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        viewContentHeader.layout(0, 0, 500, viewContentHeader.getMeasuredHeight());

        viewContentHeader.draw(canvas);
        canvas.translate(0, viewContentHeader.getMeasuredHeight());
        yiDraw += viewContentHeader.getMeasuredHeight();
        ///////////////////////////////////////////////// end PDF Content Header

        ///////////////// begin PDF Content Item
        c.moveToFirst();
        // A single row view is inflated once and re-bound for every trial. Its child views are
        // looked up here so the loop only sets values.
        View viewRow = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_pdf, null);

        View backGround = viewRow.findViewById(R.id.pdfBackGround);
        View oxiBackGround = viewRow.findViewById(R.id.pdfOxiBackGround);
        ImageView ivFaccia = (ImageView) viewRow.findViewById(R.id.pdfFace);
        TextView tVDate = (TextView) viewRow.findViewById(R.id.pdfDate);
        TextView tVTarget = (TextView) viewRow.findViewById(R.id.pdfTarget);
        TextView tVScore = (TextView) viewRow.findViewById(R.id.pdfScore);
        TextView tVPerc = (TextView) viewRow.findViewById(R.id.pdfPerc);
        TextView tVFev1 = (TextView) viewRow.findViewById(R.id.pdfFev1);
        TextView tVSymptoms = (TextView) viewRow.findViewById(R.id.pdfSymptoms);
        View bottomLine = viewRow.findViewById(R.id.pdfBottomLine);

        ////////////////////////////////////Footer
        View viewFooter = LayoutInflater.from(getApplicationContext()).inflate(R.layout.footer_pdf, null);
        viewFooter.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        viewFooter.layout(0, 0, 500, viewFooter.getMeasuredHeight());
        TextView page_Number =(TextView) viewFooter.findViewById(R.id.pdfF_Page);

        for (int i=0; i < nrRows; i++) {
            // The bottom rule is shown only under the last trial.
            if(i+1 == nrRows){
                bottomLine.setVisibility(View.VISIBLE);
            }else{
                bottomLine.setVisibility(View.INVISIBLE);
            }
            SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");
            try {
                Date myDate = dbDateFormat.parse(c.getString(c.getColumnIndex("dateTimeSession")));
                tVDate.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(myDate));
            } catch (Exception ex) {
            }

            // Rows of test type PEF show target, score, percentage, FEV1 and a colored face. Any
            // other type is drawn as an oximetry row, with SpO2 in the score column and heart rate
            // in the target column.
            if (c.getString(c.getColumnIndex("testType")).matches(DatabaseStrings.DbTestType.PEF.toString())) {
                // A personal target is marked with an asterisk to set it apart from the predicted
                // one.
                if (c.getInt(c.getColumnIndex("isPredictedPef")) == 1) {
                    tVTarget.setText(c.getString(c.getColumnIndex("predictedPef")));
                } else {
                    tVTarget.setText(c.getString(c.getColumnIndex("personalPef")) + "*");
                }
                tVScore.setText(c.getString(c.getColumnIndex("pef")));
                // The stored percentage is rounded to a whole number. For example, 87.6 prints as
                // "88%".
                tVPerc.setText(Integer.toString(Math.round((float)c.getDouble(c.getColumnIndex("percentagePef")))) + "%");
                tVFev1.setText(c.getString(c.getColumnIndex("fev1")));
                tVFev1.setVisibility(View.VISIBLE);
                tVPerc.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                tVPerc.requestLayout();
                ivFaccia.setVisibility(View.VISIBLE);
                if(MainActivity.activeParameter==MainActivity.PEF_PARAMETER){
                    // Color codes 1, 2 and 3 pick the green, orange and red faces. Any other code
                    // also falls back to red.
                    switch (c.getInt(c.getColumnIndex("colorPef"))) {
                        case 1:
                            ivFaccia.setImageResource(R.mipmap.green_face);
                            break;
                        case 2:
                            ivFaccia.setImageResource(R.mipmap.orange_face);
                            break;
                        case 3:
                            ivFaccia.setImageResource(R.mipmap.red_face);
                            break;
                        default:
                            ivFaccia.setImageResource(R.mipmap.red_face);
                            break;
                    }
                }else {
                    switch (c.getInt(c.getColumnIndex("colorFev1"))) {
                        case 1:
                            ivFaccia.setImageResource(R.mipmap.green_face);
                            break;
                        case 2:
                            ivFaccia.setImageResource(R.mipmap.orange_face);
                            break;
                        case 3:
                            ivFaccia.setImageResource(R.mipmap.red_face);
                            break;
                        default:
                            ivFaccia.setImageResource(R.mipmap.red_face);
                            break;
                    }
                }
                oxiBackGround.setVisibility(View.INVISIBLE);
            } else {
                tVScore.setText("SpO2 " + c.getString(c.getColumnIndex("spo2"))+ " %");
                tVTarget.setText(c.getString(c.getColumnIndex("hr")) + " bpm");
                oxiBackGround.setVisibility(View.VISIBLE);
                ivFaccia.setImageResource(R.drawable.heartratesmall);
                tVPerc.setText("");
                // Oximetry rows shrink the empty percentage field to 5 pixels. PEF rows restore
                // its wrap_content height, since the row view is reused.
                tVPerc.getLayoutParams().height = 5;
                tVPerc.requestLayout();
                tVFev1.setVisibility(View.INVISIBLE);
            }

            int[] symptoms = mA.convertStringToSymptoms(c.getString(c.getColumnIndex("symptoms")));
            StringBuilder sb = new StringBuilder();
            // Each symptom with a level above zero is printed by name with one bullet per level.
            // For example, levels [0,2,0,0,0,0] give the cough label followed by two bullets. The
            // note follows after a blank line.
            for (int sIndex = 0; sIndex < 6; sIndex++) {
                if (symptoms[sIndex] > 0) {
                    sb.append(mA.getSymptomsName(sIndex));
                    for (int bulletIndex = 0; bulletIndex < symptoms[sIndex]; bulletIndex++) {
                        sb.append("•");
                    }
                    sb.append("    ");
                }
            }
            sb.append("\n\n" + c.getString(c.getColumnIndex("note")));
            tVSymptoms.setText(sb.toString());

            // Rows at odd positions (1st, 3rd, ...) show the shaded background, which gives
            // alternating stripes.
            if ((i+1) % 2 == 0) {
                backGround.setVisibility(View.INVISIBLE);
            }else{
                backGround.setVisibility(View.VISIBLE);
            }
            viewRow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewRow.layout(0, 0, 500, viewRow.getMeasuredHeight());
            // Rows shorter than 45 get their background laid out to 45 and are then measured and
            // laid out again.
            if (viewRow.getMeasuredHeight() < 45) {
                backGround.layout(0, 0, 500, 45);
                viewRow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewRow.layout(0, 0, 500, viewRow.getMeasuredHeight());
            }
            c.moveToNext();
            Log.d("i ",Integer.toString(i));
            // A row is drawn only if it ends above y = 750. Otherwise the footer goes at 750, the
            // page is finished, and a new page starts 50 down with the column header repeated (not
            // the report header) before this row.
            if ((yiDraw + viewRow.getMeasuredHeight()) < 750) {
                viewRow.draw(canvas);
                canvas.translate(0, viewRow.getMeasuredHeight());
                yiDraw += viewRow.getMeasuredHeight();
            } else {
                page_Number.setText(Integer.toString(pageNumber));
                // Moving by 750 minus yiDraw puts the footer at the same height on every page,
                // however full the page is. For example, at yiDraw 700 the move is 50.
                canvas.translate(0, 750 - yiDraw);
                viewFooter.draw(canvas);
                document.finishPage(page);
                page = document.startPage(pageInfo);
                pageNumber++;
                canvas = page.getCanvas();
                yiDraw = 50;
                canvas.translate(40, yiDraw);
                viewContentHeader.draw(canvas);
                canvas.translate(0, viewContentHeader.getMeasuredHeight());
                yiDraw += viewContentHeader.getMeasuredHeight();
                viewRow.draw(canvas);
                canvas.translate(0, viewRow.getMeasuredHeight());
                yiDraw += viewRow.getMeasuredHeight();
            }
        }// end for
        c.close();
        // The last page gets its footer the same way, after the loop.
        page_Number.setText(Integer.toString(pageNumber));
        canvas.translate(0, 750 - yiDraw);

        viewFooter.draw(canvas);
        // finish the page
        document.finishPage(page);

        SimpleDateFormat fileNameDateFormat = new SimpleDateFormat("yyyy_MM_dd");
        // The file is named after the device's advertised name and the two dates in yyyy_MM_dd
        // form. It goes to the cache directory, so exporting the same range again overwrites the
        // earlier file.
        String nameOfFile = myDevice.getAdvertisementDataName()+"_"+fileNameDateFormat.format(_startDate)+"-"+fileNameDateFormat.format(_endDate)+".pdf";
        File pdfFile = new File(getCacheDir(), nameOfFile);
        // A write failure is only logged. The share intent below is still sent for whatever file
        // exists.
        try {
            pdfFile.createNewFile();
            OutputStream out = new FileOutputStream(pdfFile);
            document.writeTo(out);
            document.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intentSEND = new Intent(Intent.ACTION_SEND);
        intentSEND.setType("application/pdf");
        intentSEND.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.ShareSubject));
        intentSEND.putExtra(Intent.EXTRA_TEXT, getString(R.string.ShareText)+" "+nameOfFile);
        // The file is shared through the app's FileProvider, which gives a content URI that the
        // receiving app can read.
        intentSEND.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.zalsaren.smartone.smartone", pdfFile));

        startActivity(Intent.createChooser(intentSEND, getString(R.string.ShareVia)));

        return 0;
    }

    /**
     * Nothing happens when the database has no trials. Otherwise a modal dialog offers eight
     * preset or custom ranges, then exports through exportPDF.
     */
    public void showExportPdfDialog() {
        //check if there are tests in DB
        Cursor c = mA.db.getTrialsCursor();
        int nRAS = c.getCount();
        c.close();
        if (nRAS == 0) {
            return; // no tests to export
        }

        final Dialog dialog = new Dialog(mA);
        dialog.setContentView(R.layout.dialog_export_pdf);
        dialog.setTitle(getString(R.string.SelectPeriod));
        Calendar cal;
        tvDataStart = (TextView) dialog.findViewById(R.id.dialogExport_dataStart);
        tvDataEnd = (TextView) dialog.findViewById(R.id.dialogExport_dataEnd);
        mySpinner = (Spinner)dialog.findViewById(R.id.dialogExport_spinner);
        cal = Calendar.getInstance();
        SimpleDateFormat sdfGGM = new SimpleDateFormat("MMM yyyy");
        SimpleDateFormat sdfYYYY = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfM = new SimpleDateFormat("M");
        String[] intervals = new String[8];
        cal.setTime(new Date());
        // The three month labels are for one, two and three months before the current one. They
        // line up with spinner cases 3, 4 and 5.
        cal.add(Calendar.MONTH, -1);
        String firstMonth = sdfGGM.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        String secondMonth = sdfGGM.format(cal.getTime());
        cal.add(Calendar.MONTH, -1);
        String thirdMonth = sdfGGM.format(cal.getTime());
        //add in this order, today, lastweek, lastmonth, first, second, third
        intervals[0] = getString(R.string.Today);
        intervals[1] = getString(R.string.LastWeek);
        intervals[2] = getString(R.string.LastMonth);
        intervals[3] = firstMonth;
        intervals[4] = secondMonth;
        intervals[5] = thirdMonth;
        intervals[6] = getString(R.string.All);
        intervals[7] = getString(R.string.Customized);

        ArrayAdapter<String> myAdapter = new ArrayAdapter<>(mA, android.R.layout.simple_spinner_item, intervals);
        mySpinner.setAdapter(myAdapter);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                // ArrayAdapter item ids equal positions, so the id selects the same interval as
                // the label order above.
                switch ((int) id) {
                    case 0://today
                        dateEnd = cal.getTime();
                        dateStart = cal.getTime();
                        break;
                    case 1:// last week
                        // setto end date at today
                        dateEnd = cal.getTime();
                        // set what is the first day of the week and move to end date
                        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
                        dateStart = cal.getTime();
                        break;
                    case 2: // last month
                        dateEnd = cal.getTime();
                        // This range runs from the first of the current month to now.
                        cal.set(Calendar.DAY_OF_MONTH, 1);  // set cal at first day of actual month
                        dateStart = cal.getTime();
                        break;
                    case 3: // first month
                        // Day 1 of the current month minus one day is the last day of the previous
                        // month. Resetting to day 1 gives that month's first day. For example, a
                        // date in month M gives the whole of month M-1.
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        cal.add(Calendar.DATE, -1);     // set last day of proided month
                        dateEnd = cal.getTime();
                        cal.set(Calendar.DAY_OF_MONTH, 1);    // set first day of selected month
                        dateStart = cal.getTime();
                        break;
                    case 4://sedond month
                        // Going back one more month before subtracting the day makes the range
                        // cover the whole of month M-2. Case 5 below does the same with two
                        // months, giving month M-3.
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        cal.add(Calendar.MONTH, -1);
                        cal.add(Calendar.DATE, -1);
                        dateEnd = cal.getTime();
                        cal.set(Calendar.DAY_OF_MONTH, 1);    // set first day of selected month
                        dateStart = cal.getTime();
                        break;
                    case 5: // //third month interval
                        cal.set(Calendar.DAY_OF_MONTH, 1);
                        cal.add(Calendar.MONTH, -2);
                        cal.add(Calendar.DATE, -1);
                        dateEnd = cal.getTime();
                        cal.set(Calendar.DAY_OF_MONTH, 1);    // set first day of selected month
                        dateStart = cal.getTime();
                        break;
                    case 6: // all
                        // Takes the range from the first and last test dates in the database.
                        // Column 0 becomes the end date and column 1 the start date. A parse
                        // failure is logged and keeps the previous dates.
                        Cursor c = mA.db.getFirstAndLastTestDate();
                        c.moveToFirst();
                        SimpleDateFormat dfDataDaDB = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            dateEnd = dfDataDaDB.parse(c.getString(0));
                            dateStart = dfDataDaDB.parse(c.getString(1));
                        } catch (Exception ex) {
                            Log.d("Exception DATA", ex.getMessage());
                        }
                        c.close();
                        break;
                    // The custom entry leaves the dates as set by the date pickers or an earlier
                    // choice.
                    case 7: // personalized
                        break;
                }
                tvDataEnd.setText(DateFormat.getDateInstance().format(dateEnd));
                tvDataStart.setText(DateFormat.getDateInstance().format(dateStart));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        cal.setTime(new Date());
        // On a first opening the end date is now and "last week" is preselected. When dates are
        // held from an earlier attempt, the Customized entry keeps them.
        if (dateEnd == null) {
            dateEnd = cal.getTime();
            mySpinner.setSelection(1);
        } else {
            mySpinner.setSelection(7);
        }
        cal.setTime(new Date());
        // The start date defaults to the first day of the current week, matching the "last week"
        // preset.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        if (dateStart == null) {
            dateStart = cal.getTime();
        } else {
            mySpinner.setSelection(7);
        }
        tvDataStart.setText(DateFormat.getDateInstance().format(dateStart));
        tvDataEnd.setText(DateFormat.getDateInstance().format(dateEnd));

        final ImageView ivDataInizio = (ImageView) dialog.findViewById(R.id.dialogExport_imgDataStart);
        ivDataInizio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(0);
            }
        });
        final ImageView ivDataFine = (ImageView) dialog.findViewById(R.id.dialogExport_imgDataEnd);
        ivDataFine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(1);
            }
        });
        ImageView imageView = (ImageView) dialog.findViewById(R.id.dialogExport_ImgCancel);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel forgets both dates, so the next opening starts again from the "last week"
                // default.
                dateStart = null;
                dateEnd = null;
                dialog.dismiss();
            }
        });

        imageView = (ImageView) dialog.findViewById(R.id.dialogExport_ImgContinue);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a successful export clears the dates and closes the dialog. An empty or
                // too-large range shows a toast and leaves the dialog open to pick another period.
                int esito = mA.exportPDF(dateStart, dateEnd);
                switch (esito) {
                    case 0: // ok
                        dateStart = null;
                        dateEnd = null;
                        dialog.dismiss();
                        break;
                    case 1: //NoTest
                        Toast.makeText(mA, getString(R.string.NoTest), Toast.LENGTH_LONG).show();
                        break;
                    case 2: // test>400
                        Toast.makeText(mA, getString(R.string.TestOverLimit), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Opens a date picker set to the current start (0) or end date. dateStart and dateEnd must not
     * be null here, which the export dialog ensures before these images can be tapped.
     */
    private void showDatePicker(int dateField) {
        dateInput = dateField;
        DatePickerFragment date = new DatePickerFragment();
        /**
         * Set Up Current Date Into dialog
         */
        Calendar calendar = Calendar.getInstance();
        if(dateInput==0){
            calendar.setTime(dateStart);
        }else{
            calendar.setTime(dateEnd);
        }
        // The picker fragment is given year, month and day as arguments, with the month zero-based
        // as Calendar returns it. The choice comes back through ondate.
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH));
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        /**
         * Set Call back to capture selected date
         */
        date.setCallBack(ondate);
        date.show(getFragmentManager(), "Date Picker");
    }
}
