/*
 * Checks the absent report after one upload. User 101 takes attendance for the combined classes
 * with two students absent, returns to a fresh home screen and opens the report. Rows show the
 * student id, name, percentage and register number, and tapping a row starts the remarks detail
 * screen for that student.
 */
package com.syrazo.christmysuru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.fragment.StudentsAttendanceAutomaticFragment;

import org.junit.Test;

public class AbsentReportTest extends PortalSession {

    @Test
    public void reportShowsEachStudentsShareAfterAnUpload() throws Exception {
        StaffHomeActivity home = signIn("101", "asha@123");
        StudentsAttendanceAutomaticFragment auto = open(home, R.id.autobtn);
        waitFor(() -> StudentsAttendanceAutomaticFragment.cclassList.size() == 2);
        ((RadioButton) auto.getView().findViewById(R.id.type_radio_1)).setChecked(true);
        auto.getView().findViewById(R.id.nxtbtn).performClick();
        // Two of the five marked absent in one upload; the home screen shows again, still signed in.
        takeAttendance(shadowOf(home).getNextStartedActivity(), 0, 1);
        home = start(StaffHomeActivity.class, new Intent(home, StaffHomeActivity.class));

        RecyclerView rv = list(open(home, R.id.absentreportbtn), 5);
        // Each student has one recorded period. Absent once gives 0 of 1, which is 0; present once
        // gives 1 of 1, which is 100, as Rahul Menon shows below.
        assertEquals("1001\nAnna Thomas\n0\n21BCA01\n", texts(rv.getChildAt(0)));
        assertEquals("1002\nJoanna Dsouza\n0\n21BCA02\n", texts(rv.getChildAt(1)));
        // Row 2 may not be laid out yet, so the test scrolls to it and waits for its view holder
        // rather than using getChildAt(2).
        rv.scrollToPosition(2);
        waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null);
        assertEquals("1003\nRahul Menon\n100\n21BCA03\n", texts(rv.findViewHolderForAdapterPosition(2).itemView));

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentsRemarksDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1002", intent.getStringExtra("student"));
    }
}
