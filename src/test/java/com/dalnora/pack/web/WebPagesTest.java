/*
 * Opens the in-app web pages from dialogs and settings and checks what each page does.
 * X5WebViewActivity is tested on the login dialog's privacy link, on URL flags that hide the title
 * and back button, on the JSObj bridge calls, on back handling, on download links and on the file
 * chooser. WebViewActivity is tested on the splash consent dialog's agreement link. The helpers
 * read the agreement time stored on the device, fetch the server's copy of it, and tap a named
 * link inside a dialog text. Opening an agreement page records the time both locally and on the
 * server, while the help-center page leaves the local value at 0.
 */
package com.dalnora.pack.web;

import static com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivityTest.openSettingsFromWithdrawTab;
import static com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.appbox.baseutils.SpUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.dalnora.pack.AppTestSupport;
import com.dalnora.pack.R;
import com.dalnora.pack.SplashActivity;
import com.dalnora.pack.config.AppConfig;
import com.dalnora.pack.fragment.withdraw.setting.PersonalSettingsActivity;
import com.dalnora.pack.login.LoginManager;
import com.dalnora.pack.utils.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTestSupport {

    private static long agreementTimeStored() {
        // 0 means no page has recorded an agreement time in the liquid_adx_sdk preferences.
        return RuntimeEnvironment.getApplication().getSharedPreferences("liquid_adx_sdk", Context.MODE_PRIVATE).getLong("agreement_time", 0);
    }

    /** The agreement time the server answers to the app's user-info request. */
    private static long agreementTimeOnTheServer() {
        // The answer stays null until a callback runs. An error is stored as "{}", so the wait
        // ends and the lookup below fails with the reply text.
        String[] answer = {null};
        RetrofitHttpManager.post("https://service.example/behaviors/info").execute(new SimpleCallBack() {
            @Override
            public void onError(ApiException e) {
                answer[0] = "{}";
            }

            @Override
            public void onSuccess(Object o) {
                answer[0] = (String) o;
            }
        });
        waitUntil(() -> answer[0] != null);
        try {
            // The time sits at data.user_info.agreement_time. A missing key throws JSONException,
            // which is turned into an AssertionError carrying the raw reply.
            return new JSONObject(answer[0]).getJSONObject("data").getJSONObject("user_info").getLong("agreement_time");
        } catch (JSONException e) {
            throw new AssertionError(answer[0], e);
        }
    }

    /** Taps the link of a dialog text whose words are the given string. */
    private static void tapLink(TextView text, int linkWords) {
        // The text must be Spanned. Each ClickableSpan's covered text is compared with the string
        // resource, and the first span that matches is clicked.
        Spanned spanned = (Spanned) text.getText();
        String words = text.getContext().getString(linkWords);
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString().equals(words)) {
                link.onClick(text);
                return;
            }
        }
        throw new AssertionError("no link " + words);
    }

    @Test
    public void x5PrivacyPageFromTheLoginDialogRecordsTheAgreement() throws Exception {
        PersonalSettingsActivity settings = openSettingsFromWithdrawTab();
        // tv_logout in settings opens the login dialog, whose rules text holds the privacy link.
        tap(settings, R.id.tv_logout);
        Dialog login = ShadowDialog.getLatestDialog();
        tapLink(login.findViewById(R.id.tv_user_rules), R.string.info_protected_agreement_1);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, privacy).setup().get();

        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // getView gives the underlying WebView, so its shadow can report the URL that was loaded.
        assertEquals(AppConstants.getPrivacyUrl(), shadowOf((WebView) page.mWebView.getView()).getLastLoadedUrl());
        assertTrue(agreementTimeStored() > 0);
        // The server's copy is updated asynchronously, so each check fetches it again.
        waitUntil(() -> agreementTimeOnTheServer() > 0);
    }

    @Test
    public void x5UrlFlagsAndBridgeCallsChangeWhatThePageDoes() {
        PersonalSettingsActivity settings = openSettingsFromWithdrawTab();
        // The user entity must be loaded before the help-center tap.
        waitUntil(() -> LoginManager.getInstance().getUserEntity() != null);
        String helpCenter = AppConfig.helpCenterUrl;
        // The flags are added only for the tap, and the URL is put back right after, so other
        // tests see the plain address while this intent keeps the flagged one.
        AppConfig.helpCenterUrl = helpCenter + "?hide_title=1&back_page=1";
        Intent help = tap(settings, R.id.btn_personal_kefu);
        AppConfig.helpCenterUrl = helpCenter;
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, help).setup().get();
        assertEquals(0L, agreementTimeStored());
        assertEquals(View.GONE, page.findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_back).getVisibility());
        WebView web = (WebView) page.mWebView.getView();
        ShadowWebView shadow = shadowOf(web);
        // When the web view can go back, the back view calls goBack instead of closing the page.
        shadow.setCanGoBack(true);
        page.findViewById(R.id.back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());

        // JSObj is the name the bridge is registered under. Calling its methods directly stands in
        // for the page's script.
        JsBridge jsObj = (JsBridge) shadow.getJavascriptInterface("JSObj");
        jsObj.setTitleImageVisible(true);
        jsObj.setJsLifecycleEnabled(true);
        jsObj.registerUserInfoListener();
        jsObj.setGoBackEnabled(true);
        // idle runs the UI changes the bridge posted; after these calls btn_back is visible again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_back).getVisibility());
        // With the JS lifecycle enabled, onPause evaluates window.onPause() in the page.
        page.onPause();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.onPause()"));
        // Because the user-info listener is registered, a refresh makes the page evaluate
        // window.userInfoChange().
        LoginManager.getInstance().refreshUserInfo();
        waitUntil(() -> shadow.getLastEvaluatedJavascript().contains("window.userInfoChange()"));

        // With go-back enabled, system back steps back in the web view, which is the second
        // goBack, and the page stays open. Once go-back is disabled, back finishes the page.
        page.onBackPressed();
        assertEquals(2, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        jsObj.setGoBackEnabled(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());

        // Both .apk links, with or without a query, are taken over by the client, while an
        // ordinary page returns false and loads in the web view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://service.example/dl/app.apk"));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://service.example/dl/app.apk?v=2"));
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://service.example/h5/next.html"));
    }

    @Test
    public void x5FileChooserOpensThePickerAndAnswersThePage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), X5WebViewActivity.class).putExtra("url", AppConfig.helpCenterUrl);
        X5WebViewActivity page = Robolectric.buildActivity(X5WebViewActivity.class, open).setup().get();
        WebView web = (WebView) page.mWebView.getView();
        // Only createIntent matters to the asserts below; the other methods return fixed values.
        WebChromeClient.FileChooserParams upload = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        Uri[][] answer = {null};
        Uri photo = Uri.parse("content://media/external/images/media/7");

        // The chrome client starts a picker for a result, and the lambda stores the Uris the page
        // would receive.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris, upload);
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // An OK result with data answers the page with an array holding just that Uri.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, answer[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris, upload);
        picker = shadowOf(page).getNextStartedActivityForResult();
        // A cancelled result with no data overwrites the earlier photo with null, which shows the
        // callback ran.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
    }

    @Test
    public void systemWebPageFromTheConsentDialogHasItsBridge() {
        // On first start SplashActivity shows the consent dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        tapLink(consent.findViewById(R.id.dialog_description9), R.string.info_protected_user_1);
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, agreement).setup().get();

        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // Opening the agreement page sets key_watch_rule as well as the agreement time.
        assertTrue(SpUtils.getBoolean("key_watch_rule", false));
        assertTrue(agreementTimeStored() > 0);
        ShadowWebView shadow = shadowOf(page.mWebView);
        assertEquals(AppConstants.getAgreementUrl(), shadow.getLastLoadedUrl());
        JsBridge jsObj = (JsBridge) shadow.getJavascriptInterface("JSObj");
        jsObj.registerUserInfoListener();
        jsObj.setGoBackEnabled(true);
        shadowOf(Looper.getMainLooper()).idle();

        // The local broadcast action_refresh_user_info_state reaches the registered listener,
        // which evaluates window.userInfoChange().
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(page)
                .sendBroadcast(new Intent("action_refresh_user_info_state"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.userInfoChange()"));
        shadow.setCanGoBack(true);
        // The back view steps back once and leaves the page open.
        page.findViewById(R.id.back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
    }
}
