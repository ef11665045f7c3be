/*
 * Integer status codes shared with ApiException: 1 marks success, 1xxxx–3xxxx are server-side
 * business errors that the int ApiException constructor turns into Chinese messages, and 404xx are
 * codes assigned locally to network exception types.
 */
package com.norvaza.net.http;

public class CodeAPI {
    /**
     * Has no message case in ApiException, so an exception built with it would read "未知错误(1)".
     */
    public static final int STATUS_SUCEESS = 1;
    public static final int STATUS_QUERY_NULL = 10002;// 条件查询结果为空
    public static final int STATUS_ACCOUNT_ERROR = 20000;// 企业账号错误
    public static final int STATUS_LOGIN_LOSE = 20001;// 登录失效
    public static final int STATUS_TOKEN_NULL = 20002;// tonken为空
    public static final int STATUS_USERNAME_NOT_EXIST = 20003;// 用户名不存在
    public static final int STATUS_PWD_NULL = 20004;// 密码为空
    public static final int STATUS_PWD_MATCH = 20005;// 密码不正确
    public static final int STATUS_LOGIN_FAIL = 20006;// 登录失败
    public static final int STATUS_USER_NOT_EXIST = 20007;// 用户不存在
    public static final int STATUS_OPT_FAIL = 20008;// 操作失败
    public static final int STATUS_PWD_EQUAL = 20009;// 密码不一致
    public static final int STATUS_ARG_ERROR = 20011;// 参数错误
    public static final int STATUS_GET_CODE_FAIL = 20012;// 获取验证码失败
    public static final int STATUS_LABEL_ID_NULL = 20013;// 分类ID为空
    public static final int STATUS_LABEL_EXIST_SPEECH = 20014;// 分类下话術
    public static final int STATUS_ACCOUNT_NULL = 20015;//企业号为空
    public static final int STATUS_ACCOUNT_EXIST = 20016;// 企业号已存在
    public static final int STATUS_JOB_NUM_LOSE = 20017;// 工号已过期
    public static final int STATUS_SYSTEM_ACCOUNT_CANNOT_LOGIN = 20018;// 系统账号不能登录
    public static final int STATUS_FORGET_GET_CODE_FAIL = 20019;// 忘记密码获取验证码失败(忘记密码 账号验证失败)
    public static final int STATUS_CODE_ERROR = 20023;// 验证码错误
    public static final int STATUS_WX_HAS_REGISTER = 20024;// 微信号已注册
    public static final int STATUS_WX_NOT_REGISTER = 20025;// 微信号未注册
    public static final int FILE_FORMAT_ERROR = 20026;// 文件格式错误
    public static final int NOT_AGENCY = 20027;// 不是代理
    public static final int NOT_NEED_UPDATE = 20028;// 没有要升级的APP
    public static final int FILE_TOO_BIG = 20029;// 文件大小超出限制
    public static final int SYSTEM_IS_NULL = 20030;// 系统标识为空
    public static final int USER_IS_NULL = 20031;// 用户标识为空
    public static final int GROUP_EXIST_USER = 20032;// 群组已存在用户
    public static final int SERIAL_SPILL = 20033;// 可生成序列号数量不足
    public static final int SERIAL_NOT_EXIST = 20034;// 序列号无效
    public static final int COMPANY_EXIST_USER = 20035;// 组织下存在用户
    public static final int PHONE_EXIST = 20036;// 注册手机号已存在
    /**
     * The 3xxxx values cover permission and quota errors; 30002 is not defined.
     */
    public static final int STATUS_NOT_PREMISSION = 30000;// 没有操作权限
    public static final int STATUS_PREMISSION = 30001;// 资源使用已达上限
    public static final int STATUS_REG_OFTEN = 30003;// 注册过于频繁
    
    /**
     * These fill the gap between 20019 and 20023. They must keep values distinct from the others,
     * because all of them are case labels in one switch.
     */
    public static final int STATUS_JOB_NUM_EXIST = 20020;// 工号已存在
    public static final int STATUS_JOB_NUM_NOT_LOSE = 20021;// 工号未过期
    public static final int STATUS_SYSTEM_ACCOUNT = 20022;// 系统账号
    
    /**
     * Assigned by ApiException.getExceptionCode from the exception type, not taken from a
     * response; none of them has a case in getApiExceptionMessage.
     */
    public static final int STATUS_SocketTimeoutException = 40401;// 网络连接超时
    public static final int STATUS_HttpException = 40402;// HttpException
    public static final int STATUS_UnknownHostException = 40403;//网络异常
    public static final int STATUS_ConnectException = 40404;//网络连接异常
    public static final int STATUS_EOFException = 40405;//请求无返回值!
}
