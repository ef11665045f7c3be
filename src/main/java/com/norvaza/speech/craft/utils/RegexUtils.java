/*
 * Checks a phone number, an email address and a password against fixed patterns, and scans text
 * for code points in emoji-related ranges. Null or empty input is false in every check.
 */
package com.norvaza.speech.craft.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegexUtils {
    /**
     * 手机号：1 开头的 11 位数字
     */
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    private static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    /**
     * 密码：6-20 位字母、数字或下划线
     */
    private static final String REGEX_PASSWORD = "^[A-Za-z0-9_]{6,20}$";

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && Pattern.matches(REGEX_MOBILE, mobile);
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && Pattern.matches(REGEX_EMAIL, email);
    }

    public static boolean isPassword(String password) {
        return !TextUtils.isEmpty(password) && Pattern.matches(REGEX_PASSWORD, password);
    }

    /**
     * 是否含有表情符号
     */
    public static boolean hasContainsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        // Steps by Character.charCount so a surrogate pair is read as one code point. For "a"
        // followed by U+1F600, index 1 yields 0x1F600 and the method returns true.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmojiCharacter(int codePoint) {
        // Any supplementary-plane code point counts here, not only emoji.
        return codePoint > 0xFFFF                               // 辅助平面（大部分表情）
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // 杂项符号、装饰符号
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // 箭头等符号
                || codePoint == 0xFE0F || codePoint == 0x200D   // 表情变体选择符、连接符
                || codePoint == 0x20E3;                         // 键帽组合符
    }
}
