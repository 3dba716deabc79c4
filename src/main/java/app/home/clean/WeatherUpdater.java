/*
 * Background thread that picks the selected city from the CitySQ table, seeding a default row when
 * none is selected, then fetches hourly and lifestyle weather for it. It stores both bodies on the
 * fragment and then signals the fragment's handler with message 1.
 */
package app.home.clean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.CityDbHelper;
import app.data.Credentials;
import app.util.Utils;

public class WeatherUpdater extends Thread {
    public final WeatherFragment fragment;

    public WeatherUpdater(WeatherFragment weatherFragment) {
        fragment = weatherFragment;
    }

    @Override
    public void run() {
        try {
            Context context = fragment.getContext();
            CityDbHelper cityDbHelper = new CityDbHelper(context, "CitySQ", null, 1);
            SQLiteDatabase db = cityDbHelper.getWritableDatabase();
            Credentials listing = null;
            //找到被选中的city
            Cursor cursor = db.rawQuery("select * from " + "CitySQ", null);
            String name = "";
            String isSelect = "";
            // Scans rows in cursor order and stops at the first whose column 1 is "是"; if none
            // matches, isSelect ends as the last row's value or stays empty.
            while (cursor.moveToNext()) {
                name = cursor.getString(0);
                isSelect = cursor.getString(1);
                if (isSelect.equals("是")) {
                    break;
                }
            }
            if (isSelect.equals("是")) {
                listing = new Credentials(name, "是");
            }
            //关闭查询
            cursor.close();
            //如果查询不到结果就设置一个默认值
            if (listing == null) {
                //设置一个默认值 上海 上海 上海 是
                listing = new Credentials("上海 上海 上海");
                listing.selectFlag = "是";

                try {
                    ContentValues values = new ContentValues();
                    values.put("name", listing.name);
                    values.put("isSelect", listing.selectFlag);
                    // The default row is stored so later runs find it selected; insert failures
                    // are only logged and the default is still used.
                    db.insert("CitySQ", null, values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cityDbHelper.close();
            // The name needs at least two space-separated parts: the default splits into three,
            // giving location 上海,上海.
            String[] parts = listing.name.split(" ");
            fragment.location = parts[0] + "," + parts[1];
            // The location is URL-encoded as UTF-8, and the heweather.url system property can
            // replace the base URL.
            fragment.hourlyResponse = Utils.httpGet(System.getProperty("heweather.url", "https://free-api.heweather.com") + "/s6/weather/hourly?location=" + java.net.URLEncoder.encode(fragment.location, "UTF-8") + "&key=YOUR_HEWEATHER_KEY");
            fragment.lifestyleResponse = Utils.httpGet(System.getProperty("heweather.url", "https://free-api.heweather.com") + "/s6/weather/lifestyle?location=" + java.net.URLEncoder.encode(fragment.location, "UTF-8") + "&key=YOUR_HEWEATHER_KEY");
        } catch (Exception e) {
            // Any failure is only logged; the handler is signalled below either way and sees null
            // for responses not fetched.
            e.printStackTrace();
        }
        //发出消息
        fragment.handler.sendEmptyMessage(1);
    }
}
