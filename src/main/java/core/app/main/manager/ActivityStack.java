package core.app.main.manager;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open screens: each joins on create and leaves on destroy.
 */
public final class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public final Map<String, Activity> activities = new LinkedHashMap<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }
}
