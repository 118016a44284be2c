/*
 * Drives the manual attendance register through picking classes, subjects and a type, and then the
 * attendance screen it starts. openRegister stores the home screen and the register fragment in
 * fields that every other helper reads, so it must run first. The tests cover uploading two
 * classes at once with each student once and refusing a repeat upload. They also cover refusing
 * Next without a type, without a period or for a user not allowed, and a class with no period or
 * no students.
 */
package com.syrazo.christmysuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syrazo.christmysuru.fragment.StudentsAttendanceRegisterFragment;
import com.syrazo.christmysuru.fragment.TestActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ManualAttendanceTest extends PortalSession {

    StaffHomeActivity home;
    StudentsAttendanceRegisterFragment register;

    void openRegister(String userId, String password) throws Exception {
        home = signIn(userId, password);
        register = open(home, R.id.manualbtn);
    }

    /** Picks classes and waits for their periods. */
    void pickClasses(int... items) throws Exception {
        Spinner periods = register.getView().findViewById(R.id.spinper);
        // The periods spinner gets a new adapter once the picked classes' periods load, so the
        // wait compares against the adapter held before the click.
        Object before = periods.getAdapter();
        register.getView().findViewById(R.id.spinselect).performClick();
        tick(items);
        waitFor(() -> periods.getAdapter() != before);
    }

    /** Picks classes, their subjects and the first type, presses Next; returns what it starts. */
    Intent next(int[] classes, int... subjects) throws Exception {
        pickClasses(classes);
        register.getView().findViewById(R.id.spinselectsub).performClick();
        tick(subjects);
        ((RadioButton) register.getView().findViewById(R.id.type_radio_1)).setChecked(true);
        register.getView().findViewById(R.id.nxtbtn).performClick();
        // Returns the intent Next started, or null if it started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    String shown(int id) {
        return ((TextView) register.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void registerTakesAttendanceOfTwoClassesOnce() throws Exception {
        openRegister("101", "asha@123");
        pickClasses(0, 1); // picked again below: each student still comes once
        Intent intent = next(new int[]{0, 1}, 0, 1);

        assertEquals("Selected Class : I BCA A, I BCA B", shown(R.id.classselected));
        assertEquals("Selected Subject : Mathematics, Physics", shown(R.id.subjectselected));
        assertEquals(2, ((Spinner) register.getView().findViewById(R.id.spinper)).getCount()); // Period 1 once
        assertEquals("Period 1", intent.getStringExtra("perid"));

        // Students at indexes 0 and 1 are marked absent, and the absent list names them as name
        // (register number), one per line.
        String absent = takeAttendance(intent, 0, 1);
        assertTrue(absent, absent.startsWith("Absent list :\n"));
        assertTrue(absent, absent.contains("\nAnna Thomas (21BCA01)\nJoanna Dsouza (21BCA02)\n\n"));
        assertEquals("Attendance Saved Successfully.", ShadowToast.getTextOfLatestToast());

        // One record a class, each with every student of its class.
        assertEquals(2, portal.records.size());
        // Expected marks in upload order across both records: 1001 and 1002 absent, the other
        // three present.
        String[][] marks = {{"1001", "1"}, {"1002", "1"}, {"1003", "0"}, {"1004", "0"}, {"1005", "0"}};
        // k keeps counting across records, so reaching 5 at the end shows each of the five
        // students appears exactly once, even though the classes were picked twice.
        int k = 0;
        for (JSONObject record : portal.records) {
            assertEquals("1", record.getString("periodId"));
            // Class 1 expects subject 11 and class 2 subject 21, so each record keeps its own
            // class's subject.
            assertEquals(record.getString("classId").equals("1") ? "11" : "21", record.getString("subjectId"));
            JSONArray students = record.getJSONArray("attendanceStudentTO");
            for (int i = 0; i < students.length(); i++, k++) {
                assertEquals(marks[k][0], students.getJSONObject(i).getString("studentId"));
                assertEquals(marks[k][1], students.getJSONObject(i).getString("isAbsent"));
                assertEquals(marks[k][1].equals("1") ? "0" : "1", students.getJSONObject(i).getString("isPresent"));
            }
        }
        assertEquals(5, k);

        // A second upload for the same period is answered with Attendance Exists and adds no
        // record.
        takeAttendance(intent, 2);
        assertEquals("Attendance Exists.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, portal.records.size());
    }

    @Test
    public void nextRefusesWithoutTypeOrClassAndForUsersNotAllowed() throws Exception {
        openRegister("101", "asha@123");
        register.getView().findViewById(R.id.nxtbtn).performClick();
        assertEquals("Select Attendance Type..", message(dialog()));
        assertNull(shadowOf(home).getNextStartedActivity());
        ((RadioButton) register.getView().findViewById(R.id.type_radio_1)).setChecked(true);
        register.getView().findViewById(R.id.nxtbtn).performClick();
        // With a type but no class picked, Next still refuses, and the home screen keeps running.
        assertEquals("Network Issue..", message(dialog()));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        openRegister("102", "ravi@123");
        register.getView().findViewById(R.id.nxtbtn).performClick();
        // User 102 gets this toast without a type chosen, so the permission check comes before the
        // type check.
        assertEquals("Not Allowed To Take Attendance.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void classWithoutPeriodOrStudentsIsTold() throws Exception {
        openRegister("103", "meera@123");
        // For 103 the first class has no period open, so picking it raises the time-exceeded
        // dialog. Afterwards there is no period, and Next fails.
        pickClasses(0);
        AlertDialog exceeded = dialog();
        assertTrue(message(exceeded).startsWith("Attendance time exceeded"));
        press(exceeded, DialogInterface.BUTTON_POSITIVE);
        register.getView().findViewById(R.id.spinselectsub).performClick();
        tick(0);
        ((RadioButton) register.getView().findViewById(R.id.type_radio_1)).setChecked(true);
        register.getView().findViewById(R.id.nxtbtn).performClick();
        assertEquals("Network Issue..", message(dialog())); // no period to take
        assertNull(shadowOf(home).getNextStartedActivity());

        // The second class has a period but no students. The attendance screen shows the
        // empty-list dialog, and its OK returns to the home screen without saving anything.
        TestActivity test = start(TestActivity.class, next(new int[]{1}, 0));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("Student list are not available"));
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(StaffHomeActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        assertTrue(portal.records.isEmpty());
    }
}
