/*
 * Stores labels and speech entries in the greenDAO database session held by the application, and
 * answers the speech data calls locally by wrapping each result in an already completed RxJava
 * Observable. Labels carry one global sequence, listed in ascending order. Speech entries carry a
 * sequence within their label and are listed highest first. Save methods assign a sequence when a
 * row is written, the sort methods renumber every row after moving one, and deleting a label also
 * deletes its speech rows. All database work runs on the caller's thread before the Observable is
 * returned.
 */
package com.norvaza.speech.craft.data.local;

import android.text.TextUtils;

import com.norvaza.speech.craft.ZSApplication;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;
import com.norvaza.speech.craft.dao.DaoSession;
import com.norvaza.speech.craft.dao.LabelInfoDao;
import com.norvaza.speech.craft.dao.SpeechInfoDao;
import com.norvaza.speech.craft.data.speech.ISpeechLocalSource;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;

public class SpeechLocalSource implements ISpeechLocalSource {

    private static SpeechLocalSource INSTANCE;

    /**
     * The first call creates the instance, and the private constructor keeps other code from
     * building more.
     */
    public static SpeechLocalSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SpeechLocalSource();
        }
        return INSTANCE;
    }

    /**
     * Read once when the singleton is constructed; every method uses this same session.
     */
    private DaoSession mDaoSession = ZSApplication.getDaoSession();

    private SpeechLocalSource() {
    }

    @Override
    public void saveLabeInfos(final List<LabelInfo> labelInfos) {
        // Old rows are cleared and the new ones inserted in one transaction, so an insert error
        // rolls the clear back and reaches the caller. A null list only clears.
        mDaoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                mDaoSession.deleteAll(LabelInfo.class);
                LabelInfoDao labelInfoDao = mDaoSession.getLabelInfoDao();
                if (labelInfos != null) {
                    labelInfoDao.insertInTx(labelInfos);
                }
            }
        });
    }

    /**
     * Uses the same replace-all pattern as saveLabeInfos: all speech rows are deleted and the
     * given list is inserted in one transaction.
     */
    @Override
    public void saveSpeechInfos(final List<SpeechInfo> speechInfos) {
        mDaoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                mDaoSession.deleteAll(SpeechInfo.class);
                SpeechInfoDao speechInfoDao = mDaoSession.getSpeechInfoDao();
                if (speechInfos != null) {
                    speechInfoDao.insertInTx(speechInfos);
                }
            }
        });
    }

    @Override
    public Observable<CommonResponse> deleteSpeechInfo(Map<String, String> requestMap) {
        // The id string is used as the primary key. An empty CommonResponse is returned whether or
        // not a row matched.
        String id = requestMap.get("id");
        SpeechInfoDao speechInfoDao = mDaoSession.getSpeechInfoDao();
        speechInfoDao.deleteByKey(id);
        return Observable.just(new CommonResponse());
    }

    @Override
    public Observable<SpeechInfo> saveUpdateSpeechInfo(Map<String, Object> requestMap) {
        SpeechInfo speechInfo = SpeechInfo.getSpeechInfoByMap(requestMap);

        SpeechInfoDao speechInfoDao = mDaoSession.getSpeechInfoDao();

        String label_id = (String) requestMap.get("label_id");
        // Loads the entries under the same label in ascending sequence, so the last element holds
        // the largest value.
        List<SpeechInfo> speechInfos = speechInfoDao.queryBuilder().where(SpeechInfoDao.Properties.Label_id.eq(label_id)).orderAsc(SpeechInfoDao.Properties.Sequence).build().list();
        if (speechInfos != null && !speechInfos.isEmpty()) {
            boolean isNew = true;
            for (int i = 0; i < speechInfos.size(); i++) {
                SpeechInfo temp = speechInfos.get(i);
                // An existing entry with the same id keeps its old sequence, so editing it does
                // not move it.
                if (temp.id.equals(speechInfo.id)) {
                    speechInfo.setSequence(temp.getSequence());
                    isNew = false;
                }
            }
            // A new entry gets the largest sequence plus one. With siblings at 1, 2 and 3 it gets
            // 4, which puts it first in the descending listing.
            if (isNew) {
                speechInfo.setSequence(speechInfos.get(speechInfos.size() - 1).getSequence() + 1);
            }
        } else {
            speechInfo.setSequence(1);
        }

        // 如果是添加数据，则移动到最后一位，Sequence最大
        // 如果是保存，则保持原来位置

        speechInfoDao.insertOrReplace(speechInfo);
        // The row was written with insertOrReplace, so a save under an existing key overwrites it.
        // The returned entity carries the sequence assigned above.
        return Observable.just(speechInfo);
    }

    @Override
    public Observable<CommonResponse> sortLabelInfo(Map<String, String> requestMap) {
        String sort_id = requestMap.get("sort_id");
        // dir selects the move: top, up, down or bottom.
        String dir = requestMap.get("dir");

        LabelInfoDao labelInfoDao = mDaoSession.getLabelInfoDao();
        // All labels in ascending sequence; list positions become sequences 1 to n after
        // renumbering.
        List<LabelInfo> list = labelInfoDao.queryBuilder().orderAsc(LabelInfoDao.Properties.Sequence).list();
        if (list != null && !list.isEmpty()) {
            int source = -1;
            LabelInfo currentLabelInfo = null;
            for (int i = 0; i < list.size(); i++) {
                LabelInfo temp = list.get(i);
                if (temp.label_id.equals(sort_id)) {
                    currentLabelInfo = temp;
                    source = i;
                }
            }

            // The label is removed before it is re-inserted, so the indexes below refer to the
            // shortened list.
            list.remove(currentLabelInfo);

            switch (dir) {
                case "top":
                    list.add(0, currentLabelInfo);
                    break;
                case "up":
                    // Goes one slot earlier, clamped at 0. A label at index 2 moves to index 1,
                    // and one at index 0 stays first.
                    source = source <= 0 ? 0 : (source - 1);
                    list.add(source, currentLabelInfo);
                    break;
                case "down":
                    // Goes one slot later in the shortened list. With labels a, b, c, d, moving b
                    // down leaves a, c, d and inserts b at index 2. For the last label, source
                    // equals the shortened size, so it is appended and stays last.
                    source = source < list.size() ? (source + 1) : source;
                    list.add(source, currentLabelInfo);
                    break;
                case "bottom":
                    list.add(currentLabelInfo);
                    break;
            }

            // Sequences are rewritten as 1 to n in list order, which also closes any gaps.
            for (int i = 0; i < list.size(); i++) {
                LabelInfo temp = list.get(i);
                temp.setSequence(i + 1);
            }

            // Writes every label's new sequence in one transaction.
            labelInfoDao.updateInTx(list);
            return Observable.just(new CommonResponse());
        } else {
            return Observable.just(new CommonResponse());
        }
    }

    @Override
    public Observable<CommonResponse> deleteLabelInfo(Map<String, String> requestMap) {
        // The label key comes from the id entry. The label row is deleted first, then every speech
        // row with that Label_id.
        String label_id = requestMap.get("id");
        LabelInfoDao labelInfoDao = mDaoSession.getLabelInfoDao();
        labelInfoDao.deleteByKey(label_id);
        SpeechInfoDao speechInfoDao = mDaoSession.getSpeechInfoDao();
        // The bulk delete runs in SQL without detaching the rows from greenDAO's identity scope,
        // so SpeechInfo objects already loaded can remain cached.
        speechInfoDao.queryBuilder().where(SpeechInfoDao.Properties.Label_id.eq(label_id)).buildDelete().executeDeleteWithoutDetachingEntities();
        return Observable.just(new CommonResponse());
    }

    @Override
    public Observable<LabelInfo> saveUpdateLabelInfo(Map<String, String> requestMap) {

        LabelInfo labelInfo = LabelInfo.getLabelInfoByMap(requestMap);

        LabelInfoDao labelInfoDao = mDaoSession.getLabelInfoDao();

        // Applies the same sequencing rule as saveUpdateSpeechInfo, but across all labels. An
        // existing label_id keeps its sequence, a new one gets the largest plus one, and an empty
        // table starts at 1.
        List<LabelInfo> labelInfos = labelInfoDao.queryBuilder().orderAsc(LabelInfoDao.Properties.Sequence).build().list();
        if (labelInfos != null && !labelInfos.isEmpty()) {
            boolean isNew = true;
            for (int i = 0; i < labelInfos.size(); i++) {
                LabelInfo temp = labelInfos.get(i);
                if (temp.label_id.equals(labelInfo.label_id)) {
                    labelInfo.setSequence(temp.getSequence());
                    isNew = false;
                }
            }
            if (isNew) {
                labelInfo.setSequence(labelInfos.get(labelInfos.size() - 1).getSequence() + 1);
            }
        } else {
            labelInfo.setSequence(1);
        }

        labelInfoDao.insertOrReplace(labelInfo);
        return Observable.just(labelInfo);
    }

    @Override
    public Observable<List<SpeechInfo>> searchSpeechInfo(Map<String, String> requestMap) {
        // The text is wrapped in % wildcards for SQL LIKE, so any % or _ inside it also acts as a
        // wildcard. SQLite's LIKE ignores ASCII letter case, and the query sets no result order.
        String searchText = requestMap.get("searchText");
        SpeechInfoDao speechInfoDao = mDaoSession.getSpeechInfoDao();

        // 内容或关键字包含搜索文字即匹配
        List<SpeechInfo> speechInfos = speechInfoDao.queryBuilder()
                .whereOr(SpeechInfoDao.Properties.Content.like("%" + searchText + "%"),
                        SpeechInfoDao.Properties.Keywords.like("%" + searchText + "%"))
                .build().list();

        return Observable.just(speechInfos);
    }

    @Override
    public void removeAllLabelInfo() {
        // Clears labels only, outside a transaction; speech rows stay in place.
        mDaoSession.deleteAll(LabelInfo.class);
    }

    @Override
    public void removeAllSpeechInfo() {
        mDaoSession.deleteAll(SpeechInfo.class);
    }

    @Override
    public Observable<LabelResponse> getListLabelInfo(Map<String, String> requestMap) {
        LabelResponse labelResponse = new LabelResponse();
        // An empty content_type means no type filter is applied.
        String content_type = "";

        // A null map skips the token check and lists all labels. A map without a token returns the
        // response without setting rows.
        if (requestMap != null) {
            String token = requestMap.get("token");
            if (TextUtils.isEmpty(token)) {
                //没有token就直接返回空结果
                return Observable.just(labelResponse);
            }

            if (requestMap.get("content_type") != null) {
                content_type = requestMap.get("content_type");
            }
        }

        LabelInfoDao labelInfoDao = mDaoSession.getLabelInfoDao();
        QueryBuilder<LabelInfo> queryBuilder = labelInfoDao.queryBuilder();
        if (!TextUtils.isEmpty(content_type)) {
            // A negative value such as -1 also lists every type. A non-numeric value throws
            // NumberFormatException from parseInt.
            if (Integer.parseInt(content_type) >= 0) {
                queryBuilder.where(LabelInfoDao.Properties.Content_type.eq(content_type));
            }
        }
        List<LabelInfo> labelInfos = queryBuilder.orderAsc(LabelInfoDao.Properties.Sequence).build().list();
        labelResponse.rows = labelInfos;

        return Observable.just(labelResponse);
    }

    @Override
    public Observable<SpeechResponse> getListSpeechInfo(Map<String, String> requestMap) {
        SpeechResponse speechResponse = new SpeechResponse();
        // label_id is parsed as a Long, so a missing or non-numeric value throws
        // NumberFormatException. Rows come back highest sequence first.
        Long label_id = Long.parseLong(requestMap.get("label_id"));
        SpeechInfoDao speechInfoDao = mDaoSession.getSpeechInfoDao();
        List<SpeechInfo> speechInfos = speechInfoDao.queryBuilder().where(SpeechInfoDao.Properties.Label_id.eq(label_id)).orderDesc(SpeechInfoDao.Properties.Sequence).build().list();
        speechResponse.rows = speechInfos;

        return Observable.just(speechResponse);
    }

    @Override
    public Observable<CommonResponse> sortSpeechInfo(Map<String, String> requestMap) {
        String sort_id = requestMap.get("sort_id");
        String label_id = requestMap.get("label_id");
        String dir = requestMap.get("dir");

        SpeechInfoDao speechInfoDao = mDaoSession.getSpeechInfoDao();
        // Loads the entries under the label highest sequence first, so index 0 is the top of the
        // displayed list. The top, up, down and bottom moves act on that order, as they do in
        // sortLabelInfo.
        List<SpeechInfo> list = speechInfoDao.queryBuilder().where(SpeechInfoDao.Properties.Label_id.eq(label_id)).orderDesc(SpeechInfoDao.Properties.Sequence).list();
        if (list != null && !list.isEmpty()) {
            int source = -1;
            SpeechInfo currentSpeechInfo = null;
            for (int i = 0; i < list.size(); i++) {
                SpeechInfo temp = list.get(i);
                if (temp.id.equals(sort_id)) {
                    currentSpeechInfo = temp;
                    source = i;
                }
            }

            list.remove(currentSpeechInfo);

            switch (dir) {
                case "top":
                    list.add(0, currentSpeechInfo);
                    break;
                case "up":
                    source = source <= 0 ? 0 : (source - 1);
                    list.add(source, currentSpeechInfo);
                    break;
                case "down":
                    source = source < list.size() ? (source + 1) : source;
                    list.add(source, currentSpeechInfo);
                    break;
                case "bottom":
                    list.add(currentSpeechInfo);
                    break;
            }

            for (int i = 0; i < list.size(); i++) {
                SpeechInfo temp = list.get(i);
                // Renumbers in descending order from size + 1 down to 2. With three entries the
                // sequences become 4, 3 and 2, so index 0 keeps the largest value.
                temp.setSequence(list.size() - i + 1);
            }

            speechInfoDao.updateInTx(list);
            return Observable.just(new CommonResponse());
        } else {
            return Observable.just(new CommonResponse());
        }
    }

    /**
     * Returns null for an empty id. Otherwise unique() gives the single matching label or null,
     * and it throws if more than one row matches.
     */
    public LabelInfo getLabelInfo(String label_id) {
        if (TextUtils.isEmpty(label_id)) {
            return null;
        }
        LabelInfoDao labelInfoDao = mDaoSession.getLabelInfoDao();
        return labelInfoDao.queryBuilder().where(LabelInfoDao.Properties.Label_id.eq(label_id)).unique();
    }
}
