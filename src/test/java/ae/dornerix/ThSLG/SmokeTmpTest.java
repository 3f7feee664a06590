package ae.dornerix.ThSLG;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(GameTestRunner.class)
public class SmokeTmpTest {
	@Test
	public void starts() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		assertNotNull(a);
		assertNotNull(org.apache.http.impl.client.DefaultHttpClient.class);
	}
}
