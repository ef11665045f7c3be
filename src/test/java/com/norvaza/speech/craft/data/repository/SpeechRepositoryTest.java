/*
 * Checks how SpeechRepository moves labels and speeches between the replacement server and the
 * greenDAO database of the test's own application. Each test first clears the repository
 * singletons so they are rebuilt against the current DaoSession. It then sets up server state
 * through TestSupport.call and local rows through the repository's save methods. Answers are read
 * through UserRepositoryTest.Answer and args, as a presenter would; the sync test instead waits
 * for a LabelChangeEvent on the event bus.
 */
package com.norvaza.speech.craft.data.repository;

import com.norvaza.common.utils.EventBusUtil;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.ZSApplication;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.bean.request.SpeechListRequest;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.dao.LabelInfoDao;
import com.norvaza.speech.craft.data.local.SpeechLocalSource;
import com.norvaza.speech.craft.event.LabelChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** SpeechRepository and the greenDAO database: the server's labels and speeches synced in, and local-first reads. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRepositoryTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /**
     * The repository singletons keep the DaoSession of the first application that built them; in
     * the app that is the one process's database, here each test has its own application and database.
     */
    @Before
    public void freshProcess() throws Exception {
        // Both singletons are cleared, so neither keeps a DaoSession from an earlier test;
        // getInstance then builds new ones.
        for (Class<?> type : new Class<?>[]{SpeechLocalSource.class, SpeechRepository.class}) {
            Field instance = type.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static class LabelEvents {
        int count;

        @Subscribe
        public void onEvent(LabelChangeEvent event) {
            count++;
        }
    }

    private static void serverLabel(LoginResponse user, String name, String contentType) {
        // Creates a label on the server for this user; the answer is not checked.
        TestSupport.call("POST", "label/saveOrUpdateLabel.cl", "token", user.token, "label_name", name, "content_type", contentType);
    }

    private static LabelInfo localLabel(String id, String name) {
        LabelInfo label = new LabelInfo();
        label.label_id = id;
        label.label_name = name;
        // Every local label gets sequence 1, so storedNames has no defined order among several of
        // them.
        label.sequence = 1;
        return label;
    }

    private static List<String> names(List<LabelInfo> labels) {
        List<String> names = new ArrayList<>();
        for (LabelInfo label : labels) {
            names.add(label.label_name);
        }
        return names;
    }

    private static List<String> storedNames() {
        // Reads the rows straight from the DAO, ordered by sequence, bypassing the repository.
        return names(ZSApplication.getDaoSession().getLabelInfoDao().queryBuilder()
                .orderAsc(LabelInfoDao.Properties.Sequence).list());
    }

    @Test
    public void syncReplacesTheStoredLabelsWithTheServersAndTellsTheScreens() {
        LoginResponse user = TestSupport.newUser("sync");
        serverLabel(user, "开场白", "0");
        serverLabel(user, "产品图", "1");
        SpeechRepository speech = SpeechRepository.getInstance();
        // A stored label the server does not have: the sync must remove it, not just add to it.
        speech.saveLabeInfos(Collections.singletonList(localLabel("999999", "旧分类")));
        LabelEvents events = new LabelEvents();
        EventBusUtil.register(events);

        // as GroupDetailsPresenter asks for it: the refresh runs without a subscriber
        LabelListRequest request = new LabelListRequest();
        request.mNeedRemoteData = 1;
        speech.getListLabelInfo(UserRepositoryTest.args(request));
        // One event means the sync has written its rows; with no subscriber attached there is no
        // answer to wait on instead.
        TestSupport.idleUntil(() -> events.count == 1);
        EventBusUtil.unregister(events);

        // Exactly the server's two labels in creation order, with the old local label gone.
        assertEquals(Arrays.asList("开场白", "产品图"), storedNames());
    }

    @Test
    public void labelListReadsTheDatabaseFirstAndTheServerOnlyWhenItIsEmpty() {
        LoginResponse user = TestSupport.newUser("local");
        serverLabel(user, "服务器分类", "0");
        SpeechRepository speech = SpeechRepository.getInstance();
        // Starts from an empty table, so the first read has to go to the server.
        speech.removeAllLabelInfo();

        LabelResponse empty = UserRepositoryTest.Answer.of(speech.getListLabelInfo(UserRepositoryTest.args(new LabelListRequest()))).data;
        assertEquals(Collections.singletonList("服务器分类"), names(empty.rows));
        // The server's labels are passed to the caller but not written to the database.
        assertTrue(storedNames().isEmpty());

        speech.saveLabeInfos(Collections.singletonList(localLabel("999998", "本地分类")));
        LabelResponse stored = UserRepositoryTest.Answer.of(speech.getListLabelInfo(UserRepositoryTest.args(new LabelListRequest()))).data;
        // Once a row exists it is returned alone; the server's label is neither fetched nor merged
        // in.
        assertEquals(Collections.singletonList("本地分类"), names(stored.rows));
    }

    @Test
    public void speechesFromTheServerAreListedFromTheDatabaseNewestFirst() {
        LoginResponse user = TestSupport.newUser("speech");
        String labelId = TestSupport.call("POST", "label/saveOrUpdateLabel.cl", "token", user.token, "label_name", "电话",
                "content_type", "0").getAsJsonObject("data").get("label_id").getAsString();
        TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", user.token, "label_id", labelId,
                "keywords", "问候", "content", "您好，请问有什么可以帮您？", "content_type", "0");
        TestSupport.call("POST", "speechcraft/saveOrUpdate.cl", "token", user.token, "label_id", labelId,
                "keywords", "告别", "content", "感谢来电，再见！", "content_type", "0");
        SpeechRepository speech = SpeechRepository.getInstance();

        LabelSpeechResponse all = UserRepositoryTest.Answer.of(speech.speechCraftInfo(UserRepositoryTest.args(new BaseRequest()))).data;
        speech.saveLabeInfos(all.speechcraftList);
        // A new user has only the one label created above, so index 0 is its entry with both
        // speeches.
        speech.saveSpeechInfos(all.speechcraftList.get(0).list);
        ZSApplication.getDaoSession().clear(); // read the rows back as a later start does, not the session's cached objects

        List<SpeechInfo> listed = UserRepositoryTest.Answer.of(speech.getListSpeechInfo(
                UserRepositoryTest.args(new SpeechListRequest(labelId)))).data.rows;
        assertEquals(2, listed.size());
        // Newest first: the speech saved second on the server comes back at index 0.
        assertEquals("感谢来电，再见！", listed.get(0).content);
        assertEquals("告别", listed.get(0).keywords);
        assertEquals("您好，请问有什么可以帮您？", listed.get(1).content);
        assertEquals(labelId, listed.get(1).label_id);
        // The older row keeps its label id and content type 0 after the round trip through the
        // database.
        assertEquals(0, listed.get(1).content_type);
    }

    @Test
    public void aSaveThatFailsKeepsTheStoredRowsAndReachesTheCaller() {
        SpeechRepository speech = SpeechRepository.getInstance();
        speech.saveLabeInfos(Collections.singletonList(localLabel("999997", "旧分类")));
        SpeechInfo speechRow = new SpeechInfo();
        speechRow.id = "s1";
        speech.saveSpeechInfos(Collections.singletonList(speechRow));
        try {
            // Two labels with the same id make the save throw, and the label stored before must
            // survive it.
            speech.saveLabeInfos(Arrays.asList(localLabel("1", "甲"), localLabel("1", "乙")));
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            // The same speech row twice makes this save throw as well.
            speech.saveSpeechInfos(Arrays.asList(speechRow, speechRow));
            fail();
        } catch (RuntimeException expected) {
        }
        // Neither failed save cleared the table beforehand or left part of its rows behind.
        assertEquals(Collections.singletonList("旧分类"), storedNames());
        assertEquals(1, ZSApplication.getDaoSession().getSpeechInfoDao().count());
    }
}
