/*
 * Home screen after sign-in. It greets the user by the name held in MyApplication, and its entries
 * call open, which either signs out or shows one screen fragment in the container. Each fragment
 * goes on the back stack. A back-stack listener hides the menu while an entry is on the stack and
 * shows it again once the stack is empty.
 */
package com.syrazo.christmysuru;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.syrazo.christmysuru.fragment.AbsentReportFragment;
import com.syrazo.christmysuru.fragment.LeaveApprovalFragment;
import com.syrazo.christmysuru.fragment.NewsEventsFragment;
import com.syrazo.christmysuru.fragment.StaffLeaveStatusFragment;
import com.syrazo.christmysuru.fragment.StudentsAttendanceAutomaticFragment;
import com.syrazo.christmysuru.fragment.StudentsAttendanceRegisterFragment;
import com.syrazo.christmysuru.fragment.StudentsListFragment;
import com.syrazo.christmysuru.fragment.StudentsRemarksFragment;
import com.syrazo.christmysuru.support.CustomPreferences;

/**
 * Shows the signed-in name and one entry to each screen; a screen opens in the container below,
 * and Back returns to the entries.
 */
public class StaffHomeActivity extends AppCompatActivity {

    View menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_home);
        TextView staffname = findViewById(R.id.staffname);
        // Requires LoginActivity to have stored the user in MyApplication first, since a null
        // login response makes this line throw.
        staffname.setText("Welcome " + ((MyApplication) getApplicationContext()).getLoginResponse().getName());
        menu = findViewById(R.id.menu);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Count 0 means no screen is open. Opening one screen makes the count 1 and hides
                // the menu, and Back pops the count to 0 and shows it again.
                menu.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The entries' onClick in activity_staff_home.
     */
    public void open(View view) {
        int id = view.getId();
        if (id == R.id.signoutbtn) {
            // Sign out forgets the kept user and returns to an empty form.
            new CustomPreferences(this).ClearPrefStores();
            startActivity(new Intent(this, LoginActivity.class));
            // finish removes the home screen, so Back from the login form does not come back here.
            finish();
            return;
        }
        Fragment fragment;
        if (id == R.id.manualbtn) {
            fragment = StudentsAttendanceRegisterFragment.newInstance();
        } else if (id == R.id.autobtn) {
            fragment = new StudentsAttendanceAutomaticFragment();
        } else if (id == R.id.leaveapprovalbtn) {
            fragment = new LeaveApprovalFragment();
        } else if (id == R.id.leavestatusbtn) {
            fragment = new StaffLeaveStatusFragment();
        } else if (id == R.id.newsbtn) {
            fragment = new NewsEventsFragment();
        } else if (id == R.id.remarksbtn) {
            fragment = new StudentsRemarksFragment();
        } else if (id == R.id.studentsbtn) {
            fragment = new StudentsListFragment();
        } else {
            // Any id not matched above, including any other view wired to this method, opens the
            // absent report.
            fragment = new AbsentReportFragment();
        }
        // replace swaps out whatever screen is shown, and addToBackStack lets Back undo the swap,
        // which fires the listener set in onCreate.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
