/*
 * Declares an empty utility class with no fields or methods.
 */
package com.norvaza.speech.craft.utils;

public class UserPermissionUtils {
}
