package core.app.main.bean;

/**
 * A byte count as a value in its unit, e.g. 12.3 and "MB".
 */
public class FileSize {
    public final float value;
    public final String unit;

    public FileSize(float value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
