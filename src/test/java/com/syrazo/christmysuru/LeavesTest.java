/*
 * Checks leave approval and leave status against the test portal. User 101 sees three waiting
 * requests. Approving or denying a card changes only that request's status, and the list reloads
 * with two left. User 102 then sees its own requests with their current statuses.
 */
package com.syrazo.christmysuru;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.fragment.LeaveApprovalFragment;
import com.syrazo.christmysuru.fragment.StaffLeaveStatusFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LeavesTest extends PortalSession {

    /** Presses a card's button and returns the list loaded again. */
    static RecyclerView decide(LeaveApprovalFragment approval, int card, int button, int rowsLeft) throws InterruptedException {
        // The current adapter is kept so the wait below ends only when a new adapter is set,
        // meaning the list was loaded again after the press, not merely redrawn.
        RecyclerView rv = approval.getView().findViewById(R.id.list);
        RecyclerView.Adapter before = rv.getAdapter();
        rv.getChildAt(card).findViewById(button).performClick();
        waitFor(() -> rv.getAdapter() != before);
        return list(approval, rowsLeft);
    }

    @Test
    public void approveDecidesItsOwnCard() throws Exception {
        LeaveApprovalFragment approval = open(signIn("101", "asha@123"), R.id.leaveapprovalbtn);
        assertEquals("Ravi Kumar\nCasual Leave\n2026-12-21\n2026-12-22\nApprove\nDeny\n", texts(list(approval, 3).getChildAt(0)));

        RecyclerView rv = decide(approval, 0, R.id.approvebtn, 2);
        assertEquals("Leave Approved for Ravi Kumar.", ShadowToast.getTextOfLatestToast());
        // Card 0 is gone, so Meera Nair's request now comes first. substring(0, 22) compares only
        // her name and leave type: "Meera Nair\n" is 11 characters and "Sick Leave\n" another 11.
        assertEquals("Meera Nair\nSick Leave\n", texts(rv).substring(0, 22));
        assertEquals("Approved", portal.leave("1").getString("status"));
        // Request 3 staying Waiting shows the press decided only its own card.
        assertEquals("Waiting", portal.leave("3").getString("status"));
    }

    @Test
    public void denyDecidesItsOwnCard() throws Exception {
        LeaveApprovalFragment approval = open(signIn("101", "asha@123"), R.id.leaveapprovalbtn);
        list(approval, 3);
        decide(approval, 1, R.id.denybtn, 2);
        assertEquals("Leave Denied for Meera Nair.", ShadowToast.getTextOfLatestToast());
        assertEquals("Denied", portal.leave("2").getString("status"));
        // Denying card 1 leaves request 1 untouched.
        assertEquals("Waiting", portal.leave("1").getString("status"));
    }

    @Test
    public void statusShowsOwnRequestsAfterADecision() throws Exception {
        LeaveApprovalFragment approval = open(signIn("101", "asha@123"), R.id.leaveapprovalbtn);
        list(approval, 3);
        decide(approval, 0, R.id.approvebtn, 2);

        // Signing in as 102 after 101's approval shows the requester sees the decision: the first
        // request reads Approved and the other is still Waiting.
        StaffLeaveStatusFragment status = open(signIn("102", "ravi@123"), R.id.leavestatusbtn);
        assertEquals("2026-12-21\n2026-12-22\nCasual Leave\nApproved\n2027-01-04\n2027-01-05\nDuty Leave\nWaiting\n",
                texts(list(status, 2)));
    }
}
