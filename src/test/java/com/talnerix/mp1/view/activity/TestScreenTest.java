/*
 * Builds TestActivity through its full Robolectric lifecycle and clicks each of the three buttons;
 * performClick returns true only when the view had a click listener to run, and that is what each
 * assertion checks.
 */
package com.talnerix.mp1.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnerix.mp1.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test screen; play calls the empty playMusic, pause and stop are not wired. */
@RunWith(RobolectricTestRunner.class)
public class TestScreenTest {

    @Test
    public void playIsWiredPauseAndStopAreNot() {
        TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertTrue(screen.findViewById(R.id.play).performClick());
        assertFalse(screen.findViewById(R.id.pause).performClick());
        assertFalse(screen.findViewById(R.id.stop).performClick());
    }
}
