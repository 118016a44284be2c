/*
 * Checks the remarks screen. The first class in the spinner lists three students, and choosing the
 * second class lists two. Tapping a student starts the detail screen with that student's id in the
 * "student" extra. The detail screen lists each remark for that student, or an empty list for a
 * student with none.
 */
package com.syrazo.christmysuru;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.fragment.StudentsRemarksFragment;

import org.junit.Test;

public class StudentRemarksTest extends PortalSession {

    @Test
    public void classListsItsStudentsAndATapShowsTheirRemarks() throws Exception {
        StaffHomeActivity home = signIn("101", "asha@123");
        StudentsRemarksFragment remarks = open(home, R.id.remarksbtn);
        assertEquals("1001\nAnna Thomas\n1002\nJoanna Dsouza\n1003\nRahul Menon\n", texts(list(remarks, 3)));

        Spinner classes = remarks.getView().findViewById(R.id.remarkclasses);
        // Choosing the second class reloads the list; waiting for exactly two rows makes sure the
        // new class's students have replaced the old ones.
        classes.setSelection(1);
        RecyclerView rv = list(remarks, 2);
        assertEquals("1004\nHannah Joseph\n1005\nVikram Shetty\n", texts(rv));

        classes.setSelection(0);
        list(remarks, 3).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("1001", intent.getStringExtra("student"));
        StudentsRemarksDetailActivity detail = start(StudentsRemarksDetailActivity.class, intent);
        assertEquals("1001\nAnna Thomas\nRegular and attentive in class\nAsha Rao\n2026-11-20\n"
                + "1001\nAnna Thomas\nAssignment submitted late\nRavi Kumar\n2026-12-02\n",
                texts(list(detail.findViewById(android.R.id.content), 2)));

        // Reuses the same intent with another student id. Only the adapter's presence is waited
        // for, because an empty list has no children and list() would time out.
        intent.putExtra("student", "1003");
        RecyclerView none = (RecyclerView) start(StudentsRemarksDetailActivity.class, intent).findViewById(R.id.list);
        waitFor(() -> none.getAdapter() != null);
        assertEquals(0, none.getAdapter().getItemCount());
    }
}
