/*
 * Shows an OptionPopup with two entries on a bare activity and taps the second row to check the
 * arguments the listener receives. It then draws the list background to check the shape of its top
 * edge.
 */
package app.home.popup;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionPopupTest {

    @Test
    public void rowsTapAndArrowCentredOnTop() {
        OptionPopup popup = new OptionPopup(Robolectric.setupActivity(Activity.class));
        popup.adapter.data = Arrays.asList("复制", "删除");
        List<Object> got = new ArrayList<>();
        popup.listener = (w, i, item) -> got.addAll(Arrays.asList(w, i, item));
        popup.f();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) popup.k;
        assertEquals("复制", ((TextView) list.getChildAt(0)).getText());
        list.getChildAt(1).performClick();
        // After the tap, l_2 no longer shows, and the listener has received l_2, position 1 and
        // the tapped text.
        assertFalse(popup.l_2.isShowing());
        assertEquals(Arrays.asList(popup.l_2, 1, "删除"), got);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        list.getBackground().setBounds(0, 0, 200, 100);
        list.getBackground().draw(new Canvas(bitmap));
        // At y 12, the centre column of the 200-pixel-wide background is white but x 50 is not, so
        // the arrow sits in the middle of the top edge.
        assertEquals(Color.WHITE, bitmap.getPixel(100, 12));
        assertNotEquals(Color.WHITE, bitmap.getPixel(50, 12));
    }
}
