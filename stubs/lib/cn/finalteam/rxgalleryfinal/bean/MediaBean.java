// Stand-in for RxGalleryFinal 1.x (not served by any registry): only the members this app calls.
package cn.finalteam.rxgalleryfinal.bean;

/**
 * 选中的一张图片
 */
public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
