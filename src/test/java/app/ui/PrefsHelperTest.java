package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsHelperTest {

    @Test
    public void valuesLastInThePackagesFileAndAbsentKeysReadEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, new PrefsHelper(context).getInt2("mytime"));
        assertEquals("", new PrefsHelper(context).getString2("allow"));

        new PrefsHelper(context).putInt("mytime", 1234);
        new PrefsHelper(context).putString("allow", "true");

        assertEquals(1234, new PrefsHelper(context).getInt2("mytime"));
        assertEquals("true", new PrefsHelper(context).getString2("allow"));
        assertEquals(1234, context.getSharedPreferences("var_" + context.getPackageName(), Context.MODE_PRIVATE)
                .getInt("mytime", 0));
    }
}
