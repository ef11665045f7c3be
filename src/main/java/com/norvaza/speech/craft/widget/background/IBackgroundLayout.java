/*
 * Three status switches a background layout implements: loading, load failed and no data.
 */
package com.norvaza.speech.craft.widget.background;

public interface IBackgroundLayout {

    void loadingStatus();

    void loadFailStatus();

    void loadNoDataStatus();

}
