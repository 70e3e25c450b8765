/*
 * Checks that Robolectric, booting from the manifest, creates the application as a TESApp.
 */
package se.dravavia.tesapp;

import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TESAppTest {

    @Test
    public void manifestBootsTheApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TESApp);
    }
}
