/*
 * Flattens sections into one position list. getItemCount adds up a header, the items and an
 * optional footer for each section, and locate walks that same layout to turn an adapter position
 * back into section, type and index. getItemViewType and onBindViewHolder both go through locate,
 * and onCreateViewHolder dispatches on the type, so subclasses only ever see section-relative
 * positions.
 */
package com.norvaza.speech.craft.widget.recyclerView.stick;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表适配器：每组依次是一个组头、该组的条目、以及可选的组尾。
 * 子类给出分组数、每组条目数和各自的 ViewHolder。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns one of these three; onCreateViewHolder sends any type other than the
     * two section types to the item factory.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // For example, a section with 2 items and a footer plus a section with 0 items and no
            // footer give 4 + 1 = 5.
            count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return count;
    }

    /**
     * 找到 position 所在的组、类型和组内序号：{section, type, index}
     */
    private int[] locate(int position) {
        // Each lookup is linear in the section count and asks getItemCountForSection and
        // hasFooterInSection again, so their answers must match those seen by getItemCount. With
        // the sections above, position 3 lands on section 0's footer and position 4 on section 1's
        // header.
        for (int section = 0; section < getSectionCount(); section++) {
            if (position == 0) {
                return new int[]{section, TYPE_SECTION_HEADER, 0};
            }
            position--;
            int itemCount = getItemCountForSection(section);
            if (position < itemCount) {
                return new int[]{section, TYPE_ITEM, position};
            }
            position -= itemCount;
            if (hasFooterInSection(section)) {
                if (position == 0) {
                    return new int[]{section, TYPE_SECTION_FOOTER, 0};
                }
                position--;
            }
        }
        // Reached for positions at or beyond getItemCount, or when there are no sections.
        throw new IndexOutOfBoundsException("No item at this position");
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below are unchecked; they hold because onCreateViewHolder built this holder
        // with the factory for the same type.
        int[] location = locate(position);
        int section = location[0];
        if (location[1] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (location[1] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            // location[2] counts from 0 at the first item after the header.
            onBindItemViewHolder((VH) holder, section, location[2]);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
