package com.norvaza.permission.target;

import android.content.Context;
import android.content.Intent;

/**
 * Activity、Fragment common interface
 */
public interface Target {

    /**
     * <p>Launch an Activity for result.</p>
     *
     * @param intent continued data.
     *
     * @param requestCode request code
     */
    void startActivityForResult(Intent intent, int requestCode);

    /**
     *如果是别的类需要用到一些需要setting必须业务的，通过接口来实现
     */
    Context getContext();

    /**
     * 直接开启一个 Intent.
     */
    void startActivity(Intent intent);
}
