/*
 * Checks the students screen. A search narrows the five students to those whose names match, keeps
 * each student's roll number, and draws the first letter of the name on the avatar. Clearing the
 * search brings all five back.
 */
package com.syrazo.christmysuru;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.syrazo.christmysuru.fragment.StudentsListFragment;

import org.junit.Test;

public class StudentsListTest extends PortalSession {

    @Test
    public void searchNarrowsNamesAndKeepsTheirRollNumbers() throws Exception {
        StudentsListFragment students = open(signIn("101", "asha@123"), R.id.studentsbtn);
        RecyclerView rv = list(students, 5);
        EditText search = students.getView().findViewById(R.id.search);

        // " ann " has spaces around it and matches Anna, Joanna and Hannah, so the search must be
        // trimmed and compared regardless of case.
        search.setText(" ann ");
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3);
        assertEquals("Anna Thomas\n1\nJoanna Dsouza\n2\nHannah Joseph\n4\n", texts(rv));

        // The avatar draws the name's first letter.
        ImageView avatar = (ImageView) rv.getChildAt(2).findViewById(R.id.img);
        StringBuilder drawn = new StringBuilder();
        // A Canvas subclass that records drawText calls captures what the avatar draws, without
        // reading any pixels.
        avatar.draw(new Canvas(Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        assertEquals("H", drawn.toString());

        search.setText("");
        waitFor(() -> rv.getAdapter().getItemCount() == 5);
    }
}
