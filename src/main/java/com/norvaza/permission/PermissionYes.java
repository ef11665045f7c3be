package com.norvaza.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记方法 当权限获取成功的时候
 * the request was successfully processed
 * <strong>The top of the trigger ：</strong><br />
 * <code>@{@link PermissionYes PermissionYes}(30)</code>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionYes {
    /**
     * Request code whose granted result this method receives; defaults to 0 when omitted.
     */
    int value() default 0;
}
