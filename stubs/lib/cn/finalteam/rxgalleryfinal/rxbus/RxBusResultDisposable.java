// Stand-in for RxGalleryFinal 1.x (not served by any registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

/**
 * 接收选图结果的回调
 */
public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    /**
     * 把结果交给 onEvent，onEvent 抛出的异常只记日志
     */
    public void post(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxGalleryFinal", "onEvent failed", e);
        }
    }
}
