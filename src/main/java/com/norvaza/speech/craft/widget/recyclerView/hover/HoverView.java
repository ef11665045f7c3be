/*
 * Contract by which an adapter gives, for each position, a hover view and that view's group id.
 */
package com.norvaza.speech.craft.widget.recyclerView.hover;

import android.view.View;

public interface HoverView {
    public View getHoverView(int position);

    public int getHoverViewGroupId(int position);
}
