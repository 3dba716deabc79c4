/*
 * Drives the Weather tab of HomeActivity against a local weather server that is started for each
 * test. A test may choose a city by writing it into the city database. It then opens the tab,
 * waits for the WeatherUpdater threads and the main looper, and reads the fragment's parsed
 * answers and its view texts by resource name. The three tests cover a full fill with no city
 * chosen, a chosen city, and the blank state for an unknown city or a stopped server.
 */
package app.home.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.TextView;

import app.data.CityDbHelper;
import app.data.ItemSource;
import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.ui.activity.HomeActivity;
import com.sun.net.httpserver.HttpServer;
import heweather.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {

    private static final String[] COLUMNS = {"time", "tmp", "cond_txt", "wind_dir", "wind_sc"};
    private static final String[] ROWS = {"comf", "drsg", "flu", "sport", "trav", "uv", "cw", "air"};
    private HttpServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the real port is read back for the
        // heweather.url property.
        server = WeatherServer.start(0);
        System.setProperty("heweather.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps one test's server address from leaking into the next test.
        System.clearProperty("heweather.url");
    }

    /** Opens HomeActivity's Weather tab, waits for WeatherUpdater, then runs the handler. */
    private WeatherFragment openWeatherTab() throws InterruptedException {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.home_weather).performClick();
        // Runs what the tab tap queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 20 seconds for each live WeatherUpdater thread.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof WeatherUpdater) {
                thread.join(20000);
            }
        }
        // Runs whatever the finished threads posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return (WeatherFragment) activity.mPagerAdapter.g.get(1);
    }

    private static TextView view(WeatherFragment fragment, String idName) {
        // Ids are looked up by name because the checked ids are built from strings, such as time0
        // to time7.
        int id = fragment.getResources().getIdentifier(idName, "id", fragment.getContext().getPackageName());
        return fragment.getView().findViewById(id);
    }

    private static String text(WeatherFragment fragment, String idName) {
        return view(fragment, idName).getText().toString();
    }

    private static void selectCity(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Inserts the name into the CitySQ table with isSelect set to this flag value, which is
        // how these tests choose a city.
        values.put("isSelect", "是");
        new CityDbHelper(RuntimeEnvironment.getApplication(), "CitySQ", null, 1).getWritableDatabase()
                .insert("CitySQ", null, values);
    }

    private static void assertBlank(WeatherFragment fragment) {
        // Blank means that the update time, all five columns of all eight hours, and both texts of
        // all eight lifestyle rows are empty.
        assertEquals("", text(fragment, "tv_update"));
        for (int i = 0; i < 8; i++) {
            for (String column : COLUMNS) {
                assertEquals("", text(fragment, column + i));
            }
            assertEquals("", text(fragment, ROWS[i] + "_type") + text(fragment, ROWS[i] + "_txt"));
        }
    }

    /** Drawn with real fonts on a 360 dp screen, where each hour's time must stay on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void fillsEveryColumnAndRowForShanghai() throws Exception {
        WeatherFragment fragment = openWeatherTab();
        ItemSource.Answer answer = fragment.hourlyWeather.HeWeather6.get(0);
        // With no city chosen, the answer is for the city named here.
        assertEquals("上海", answer.basic.location);
        assertEquals(answer.update.loc, text(fragment, "tv_update"));
        List<ItemSource.Hourly> items = fragment.hourlyWeather.getItems();
        for (int i = 0; i < 8; i++) {
            ItemSource.Hourly item = items.get(i);
            // Each hour's cell shows only the time text from index 11 on.
            assertEquals(item.time.substring(11), text(fragment, "time" + i));
            assertEquals(1, view(fragment, "time" + i).getLineCount());
            assertEquals(item.tmp + item.cond_txt + item.wind_dir + item.wind_sc, text(fragment, "tmp" + i)
                    + text(fragment, "cond_txt" + i) + text(fragment, "wind_dir" + i) + text(fragment, "wind_sc" + i));
        }
        for (int i = 0; i < 8; i++) {
            // Lifestyle entries must come in ROWS order; each type cell is only checked to hold
            // some text.
            assertEquals(ROWS[i], fragment.lifestyleWeather.HeWeather6.get(0).lifestyle.get(i).type);
            assertEquals(fragment.lifestyleWeather.HeWeather6.get(0).lifestyle.get(i).txt, text(fragment, ROWS[i] + "_txt"));
            assertTrue(text(fragment, ROWS[i] + "_type").length() > 0);
        }
    }

    @Test
    public void asksForTheSelectedCity() throws Exception {
        selectCity("北京 北京 北京");
        WeatherFragment fragment = openWeatherTab();
        // The three-part stored name reaches the fragment as two parts joined by a comma.
        assertEquals("北京,北京", fragment.location);
        assertEquals("北京", fragment.hourlyWeather.HeWeather6.get(0).basic.location);
        assertTrue(text(fragment, "comf_txt").contains("北京"));
    }

    @Test
    public void staysBlankForUnknownLocationOrStoppedService() throws Exception {
        selectCity("火星 火星 火星");
        WeatherFragment fragment = openWeatherTab();
        // The server answers an unknown city with a status instead of data, and every field stays
        // empty.
        assertEquals("unknown location", fragment.hourlyWeather.HeWeather6.get(0).status);
        assertBlank(fragment);

        // With the server stopped, no response arrives at all, and the view must still be blank.
        server.stop(0);
        fragment = openWeatherTab();
        assertNull(fragment.hourlyResponse);
        assertBlank(fragment);
    }
}
