/*
 * Remote group operations: each call takes its request parameters as a string map and returns an
 * RxJava 1 Observable. Calls that fetch data emit parsed beans: a group list, one group, a user
 * list or a single user. Actions that only change state, such as sharing, removing users or
 * dissolving a group, emit a CommonResponse. The contract itself sets no map keys.
 */
package com.norvaza.speech.craft.data.group;

import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IGroupRemoteSource {
    Observable<List<GroupInfo>> groupList(Map<String, String> requestMap);

    Observable<CommonResponse> shareLabelToGroup(Map<String, String> requestMap);

    Observable<CommonResponse> editGroupShareLabels(Map<String, String> requestMap);

    Observable<CommonResponse> dissolveGroup(Map<String, String> requestMap);

    Observable<List<UserInfo>> groupUsers(Map<String, String> requestMap);

    Observable<UserInfo> searchUser(Map<String, String> requestMap);

    Observable<CommonResponse> inviteToJoinGroup(Map<String, String> requestMap);

    Observable<CommonResponse> removeUser(Map<String, String> requestMap);

    Observable<CommonResponse> unShareUser(Map<String, String> requestMap);

    Observable<CommonResponse> openOrCloseCircle(Map<String, String> requestMap);

    Observable<GroupInfo> groupCreateOrEdit(Map<String, String> requestMap);
}
