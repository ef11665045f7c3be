/*
 * Adds no fields, so an instance carries only the inherited token.
 */
package com.norvaza.speech.craft.bean.request;

public class MealRequest extends BaseRequest {
}
