/*
 * Exercises UserRepository's login and user calls against the replacement server the way a
 * presenter would. args turns a request bean into a parameter map, and Answer subscribes to the
 * returned Observable and spins the main looper until a BaseObserver callback reports success or
 * failure. One test follows a successful login through token storage to an authenticated call and
 * back out. The other checks the code and text that a wrong password and an unknown token produce.
 */
package com.norvaza.speech.craft.data.repository;

import com.norvaza.common.contact.BaseObserver;
import com.norvaza.speech.craft.TestSupport;
import com.norvaza.speech.craft.bean.UserInfo;
import com.norvaza.speech.craft.bean.request.BaseRequest;
import com.norvaza.speech.craft.bean.request.LoginRequest;
import com.norvaza.speech.craft.bean.response.LoginResponse;
import com.norvaza.speech.craft.http.ConvertArgs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Logging in through UserRepository against the replacement server, and the refusals it passes on. */
@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    @BeforeClass
    public static void server() {
        TestSupport.server();
    }

    /** What a presenter's BaseObserver receives from a repository call. */
    static final class Answer<T> extends BaseObserver<T> {
        T data;
        String message;
        int code;
        boolean done;

        /**
         * Subscribes and waits through up to ten seconds of looper idling, so an Observable that
         * never calls back fails the test instead of hanging it.
         */
        static <T> Answer<T> of(Observable<T> observable) {
            Answer<T> answer = new Answer<>();
            observable.subscribe(answer);
            TestSupport.idleUntil(() -> answer.done);
            return answer;
        }

        @Override
        public void onSuccess(T t) {
            data = t;
            // Both callbacks set done last, so a finished Answer holds either the data or the
            // failure's message and code.
            done = true;
        }

        @Override
        public void onFails(String message, int code) {
            this.message = message;
            this.code = code;
            done = true;
        }
    }

    /** The parameter map a presenter builds from a request bean. */
    @SuppressWarnings("unchecked")
    static Map<String, String> args(Object request) {
        return ConvertArgs.getHash(request);
    }

    @Test
    public void loginGivesTheUserAndATokenThatTheNextCallsCarry() {
        String account = "layer" + System.nanoTime() % 1000000;
        TestSupport.register(account, "secret1");
        UserRepository users = UserRepository.getInstance();

        LoginResponse login = Answer.of(users.login(args(new LoginRequest(account, null, "secret1")))).data;
        assertEquals(account, login.user.company_account);
        users.saveUserInfo(login.user);
        users.saveTokenInfo(login.token);
        assertEquals(login.user.user_id, users.getUserInfo().user_id);

        // a request built now carries the stored token, and the server knows who it is
        UserInfo me = Answer.of(users.getUserInfo(args(new BaseRequest()))).data;
        assertEquals(login.user.user_id, me.user_id);

        // clearUserInfo removes the token along with the user, as the two checks below require.
        users.clearUserInfo();
        assertNull(users.getUserInfo());
        assertNull(users.getTokenInfo());
    }

    @Test
    public void refusalsArriveAsTheCodeAndTextOfApiException() {
        String account = "layer" + System.nanoTime() % 1000000;
        TestSupport.register(account, "secret1");
        UserRepository users = UserRepository.getInstance();

        Answer<LoginResponse> wrong = Answer.of(users.login(args(new LoginRequest(account, null, "secret2"))));
        // The server's code and text arrive in onFails unchanged, and data stays null.
        assertEquals(20005, wrong.code);
        assertEquals("密码不正确!", wrong.message);
        assertNull(wrong.data);

        // A token the server never issued; the next request carries it and draws 20001.
        users.saveTokenInfo("not-a-token");
        Answer<UserInfo> lost = Answer.of(users.getUserInfo(args(new BaseRequest())));
        assertEquals(20001, lost.code);
        assertEquals("登录失效!", lost.message);
    }
}
