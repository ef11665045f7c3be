/*
 * Lazily created singleton for the empty local group contract; it keeps no state.
 */
package com.norvaza.speech.craft.data.local;

import com.norvaza.speech.craft.data.group.IGroupLocalSource;

public class GroupLocalSource implements IGroupLocalSource {

    private static GroupLocalSource INSTANCE;

    /**
     * The first call builds the instance, and later calls return that same object.
     */
    public static GroupLocalSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GroupLocalSource();
        }
        return INSTANCE;
    }
}
