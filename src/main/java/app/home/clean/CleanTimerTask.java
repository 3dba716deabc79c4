/*
 * Timer task that, on each run, posts an empty Message to the fragment's handler while the
 * fragment's stopped flag is false.
 */
package app.home.clean;

import android.os.Message;

import java.util.TimerTask;

public class CleanTimerTask extends TimerTask {
    public final CleanFragment fragment;
    @Override
    public void run() {
        if (!fragment.stopped) {
            Message message=new Message();
            fragment.handler.sendMessage(message);
        }
    }

    public CleanTimerTask(CleanFragment fragment) {
        this.fragment = fragment;
    }
}
