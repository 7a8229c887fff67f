/*
 * Covers the paid side of the app: the upgrade screen's items and links, code redemption against a
 * local HTTP server, and the payment screen's item names, plugin download and charge. The server,
 * when started, listens on the port of the URL in the namemaster.server system property, and
 * stopping it makes the app's request fail. Each path is checked against the card count and unlock
 * flag in the app's shared preferences, which change only on a paid answer.
 */
package com.dradario.namemaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradario.namemaster.activity.ActivationActivity;
import com.dradario.namemaster.activity.HomeActivity;
import com.dradario.namemaster.activity.PaymentActivity;
import com.dradario.namemaster.activity.UpgradeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaidFeaturesTest {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("UserSharedPreferences", 0);
    }

    private static UpgradeActivity openUpgrade(HomeActivity home) {
        // button6 on home starts the upgrade screen, which is built from the intent home started.
        home.findViewById(R.id.button6).performClick();
        return Robolectric.buildActivity(UpgradeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void upgradeItemsAnswerUnpaidAndUnlockedModeSaysSo() {
        HomeActivity home = AppDriver.startHome();
        UpgradeActivity upgrade = openUpgrade(home);
        assertTrue(((TextView) upgrade.findViewById(R.id.textView43)).getText().toString().contains("什么是高分模式？"));
        assertEquals(View.GONE, upgrade.findViewById(R.id.textView50).getVisibility());
        // Each of the four items toasts that the purchase was left and changes neither the card
        // count nor the unlock flag.
        for (int id : new int[]{R.id.imageView3, R.id.imageView4, R.id.imageView5, R.id.imageView6}) {
            // Reset so that each click's own toast is read rather than an earlier one.
            ShadowToast.reset();
            upgrade.findViewById(id).performClick();
            assertEquals("您已退出了交易流程", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, prefs(home).getInt("HIGHPOINT_CARD_AMOUNT", 0));
        assertFalse(prefs(home).getBoolean("UNLOCK_HIGHPOINT_MODE", false));

        upgrade.findViewById(R.id.button7).performClick();
        assertEquals(ActivationActivity.class.getName(), shadowOf(upgrade).getNextStartedActivity().getComponent().getClassName());

        prefs(home).edit().putBoolean("UNLOCK_HIGHPOINT_MODE", true).apply();
        upgrade = openUpgrade(home);
        // With the flag set, textView50 shows and the last item reports the mode as already
        // unlocked.
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.textView50).getVisibility());
        upgrade.findViewById(R.id.imageView6).performClick();
        assertEquals("您已解锁高分模式！", ShadowToast.getTextOfLatestToast());
    }

    private static String redeem(ActivationActivity activation, String code) throws InterruptedException {
        TextView result = activation.findViewById(R.id.textView44);
        result.setText("");
        ((EditText) activation.findViewById(R.id.editText3)).setText(code);
        activation.findViewById(R.id.button).performClick();
        // Polls for up to 400 × 50 ms = 20 s and idles the main looper between sleeps so the
        // answer can reach the view. An empty code returns at once, since the app only toasts.
        for (int i = 0; i < 400 && code.length() > 0 && result.getText().length() == 0; i++) {
            Thread.sleep(50);
            AppDriver.idle();
        }
        return result.getText().toString();
    }

    @Test
    public void redeemingACodeShowsTheServersRefusal() throws Exception {
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class).setup().get();
        assertEquals("", redeem(activation, ""));
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());

        HttpServer server = StandInServer.start(URI.create(System.getProperty("namemaster.server")).getPort());
        try {
            // While the server runs, its refusal text naming the code is shown.
            assertEquals("兑换码VIP-2024无效", redeem(activation, "VIP-2024"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the request fails, and the general failure text is shown.
        assertEquals("兑换失败", redeem(activation, "VIP-2024"));
        assertEquals(0, prefs(activation).getInt("HIGHPOINT_CARD_AMOUNT", 0));
        assertFalse(prefs(activation).getBoolean("UNLOCK_HIGHPOINT_MODE", false));
    }

    private static ActivityController<PaymentActivity> pay(int amount) {
        // PAY_AMOUNT is in hundredths of a yuan, so 600 is shown as ¥6.00.
        Intent intent = new Intent().putExtra("PAY_AMOUNT", amount);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void paymentShowsItemsAndOffersThePluginDownload() {
        String[][] items = {{"600", "高分卡 x10", "¥6.00"}, {"1200", "高分卡 x25", "¥12.00"},
                {"1800", "高分卡 x45", "¥18.00"}, {"5000", "解锁高分模式", "¥50.00"}};
        for (String[] item : items) {
            PaymentActivity payment = pay(Integer.parseInt(item[0])).get();
            assertEquals(item[1], text(payment, R.id.textView46));
            assertEquals(item[2], text(payment, R.id.textView47));
        }

        ShadowEnvironment.setExternalStorageState("mounted");
        PaymentActivity payment = pay(600).get();
        payment.findViewById(R.id.button8).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Without the plugin package installed, paying asks whether to install it.
        assertEquals("尚未安装银联手机支付插件，是否马上安装？", shadowOf(ask).getMessage().toString());
        // the host's download manager treats every SDK from 29 on as scoped storage, which an app
        // targeting SDK 28 does not use; it sees the SDK the app was written for
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppDriver.idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        DownloadManager manager = (DownloadManager) payment.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming the prompt queues exactly one download.
        assertEquals(1, shadowOf(manager).getRequestCount());

        // The download-complete broadcast leads to an install intent for the downloaded apk.
        payment.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppDriver.idle();
        Intent install = shadowOf(payment).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("unionpay/securepayplugin.apk"));
    }

    @Test
    public void payingHandsTheChargeToThePaymentSdkWhichAnswersUnpaid() throws Exception {
        PackageInfo uppay = new PackageInfo();
        uppay.packageName = "com.unionpay.uppay";
        HomeActivity home = AppDriver.startHome();
        // Installing a package under the plugin's name makes paying skip the install prompt and
        // build a charge instead.
        shadowOf(home.getPackageManager()).installPackage(uppay);
        HttpServer server = StandInServer.start(URI.create(System.getProperty("namemaster.server")).getPort());
        try {
            for (int amount : new int[]{600, 5000}) {
                PaymentActivity payment = pay(amount).get();
                payment.findViewById(R.id.button8).performClick();
                AppDriver.idle();
                // The charge goes out as a for-result intent whose JSON extra carries the channel,
                // the amount and an unpaid state.
                Intent charge = shadowOf(payment).getNextStartedActivityForResult().intent;
                assertEquals("com.dradario.namemaster.wxapi.WXPayEntryActivity", charge.getComponent().getClassName());
                String json = charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
                assertTrue(json, json.contains("\"channel\":\"upmp\"") && json.contains("\"amount\":" + amount) && json.contains("\"paid\":false"));

                ActivityController<com.pingplusplus.android.PaymentActivity> sdk =
                        Robolectric.buildActivity(com.pingplusplus.android.PaymentActivity.class, charge).setup();
                // The SDK screen, built from the same charge, returns its result to the payment
                // screen, which then shows the cancelled message.
                shadowOf(payment).receiveResult(charge, shadowOf(sdk.get()).getResultCode(), shadowOf(sdk.get()).getResultIntent());
                AppDriver.idle();
                assertEquals("交易已经取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
                // After the cancel in the 600 round the count is 0. That round's paid answer below
                // adds ten cards, so the 5000 round still reads 10 after its own cancel.
                assertEquals(amount == 600 ? 0 : 10, prefs(home).getInt("HIGHPOINT_CARD_AMOUNT", 0));
                assertFalse(prefs(home).getBoolean("UNLOCK_HIGHPOINT_MODE", false));

                // a paid answer, played by this test
                shadowOf(payment).receiveResult(charge, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
                AppDriver.idle();
            }
        } finally {
            server.stop(0);
        }
        // Both paid answers took effect: ten cards from the 600 round and the unlock from the 5000
        // round.
        assertEquals(10, prefs(home).getInt("HIGHPOINT_CARD_AMOUNT", 0));
        assertTrue(prefs(home).getBoolean("UNLOCK_HIGHPOINT_MODE", false));
        PaymentActivity payment = pay(1800).get();
        payment.findViewById(R.id.button6).performClick();
        // button6 closes the payment screen with result code 200.
        assertEquals(200, shadowOf(payment).getResultCode());
        assertTrue(payment.isFinishing());
    }
}
