/*
 * An empty type whose only role is to implement IBaseResponse.
 */
package com.norvaza.speech.craft.bean.response;

import com.norvaza.common.bean.IBaseResponse;

public class MealInfoResponse implements IBaseResponse {
}
