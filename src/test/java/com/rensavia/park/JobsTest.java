/*
 * Robolectric tests that drive each screen against a local ParkServer loaded from a JSON file.
 * They assert on views, dialogs, toasts, started intents and the server's stored JSON. Each test
 * starts a fresh server signed in as u1, and background work runs inline, so idling the main
 * looper delivers every result.
 */
package com.rensavia.park;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavia.park.app.DMApplication;
import com.rensavia.park.mvp.model.entity.event.ChangeIndexEvent;
import com.rensavia.park.mvp.ui.activity.AgreementWebViewActivity;
import com.rensavia.park.mvp.ui.activity.MainActivity;
import com.rensavia.park.mvp.ui.activity.MessageActivity;
import com.rensavia.park.mvp.ui.activity.MessageSettingActivity;
import com.rensavia.park.mvp.ui.activity.ModifyLoginPwdActivity;
import com.rensavia.park.mvp.ui.activity.ModifyPayPwdActivity;
import com.rensavia.park.mvp.ui.activity.MonthCardApplyActivity;
import com.rensavia.park.mvp.ui.activity.SelectParkingLotActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.ParkServer;

import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private static final String DATA = "src/test/resources/park-test.json";
    private ParkServer server;

    @Before
    public void startServer() throws Exception {
        // Trampoline makes subscribeOn(Schedulers.io()) run on the calling thread, so requests
        // finish inside clicks; the reset in stopServer restores the default.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Every test gets a server freshly loaded from DATA, so edits to server.data never carry
        // over between tests.
        server = new ParkServer(DATA, 8090);
        signIn("u1");
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
    }

    private static void signIn(String userId) {
        // Writes the same session file and key that DMApplication.getUserId reads. commit is
        // synchronous, so the id is present before any screen loads.
        getApplication().getSharedPreferences("session", 0).edit().putString("userId", userId).commit();
    }

    private static <T extends Activity> T start(Class<T> type, Intent extras) {
        // setup drives create, start and resume, so initData and its first requests have run
        // before the looper is idled.
        T activity = Robolectric.buildActivity(type, extras.setClass(getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs every task posted to the main looper, which is where observeOn(mainThread) delivers
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T click(Activity activity, int id) {
        T view = activity.findViewById(id);
        view.performClick();
        idle();
        return view;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String dialog() {
        return shadowOf(getLatestAlertDialog()).getMessage().toString();
    }

    private static void confirm() {
        // Presses the positive button of the latest AlertDialog and lets its effects run.
        getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle();
    }

    private void assertHeld(String json) {
        // Plain substring match on the server's serialized JSON, so expected text must follow its
        // exact key order and quoting; the failure message prints the whole store.
        assertTrue(server.data.toString(), server.data.toString().contains(json));
    }

    private static String row(ListView list, int position) {
        // Renders the row with its real adapter view and keeps the first line, which for a
        // MessageBean is the title plus the read suffix, e.g. t1（未读）.
        return text(list.getAdapter().getView(position, null, list)).split("\n")[0];
    }

    private static MessageActivity openMessages() {
        return start(MessageActivity.class, new Intent().putExtra("NOTICE_TYPE", 1));
    }

    @Test
    public void messagesArePagedReadOnTapAndAllMarkedReadAfterAnUnreadRefresh() {
        MessageActivity activity = openMessages();
        ListView list = activity.findViewById(R.id.list);
        assertEquals("t1（未读）", row(list, 0));
        // After the first load, the store already holds d3 with status "1".
        assertHeld("d3\",\"noticeStatus\":\"1");
        // Loading more hides the more button, and the third row is t4, shown as read.
        assertEquals(View.GONE, click(activity, R.id.more).getVisibility());
        assertEquals("t4（已读）", row(list, 2));
        // Sets the first stored message back to status "2" before tapping its row.
        server.data.getAsJsonArray("messages").get(0).getAsJsonObject().addProperty("noticeStatus", "2");
        list.performItemClick(null, 0, 0);
        idle();
        // The row updates locally through onMessageRead, and the store now holds d1 with status
        // "1".
        assertEquals("t1（已读）", row(list, 0));
        assertHeld("d1\",\"noticeStatus\":\"1");
    }

    @Test
    public void messageFailuresShowLoadFailedButNetworkErrorOnlyWhenAFirstLoadCannotConnect() throws Exception {
        // Signed in as u2, the first load ends in the load-failed state with the server's message
        // in a dialog.
        signIn("u2");
        View state = openMessages().findViewById(R.id.state);
        assertEquals("加载失败，点击重试", text(state));
        assertEquals("请先登录", dialog());
        signIn("u1");
        // With the server stopped, the first load cannot connect and shows the network-error text
        // instead.
        server.stop();
        MessageActivity activity = openMessages();
        state = activity.findViewById(R.id.state);
        assertEquals("网络异常，点击重试", text(state));
        // A new server on the same port lets the retry tap succeed and hide the state view.
        server = new ParkServer(DATA, 8090);
        assertEquals(View.GONE, click(activity, R.id.state).getVisibility());
    }

    @Test
    public void settingSwitchesLoadAndSaveOrFlipBackWhenRefused() {
        MessageSettingActivity activity = start(MessageSettingActivity.class, new Intent());
        assertTrue(((CompoundButton) activity.findViewById(R.id.type_one)).isChecked());
        // Tapping type three turns it on and saves type "3" with status "1", and a fresh screen
        // then loads it back as checked.
        assertTrue(((CompoundButton) click(activity, R.id.type_three)).isChecked());
        assertHeld("\"3\",\"settingStatus\":\"1");
        activity = start(MessageSettingActivity.class, new Intent());
        assertTrue(((CompoundButton) activity.findViewById(R.id.type_three)).isChecked());
        // After the first stored setting is removed, tapping type one leaves it checked and shows
        // the server's message, so the refused change is undone on screen.
        server.data.getAsJsonArray("settings").remove(0);
        assertTrue(((CompoundButton) click(activity, R.id.type_one)).isChecked());
        assertEquals("没有这项设置", dialog());
    }

    /**
     * Fills both fields of the shared password layout and taps submit.
     */
    private static void submitPasswords(Activity activity, String one, String two) {
        ((EditText) activity.findViewById(R.id.password_one)).setText(one);
        ((EditText) activity.findViewById(R.id.password_two)).setText(two);
        click(activity, R.id.submit);
    }

    @Test
    public void loginPasswordIsRefusedWithItsMessagesOrChangedEndingTheSession() {
        // Subscribes to ChangeIndexEvent posts before anything runs, so the event sent on success
        // is recorded.
        TestObserver<ChangeIndexEvent> events = EventBus.getDefault().events.ofType(ChangeIndexEvent.class).test();
        // The main and lot-selection screens stay open in the background, which shows which
        // screens the success path finishes.
        Activity main = Robolectric.setupActivity(MainActivity.class);
        Activity lots = Robolectric.setupActivity(SelectParkingLotActivity.class);
        ModifyLoginPwdActivity activity = start(ModifyLoginPwdActivity.class, new Intent());
        // A wrong old password, and then a new one equal to the old, are each refused with a
        // dialog while the screen stays open.
        submitPasswords(activity, "wrong", "new222");
        assertEquals("原密码输入有误", dialog());
        submitPasswords(activity, "old111", "old111");
        assertEquals("新登录密码不能与原登录密码相同", dialog());
        assertFalse(activity.isFinishing());
        // Success shows a toast, stores the new password and clears the session. It finishes this
        // screen and the lot screen but not main, posts index 0, and starts LoginActivity with
        // MAIN_INDEX 0.
        submitPasswords(activity, "old111", "new222");
        assertEquals("登录密码修改成功", ShadowToast.getTextOfLatestToast());
        assertHeld("loginPwd\":\"new222");
        assertNull(DMApplication.getInstance().getUserId());
        assertTrue(lots.isFinishing() && activity.isFinishing() && !main.isFinishing());
        assertEquals(0, events.values().get(0).getIndex());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(".mvp.ui.activity.LoginActivity", login.getComponent().getShortClassName());
        assertEquals(0, login.getIntExtra("MAIN_INDEX", -1));
    }

    @Test
    public void payPasswordChangesOnceConfirmed() {
        ModifyPayPwdActivity activity = start(ModifyPayPwdActivity.class, new Intent());
        // Mismatched entries are refused with a dialog; matching ones are stored, confirmed with a
        // toast, and finish the screen.
        submitPasswords(activity, "654321", "654320");
        assertEquals("两次输入的支付密码不一致", dialog());
        assertFalse(activity.isFinishing());
        submitPasswords(activity, "654321", "654321");
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertHeld("payPwd\":\"654321");
        assertTrue(activity.isFinishing());
    }

    private static MonthCardApplyActivity openMonthCard() {
        return start(MonthCardApplyActivity.class, new Intent().putExtra("PARKING_LOT_ID", "p1").putExtra("PHONE", "0755-1234"));
    }

    private static void pickSecond(Activity activity, int id) {
        click(activity, id);
        shadowOf(getLatestAlertDialog()).clickOnItem(1);
        idle();
    }

    private static void addImage(Activity activity) throws Exception {
        click(activity, R.id.add_image);
        // Any readable file serves as image content, so the JSON data file is reused.
        Uri image = Uri.fromFile(new File(DATA));
        // Feeds the pending ACTION_GET_CONTENT request back as a successful result, which reaches
        // onActivityResult with request code 1.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
        idle();
    }

    @Test
    public void monthCardApplicationIsCheckedThenReachesTheServer() throws Exception {
        Activity lots = Robolectric.setupActivity(SelectParkingLotActivity.class);
        MonthCardApplyActivity activity = openMonthCard();
        // Submitting with nothing chosen stops at a toast.
        click(activity, R.id.submit);
        assertEquals("请选择月数", ShadowToast.getTextOfLatestToast());
        pickSecond(activity, R.id.period);
        pickSecond(activity, R.id.plate);
        // The second charge rule, with period 3 and amount 850, shows through
        // ChargeRuleListBean.toString.
        assertEquals("3个月 850元", text(activity.findViewById(R.id.period)));
        ((EditText) activity.findViewById(R.id.owner)).setText("张三");
        addImage(activity);
        addImage(activity);
        click(activity, R.id.submit);
        // Exactly one application is stored, with the second plate B2 and the two uploaded ids;
        // the unused third image goes as an empty string.
        assertHeld("[{\"parkingLotId\":\"p1\",\"ownerName\":\"张三\",\"plateNum\":\"B2\",\"period\":\"3\",\"amount\":\"850\","
                + "\"image1\":\"img1\",\"image2\":\"img2\",\"image3\":\"\"}]");
        // The lot screen finishes on success, while this screen waits for the confirm dialog.
        assertTrue(lots.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneDialsWhenPermittedElseOffersTheSettings() {
        MonthCardApplyActivity activity = openMonthCard();
        // Without CALL_PHONE, the tap shows a dialog whose confirm button opens this app's details
        // settings screen.
        click(activity, R.id.phone);
        confirm();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Once the permission is granted, the same tap starts a dial intent for the phone extra.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(activity, R.id.phone);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:0755-1234", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void agreementLoadsTheUrlUnderTheTitle() {
        Activity activity = start(AgreementWebViewActivity.class, new Intent().putExtra("URL", "http://x/a").putExtra("TITLE", "协议"));
        // The WebView is read as the first child of the content frame; the URL and TITLE extras
        // end up as the loaded URL and the window title.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://x/a", shadowOf(webView).getLastLoadedUrl());
        assertEquals("协议", activity.getTitle());
    }
}
