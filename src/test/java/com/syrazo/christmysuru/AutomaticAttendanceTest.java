/*
 * Drives the automatic attendance screen for two users. For 101 it lists the two classes of the
 * current period. Entering a topic, choosing type 2 and pressing Next starts attendance with atype
 * auto. One upload then saves one record per class, carrying the topic, the class id and the
 * absences. For 103, who has no class now, the attendance screen reaches the dialog saying the
 * student list is not available.
 */
package com.syrazo.christmysuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrazo.christmysuru.fragment.StudentsAttendanceAutomaticFragment;
import com.syrazo.christmysuru.fragment.TestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AutomaticAttendanceTest extends PortalSession {

    @Test
    public void combinedClassesAreTakenInOneUpload() throws Exception {
        StaffHomeActivity home = signIn("101", "asha@123");
        StudentsAttendanceAutomaticFragment auto = open(home, R.id.autobtn);
        TextView classes = auto.getView().findViewById(R.id.autoclasses);
        waitFor(() -> classes.length() > 0);
        assertEquals("Period 1 : I BCA A - Mathematics\nPeriod 1 : I BCA B - Physics\n", classes.getText().toString());

        ((EditText) auto.getView().findViewById(R.id.ettopic)).setText("Vectors");
        ((RadioButton) auto.getView().findViewById(R.id.type_radio_2)).setChecked(true);
        auto.getView().findViewById(R.id.nxtbtn).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("auto", intent.getStringExtra("atype"));

        // Marks the student at index 4 absent. The last assertion finds that mark on the second
        // student of the record for class 2.
        takeAttendance(intent, 4);
        assertEquals("Attendance Saved Successfully.", ShadowToast.getTextOfLatestToast());
        // Finds the request that asked for the combined students. Its body must carry the typed
        // topic and the chosen type as adjacent JSON fields.
        String asked = portal.received.stream().filter(r -> r.contains("combinestudents")).findFirst().get();
        assertTrue(asked, asked.contains("\"topicsCovered\":\"Vectors\",\"attendanceTypeId\":\"2\""));
        // One upload for combined classes saves one record per class, so two here.
        assertEquals(2, portal.records.size());
        assertEquals("Vectors", portal.records.get(0).getString("topicsCovered"));
        assertEquals("2", portal.records.get(1).getString("classId"));
        assertEquals("1", portal.records.get(1).getJSONArray("attendanceStudentTO").getJSONObject(1).getString("isAbsent"));
    }

    @Test
    public void noClassNowEndsInTheEmptyListDialog() throws Exception {
        StaffHomeActivity home = signIn("103", "meera@123");
        StudentsAttendanceAutomaticFragment auto = open(home, R.id.autobtn);
        TextView classes = auto.getView().findViewById(R.id.autoclasses);
        waitFor(() -> classes.getText().toString().equals("No class now."));

        ((RadioButton) auto.getView().findViewById(R.id.type_radio_1)).setChecked(true);
        auto.getView().findViewById(R.id.nxtbtn).performClick();
        // The test starts the recorded intent itself, so TestActivity runs and can show its
        // dialog.
        start(TestActivity.class, shadowOf(home).getNextStartedActivity());
        assertTrue(message(dialog()).startsWith("Student list are not available"));
    }
}
