// Stand-in for the app's backend (replaces https://www.api-server.example/ for runs and tests).
package com.norvaza.stub.server;

/** A refused request: travels to the client as {"status": status} with HTTP 200 (codes of net/http/CodeAPI). */
final class ApiError extends Exception {

    private static final long serialVersionUID = 1L;

    static final int QUERY_NULL = 10002;
    static final int LOGIN_LOSE = 20001;
    static final int USERNAME_NOT_EXIST = 20003;
    static final int PWD_NULL = 20004;
    static final int PWD_MATCH = 20005;
    static final int USER_NOT_EXIST = 20007;
    static final int OPT_FAIL = 20008;
    static final int PWD_EQUAL = 20009;
    static final int ARG_ERROR = 20011;
    static final int GET_CODE_FAIL = 20012;
    static final int LABEL_ID_NULL = 20013;
    static final int ACCOUNT_NULL = 20015;
    static final int ACCOUNT_EXIST = 20016;
    static final int FORGET_GET_CODE_FAIL = 20019;
    static final int CODE_ERROR = 20023;
    static final int FILE_FORMAT_ERROR = 20026;
    static final int NOT_NEED_UPDATE = 20028;
    static final int FILE_TOO_BIG = 20029;
    static final int GROUP_EXIST_USER = 20032;
    static final int SERIAL_NOT_EXIST = 20034;
    static final int PHONE_EXIST = 20036;
    static final int NOT_PERMISSION = 30000;
    static final int LIMIT_REACHED = 30001;
    static final int REG_OFTEN = 30003;

    final int status;

    ApiError(int status) {
        super("status " + status, null, false, false);
        this.status = status;
    }

    /** Refuses with status unless the condition holds. */
    static void check(boolean ok, int status) throws ApiError {
        if (!ok) {
            throw new ApiError(status);
        }
    }
}
