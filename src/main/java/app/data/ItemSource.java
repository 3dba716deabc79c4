package app.data;

import java.util.List;

public class ItemSource {

    /** The weather service's hourly answer, in its JSON shape. */
    public List<Answer> HeWeather6;

    /** Status is "ok", or the service's error such as "unknown location" with nothing else. */
    public static class Answer {
        public String status;
        public Basic basic;
        public Update update;
        public List<Hourly> hourly;
    }

    public static class Basic {
        public String location;
    }

    public static class Update {
        public String loc;
    }

    public static class Hourly {
        public String time;
        public String tmp;
        public String cond_txt;
        public String wind_dir;
        public String wind_sc;
    }

    /**
     * The hourly entries of the first answer; null unless the service answered "ok".
     */
    public List<Hourly> getItems(){
        if (HeWeather6 != null && !HeWeather6.isEmpty() && "ok".equals(HeWeather6.get(0).status)) {
            return HeWeather6.get(0).hourly;
        }
        return null;
    }

}
