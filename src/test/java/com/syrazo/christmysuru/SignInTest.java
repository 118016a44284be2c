/*
 * Checks sign-in. A correct user id and password open the home screen, which greets the user, and
 * each of its eight entries opens its own fragment. A wrong password leaves the form in place with
 * a toast and no stored response. A kept sign-in refills the form until sign-out empties it.
 * MyApplication.portal swaps a URL's host for the portal.url setting.
 */
package com.syrazo.christmysuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syrazo.christmysuru.fragment.AbsentReportFragment;
import com.syrazo.christmysuru.fragment.LeaveApprovalFragment;
import com.syrazo.christmysuru.fragment.NewsEventsFragment;
import com.syrazo.christmysuru.fragment.StaffLeaveStatusFragment;
import com.syrazo.christmysuru.fragment.StudentsAttendanceAutomaticFragment;
import com.syrazo.christmysuru.fragment.StudentsAttendanceRegisterFragment;
import com.syrazo.christmysuru.fragment.StudentsListFragment;
import com.syrazo.christmysuru.fragment.StudentsRemarksFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends PortalSession {

    @Test
    public void signInOpensHomeWithEveryScreen() throws Exception {
        StaffHomeActivity home = signIn("101", "asha@123");

        assertEquals("Welcome Asha Rao", ((TextView) home.findViewById(R.id.staffname)).getText().toString());
        // The login response stored on the application keeps attentry as the string "true", not as
        // a boolean.
        assertEquals("true", ((MyApplication) home.getApplicationContext()).getLoginResponse().getAttentry());
        // entries and screens are parallel arrays: entries[i] must open screens[i], so both must
        // keep the same length and order.
        int[] entries = {R.id.manualbtn, R.id.autobtn, R.id.leaveapprovalbtn, R.id.leavestatusbtn, R.id.newsbtn,
                R.id.remarksbtn, R.id.studentsbtn, R.id.absentreportbtn};
        Class<?>[] screens = {StudentsAttendanceRegisterFragment.class, StudentsAttendanceAutomaticFragment.class,
                LeaveApprovalFragment.class, StaffLeaveStatusFragment.class, NewsEventsFragment.class,
                StudentsRemarksFragment.class, StudentsListFragment.class, AbsentReportFragment.class};
        for (int i = 0; i < entries.length; i++) {
            assertSame(screens[i], open(home, entries[i]).getClass());
            // Back returns to the menu. Waiting until R.id.menu shows again keeps the next click
            // from landing while the previous fragment is still on top.
            home.onBackPressed();
            waitFor(() -> home.findViewById(R.id.menu).isShown());
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndTheFormStays() throws Exception {
        LoginActivity login = submitLogin("101", "wrong");
        // The toast is the only sign of a refused sign-in that can be polled. The checks after it
        // then prove that nothing was started or stored.
        waitFor(() -> "Invalid User Id or Password.".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(((MyApplication) login.getApplicationContext()).getLoginResponse());
    }

    @Test
    public void keptSignInFillsTheFormAndSignOutEmptiesIt() throws Exception {
        StaffHomeActivity home = signIn("101", "asha@123");
        // A second LoginActivity built after a successful sign-in starts with the kept user id and
        // password already filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("101", ((EditText) again.findViewById(R.id.loginuserid)).getText().toString());
        assertEquals("asha@123", ((EditText) again.findViewById(R.id.loginpassword)).getText().toString());

        home.findViewById(R.id.signoutbtn).performClick();

        // Sign-out must start LoginActivity and finish the home screen. A form built from that
        // intent starts empty, which shows the kept sign-in was dropped.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        LoginActivity form = start(LoginActivity.class, next);
        assertEquals("", ((EditText) form.findViewById(R.id.loginuserid)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(R.id.loginpassword)).getText().toString());
    }

    @Test
    public void portalSettingMovesHostAndKeepsPath() {
        String url = "https://portal.example/attendance/api/v1/combine/combinestudents";
        // This overwrites the value startPortal set; stopPortal clears it again after the test.
        System.setProperty("portal.url", "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/attendance/api/v1/combine/combinestudents", MyApplication.portal(url));
        assertEquals("http://127.0.0.1:8080", MyApplication.portal("https://kp.campus.example"));
        System.clearProperty("portal.url");
        // With the property cleared, URLs pass through unchanged.
        assertEquals(url, MyApplication.portal(url));
    }
}
