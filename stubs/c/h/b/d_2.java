/*
 * Stand-in for the base activity of the base UI library (not served by any registry): an
 * AppCompatActivity that starts another activity for a result and hands the result to a callback.
 */
package c.h.b;

import android.content.Intent;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;

public abstract class d_2 extends AppCompatActivity {

    /** Receives the result of an activity started with {@link #a(Intent, a_2)}. */
    public interface a_2 {
        void a(int resultCode, Intent data);
    }

    private final SparseArray<a_2> resultCallbacks = new SparseArray<>();
    private int nextRequestCode = 1;

    /** Starts the intent for a result; the callback gets (resultCode, data) once it comes back. */
    public void a(Intent intent, a_2 callback) {
        int requestCode = nextRequestCode++;
        resultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        a_2 callback = resultCallbacks.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        resultCallbacks.remove(requestCode);
        callback.a(resultCode, data);
    }
}
