/*
 * Exercises the IM library against its store, first initialised for each test by
 * JXApplication.init. Messages are saved through saved, which stamps conversation, id, recipient
 * and time, and are read back with MessageDao paging. The customer-service test reaches
 * JXInitActivity from home through the message center's Vue route and checks what sending stores.
 * Other tests cover group chat records, the named caches built from CacheConfig and CacheManager,
 * and how JXCoreService's network service reacts to connectivity broadcasts. State is shared
 * through singletons such as JXImManager.Login and CacheManager, so steps within a test depend on
 * earlier ones.
 */
package com.example.tripggroup.bot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.example.tripggroup.AppTestBase;
import com.example.tripggroup.apicloud.H5PagesTest;
import com.example.tripggroup.apicloud.WebView.VueRouteViewActivity;
import com.example.tripggroup.common.commonutils.JxServiceUtils;
import com.quavenia.im.chat.JXApplication;
import com.quavenia.im.chat.JXCoreService;
import com.quavenia.im.chat.common.conversation.ConversationDao;
import com.quavenia.im.chat.common.conversation.GroupChatDao;
import com.quavenia.im.chat.common.conversation.MessageDao;
import com.quavenia.im.chat.common.entity.JXGroupChat;
import com.quavenia.im.chat.common.message.FileMessage;
import com.quavenia.im.chat.common.message.ImageMessage;
import com.quavenia.im.chat.common.message.JXMessage;
import com.quavenia.im.chat.common.message.LocationMessage;
import com.quavenia.im.chat.common.message.RichTextMessage;
import com.quavenia.im.chat.common.message.TextMessage;
import com.quavenia.im.chat.common.message.VcardMessage;
import com.quavenia.im.chat.common.message.VideoMessage;
import com.quavenia.im.chat.common.message.VoiceMessage;
import com.quavenia.im.chat.manager.JXImManager;
import com.quavenia.im.util.cache.Cache;
import com.quavenia.im.util.cache.CacheConfig;
import com.quavenia.im.util.cache.CacheManager;
import com.quavenia.im.util.cache.DoublyLinkedList;
import com.quavenia.im.util.cache.RoutingCache;
import com.quavenia.ui.view.JXInitActivity;
import com.example.tripggroup1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The IM library: the customer-service screen and its store, the cache, network changes. */
public class ImStoreTest extends AppTestBase {

    /**
     * The store and IM singletons are set up before each test, so the DAOs and the login state can
     * be used directly.
     */
    @Before
    public void openStore() {
        JXApplication.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Fills the fields a stored message needs, then keeps the id returned by saveMessage on the
     * message. Returns the same object for chaining.
     */
    static <T extends JXMessage> T saved(T message, long conversationId, String id) {
        message.setConversationId(conversationId);
        message.setMessageId(id);
        message.setTo(JXInitActivity.SERVICE_ACCOUNT);
        message.setDate(System.currentTimeMillis());
        message.setId(MessageDao.saveMessage(message));
        return message;
    }

    @Test
    public void customerService_fromApp_sendsAndKeepsMessages() {
        // The IM screen needs these permissions; without them it would ask for them instead of
        // opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // home → 管理 → 消息中心 (a Vue page), whose 人工客服 asks the app for the route "online"
        android.app.Activity manage = fromHome("管理");
        // The message-center button on the management screen opens the Vue page hosting customer
        // service.
        manage.findViewById(R.id.image_message).performClick();
        VueRouteViewActivity page = next(manage);
        // Asks the page for the "online" route, as its human-service button does, which starts
        // JXInitActivity.
        H5PagesTest.page(page).activity("{\"routerName\":\"online\"}");
        JXInitActivity chat = next(page);
        EditText input = (EditText) chat.findViewById(R.id.et_jx_init_input);

        input.setText("  ");
        chat.findViewById(R.id.btn_jx_init_send).performClick();
        // Whitespace-only input is refused with a "please enter content" toast and is not stored.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        input.setText("我的机票能改签吗");
        chat.findViewById(R.id.btn_jx_init_send).performClick();
        // The conversation id is keyed by the service account and the customer-service chat type,
        // the same pair saved uses, so it finds the chat's conversation.
        long cid = ConversationDao.getOrCreateId(JXInitActivity.SERVICE_ACCOUNT, JXMessage.ChatType.CUSTOMER_SERVICE);
        List<JXMessage> stored = MessageDao.loadMessages(cid, null, 20);
        // Only one message is stored, which proves the blank attempt above was not saved.
        assertEquals(1, stored.size());
        assertEquals("我的机票能改签吗", ((TextMessage) stored.get(0)).getContent());
        // Sending logs in as "guest" when no IM user is logged in yet.
        assertEquals("guest", JXImManager.Login.getInstance().getUsername());

        JXInitActivity again = start(JXInitActivity.class);
        ListView rows = (ListView) again.findViewById(R.id.lv_jx_init_messages);
        // A fresh chat screen reloads the stored history; its adapter items are the message texts
        // themselves.
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("我的机票能改签吗", rows.getAdapter().getItem(0));

        JxServiceUtils.CustomerClean();
        // CustomerClean ends the IM login.
        assertTrue(!JXImManager.Login.getInstance().isLogin());
    }

    @Test
    public void messagesOfEachKind_roundTripThroughTheStore() {
        // All eight kinds share one conversation, so loading it returns them together.
        long cid = ConversationDao.getOrCreateId("kefu", JXMessage.ChatType.CUSTOMER_SERVICE);
        TextMessage text = new TextMessage();
        text.setContent("你好");
        saved(text, cid, "m1");
        ImageMessage image = new ImageMessage();
        image.setUrl("http://127.0.0.1/a.png");
        image.setWidth(40);
        saved(image, cid, "m2");
        VoiceMessage voice = new VoiceMessage();
        voice.setDuration(7);
        saved(voice, cid, "m3");
        VideoMessage video = new VideoMessage();
        video.setThumbUrl("t.png");
        saved(video, cid, "m4");
        LocationMessage location = new LocationMessage();
        location.setAddress("北京南站");
        location.setLatitude(39.86);
        saved(location, cid, "m5");
        VcardMessage card = new VcardMessage();
        card.setPhone("13800000001");
        saved(card, cid, "m6");
        FileMessage file = new FileMessage();
        file.setFileName("行程单.pdf");
        file.setFilesize(2048);
        saved(file, cid, "m7");
        RichTextMessage rich = new RichTextMessage();
        rich.setTitle("改签须知");
        saved(rich, cid, "m8");

        List<JXMessage> all = MessageDao.loadMessages(cid, null, 20);
        assertEquals(8, all.size());
        // Loading returns messages in saving order, oldest first, with each kind's own fields
        // intact.
        assertEquals("你好", ((TextMessage) all.get(0)).getContent());
        assertEquals(40, ((ImageMessage) all.get(1)).getWidth());
        assertEquals(7, ((VoiceMessage) all.get(2)).getDuration());
        assertEquals("t.png", ((VideoMessage) all.get(3)).getThumbUrl());
        assertEquals("北京南站", ((LocationMessage) all.get(4)).getAddress());
        assertEquals("13800000001", ((VcardMessage) all.get(5)).getPhone());
        assertEquals(2048, ((FileMessage) all.get(6)).getFilesize());
        assertEquals("改签须知", ((RichTextMessage) all.get(7)).getTitle());
        assertTrue(!((RichTextMessage) all.get(7)).isLocalFile());

        // paging: the 3 before m8, oldest first
        List<String> page = new ArrayList<>();
        // Passing "m8" with a limit of 3 returns the three messages saved just before m8. With m1
        // to m8 stored, that is m5, m6, m7, still oldest first.
        for (JXMessage m : MessageDao.loadMessages(cid, "m8", 3)) {
            page.add(m.getMessageId());
        }
        assertEquals(Arrays.asList("m5", "m6", "m7"), page);
        assertTrue(MessageDao.messageExists("m3"));
        assertEquals(8, MessageDao.getMessageCount(cid));
    }

    @Test
    public void groupChats_savedAndRead() {
        GroupChatDao groups = GroupChatDao.getInstance();
        // Inserted with its subject, then renamed by id. The flag arguments are read back through
        // their getters below.
        groups.insertGroupChat(new JXGroupChat(null, "g1", "北京差旅群", "说明", 200, 0, true, true, false,
                1000L, "zhangsan", 0, "g1@im", null, true));
        groups.updateGroupSubject("g1", "北京出差群");
        // saveGroupChats stores a list at once, adding g2 beside g1.
        groups.saveGroupChats(Arrays.asList(new JXGroupChat(null, "g2", "上海群", null, 50, 1, false, false, true,
                2000L, "lisi", 1, "g2@im", "沪", false)));
        JXGroupChat g1 = GroupChatDao.getGroupChat("g1");
        assertEquals("北京出差群", g1.getSubject());
        assertTrue(g1.isPublic() && g1.isCanInvite() && !g1.isCanChangeSubject() && g1.isIfNeedApply());
        assertEquals(2, GroupChatDao.getAllGroupChats().size());
        GroupChatDao.deleteGroupAndMembers("g1");
        // Deleting by id removes the group, and a lookup by an empty id finds nothing.
        assertNull(GroupChatDao.getGroupChat("g1"));
        assertNull(GroupChatDao.getGroupChat(""));
    }

    @Test
    public void cache_evictsLeastRecentlyUsed_andExpires() {
        // The size of cache "orders" comes from the "cache.orders.size" setting, here two entries.
        CacheConfig.getInstance().put("cache.orders.size", "2");
        Cache<String, String> cache = CacheManager.getCache("orders");
        cache.put("a", "1");
        cache.put("b", "2");
        // Reading "a" makes it the most recent, so adding "c" to a full cache evicts "b", the
        // least recently used.
        cache.get("a");
        cache.put("c", "3");
        assertNull(cache.get("b"));
        assertEquals("1", cache.get("a"));
        assertEquals(2, cache.size());

        // Lifetimes are set per cache name; the sleep below is meant to outlast this lifetime of
        // 1.
        CacheManager.setMaxLifetime("short lived", 1);
        Cache<String, String> shortLived = CacheManager.getCache("short lived");
        shortLived.put("k", "v");
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertNull(shortLived.get("k"));

        // This name gives a RoutingCache, on which putting null for a key removes the entry.
        Cache<String, String> routing = CacheManager.getCache("Routing Components Cache");
        assertTrue(routing instanceof RoutingCache);
        routing.put("r", "x");
        routing.put("r", null);
        assertEquals(0, routing.size());
        CacheManager.removeCache("orders");
        // Removing a cache from the manager also empties the instance already handed out.
        assertEquals(0, cache.size());

        DoublyLinkedList<String> list = new DoublyLinkedList<>();
        list.addNode("A");
        list.addNode("B");
        // The first node added stays at getFirst, while toString lists the newest first with a
        // separator after each value.
        assertEquals("A", list.getFirst().value);
        assertEquals("B, A, ", list.toString());
        list.clear();
        assertNull(list.getFirst());
    }

    /**
     * Builds network info whose detailed state and state both follow the connected flag, with
     * subtype 0 and marked available.
     */
    static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void networkChanges_reachNetworkService_andReconnect() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts on a connected mobile network, so the service begins online.
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
        ServiceController<JXCoreService> service = Robolectric.buildService(JXCoreService.class).create();
        JXImManager.Login.getInstance().login("zhangsan");
        // Connection attempts are counted from here, so only reconnects caused by the changes
        // below are measured.
        int connects = JXImManager.Login.getInstance().getConnectCount();
        final int[] heard = {0};
        // Adds up the what codes of every message the network service sends to this handler.
        Handler listener = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                heard[0] += msg.what;
            }
        };
        JXCoreService.getNetworkService().addListener(listener);

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(50);
        // Losing the network causes no reconnect attempt.
        assertEquals(connects, JXImManager.Login.getInstance().getConnectCount());

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(50);
        // Coming back on Wi-Fi reconnects exactly once, and the listener's codes add up to 2
        // across both changes.
        assertEquals(connects + 1, JXImManager.Login.getInstance().getConnectCount());
        assertEquals(2, heard[0]);

        JXCoreService.getNetworkService().removeListener(listener);
        // The listener is removed and the service destroyed so the next test starts without them.
        service.destroy();
    }
}
