/*
 * Base for most request types, giving each a token field.
 */
package com.norvaza.speech.craft.bean.request;

import com.norvaza.speech.craft.data.repository.UserRepository;

public class BaseRequest {
    /**
     * The initializer runs once per instance, so each request keeps the token it read when
     * constructed.
     */
    public String  token  = UserRepository.getInstance().getTokenInfo();
}
