package apk.my3arts.com.panchamukhaanjaneeyastotram;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsAsTheLauncherStartsIt() throws Exception {
        Activity activity = Device.startApp();

        assertEquals("Play", ((Button) activity.findViewById(R.id.buttonPlay)).getText().toString());
        assertEquals(9, ((Spinner) activity.findViewById(R.id.spinner_times)).getAdapter().getCount());
    }
}
