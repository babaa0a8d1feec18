/*
 * Robolectric tests of FloatToast's single shared window. A second show replaces the first toast's
 * text in the same window, cancelling any of the toasts removes that window, and a hide timer
 * removes it once its duration has passed. windows counts the views held by the shadow
 * WindowManager, and shownText reads the msg view of the first one.
 */
package com.fenvenex.shadow.toast.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvenex.mediation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatToastTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private String shownText() {
        return ((TextView) windows().get(0).findViewById(R.id.msg)).getText().toString();
    }

    /** The hide timer runs on its own thread in real time, then hands cancel() to the main looper. */
    private void awaitHide() throws InterruptedException {
        // Up to 60 polls, 100 ms apart (about 6 s), idling the main looper so the posted cancel
        // can run; stops as soon as no window remains.
        for (int i = 0; i < 60 && !windows().isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void secondToastUpdatesTheShownOneAndCancelRemovesIt() throws InterruptedException {
        FloatToast first = FloatToast.makeText(context, "first", FloatToast.DURATION_LONG);
        first.show();
        assertEquals(1, windows().size());
        assertEquals("first", shownText());

        FloatToast.makeText(context, "second", FloatToast.DURATION_SHORT).show();
        // Still one window: the second toast updated the shown one instead of adding another.
        assertEquals(1, windows().size());
        assertEquals("second", shownText());

        // Cancelling the first toast removes the shared window, even though its text had been
        // replaced.
        first.cancel();
        assertEquals(0, windows().size());

        // Cancelling the toast that only updated the shown one removes the shown window.
        FloatToast.makeText(context, "four", FloatToast.DURATION_SHORT).show();
        FloatToast fifth = FloatToast.makeText(context, "five", FloatToast.DURATION_SHORT);
        fifth.show();
        assertEquals("five", shownText());
        fifth.cancel();
        assertEquals(0, windows().size());

        // "A" is never shown, but its hide handler cancels it when "B"'s time is up.
        FloatToast.makeText(context, "A", FloatToast.DURATION_SHORT);
        FloatToast.makeText(context, "B", FloatToast.DURATION_SHORT).show();
        assertEquals("B", shownText());
        awaitHide();
        assertEquals(0, windows().size());
    }

    @Test
    public void shortToastIsRemovedAfterTwoSeconds() throws InterruptedException {
        long start = System.nanoTime();
        FloatToast.makeText(context, "short", FloatToast.DURATION_SHORT).show();
        assertEquals(1, windows().size());

        awaitHide();
        assertEquals(0, windows().size());
        // The elapsed wall time must reach 2000 ms, the short duration.
        assertTrue((System.nanoTime() - start) / 1000000 >= 2000);
    }
}
