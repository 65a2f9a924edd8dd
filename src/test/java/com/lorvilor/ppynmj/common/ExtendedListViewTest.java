/*
 * Builds an ExtendedListView of 100 rows with a TextView as its scroll bar panel, lays it out at
 * 480×800 and scrolls to row 50. It then checks that the last position given to the listener is
 * the row whose bounds contain the panel's vertical centre, and that the text the listener set is
 * the panel's. Finally it checks that awakenScrollBars makes the panel visible with an animation,
 * and that it is GONE once the looper has advanced.
 */
package com.lorvilor.ppynmj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendedListViewTest {

    @Test
    public void reportsTheItemUnderTheScrollThumb() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ExtendedListView list = new ExtendedListView(activity);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            items.add("第" + i + "桌");
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        final TextView panel = new TextView(activity);
        panel.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        list.setScrollBarPanel(panel);
        final List<Integer> reported = new ArrayList<>();
        list.setOnPositionChangedListener(new ExtendedListView.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(ExtendedListView view, int position, View scrollBarPanel) {
                // The listener must receive the same panel object that setScrollBarPanel was
                // given.
                assertSame(panel, scrollBarPanel);
                reported.add(position);
                panel.setText(list.getItemAtPosition(position).toString());
            }
        });
        activity.setContentView(list);
        // Measuring and laying out by hand gives the list a fixed 480×800 size and child rows
        // before the selection moves.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.setSelection(50);
        // A second pass after setSelection lays out the rows around position 50, which moves the
        // thumb and the panel to their new place.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertTrue(reported.toString(), !reported.isEmpty());
        int position = reported.get(reported.size() - 1);
        // Subtracting the first visible position gives the child index; for example, position 52
        // with first visible 50 gives child 2.
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(child);
        // Integer midpoint of the panel; the check needs it strictly inside the row, not on a
        // border.
        int panelCentre = (panel.getTop() + panel.getBottom()) / 2;
        assertTrue(child.getTop() + " " + panelCentre + " " + child.getBottom(),
                child.getTop() < panelCentre && panelCentre < child.getBottom());
        assertEquals("第" + position + "桌", panel.getText().toString());

        // The panel fades in with the scroll bars and out after them.
        assertTrue(list.awakenScrollBars(100, false));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNotNull(panel.getAnimation());
        // The looper advances 200 ms, beyond the 100 ms delay passed to awakenScrollBars, and the
        // panel must be hidden afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
