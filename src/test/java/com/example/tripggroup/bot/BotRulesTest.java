/*
 * Checks the bot's answer rules by calling APIService.communicate directly and collecting each
 * reply from the default EventBus, where it arrives as a sendHandleResponse event. ask records how
 * many replies exist, sends one question with an echo value, and returns the first reply after
 * that count. Echo carries context from one answer into the next question. The IM test checks
 * message preview text, the type fallback and NetworkState comparison and formatting.
 */
package com.example.tripggroup.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.baiduunit.APIService;
import com.example.tripggroup.baiduunit.model.UnitBotResultModel;
import com.example.tripggroup.common.constant.NewURL_RequestCode;
import com.example.tripggroup.main.hm.event.InitSwitchEvent;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.MessageJsonUtil;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.common.network.NetworkState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the bot's answers rest on (echo follow-ups, cities, empty and unknown questions), and IM rules. */
public class BotRulesTest extends AppTestBase {

    public static class Answers {
        final List<UnitBotResultModel> got = new ArrayList<>();

        @Subscribe
        public void on(InitSwitchEvent.sendHandleResponse event) {
            // The reply model is taken out of the event as is; tests read echo, input, type, say
            // and hints from it.
            got.add(event.getmUnitBotResultModel());
        }
    }

    private final Answers answers = new Answers();

    /**
     * Registered before each test, so no reply is posted before anyone is listening.
     */
    @Before
    public void listen() {
        EventBus.getDefault().register(answers);
    }

    @After
    public void stop() {
        // Unregistering keeps this test's collector from piling up replies from later tests on the
        // shared bus.
        EventBus.getDefault().unregister(answers);
    }

    UnitBotResultModel ask(String query, String echo) {
        // The count before the call marks where this question's reply will land in the list.
        int before = answers.got.size();
        APIService.getInstance().communicate(RuntimeEnvironment.getApplication(), NewURL_RequestCode.CREATETRAVEL,
                query, "device", "1001", echo);
        // Returns got.get(before), the first reply after this call, not the last one, so a later
        // extra reply cannot change which answer is checked.
        waitFor(() -> answers.got.size() > before);
        return answers.got.get(before);
    }

    @Test
    public void routeQuestions_askForCities_thenFollowUpByEcho() {
        UnitBotResultModel ask = ask("高铁票", null);
        // A route question without cities sets echo to "train" and input to 0, and offers
        // city-pair hints.
        assertEquals("train", ask.getEcho());
        assertEquals(0, ask.getInput());
        assertEquals("北京到南京", ask.getHints().get(0).getQuery());

        UnitBotResultModel page = ask("从上海去杭州", "train");
        // With echo "train", a question naming two cities becomes a type 7 answer with input -1.
        // Its say field is the page JSON that the hosting page opens.
        assertEquals(7, page.getType());
        assertEquals(-1, page.getInput());
        assertEquals("{\"page\":\"trainList\",\"from\":\"上海\",\"to\":\"杭州\"}", page.getSay());

        // words of a question win over the echo of the last one
        UnitBotResultModel hotel = ask("成都的酒店", "train");
        assertEquals("{\"page\":\"hotelList\",\"city\":\"成都\"}", hotel.getSay());
    }

    @Test
    public void emptyOrUnknownQuestions_keepEchoAndSuggest() {
        // An empty question keeps the echo it was given, so the follow-up context survives.
        UnitBotResultModel empty = ask("", "flight");
        assertEquals("没有听清您的问题，请再说一次", empty.getSay());
        assertEquals("flight", empty.getEcho());

        UnitBotResultModel unknown = ask("今天天气", "");
        assertTrue(unknown.getSay().startsWith("抱歉"));
        // An unknown question gives a type 2 answer with four suggestion hints.
        assertEquals(4, unknown.getHints().size());
        assertEquals(2, unknown.getType());

        UnitBotResultModel travel = ask("创建出差申请", "");
        assertEquals(7, travel.getType());
        // A travel application request also gives type 7, carrying the original query in its JSON.
        assertEquals("{\"page\":\"travelApply\",\"query\":\"创建出差申请\"}", travel.getSay());
    }

    @Test
    public void imRules_previewTextAndNetworkStates() {
        TextMessage text = new TextMessage();
        text.setContent("改签");
        // A text message turned into JSON and read back for its preview gives its content; text
        // that is not JSON gives an empty preview.
        assertEquals("改签", MessageJsonUtil.getText(MessageJsonUtil.getJson(text, false)));
        assertEquals("", MessageJsonUtil.getText("not json"));
        // Type code 99 matches no type, and valueOf falls back to TEXT.
        assertEquals(JXMessage.Type.TEXT, JXMessage.Type.valueOf(99));

        NetworkState off = new NetworkState(NetworkState.ConnectionState.DISCONNECTED);
        // A state built from the context with no network info counts as the same as DISCONNECTED.
        assertTrue(off.isSameAs(new NetworkState(RuntimeEnvironment.getApplication(), null)));
        // Unknown type fields print as "Unknow", and a missing Wi-Fi name prints as empty.
        assertEquals("Network{state=DISCONNECTED,type=Unknow,mobileType=Unknow,ssid=}", off.toString());
    }
}
