package com.norvaza.speech.craft.http;

import com.norvaza.net.bean.HttpResult;
import com.norvaza.speech.craft.bean.CircleInfo;
import com.norvaza.speech.craft.bean.CircleListInfo;
import com.norvaza.speech.craft.bean.GroupInfo;
import com.norvaza.speech.craft.bean.LabelInfo;
import com.norvaza.speech.craft.bean.MealInfo;
import com.norvaza.speech.craft.bean.MessageInfo;
import com.norvaza.speech.craft.bean.SpeechInfo;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.response.CommonResponse;
import com.norvaza.speech.craft.bean.response.LabelResponse;
import com.norvaza.speech.craft.bean.response.LabelSpeechResponse;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.bean.response.SpeechResponse;
import com.norvaza.speech.craft.bean.response.UpdateResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Description:接口
 */
public interface RetrofitService {

    /**
     * 登录
     *
     * @return 返回体
     */
    @FormUrlEncoded
    @POST("client/login.cl")
    Observable<HttpResult<LoginResponse>> userLogin(@FieldMap Map<String, String> stringMap);

    /**
     * 获取验证码 手机验证码
     */
    @GET("web/getPhoneValidateCode.cl")
    Observable<HttpResult<CommonResponse>> getPhoneValidateCode(@QueryMap Map<String, String> stringMap);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("web/validateRegister.cl")
    Observable<HttpResult<CommonResponse>> userRegister(@FieldMap Map<String, String> stringMap);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/editPassword.cl")
    Observable<HttpResult<CommonResponse>> modifyPassword(@FieldMap Map<String, String> stringMap);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("company/updatePassword.cl")
    Observable<HttpResult<CommonResponse>> forgetPassword(@FieldMap Map<String, String> stringMap);


    /**
     * 升级接口
     */
    @GET("app/updage.cl")
    Observable<HttpResult<UpdateResponse>> updateVersion(@QueryMap Map<String, String> stringMap);


    /**
     * 获取用户信息
     */
    @GET("/user/userInfo.cl")
    Observable<HttpResult<UserInfo>> getUserInfo(@QueryMap Map<String, String> stringMap);

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("user/rechargeUser.cl")
    Observable<HttpResult<UserInfo>> rechargeUser(@FieldMap Map<String, String> stringMap);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("/feedback/submitComments.cl")
    Observable<HttpResult<CommonResponse>> feedback(@FieldMap Map<String, String> stringMap);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("user/editUser.cl")
    Observable<HttpResult<UserInfo>> editUser(@FieldMap Map<String, String> stringMap);

    /**
     * 充值加载页面
     */
    @GET("/pay/getPayBaseInfo.cl")
    Observable<HttpResult<MealInfo>> getPayBaseInfo(@QueryMap Map<String, String> stringMap);

    /**
     * 获取充值订单号
     */
    @FormUrlEncoded
    @POST("/app/prePayOrder.cl")
    Observable<HttpResult<String>> prePayOrder(@FieldMap Map<String, String> stringMap);

    /**
     * 标签列表
     */
    @GET("label/list.cl")
    Observable<HttpResult<LabelResponse>> getListLabelInfo(@QueryMap Map<String, String> stringMap);

    /**
     * 标签排序
     */
    @FormUrlEncoded
    @POST("label/sort.cl")
    Observable<HttpResult<CommonResponse>> sortLabelInfo(@FieldMap Map<String, String> stringMap);

    /**
     * 删除标签
     */
    @FormUrlEncoded
    @POST("label/deleteLabel.cl")
    Observable<HttpResult<CommonResponse>> deleteLabelInfo(@FieldMap Map<String, String> stringMap);

    /**
     * 变更标签
     */
    @FormUrlEncoded
    @POST("label/saveOrUpdateLabel.cl")
    Observable<HttpResult<LabelInfo>> saveUpdateLabelInfo(@FieldMap Map<String, String> stringMap);

    /**
     * 标签共享
     */
    @FormUrlEncoded
    @POST("label/shareLabel.cl")
    Observable<HttpResult<CommonResponse>> inviteShareLabel(@FieldMap Map<String, String> stringMap);

    /**
     * 获取共享用户列表
     */
    @GET("label/queryShareUser.cl")
    Observable<HttpResult<List<UserInfo>>> getShareLabelUsers(@QueryMap Map<String, String> stringMap);

    /**
     * 修改共享者权限
     */
    @FormUrlEncoded
    @POST("label/setPermissions.cl")
    Observable<HttpResult<CommonResponse>> updateShareLabelToUsers(@FieldMap Map<String, String> stringMap);

    /**
     * 取消共享用户
     */
    @FormUrlEncoded
    @POST("label/unShareUser.cl")
    Observable<HttpResult<CommonResponse>> unShareUser(@FieldMap Map<String, String> stringMap);

    /**
     * 共享标签到圈子
     */
    @FormUrlEncoded
    @POST("label/shareLabelToGroup.cl")
    Observable<HttpResult<CommonResponse>> shareLabelToGroup(@FieldMap Map<String, String> stringMap);

    /**
     * 标签话术列表
     */
    @GET("speechcraft/main.cl")
    Observable<HttpResult<LabelSpeechResponse>> speechCraftInfo(@QueryMap Map<String, String> stringMap);


    /**
     * 筛选话术列表
     */
    @FormUrlEncoded
    @POST("speechcraft/search.cl")
    Observable<HttpResult<List<SpeechInfo>>> searchSpeechInfo(@FieldMap Map<String, String> stringMap);

    /**
     * 删除话术
     */
    @FormUrlEncoded
    @POST("speechcraft/delete.cl")
    Observable<HttpResult<CommonResponse>> deleteSpeechInfo(@FieldMap Map<String, String> stringMap);

    /**
     * 话术列表
     */
    @GET("speechcraft/list.cl")
    Observable<HttpResult<SpeechResponse>> getListSpeechInfo(@QueryMap Map<String, String> stringMap);


    /**
     * 变更话术
     */
    @FormUrlEncoded
    @POST("speechcraft/saveOrUpdate.cl")
    Observable<HttpResult<SpeechInfo>> saveUpdateSpeechInfo(@FieldMap Map<String, String> stringMap);

    /**
     * 变更话术（带文件）
     */
    @Multipart
    @POST("speechcraft/saveOrUpdateFile.cl")
    Observable<HttpResult<SpeechInfo>> saveUpdateSpeechFileInfo(@Part List<MultipartBody.Part> listMap);

    /**
     * 话术排序
     */
    @FormUrlEncoded
    @POST("speechcraft/sort.cl")
    Observable<HttpResult<CommonResponse>> sortSpeechInfo(@FieldMap Map<String, String> stringMap);

    /**
     * 找到圈子
     */
    @GET("circle/showUserCircles.cl")
    Observable<HttpResult<List<CircleListInfo>>> showUserCircles(@QueryMap Map<String, String> stringMap);

    /**
     * 发布圈子内容
     */
    @Multipart
    @POST("circle/createFileCircleContent.cl")
    Observable<HttpResult<CommonResponse>> createCircleContent(@Part List<MultipartBody.Part> listMap);

    /**
     * 沟通圈
     */
    @GET("circle/myselfCircles.cl")
    Observable<HttpResult<List<CircleInfo>>> mySelfCircles(@QueryMap Map<String, String> stringMap);

    /**
     * 关注圈
     */
    @GET("circle/circles.cl")
    Observable<HttpResult<List<CircleInfo>>> groupCircles(@QueryMap Map<String, String> stringMap);


    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("circle/praise.cl")
    Observable<HttpResult<CommonResponse>> circlePraise(@FieldMap Map<String, String> stringMap);


    /**
     * 移入移除沟通圈
     */
    @FormUrlEncoded
    @POST("circle/sort.cl")
    Observable<HttpResult<CommonResponse>> circleSort(@FieldMap Map<String, String> stringMap);

    /**
     * 删除圈子内容
     */
    @FormUrlEncoded
    @POST("circle/deleteContent.cl")
    Observable<HttpResult<CommonResponse>> deleteCircleContent(@FieldMap Map<String, String> stringMap);


    /**
     * 状态是否打开
     */
    @FormUrlEncoded
    @POST("usergroup/openOrCloseCircle.cl")
    Observable<HttpResult<CommonResponse>> openOrCloseCircle(@FieldMap Map<String, String> stringMap);


    /**
     * 创建或编辑圈子
     */
    @FormUrlEncoded
    @POST("usergroup/edit.cl")
    Observable<HttpResult<GroupInfo>> groupCreateOrEdit(@FieldMap Map<String, String> stringMap);


    /**
     * 编辑圈子标签
     */
    @FormUrlEncoded
    @POST("usergroup/editGroupShareLabels.cl")
    Observable<HttpResult<CommonResponse>> editGroupShareLabels(@FieldMap Map<String, String> stringMap);


    /**
     * 移出圈子
     */
    @FormUrlEncoded
    @POST("usergroup/removeUser.cl")
    Observable<HttpResult<CommonResponse>> removeUser(@FieldMap Map<String, String> stringMap);


    /**
     * 搜索用户
     */
    @FormUrlEncoded
    @POST("usergroup/searchUser.cl")
    Observable<HttpResult<UserInfo>> searchUser(@FieldMap Map<String, String> stringMap);


    /**
     * 邀请用户
     */
    @FormUrlEncoded
    @POST("usergroup/inviteToJoinGroup.cl")
    Observable<HttpResult<CommonResponse>> inviteToJoinGroup(@FieldMap Map<String, String> stringMap);


    /**
     * 解散圈子
     */
    @FormUrlEncoded
    @POST("usergroup/dissolveGroup.cl")
    Observable<HttpResult<CommonResponse>> dissolveGroup(@FieldMap Map<String, String> stringMap);


    /**
     * 获取圈子列表
     */
    @GET("usergroup/list.cl")
    Observable<HttpResult<List<GroupInfo>>> groupList(@QueryMap Map<String, String> stringMap);


    /**
     * 获取圈子成员
     */
    @GET("usergroup/groupUsers.cl")
    Observable<HttpResult<List<UserInfo>>> groupUsers(@QueryMap Map<String, String> stringMap);


    /**
     * 消息列表
     */
    @GET("app/messageList.cl")
    Observable<HttpResult<List<MessageInfo>>> getMessageList(@QueryMap Map<String, String> stringMap);

    /**
     * 未读消息
     */
    @GET("app/queryUnReadCount.cl")
    Observable<HttpResult<Integer>> queryUnReadCount(@QueryMap Map<String, String> stringMap);

    /**
     * 消息标记已读
     */
    @FormUrlEncoded
    @POST("app/markAsRead.cl")
    Observable<HttpResult<CommonResponse>> markAsRead(@FieldMap Map<String, String> stringMap);

    /**
     * 消息操作
     */
    @FormUrlEncoded
    @POST("app/operateRequest.cl")
    Observable<HttpResult<CommonResponse>> operateMessageRequest(@FieldMap Map<String, String> stringMap);

}
