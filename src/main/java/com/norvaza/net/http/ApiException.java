/*
 * A RuntimeException that carries an integer resultCode. The int constructor turns a server code
 * into a Chinese message through getApiExceptionMessage. The two static helpers turn any Throwable
 * into a code or a user-facing message: an ApiException supplies its own values, and known network
 * exception types map to the CodeAPI 404xx codes or fixed texts. Anything unrecognised becomes
 * code 404 or "未知错误！".
 */
package com.norvaza.net.http;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

public class ApiException extends RuntimeException {

    /**
     * Holds 0 when the String-only constructor is used and 404 when a cause is wrapped; the int
     * constructor stores the given code.
     */
    public int resultCode;

    public ApiException(int resultCode) {
        // The delegation must come first, so the message is computed statically before resultCode
        // is set. Example: new ApiException(20005) gets message "密码不正确!" and resultCode 20005.
        this(getApiExceptionMessage(resultCode));
        this.resultCode = resultCode;
    }

    /**
     * Leaves resultCode at 0, so getExceptionCode returns 0 for exceptions built this way.
     */
    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(String msg, Throwable e) {
        super(msg, e);
        // The fixed 404 matches the fallback code that getExceptionCode gives unrecognised
        // throwables.
        this.resultCode = 404;
    }

    private static String getApiExceptionMessage(int code) {
        // Default for codes that have no case below. Example: 12345 gives "未知错误(12345)".
        // STATUS_SUCEESS and the 404xx network codes also fall through to this text.
        String message = "未知错误(" + code + ")";
        // Case labels are CodeAPI constants, so they must stay compile-time constants with
        // distinct values, or this switch will not compile.
        switch (code) {
            case CodeAPI.STATUS_QUERY_NULL:
                message = "查询条件为空!";
                break;
            case CodeAPI.STATUS_ACCOUNT_ERROR:
                message = "企业账户错误!";
                break;
            case CodeAPI.STATUS_LOGIN_LOSE:
                message = "登录失效!";
                break;
            case CodeAPI.STATUS_TOKEN_NULL:
                message = "登录异常，请重新登录!";
                break;
            case CodeAPI.STATUS_USERNAME_NOT_EXIST:
                message = "用户名不存在!";
                break;
            case CodeAPI.STATUS_PWD_NULL:
                message = "密码为空!";
                break;
            case CodeAPI.STATUS_PWD_MATCH:
                message = "密码不正确!";
                break;
            case CodeAPI.STATUS_LOGIN_FAIL:
                message = "登录失败!";
                break;
            case CodeAPI.STATUS_USER_NOT_EXIST:
                message = "用户不存在!";
                break;
            case CodeAPI.STATUS_OPT_FAIL:
                message = "操作失败!";
                break;
            case CodeAPI.STATUS_PWD_EQUAL:
                message = "密码不一致!";
                break;
            case CodeAPI.STATUS_ARG_ERROR:
                message = "参数错误!";
                break;
            case CodeAPI.STATUS_GET_CODE_FAIL:
                message = "获取验证码失败!";
                break;
            case CodeAPI.STATUS_LABEL_ID_NULL:
                message = "分类ID为空!";
                break;
            case CodeAPI.STATUS_LABEL_EXIST_SPEECH:
                message = "分类下存在话术!";
                break;
            case CodeAPI.STATUS_ACCOUNT_NULL:
                message = "企业号为空!";
                break;
            case CodeAPI.STATUS_ACCOUNT_EXIST:
                message = "企业号已存在!";
                break;
            case CodeAPI.STATUS_JOB_NUM_LOSE:
                message = "工号已过期!";
                break;
            case CodeAPI.STATUS_SYSTEM_ACCOUNT_CANNOT_LOGIN:
                message = "系统账号不能登录客户端!";
                break;
            case CodeAPI.STATUS_FORGET_GET_CODE_FAIL:
                message = "忘记密码 账号验证失败!";
                break;
            case CodeAPI.STATUS_JOB_NUM_EXIST:
                message = "工号已存在!";
                break;
            case CodeAPI.STATUS_JOB_NUM_NOT_LOSE:
                message = "工号未过期!";
                break;
            case CodeAPI.STATUS_SYSTEM_ACCOUNT:
                message = "系统账号!";
                break;
            case CodeAPI.STATUS_CODE_ERROR:
                message = "验证码错误!";
                break;
            case CodeAPI.STATUS_WX_HAS_REGISTER:
                message = "微信号已注册!";
                break;
            case CodeAPI.STATUS_WX_NOT_REGISTER:
                message = "微信号未注册!";
                break;
            case CodeAPI.FILE_FORMAT_ERROR:
                message = "文件格式错误!";
                break;
            case CodeAPI.NOT_AGENCY:
                message = "不是代理!";
                break;
            case CodeAPI.NOT_NEED_UPDATE:
                message = "没有要升级的APP!";
                break;
            case CodeAPI.FILE_TOO_BIG:
                message = "文件大小超出限制!";
                break;
            case CodeAPI.SYSTEM_IS_NULL:
                message = "系统标识为空!";
                break;
            case CodeAPI.USER_IS_NULL:
                message = "用户标识为空!";
                break;
            case CodeAPI.GROUP_EXIST_USER:
                message = "群组已存在用户!";
                break;
            case CodeAPI.SERIAL_SPILL:
                message = "可生成序列号数量不足!";
                break;
            case CodeAPI.SERIAL_NOT_EXIST:
                message = "序列号无效!";
                break;
            case CodeAPI.COMPANY_EXIST_USER:
                message = "组织下存在用户!";
                break;
            case CodeAPI.PHONE_EXIST:
                message = "注册手机号已存在!";
                break;
            case CodeAPI.STATUS_NOT_PREMISSION:
                message = "没有操作权限!";
                break;
            case CodeAPI.STATUS_PREMISSION:
                message = "资源使用已达上限!";
                break;
            case CodeAPI.STATUS_REG_OFTEN:
                message = "注册过于频繁!";
                break;
        }
        return message;
    }


    /**
     * 将其他异常转换为可识别异常。
     *
     * @param e 异常
     * @return 返回异常码。
     */
    public static int getExceptionCode(Throwable e) {
        // Prints the throwable's class name on every call.
        System.out.println("throwable" + e.getClass().toString());
        int exceptionCode;
        // Checks run in order and the first match wins; an ApiException returns the code it was
        // built with.
        if (e instanceof ApiException) {
            exceptionCode = ((ApiException) e).resultCode;
        } else if (e instanceof SocketTimeoutException) {                         //网络超时
            exceptionCode = CodeAPI.STATUS_SocketTimeoutException;
        } else if (e instanceof HttpException) {                       //均视为网络错误
            // Retrofit's RxJava-adapter HttpException maps to 40402 no matter what HTTP status it
            // carries.
            exceptionCode = CodeAPI.STATUS_HttpException;
        } else if (e instanceof UnknownHostException) {
            exceptionCode = CodeAPI.STATUS_UnknownHostException;
        } else if (e instanceof ConnectException) {
            exceptionCode = CodeAPI.STATUS_ConnectException;
        } else if (e instanceof EOFException) {
            exceptionCode = CodeAPI.STATUS_EOFException;
        } else {
            // Any other type, including a null-free unknown exception, gets 404.
            exceptionCode = 404;
        }
        return exceptionCode;
    }

    /**
     * 将其他异常转换为可识别异常。
     *
     * @param e 异常
     * @return 返回中文错误信息。
     */
    public static String getHttpExceptionMessage(Throwable e) {
        String errorMsg;
        // HttpException has no branch here, so it gets "未知错误！" even though getExceptionCode gives
        // it its own code.
        if (e instanceof ApiException) {
            // For an ApiException built from a code this is the mapped text; for one built from a
            // string it is that string as given.
            errorMsg = e.getMessage();
        } else if (e instanceof SocketTimeoutException) {
            errorMsg = "网络连接超时！";
        } else if (e instanceof UnknownHostException) {
            errorMsg = "网络异常！";
        } else if (e instanceof ConnectException) {
            errorMsg = "网络连接异常！";
        } else if (e instanceof EOFException) {
            errorMsg = "请求无返回值！";
        } else {
            errorMsg = "未知错误！";
        }
        return errorMsg;
    }
}
