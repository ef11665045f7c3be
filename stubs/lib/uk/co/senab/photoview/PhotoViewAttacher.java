// Stand-in for PhotoView 1.x as bundled with RxGalleryFinal (not served by any registry): only the members this app calls.
package uk.co.senab.photoview;

import android.view.View;

/**
 * 这里只留下点击图片的回调接口
 */
public class PhotoViewAttacher {

    /**
     * Only the tap listener exists here; unlike PhotoView, this class never wraps an ImageView to
     * zoom it or report taps.
     */
    public interface OnPhotoTapListener {
        /**
         * 点在图片上，x、y 是点击位置占图片宽高的比例（0~1）
         */
        void onPhotoTap(View view, float x, float y);

        /**
         * 点在图片以外
         */
        void onOutsidePhotoTap();
    }
}
