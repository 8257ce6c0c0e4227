/*
 * Checks that the Robolectric test application is an AnalyticsApplication and that two getTracker
 * calls return the same object, so all callers share one tracker.
 */
package net.telvarex;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsApplicationTest {
    @Test
    public void applicationHandsOutOneSharedTracker() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AnalyticsApplication);
        AnalyticsApplication application = (AnalyticsApplication) RuntimeEnvironment.getApplication();
        assertSame(application.getTracker(), application.getTracker());
    }
}
