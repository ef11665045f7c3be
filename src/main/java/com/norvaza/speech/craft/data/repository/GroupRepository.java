/*
 * Gives group operations one shared entry point that forwards most calls unchanged to an
 * IGroupRemoteSource and returns its Observable. The label sharing calls add a side step: after
 * the remote call emits, they update that label's label_status in SpeechLocalSource, so the
 * locally stored label records whether it is shared. The instance is built lazily on the first
 * getInstance call, and whichever overload runs first fixes both sources for the life of the
 * process.
 */
package com.norvaza.speech.craft.data.repository;

import android.support.annotation.NonNull;

import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.data.group.IGroupLocalSource;
import com.norvaza.speech.craft.data.group.IGroupRemoteSource;
import com.norvaza.speech.craft.data.local.GroupLocalSource;
import com.norvaza.speech.craft.data.local.SpeechLocalSource;
import com.norvaza.speech.craft.data.remote.GroupRemoteSource;
import com.norvaza.speech.craft.http.ConvertArgs;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * @title: 组群仓库
 */
public class GroupRepository implements IGroupRemoteSource {

    private IGroupLocalSource mGroupLocalSource;
    /**
     * Target of every call below; the share and unshare methods add a local write after it emits.
     */
    private IGroupRemoteSource mGroupRemoteSource;
    private static GroupRepository INSTANCE;

    private GroupRepository(@NonNull IGroupLocalSource groupLocalSource,@NonNull
    IGroupRemoteSource groupRemoteSource) {
        this.mGroupLocalSource = groupLocalSource;
        this.mGroupRemoteSource = groupRemoteSource;
    }

    /**
     * Only the first call's arguments take effect; later calls return the existing instance and
     * ignore what they are given.
     */
    public static GroupRepository getInstance(@NonNull IGroupLocalSource groupLocalSource,@NonNull
    IGroupRemoteSource groupRemoteSource) {
        if (INSTANCE ==null){
            INSTANCE = new GroupRepository(groupLocalSource,groupRemoteSource);
        }
        return INSTANCE;
    }

    /**
     * Builds from the GroupLocalSource and GroupRemoteSource singletons when no instance has been
     * created yet.
     */
    public static GroupRepository getInstance() {
        if (INSTANCE ==null){
            INSTANCE = new GroupRepository(GroupLocalSource.getInstance(),GroupRemoteSource.getInstance());
        }
        return INSTANCE;
    }


    @Override
    public Observable<CommonResponse> editGroupShareLabels(Map<String, String> params) {
        return mGroupRemoteSource.editGroupShareLabels(params);
    }

    @Override
    public Observable<List<UserInfo>> groupUsers(Map<String, String> params) {
        return mGroupRemoteSource.groupUsers(params);
    }

    @Override
    public Observable<CommonResponse> dissolveGroup(Map<String, String> params) {
        return mGroupRemoteSource.dissolveGroup(params);
    }

    @Override
    public Observable<CommonResponse> openOrCloseCircle(Map<String, String> params) {
        return mGroupRemoteSource.openOrCloseCircle(params);
    }

    @Override
    public Observable<CommonResponse> inviteToJoinGroup(Map<String, String> params) {
        return mGroupRemoteSource.inviteToJoinGroup(params);
    }

    @Override
    public Observable<UserInfo> searchUser(Map<String, String> params) {
        return mGroupRemoteSource.searchUser(params);
    }

    @Override
    public Observable<CommonResponse> removeUser(Map<String, String> params) {
        return mGroupRemoteSource.removeUser(params);
    }

    @Override
    public Observable<List<GroupInfo>> groupList(Map<String, String> params) {
        return mGroupRemoteSource.groupList(params);
    }

    @Override
    public Observable<GroupInfo> groupCreateOrEdit(Map<String, String> params) {
        return mGroupRemoteSource.groupCreateOrEdit(params);
    }

    /**
     * label_status is set to 1 and saved locally only when the server answers with success; an
     * error leaves the local label as it was. params must hold a "label_id" that already exists in
     * SpeechLocalSource.
     */
    @Override
    public Observable<CommonResponse> shareLabelToGroup(final Map<String, String> params) {
        // No scheduler is applied here, so the local update runs on whichever thread the remote
        // Observable emits on. The response body is not examined; reaching onNext is what triggers
        // the write.
        return mGroupRemoteSource.shareLabelToGroup(params).doOnNext(new Action1<CommonResponse>() {
            @Override
            public void call(CommonResponse response) {
                String labelId = params.get("label_id");
                SpeechLocalSource speech = SpeechLocalSource.getInstance();
                // The label is loaded whole and written back whole via ConvertArgs.getHash, so
                // only label_status changes and its other stored fields keep their values.
                LabelInfo labelInfo = speech.getLabelInfo(labelId);
                labelInfo.label_status = 1;
                // Writes to the same SpeechLocalSource singleton that SpeechRepository uses by
                // default, so a later local label query sees the new status.
                speech.saveUpdateLabelInfo(ConvertArgs.getHash(labelInfo));
            }
        });
    }

    /**
     * Mirrors shareLabelToGroup: label_status is reset to 0 locally only after the server's
     * success. The same "label_id" precondition applies.
     */
    @Override
    public Observable<CommonResponse> unShareUser(final Map<String, String> params) {
        // As in shareLabelToGroup, no scheduler is set, so the write happens on the thread the
        // remote call emits on.
        return mGroupRemoteSource.unShareUser(params).doOnNext(new Action1<CommonResponse>() {
            @Override
            public void call(CommonResponse response) {
                String labelId = params.get("label_id");
                SpeechLocalSource speech = SpeechLocalSource.getInstance();
                LabelInfo labelInfo = speech.getLabelInfo(labelId);
                labelInfo.label_status = 0;
                speech.saveUpdateLabelInfo(ConvertArgs.getHash(labelInfo));
            }
        });
    }
}
