package com.norvaza.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *标记方法是否接收不同意的权限
 *After user refuses the request was rejected <br />
 * <strong>The top of the trigger ：</strong><br />
 * <p ><code>@{@link PermissionNo PermissionNo}(30)</code></p>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionNo {
    int value() default 0;
}
