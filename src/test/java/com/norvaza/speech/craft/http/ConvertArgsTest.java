/*
 * Checks how ConvertArgs.getHash turns a request bean into the string map the server receives.
 * Fields a parent class declares are sent too, null and empty strings are left out, and ints are
 * always sent.
 */
package com.norvaza.speech.craft.http;

import com.norvaza.speech.craft.bean.request.LabelListRequest;
import com.norvaza.speech.craft.data.repository.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** How request beans become the parameters the server receives. */
@RunWith(RobolectricTestRunner.class)
public class ConvertArgsTest {

    @Test
    public void publicFieldsIncludingInheritedOnesAreSentAndEmptyOnesLeftOut() {
        // The token is stored first because the freshly built request takes it up; without this
        // the expected map would have no token entry.
        UserRepository.getInstance().saveTokenInfo("tok");
        LabelListRequest request = new LabelListRequest();
        Map<String, String> expected = new HashMap<>();
        expected.put("token", "tok");            // inherited from BaseRequest
        expected.put("mNeedRemoteData", "0");    // an int is always sent; content_type (null) is not
        assertEquals(expected, ConvertArgs.getHash(request));

        // The second request sets content_type to 2 and blanks the token, so the map loses token
        // and gains content_type: an empty string is dropped just as a null is.
        request = new LabelListRequest(2);
        request.token = "";
        expected.remove("token");
        expected.put("content_type", "2");
        assertEquals(expected, ConvertArgs.getHash(request));
    }
}
