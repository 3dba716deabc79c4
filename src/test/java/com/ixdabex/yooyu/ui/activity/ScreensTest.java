/*
 * Exercises several simple screens under Robolectric by clicking views and reading the latest
 * PlainDialog, toast or started intent. started() reduces the next started intent to its class
 * name and "url" extra. input() clicks a row, fills the dialog's EditTexts, confirms or cancels,
 * and returns the row's text afterwards. The tests cover the splash consent dialog, policy links
 * opened in the browser, about and settings rows, profile edits and the status layout states.
 */
package com.ixdabex.yooyu.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import app.ui.dialog.PlainDialog;

import com.ixdabex.yooyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static PlainDialog dialog() {
        // The cast fails if the latest dialog is not a PlainDialog.
        return (PlainDialog) ShadowDialog.getLatestDialog();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The short class name is relative to the app package, e.g. ".ui.activity.HomeActivity",
        // and dropping its first 13 characters leaves "HomeActivity"; a missing url prints as
        // "null".
        return intent.getComponent().getShortClassName().substring(13) + " " + intent.getStringExtra("url");
    }

    private static String input(Activity activity, int row, boolean confirm, String... texts) {
        activity.findViewById(row).performClick();
        PlainDialog dialog = dialog();
        // With no texts, confirming clicks the second body child, a choice in a list dialog;
        // otherwise the confirm or cancel button is clicked.
        for (int i = 0; i < texts.length; i++) {
            ((EditText) dialog.body.getChildAt(i)).setText(texts[i]);
        }
        (confirm ? texts.length == 0 ? dialog.body.getChildAt(1) : dialog.confirmView : dialog.cancelView).performClick();
        // Every action, including cancel, must dismiss the dialog.
        assertFalse(dialog.isShowing());
        return ((TextView) activity.findViewById(row)).getText().toString();
    }

    @Test
    public void consentOnceThenHome() {
        SplashActivity splash = start(SplashActivity.class);
        assertEquals("用户协议和隐私政策不同意退出同意并继续", "" + dialog().titleView.getText()
                + dialog().cancelView.getText() + dialog().confirmView.getText());
        // Not cancelable, so the user has to choose.
        assertFalse(shadowOf(dialog()).isCancelable());
        dialog().cancelView.performClick();
        assertTrue(splash.isFinishing());
        splash = start(SplashActivity.class);
        // Accepting opens the home screen with no url.
        dialog().confirmView.performClick();
        assertEquals("HomeActivity null", started(splash));
        splash = start(SplashActivity.class);
        // The third launch adds no dialog, so consent is remembered after it is given once.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("HomeActivity null", started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void linksOpenBrowser() {
        SplashActivity splash = start(SplashActivity.class);
        // A span range of 0 to 99 covers the body's links; each click starts a browser intent,
        // read back in order.
        for (ClickableSpan link : ((Spanned) ((TextView) dialog().body.getChildAt(0)).getText()).getSpans(0, 99, ClickableSpan.class)) {
            link.onClick(null);
        }
        assertEquals("BrowserActivity https://policy-host.example/pages/user.html", started(splash));
        // The second link's intent, for the privacy page, is the one the browser is built from.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf((WebView) browser.findViewById(R.id.wv_browser_view));
        assertEquals("https://policy-host.example/pages/privacy.html", web.getLastLoadedUrl());
        // With web history present, the first back press goes back in the page instead of
        // finishing; the next one finishes.
        web.pushEntryToHistory("a");
        web.pushEntryToHistory("b");
        browser.onBackPressed();
        assertFalse(browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aboutRows() {
        AboutActivity about = start(AboutActivity.class);
        // The rows are clicked in order: the update row only toasts, the other two start the
        // browser in the order they were clicked.
        for (int row : new int[]{R.id.about_update, R.id.about_service, R.id.about_agreement}) {
            about.findViewById(row).performClick();
        }
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals("BrowserActivity https://service.example/privacy_policy.html", started(about));
        assertEquals("BrowserActivity https://service.example/user_agreement.html", started(about));
    }

    @Test
    public void settingRows() {
        SettingActivity setting = start(SettingActivity.class);
        // Picking the second choice sets the reminder to weekly.
        assertEquals("清理提醒：每周", input(setting, R.id.sb_setting_value, true));
        // Cancelling leaves the label unchanged even though text was typed.
        assertEquals("意见反馈", input(setting, R.id.sb_setting_action, false, "a", "b"));
        assertEquals("意见反馈：a b", input(setting, R.id.sb_setting_action, true, "a", "b"));
        assertEquals("修改手机号：1 → 2", input(setting, R.id.sb_setting_change, true, "1", "2"));
    }

    @Test
    public void profileRows() throws Exception {
        PersonalDataActivity profile = start(PersonalDataActivity.class);
        profile.findViewById(R.id.fl_person_data_avatar).performClick();
        // Returning a "picture" list that holds a real temporary file sets the avatar drawable.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("picture", new ArrayList<>(List.of(File.createTempFile("img", "", profile.getCacheDir()).getPath()))));
        assertNotNull(((ImageView) profile.findViewById(R.id.iv_person_data_avatar)).getDrawable());
        assertEquals("姓名：张三", input(profile, R.id.tv_person_data_name, true, "张三"));
        assertEquals("地址：广东 深圳 南山", input(profile, R.id.tv_person_data_address, true, "广东", "深圳", "南山"));
    }

    @Test
    public void statusStates() {
        StatusActivity status = start(StatusActivity.class);
        int[] hints = {R.string.status_loading, R.string.status_empty, R.string.status_error};
        // Choices 0 to 2 show the loading, empty and error hints in the status layout's second
        // child; the fourth hides it, so the expected text is empty.
        for (int i = 0; i < 4; i++) {
            status.findViewById(R.id.tv_status_select).performClick();
            dialog().body.getChildAt(i).performClick();
            View state = status.getStatusLayout().getChildAt(1);
            assertEquals(i < 3 ? status.getString(hints[i]) : "",
                    state.getVisibility() == View.VISIBLE ? shadowOf(state).innerText() : "");
        }
    }
}
