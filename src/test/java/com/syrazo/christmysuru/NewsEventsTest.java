/*
 * Signs in as user 101, opens the news screen and checks that each row shows its text, date and
 * link. Tapping an item that has a link starts a view intent for that link, while items without a
 * usable link start nothing.
 */
package com.syrazo.christmysuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class NewsEventsTest extends PortalSession {

    @Test
    public void newsListsItemsAndOpensTheirLinks() throws Exception {
        StaffHomeActivity home = signIn("101", "asha@123");
        // list() waits until the adapter holds exactly four rows and at least one is laid out, so
        // the child reads below see loaded data.
        RecyclerView rv = list(open(home, R.id.newsbtn), 4);
        assertEquals("Christmas celebrations in the main auditorium\nUpdated Date :  2026-12-15\n"
                + "Link :  https://news.campus.example/christmas\n", texts(rv.getChildAt(0)));
        assertEquals("Staff meeting on Friday at 3 pm\nUpdated Date :  2026-12-09\nLink Not Available\n", texts(rv.getChildAt(2)));

        rv.getChildAt(0).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://news.campus.example/christmas", view.getDataString());

        // Row 2 shows "Link Not Available" and row 3 has an empty link, so neither click may start
        // an activity. getNextStartedActivity pops started intents in order, so the single null
        // check after both clicks covers both of them.
        rv.getChildAt(2).performClick();
        rv.scrollToPosition(3);
        // Row 3 may be off screen, so it is scrolled to and waited for until its view holder is
        // bound before it is clicked.
        waitFor(() -> rv.findViewHolderForAdapterPosition(3) != null);
        rv.findViewHolderForAdapterPosition(3).itemView.performClick(); // its link is empty
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
