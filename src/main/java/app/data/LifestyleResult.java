package app.data;

import java.util.List;

/**
 * The weather service's lifestyle answer, in its JSON shape.
 */
public class LifestyleResult {

    public List<Answer> HeWeather6;

    /** Status is "ok", or the service's error such as "unknown location" with nothing else. */
    public static class Answer {
        public String status;
        public List<Lifestyle> lifestyle;
    }

    /** One index: type (comf, drsg, flu, sport, trav, uv, cw, air), brief and text. */
    public static class Lifestyle {
        public String type;
        public String brf;
        public String txt;
    }
}
