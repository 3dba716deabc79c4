/*
 * Weather tab that shows eight hourly forecast columns and eight lifestyle index rows. initViews
 * looks up every TextView and then starts a WeatherUpdater thread, which fills location,
 * hourlyResponse and lifestyleResponse and posts message 1 to handler. The handler runs on the
 * Looper of the thread that constructed the fragment, parses both JSON bodies with Gson into
 * hourlyWeather and lifestyleWeather, and writes them into the views. The volatile response fields
 * are the hand-off between the two threads.
 */
package app.home.clean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.base.BaseFragment;
import app.data.ItemSource;
import app.data.LifestyleResult;

import com.ixdabex.yooyu.R;
import com.ixdabex.yooyu.ui.activity.HomeActivity;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public final class WeatherFragment extends BaseFragment<HomeActivity> {

    public TextView sportType;
    public TextView sportText;
    public TextView comfortText;
    public TextView carWashText;
    /**
     * Written by WeatherUpdater as the first two space-separated parts of the selected city joined
     * by a comma, before either request is sent.
     */
    public String location;
    public ItemSource hourlyWeather;
    public LifestyleResult lifestyleWeather;
    /**
     * Raw JSON bodies written by the updater thread and read in handleMessage; volatile makes
     * those writes visible to the handler's thread, and either stays null if its request was never
     * made.
     */
    public volatile String hourlyResponse;
    public volatile String lifestyleResponse;
    @Override
    public int getLayoutId() {
        // The layout named here supplies all the ids that initViews looks up.
        return R.layout.message_fragment;
    }
    /**
     * Forecast views come in sets of eight indexed 0 to 7; index i shows hourly item i, as
     * arranged in the columns table in handleMessage.
     */
    public TextView forecastCondition0;
    public TextView forecastCondition1;
    public TextView forecastCondition2;
    public TextView forecastCondition3;
    public TextView forecastCondition4;
    public TextView forecastCondition5;
    public TextView forecastCondition6;
    public TextView forecastCondition7;
    public TextView windDirection0;
    public TextView windDirection1;
    public TextView windDirection2;
    public TextView windDirection3;
    public TextView windDirection4;
    public TextView windDirection5;
    public TextView windDirection6;
    public TextView windDirection7;
    public TextView windScale0;
    public TextView windScale1;
    public TextView windScale2;
    public TextView windScale3;
    public TextView windScale4;
    public TextView windScale5;
    public TextView windScale6;
    public TextView windScale7;
    /**
     * Shows the update.loc value of the first hourly answer.
     */
    public TextView updateTextView;
    /**
     * Lifestyle views pair a type view with a text view for each index kind; see the rows table
     * and type list in handleMessage.
     */
    public TextView dressType;
    public TextView fluType;
    public TextView travelType;
    public TextView uvType;
    public TextView carWashType;
    public TextView airType;
    public TextView comfortType;
    public TextView dressText;
    public TextView fluText;
    public TextView travelText;
    public TextView uvText;
    public TextView airText;
    public TextView forecastTemp0;
    public TextView forecastTemp1;
    public TextView forecastTemp2;
    public TextView forecastTemp3;
    public TextView forecastTemp4;
    public TextView forecastTemp5;
    public TextView forecastTemp6;
    public TextView forecastTemp7;
    public TextView forecastTime0;
    public TextView forecastTime1;
    public TextView forecastTime2;
    public TextView forecastTime3;
    public TextView forecastTime4;
    public TextView forecastTime5;
    public TextView forecastTime6;
    public TextView forecastTime7;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onClick(View view) {
        // Only the empty default case exists, so any click reaching here does nothing.
        switch (view.getId()) {
            default:
        }
    }
    @Override
    public void initViews() {
        // All views are looked up before the updater starts, because the handler writes into them
        // as soon as the message arrives.
        updateTextView = findViewById(R.id.tv_update);
        forecastTime0 = findViewById(R.id.time0);
        forecastTime1 = findViewById(R.id.time1);
        forecastTime2 = findViewById(R.id.time2);
        forecastTime3 = findViewById(R.id.time3);
        forecastTime4 = findViewById(R.id.time4);
        forecastTime5 = findViewById(R.id.time5);
        forecastTime6 = findViewById(R.id.time6);
        forecastTime7 = findViewById(R.id.time7);
        forecastTemp0 = findViewById(R.id.tmp0);
        forecastTemp1 = findViewById(R.id.tmp1);
        forecastTemp2 = findViewById(R.id.tmp2);
        forecastTemp3 = findViewById(R.id.tmp3);
        forecastTemp4 = findViewById(R.id.tmp4);
        forecastTemp5 = findViewById(R.id.tmp5);
        forecastTemp6 = findViewById(R.id.tmp6);
        forecastTemp7 = findViewById(R.id.tmp7);
        forecastCondition0 = findViewById(R.id.cond_txt0);
        forecastCondition1 = findViewById(R.id.cond_txt1);
        forecastCondition2 = findViewById(R.id.cond_txt2);
        forecastCondition3 = findViewById(R.id.cond_txt3);
        forecastCondition4 = findViewById(R.id.cond_txt4);
        forecastCondition5 = findViewById(R.id.cond_txt5);
        forecastCondition6 = findViewById(R.id.cond_txt6);
        forecastCondition7 = findViewById(R.id.cond_txt7);
        windDirection0 = findViewById(R.id.wind_dir0);
        windDirection1 = findViewById(R.id.wind_dir1);
        windDirection2 = findViewById(R.id.wind_dir2);
        windDirection3 = findViewById(R.id.wind_dir3);
        windDirection4 = findViewById(R.id.wind_dir4);
        windDirection5 = findViewById(R.id.wind_dir5);
        windDirection6 = findViewById(R.id.wind_dir6);
        windDirection7 = findViewById(R.id.wind_dir7);
        windScale0 = findViewById(R.id.wind_sc0);
        windScale1 = findViewById(R.id.wind_sc1);
        windScale2 = findViewById(R.id.wind_sc2);
        windScale3 = findViewById(R.id.wind_sc3);
        windScale4 = findViewById(R.id.wind_sc4);
        windScale5 = findViewById(R.id.wind_sc5);
        windScale6 = findViewById(R.id.wind_sc6);
        windScale7 = findViewById(R.id.wind_sc7);
        comfortType = findViewById(R.id.comf_type);
        comfortText = findViewById(R.id.comf_txt);
        dressType = findViewById(R.id.drsg_type);
        dressText = findViewById(R.id.drsg_txt);
        fluType = findViewById(R.id.flu_type);
        fluText = findViewById(R.id.flu_txt);
        sportType = findViewById(R.id.sport_type);
        sportText = findViewById(R.id.sport_txt);
        travelType = findViewById(R.id.trav_type);
        travelText = findViewById(R.id.trav_txt);
        uvType = findViewById(R.id.uv_type);
        uvText = findViewById(R.id.uv_txt);
        carWashType = findViewById(R.id.cw_type);
        carWashText = findViewById(R.id.cw_txt);
        airType = findViewById(R.id.air_type);
        airText = findViewById(R.id.air_txt);
        // Starts loading on a background thread each time initViews runs; the thread reports back
        // through handler with message 1.
        new WeatherUpdater(this).start();
    }
    /**
     * Created during fragment construction, so it is bound to that thread's Looper and
     * handleMessage runs there.
     */
    @SuppressLint("HandlerLeak") public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1 is the only code WeatherUpdater sends, both after the requests and after a
            // failure.
            if (msg.what == 1) {
                Gson gson = new Gson();
                // Gson returns null for a null body, so a failed request leaves these null and the
                // check below skips all view updates.
                hourlyWeather = gson.fromJson(hourlyResponse, ItemSource.class);
                lifestyleWeather = gson.fromJson(lifestyleResponse, LifestyleResult.class);
                if (hourlyWeather != null && lifestyleWeather != null) {
                    // format1 reads the service's full timestamp and format2 keeps only the clock
                    // part, so an item time ending in 14:00 shows as 14:00.
                    SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");
                    // Null unless the service answered "ok"; the views then keep what they show.
                    List<ItemSource.Hourly> items = hourlyWeather.getItems();
                    // Only the first answer in HeWeather6 is used, and its status must be "ok"
                    // before anything is shown.
                    LifestyleResult.Answer lifestyle = lifestyleWeather.HeWeather6.get(0);
                    if (items == null || !"ok".equals(lifestyle.status)) {
                        return;
                    }
                    // Row i holds the five views of forecast column i in the order time,
                    // temperature, condition, wind direction, wind scale, matching the setText
                    // indexes 0 to 4 below.
                    TextView[][] columns = {
                            {forecastTime0, forecastTemp0, forecastCondition0, windDirection0, windScale0},
                            {forecastTime1, forecastTemp1, forecastCondition1, windDirection1, windScale1},
                            {forecastTime2, forecastTemp2, forecastCondition2, windDirection2, windScale2},
                            {forecastTime3, forecastTemp3, forecastCondition3, windDirection3, windScale3},
                            {forecastTime4, forecastTemp4, forecastCondition4, windDirection4, windScale4},
                            {forecastTime5, forecastTemp5, forecastCondition5, windDirection5, windScale5},
                            {forecastTime6, forecastTemp6, forecastCondition6, windDirection6, windScale6},
                            {forecastTime7, forecastTemp7, forecastCondition7, windDirection7, windScale7}};
                    try {
                        // Stops at the shorter of the eight columns and the item list: with five
                        // items, columns 5 to 7 keep their old text.
                        for (int i = 0; i < columns.length && i < items.size(); i++) {
                            ItemSource.Hourly item = items.get(i);
                            columns[i][0].setText(format2.format(format1.parse(item.time)));
                            columns[i][1].setText(item.tmp);
                            columns[i][2].setText(item.cond_txt);
                            columns[i][3].setText(item.wind_dir);
                            columns[i][4].setText(item.wind_sc);
                        }
                    } catch (ParseException e) {
                        // A bad time stops the loop at that item; earlier columns are already set,
                        // and the lifestyle rows below are still filled.
                        e.printStackTrace();
                    }
                    // Row order must match the types list: index k of types selects rows[k] as its
                    // type view and text view.
                    TextView[][] rows = {{comfortType, comfortText}, {dressType, dressText},
                            {fluType, fluText}, {sportType, sportText}, {travelType, travelText},
                            {uvType, uvText}, {carWashType, carWashText}, {airType, airText}};
                    List<String> types = Arrays.asList("comf", "drsg", "flu", "sport", "trav", "uv", "cw", "air");
                    for (LifestyleResult.Lifestyle entry : lifestyle.lifestyle) {
                        // indexOf maps an entry type to its row, e.g. "uv" gives 5 and fills
                        // uvType and uvText; unknown types give -1 and are skipped, and a repeated
                        // type overwrites the earlier one.
                        int row = types.indexOf(entry.type);
                        if (row >= 0) {
                            rows[row][0].setText(entry.brf);
                            rows[row][1].setText(entry.txt);
                        }
                    }
                    updateTextView.setText(hourlyWeather.HeWeather6.get(0).update.loc);
                }
            }
        }
    };
    /**
     * Nothing to do here: loading is started from initViews.
     */
    @Override
    public void initData() {}
    @Override
    public boolean isLazyLoad() {
        return true;
    }
}
