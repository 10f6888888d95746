/*
 * Covers the first-launch privacy dialog, the toasts that refuse a login, and the protocol detail
 * page. Agreeing stores a count under the tobacco_count preference key, and a later launch that
 * finds it shows no dialog. ShadowDialog.reset separates dialogs from the two launches. Refusals
 * are checked through the latest toast, and the test also asserts that no activity was started.
 */
package com.example.jiayin.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebView;

import com.example.jiayin.tools.MyInputstreamToString;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 作业 1-3：启动与隐私协议、登录的拒绝提示、隐私协议页面
 */
public class LoginActivityTest extends AppTest {

    @Test
    public void startShowsPrivacyOnce() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        AlertDialog dialog = latestAlert();
        assertTrue(dialog.isShowing());
        // The dialog text must equal the whole protocol.txt asset as read by the helper, so a
        // truncated or different notice fails.
        String notice = MyInputstreamToString.InputStreamTOString(login.getAssets().open("protocol.txt"));
        assertEquals(notice, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing records 1 under the key, and that stored value is what keeps the second launch
        // below from showing the dialog.
        assertEquals(1, login.getSharedPreferences("tobacco_count", 0).getInt("tobacco_count", 0));

        // Clears the remembered latest dialog so that the null check only sees dialogs from the
        // second launch.
        ShadowDialog.reset();
        Robolectric.setupActivity(LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeClosesApp() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        latestAlert().findViewById(R.id.btn_disagree).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        latestAlert().findViewById(R.id.btn_agree).performClick();
        EditText password = login.findViewById(R.id.password);
        CheckBox agree = login.findViewById(R.id.cbProtocol);

        // The checkbox is still unchecked, so the consent message is the one reported even though
        // a code is filled in.
        password.setText("zn0001");
        login.findViewById(R.id.Login_imageButton).performClick();
        assertEquals("请同意隐私协议!", ShadowToast.getTextOfLatestToast());

        agree.setChecked(true);
        // An empty code gets its own message, and both a longer code and one with a different
        // prefix are rejected as incorrect. c[0] is the assertion message so a failure names its
        // input.
        String[][] cases = {{"", "授权码不能为空!"}, {"zn00000001", "授权码不正确!"}, {"ab0001", "授权码不正确!"}};
        for (String[] c : cases) {
            password.setText(c[0]);
            login.findViewById(R.id.Login_imageButton).performClick();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // No attempt may start an activity, including the first one refused only for consent.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void privacyPage() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((Button) login.findViewById(R.id.button_protoal)).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ProtocalDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The page is built from the intent that login actually sent, so any extras it carries
        // reach the page.
        ProtocalDetailActivity page = Robolectric.buildActivity(ProtocalDetailActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webViewProtocol);
        // Robolectric's WebView shadow records the last loadUrl call, so this checks the address
        // the page loads without any network access.
        assertEquals("https://app.example:8088/protocol.html", shadowOf(webView).getLastLoadedUrl());
        page.findViewById(R.id.btBack).performClick();
        assertTrue(page.isFinishing());
    }
}
