/*
 * Robolectric tests drive a fully set-up MainActivity through button clicks, menu calls and a
 * pause/resume cycle, then check its action bar, toasts, logs and keyboard mode. JUnit builds a
 * new test instance per test, so each test gets its own controller and activity. Log lines are
 * read from ShadowLog under the "LogGenerator" tag, and events are read from EventLog with tag
 * 27531.
 */
package com.belmedex.logwriter;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
import static android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.EventLog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() takes the activity through creation to a resumed, visible state, so each test starts
     * from a running screen.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private List<String> clickWrite() {
        // Clearing the log and toast shadows first makes the returned list and the toast text
        // cover this one click only.
        ShadowLog.clear();
        ShadowToast.reset();
        activity.findViewById(R.id.button_writeSelectedLogs).performClick();
        assertEquals("Selected logs were writed!", ShadowToast.getTextOfLatestToast());
        return logs();
    }

    private List<String> logs() {
        return ShadowLog.getLogsForTag("LogGenerator").stream().map(item -> item.msg).toList();
    }

    private List<EventLog.Event> events() throws Exception {
        List<EventLog.Event> events = new ArrayList<>();
        EventLog.readEvents(new int[] {27531}, events);
        return events;
    }

    @Test
    public void startsUnderActionBarWithReflectionSetUp() {
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals(List.of("LogGenerator set up reflection"), logs());
    }

    @Test
    public void writesCheckedLogsAndToastsAlways() throws Exception {
        int[] boxes = {R.id.checkBox_mainLog, R.id.checkBox_systemLog, R.id.checkBox_radioLog, R.id.checkBox_eventLog};
        int[] texts = {R.id.editText_mainLog, R.id.editText_systemLog, R.id.editText_radioLog, R.id.editText_eventLog};
        for (int i = 0; i < boxes.length; i++) {
            activity.findViewById(boxes[i]).performClick();
            ((EditText) activity.findViewById(texts[i])).setText("text " + i);
        }
        // With all four boxes checked, the first three texts reach the LogGenerator tag, while the
        // fourth text goes to the event log, as the next assertion shows.
        assertEquals(List.of("text 0", "text 1", "text 2"), clickWrite());
        assertEquals("text 3", events().get(0).getData());
        // Turning the private isReflectionSuccess flag off makes the next click log only the main
        // text, "text 0".
        org.robolectric.util.ReflectionHelpers.setField(activity, "isReflectionSuccess", false);
        assertEquals(List.of("text 0"), clickWrite());

        // Clicking each box again unchecks all four, so the next write logs nothing but still
        // shows its toast.
        for (int box : boxes) {
            activity.findViewById(box).performClick();
        }
        assertEquals(List.of(), clickWrite());
        // Only the event from the first click remains, so neither later click added one.
        assertEquals(1, events().size());
    }

    @Test
    public void keepsKeyboardHiddenOnResume() {
        activity.getWindow().setSoftInputMode(SOFT_INPUT_STATE_VISIBLE);
        controller.pause().resume();
        assertEquals(SOFT_INPUT_STATE_ALWAYS_HIDDEN, activity.getWindow().getAttributes().softInputMode);
    }

    @Test
    public void optionsMenuHasNoItemsAndConsumesSettings() {
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(0, menu.size());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings)));
        // The ad view's id is not a handled menu item, so the call reports it as not consumed.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.adView)));
    }
}
