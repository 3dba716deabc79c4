package core.app.main.widget.counter.format;

import java.text.DecimalFormat;

/**
 * Writes a counter's number with one decimal, e.g. 12.3.
 */
public class CounterInterpolator {
    public String format(float value) {
        return new DecimalFormat("0.0").format(value);
    }
}
