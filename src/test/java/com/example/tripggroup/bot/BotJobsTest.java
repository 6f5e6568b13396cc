/*
 * Drives the bot through the app's own screens under Robolectric. openBot signs in, opens the
 * customer-service page from home and sends it the openSpeak message, which starts
 * UnitRobotActivity. Typed questions go in through type. Spoken ones go through speak, which hands
 * the recognition screen's result back to the robot by hand. Answers are read from the laid-out
 * message list through shown and count. The answer to a tapped hint is checked as the script last
 * loaded by the hosting page's web view. Each test must call openBot first, because it fills page
 * and registered, which the other steps and @After rely on.
 */
package com.example.tripggroup.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.speech.EventManagerFactory;
import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.approval.common.HMCommon;
import com.example.tripggroup.baiduasr.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.example.tripggroup.baiduasr.voicerecognition.android.ui.VoiceRecognition;
import com.example.tripggroup.baiduasr.voicerecognition.android.ui.VoiceRecognitionDialog;
import com.example.tripggroup.baiduunit.activity.UnitRobotActivity;
import com.example.tripggroup.chatkit.message.MessagesList;
import com.example.tripggroup1.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The bot jobs from home: ask by typing (with hints, and an answer that the H5 page hosting the bot opens), ask by voice. */
public class BotJobsTest extends AppTestBase {

    /**
     * Objects that may have registered themselves on the default EventBus during a test; openBot
     * adds the page and the robot.
     */
    private final List<Object> registered = new ArrayList<>();

    /**
     * EventBus.getDefault() is one process-wide bus, so anything still registered would receive
     * events posted by later tests; this removes whatever the test left behind.
     */
    @After
    public void unregister() {
        // isRegistered is checked first because unregistering an object that never subscribed is
        // not a no-op on EventBus; it logs a warning.
        for (Object o : registered) {
            if (EventBus.getDefault().isRegistered(o)) {
                EventBus.getDefault().unregister(o);
            }
        }
    }

    /** The H5 customer-service page that hosts the bot: the one opened by the last openBot. */
    private VueRouteViewActivity page;

    /**
     * Signed in, home → 智能客服 (the H5 customer-service page), whose bot button calls the app with openSpeak,
     * waiting for the bot's greeting.
     */
    UnitRobotActivity openBot() {
        // Signing in comes first so the home screen offers the customer-service entry under a
        // logged-in user.
        signIn("zhangsan", "123456");
        page = fromHome("智能客服");
        // Confirms the entry opened the call-center address rather than some other H5 page.
        assertEquals(new HMCommon().CallCenter, page.getIntent().getStringExtra("startUrl"));
        // The body value is itself a JSON string, so its quotes are escaped twice: once for the
        // outer JSON and once for the Java literal. The app receives {"userid":"1001"} as the body
        // text.
        page.VueInteraction("{\"type\":\"openSpeak\",\"body\":\"{\\\"userid\\\":\\\"1001\\\"}\"}");
        // The robot is the activity that the openSpeak message made the page start.
        UnitRobotActivity robot = nextOf(page, UnitRobotActivity.class);
        registered.add(robot);
        registered.add(page);
        // Waiting for the greeting fixes the baseline, so message counts taken later include it
        // and do not race with it.
        waitFor(() -> shown(robot).contains("差旅小助手"));
        return robot;
    }

    /**
     * Reads every text the message list currently shows, as one string that callers search with
     * contains.
     */
    static String shown(Activity robot) {
        MessagesList list = (MessagesList) robot.findViewById(R.id.messagesList);
        // The list gets an exact 1080 by 20000 pixel size before layout. The large height leaves
        // room for a long conversation, so its rows are laid out and their texts can be read by
        // textOf.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return textOf(list);
    }

    /**
     * Counts items in the list's adapter rather than visible rows, so it does not depend on
     * layout; a sent question and its answer add two.
     */
    static int count(Activity robot) {
        return ((MessagesList) robot.findViewById(R.id.messagesList)).getAdapter().getItemCount();
    }

    /**
     * Types into the input box and presses send, exactly as a user would; nothing is sent directly
     * to the bot.
     */
    static void type(Activity robot, String text) {
        ((EditText) robot.findViewById(R.id.messageInput)).setText(text);
        // The click is what sends. Tests check afterwards whether blank text was dropped and
        // whether the box was cleared.
        robot.findViewById(R.id.messageSendButton).performClick();
    }

    @Test
    public void askByTyping_answerWithHints_thenHintOpensFlightPage() {
        UnitRobotActivity robot = openBot();
        // The greeting already offers the flight-booking hint before anything is typed.
        assertTrue(shown(robot).contains("订机票"));

        type(robot, "我想订机票");
        waitFor(() -> shown(robot).contains("请告诉我出发和到达城市"));
        assertTrue(shown(robot).contains("我想订机票"));
        // After a successful send the input box is emptied.
        assertEquals("", ((EditText) robot.findViewById(R.id.messageInput)).getText().toString());

        // Taps the hint text inside the message list; click reports whether a view showing that
        // text was found.
        assertTrue(click(robot.findViewById(R.id.messagesList), "北京到上海"));
        // Choosing a route hint closes the robot, returning control to the page that opened it.
        waitFor(() -> robot.isFinishing());
        // the page that opened the bot gets the answer, which opens the flight list there
        assertEquals("javascript:getSpeakFn('{\"page\":\"flightList\",\"from\":\"北京\",\"to\":\"上海\"}')",
                shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) field(page, "webView")).getView()).getLastLoadedUrl());
    }

    @Test
    public void askByTyping_blankIsNotSent_unknownGetsSuggestions() {
        UnitRobotActivity robot = openBot();
        // Baseline after the greeting, used to prove that nothing was added by the blank send.
        int before = count(robot);
        type(robot, "   ");
        // A fixed pause gives any reply time to arrive, since there is no positive event to wait
        // for when nothing should happen.
        settle(300);
        assertEquals(before, count(robot));

        type(robot, "讲个笑话");
        waitFor(() -> shown(robot).contains("抱歉，我还不会这个"));
        // Exactly two new items: the question itself and the "don't know this yet" reply. For
        // example, a greeting count of 1 becomes 3.
        assertEquals(before + 2, count(robot));
        // An unknown question keeps the robot open, unlike a hint that leads to a page.
        assertFalse(robot.isFinishing());
    }

    /** Taps the voice button with the microphone allowed and returns the recognition screen it opened. */
    BaiduASRDigitalDialog speak(UnitRobotActivity robot, String speech) {
        // The microphone permission is granted first, so the voice button goes on to recognition.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Sets the phrase the recognition engine reports in this test; an empty phrase stands for
        // silence.
        EventManagerFactory.setSpeech(speech);
        robot.findViewById(R.id.messageVoiceButton).performClick();
        // The request intent is kept so the dialog's result can be matched back to this request.
        Intent asked = shadowOf(robot).peekNextStartedActivityForResult().intent;
        BaiduASRDigitalDialog dialog = next(robot);
        settle(200);
        // The recognition screen closes itself once it has a result or has given up.
        assertTrue(dialog.isFinishing());
        // Robolectric does not deliver activity results on its own. This call passes the dialog's
        // result code and intent to the robot's onActivityResult, the way the system would.
        shadowOf(robot).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        return dialog;
    }

    @Test
    public void askByVoice_recognisedTextIsAsked() {
        UnitRobotActivity robot = openBot();
        BaiduASRDigitalDialog dialog = speak(robot, "我要订酒店");
        // Recognised speech ends with RESULT_OK, and the dialog shows the recognised text.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("我要订酒店", ((TextView) dialog.findViewById(R.id.tv_asr_text)).getText().toString());
        waitFor(() -> shown(robot).contains("请问您要住在哪个城市"));
        // The spoken text appears in the conversation as the user's own question.
        assertTrue(shown(robot).contains("我要订酒店"));
    }

    @Test
    public void askByVoice_silenceAsksNothing() {
        UnitRobotActivity robot = openBot();
        int before = count(robot);
        BaiduASRDigitalDialog dialog = speak(robot, "");
        // With no speech the dialog cancels and shows a "didn't catch that" tip instead of text.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertEquals("没有听清，请再说一次", ((TextView) dialog.findViewById(R.id.tv_asr_tip)).getText().toString());
        settle(300);
        // A cancelled recognition adds nothing to the conversation.
        assertEquals(before, count(robot));
    }

    @Test
    public void voiceRecognitionScreens_showAndReturnWhatWasSaid() {
        // The spaces in the phrase test that the popup removes them: "北京 到 上海" is shown and
        // returned as "北京到上海".
        EventManagerFactory.setSpeech("北京 到 上海");
        VoiceRecognitionDialog popup = start(VoiceRecognitionDialog.class);
        settle(200);
        // The popup's view is reached through the static mUpdateDialog field of
        // VoiceRecognitionDialog.
        TextView said = (TextView) VoiceRecognitionDialog.mUpdateDialog.findViewById(R.id.tv_pop_voice_recognition_voicetext);
        assertEquals("北京到上海", said.getText().toString());
        assertTrue(popup.isFinishing());
        // The result carries the text as a one-element "results" string list, hence the bracketed
        // form.
        assertEquals("[北京到上海]", shadowOf(popup).getResultIntent().getStringArrayListExtra("results").toString());

        EventManagerFactory.setSpeech("火车票");
        VoiceRecognition plain = start(VoiceRecognition.class);
        settle(200);
        assertEquals(Activity.RESULT_OK, shadowOf(plain).getResultCode());
        assertEquals("[火车票]", shadowOf(plain).getResultIntent().getStringArrayListExtra("results").toString());

        // A null phrase is the silent case for the plain screen: cancelled, with no result intent
        // at all.
        EventManagerFactory.setSpeech(null);
        VoiceRecognition silent = start(VoiceRecognition.class);
        settle(200);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(silent).getResultCode());
        assertNull(shadowOf(silent).getResultIntent());
        assertNotNull(silent);
    }
}
