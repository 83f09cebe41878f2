package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
    @Test
    public void loadsResources() {
        assertEquals("约伴", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
