/*
 * Robolectric tests for the DorveBex main screen. Each test seeds or reads the activity's
 * preferences file, launches it through the activity controller, then inspects fields the activity
 * leaves package-visible: the dialog, the inputs, the radios, the start button, the timer and the
 * sensor objects. Dialog clicks and UI updates are posted to the main looper, so the helpers idle
 * it before any assertion. The counting tests cancel the real Timer and run its task by hand, so
 * seconds advance only when a test says so.
 */
package com.dorvebex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidpedometerapp.R;
import com.google.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class DorveBexTest {

    private SharedPreferences prefs() {
        // Names the same file and mode the activity uses, so values committed here before launch
        // are the ones the activity reads.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.dorvebex.DorveBex", Activity.MODE_PRIVATE);
    }

    private DorveBex launch() {
        // setup() drives create through resume, so any defaults the activity writes and any dialog
        // it opens at start are already there on return.
        return Robolectric.buildActivity(DorveBex.class).setup().get();
    }

    /** Launches with a saved profile (1.7 m, 60 kg, the given sex), so no dialog opens. */
    private DorveBex launchWithProfile(int sex) {
        // commit() writes at once, before launch reads the file; with a positive height and weight
        // stored, launch opens no settings dialog, unlike the -1 defaults a fresh install gets.
        prefs().edit().putFloat("HEIGHT", 1.7f).putFloat("WEIGHT", 60f).putInt("SEX", sex).commit();
        return launch();
    }

    private static int shownRes(android.graphics.drawable.Drawable drawable) {
        // Gives the resource id the drawable was loaded from, so a background or button image can
        // be compared with an R.drawable id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void save(DorveBex activity, String height, String weight) {
        activity.heightInput.setText(height);
        activity.weightInput.setText(weight);
        // The dialog must already have been created for this lookup to find the button; every
        // caller launches first, which shows or has shown it.
        activity.dialog.findViewById(R.id.set_button).performClick();
        // Idling runs the posted dismissal or warning dialog before the caller asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void freshInstallWritesDefaultsAddsBannerAndAsksForProfile() {
        DorveBex activity = launch();

        SharedPreferences prefs = prefs();
        assertEquals(R.drawable.pedometer_bg1, prefs.getInt("SKIN", 0));
        assertEquals(-1f, prefs.getFloat("HEIGHT", 0), 0);
        assertEquals(-1f, prefs.getFloat("WEIGHT", 0), 0);
        assertEquals(1, prefs.getInt("SEX", 0));
        LinearLayout ad = activity.findViewById(R.id.ad);
        assertTrue(ad.getChildAt(0) instanceof AdView);
        // The activity opens its dialogs by id through the managed-dialog API, which is why the
        // last shown id can be read back.
        assertEquals(DorveBex.DIALOG_SETTINGS, (int) shadowOf(activity).getLastShownDialogId());
        assertTrue(activity.dialog.isShowing());
    }

    @Test
    public void savedProfileAndSkinAreKeptAndShownWithoutDialog() {
        prefs().edit().putInt("SKIN", R.drawable.pedometer_bg3).commit();
        DorveBex activity = launchWithProfile(0);

        assertEquals(1.7f, prefs().getFloat("HEIGHT", 0), 0);
        assertEquals(0, prefs().getInt("SEX", 1));
        assertNull(shadowOf(activity).getLastShownDialogId());
        assertEquals(R.drawable.pedometer_bg3, shownRes(activity.findViewById(R.id.pedometer_bg).getBackground()));
    }

    @Test
    public void saveStoresProfileRecomputesFactorsAndCloses() {
        DorveBex activity = launch();
        Dialog settings = activity.dialog;

        save(activity, "1.8", "70");

        assertEquals(1.8f, prefs().getFloat("HEIGHT", 0), 0);
        assertEquals(70f, prefs().getFloat("WEIGHT", 0), 0);
        // A man is the default sex (1), so the factor is 0.415: 1.8 × 0.415 = 0.747 per step, and
        // the calorie factor is 70 × 0.705 = 49.35.
        assertEquals(1.8f * 0.415, activity.stepLength, 1e-9);
        assertEquals(70f * 0.705, activity.calorieFactor, 1e-9);
        assertFalse(settings.isShowing());
    }

    @Test
    public void saveWithEmptyOrNonNumericFieldShowsMatchingWarningAndKeepsSettingsOpen() {
        DorveBex activity = launch();
        // Each row holds height text, weight text and the warning expected; "." is not empty but
        // still fails to parse, and it draws the same height warning as an empty field.
        String[][] cases = {{"", "60", "请输入身高"}, {"1.7", "", "请输入体重"}, {"", "", "请输入身高和体重"}, {".", "60", "请输入身高"}};
        int[] ids = {DorveBex.DIALOG_ONLY_HEIGHT_NO_SET, DorveBex.DIALOG_ONLY_WEIGHT_NO_SET, DorveBex.DIALOG_BOTH_NO_SET,
                DorveBex.DIALOG_ONLY_HEIGHT_NO_SET};
        for (int i = 0; i < cases.length; i++) {
            save(activity, cases[i][0], cases[i][1]);

            assertEquals(ids[i], (int) shadowOf(activity).getLastShownDialogId());
            AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(cases[i][2], shadowOf(warning).getMessage().toString());
            // Clicking OK must close only the warning; the settings dialog stays open so the user
            // can correct the fields.
            warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(warning.isShowing());
            assertTrue(activity.dialog.isShowing());
            // After every failed save the height is still the -1 default, so nothing is stored
            // unless both fields parse.
            assertEquals(-1f, prefs().getFloat("HEIGHT", 0), 0);
        }
    }

    @Test
    public void sexChoiceIsStoredAtOnceAndUsedAtNextSave() {
        DorveBex activity = launch();

        activity.femaleRadio.setChecked(true);
        // Checking a radio writes SEX at once, before any save.
        assertEquals(0, prefs().getInt("SEX", 1));
        save(activity, "1.7", "60");
        // For a woman the factor is 0.413, so 1.7 × 0.413 = 0.7021.
        assertEquals(1.7f * 0.413, activity.stepLength, 1e-9);

        activity.manRadio.setChecked(true);
        assertEquals(1, prefs().getInt("SEX", 0));
    }

    @Test
    public void menuSettingsOpensDialogPrefilledWithSavedProfile() {
        DorveBex activity = launchWithProfile(0);

        shadowOf(activity).clickMenuItem(DorveBex.MENU_SETTINGS);

        assertTrue(activity.dialog.isShowing());
        assertEquals("1.7", activity.heightInput.getText().toString());
        // Weight comes back as "60.0" while height shows "1.7"; both are the stored floats turned
        // back into text.
        assertEquals("60.0", activity.weightInput.getText().toString());
        assertTrue(activity.femaleRadio.isChecked());
    }

    @Test
    public void startWithoutProfileOpensSettingsAndStartsNothing() {
        DorveBex activity = launch();
        activity.dialog.dismiss();

        // With height still -1, start reopens settings instead of counting, and leaves the timer
        // and sensor manager unset.
        activity.startButton.performClick();

        assertTrue(activity.dialog.isShowing());
        assertFalse(activity.running);
        assertNull(activity.timer);
        assertNull(activity.sensorManager);
    }

    private static Sensor addOrientationSensor(DorveBex activity) {
        SensorManager sm = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        // The shadow SensorManager has no sensors of its own, so without this one there is nothing
        // for start to register on.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(orientation);
        return orientation;
    }

    @Test
    public void startAndStopToggleSensorTimerAndImage() {
        DorveBex activity = launchWithProfile(1);
        SensorManager sm = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        Sensor orientation = addOrientationSensor(activity);

        activity.startButton.performClick();
        assertTrue(shadowOf(sm).hasListener(activity.sensorListener, orientation));
        assertNotNull(activity.timer);
        assertEquals(R.drawable.start_button_stop, shownRes(activity.startButton.getDrawable()));

        // Stopped before the first tick, so no message is queued yet.
        activity.startButton.performClick();
        assertFalse(shadowOf(sm).hasListener(activity.sensorListener, orientation));
        assertNull(activity.timer);
        assertNull(activity.timerTask);
        assertEquals(R.drawable.start_button_start, shownRes(activity.startButton.getDrawable()));

        // A second start builds a new timer and registers again.
        activity.startButton.performClick();
        assertTrue(shadowOf(sm).hasListener(activity.sensorListener, orientation));
        assertNotNull(activity.timer);
        activity.startButton.performClick();
    }

    private static void sense(SensorManager sm, Sensor sensor, int afterMillis, float... values) {
        // Moving the looper clock first makes afterMillis the time between events, which is what
        // the 200 ms drop rule is tested against.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis));
        shadowOf(sm).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, values).build());
    }

    private static void tick(DorveBex activity, int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Runs the task on the test thread, once per simulated second; the task's UI work is
            // posted, so the idle below applies it.
            activity.timerTask.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts counting with the real timer cancelled, so the test drives the app's own task. */
    private static Sensor start(DorveBex activity) {
        Sensor orientation = addOrientationSensor(activity);
        activity.startButton.performClick();
        // Stops the real timer from firing on its own thread; timerTask stays set, so tick can run
        // it.
        activity.timer.cancel();
        return orientation;
    }

    @Test
    public void registeredSensorCountsStepsAndFillsReadOuts() {
        DorveBex activity = launchWithProfile(1);
        Sensor sensor = start(activity);
        SensorManager sm = activity.sensorManager;

        // The first event only sets the direction; the second, 300 ms later and 90 degrees off,
        // counts as step 1.
        sense(sm, sensor, 300, 1, 0, 0);
        sense(sm, sensor, 300, 0, 1, 0);
        assertEquals("1", text(activity, R.id.step_num));
        sense(sm, sensor, 100, 1, 0, 0); // within 200 ms: dropped
        // The angle between (0.1, 1, 0) and (0, 1, 0) is atan(0.1), about 5.7 degrees, so no step
        // is counted.
        sense(sm, sensor, 300, 0.1f, 1, 0); // under 20 degrees from (0, 1, 0)
        assertEquals("1", text(activity, R.id.step_num));

        tick(activity, 10);
        // (1, 0, 0) is 90 degrees from (0, 1, 0), and about 84 degrees from (0.1, 1, 0), so either
        // way it counts as step 2.
        sense(sm, sensor, 300, 1, 0, 0);

        assertEquals("2", text(activity, R.id.step_num));
        // Two steps in 10 ticked seconds give 2 / 10 × 60 = 12 per minute.
        assertEquals("12.0", text(activity, R.id.step_num_minute));
        // Distance is in km: 2 × 0.7055 / 1000 ≈ 0.001411, shown as "0.00"; speed is 0.001411 / 10
        // × 3600 ≈ 0.508 km/h, shown as "0.51".
        double distance = 2 * (1.7f * 0.415) / 1000;
        assertEquals(String.format("%.2f", distance), text(activity, R.id.step_distance));
        assertEquals(String.format("%.2f", distance / 10 * 3600), text(activity, R.id.step_speed));
        // 0.001411 × 42.3 ≈ 0.0597 gives "0.06", and 0.0597 / 10 × 3600 ≈ 21.49 gives "21.5"; the
        // expected strings use the same String.format calls, so the locale affects both sides
        // alike.
        double calories = distance * (60f * 0.705);
        assertEquals(String.format("%.2f", calories), text(activity, R.id.step_calorie));
        assertEquals(String.format("%.1f", calories / 10 * 3600), text(activity, R.id.step_calorie_speed));
    }

    @Test
    public void eachTimerTickAddsASecondShownAsMinutesAndSeconds() {
        DorveBex activity = launchWithProfile(1);
        start(activity);

        tick(activity, 1);
        assertEquals("00:01", text(activity, R.id.step_time));
        tick(activity, 64);
        // 65 seconds in all is one minute five, and both parts are zero-padded to two digits.
        assertEquals("01:05", text(activity, R.id.step_time));
    }

    @Test
    public void skinMenuSetsAndSavesBackground() {
        int[] items = {DorveBex.SKIN_ONE, DorveBex.SKIN_TWO, DorveBex.SKIN_THREE, DorveBex.SKIN_FOUR};
        int[] skins = {R.drawable.pedometer_bg1, R.drawable.pedometer_bg2, R.drawable.pedometer_bg3, R.drawable.pedometer_bg4};
        DorveBex activity = launchWithProfile(1);
        for (int i = 0; i < items.length; i++) {
            // Dispatches the item id to the options-menu handler as a menu selection would, with
            // no menu opened.
            activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, items[i], 0);

            assertEquals(skins[i], prefs().getInt("SKIN", 0));
            assertEquals(skins[i], shownRes(activity.findViewById(R.id.pedometer_bg).getBackground()));
        }
    }

    @Test
    public void exitClosesMainScreen() {
        DorveBex activity = launchWithProfile(1);

        shadowOf(activity).clickMenuItem(DorveBex.MENU_EXIT);

        // Exit calls finish on the main screen.
        assertTrue(activity.isFinishing());
    }
}
