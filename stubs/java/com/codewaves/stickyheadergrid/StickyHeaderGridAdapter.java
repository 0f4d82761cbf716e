// Stand-in for the sticky-header grid library's StickyHeaderGridAdapter (not served for androidx):
// sections of one header and their items, mapped onto plain RecyclerView positions.
package com.codewaves.stickyheadergrid;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter made of sections. Section s takes one position for its header, then
 * getSectionItemCount(s) positions for its items; sections follow each other in order. Counts are
 * read from the subclass each time, so they always match its data.
 * <p>
 * The RecyclerView view type of a position packs the subclass's own type (header or item type)
 * with one bit telling headers from items.
 */
public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;

    /** Holder of a section header row. */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Holder of an item row; knows the item type it was created for. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private int sectionItemViewType;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /** The type given to onCreateItemViewHolder for this holder. */
        public int getSectionItemViewType() {
            return sectionItemViewType;
        }
    }

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    public int getSectionItemViewType(int section, int offset) {
        return 0;
    }

    /**
     * Whether the section's header should stay pinned while its items scroll. This stand-in lays
     * headers out as ordinary full-width rows and pins none.
     */
    public boolean isSectionHeaderSticky(int section) {
        return true;
    }

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int offset);

    /** Section holding the adapter position (its header or one of its items), or -1 if none. */
    public int getAdapterPositionSection(int position) {
        if (position < 0) {
            return -1;
        }
        int start = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            start += 1 + getSectionItemCount(section);
            if (position < start) {
                return section;
            }
        }
        return -1;
    }

    /** Offset of the adapter position within the section's items, or -1 for its header. */
    public int getItemSectionOffset(int section, int position) {
        return position - getSectionHeaderPosition(section) - 1;
    }

    /** Adapter position of the section's header. */
    private int getSectionHeaderPosition(int section) {
        int position = 0;
        for (int s = 0; s < section; s++) {
            position += 1 + getSectionItemCount(s);
        }
        return position;
    }

    /** Every section may have changed. */
    public void notifyAllSectionsDataSetChanged() {
        notifyDataSetChanged();
    }

    /** The item at offset was removed from the section's data (already gone when this is called). */
    public void notifySectionItemRemoved(int section, int offset) {
        notifyItemRemoved(getSectionHeaderPosition(section) + 1 + offset);
    }

    static boolean isHeaderViewType(int viewType) {
        return (viewType & 1) == KIND_HEADER;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            count += 1 + getSectionItemCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int section = getAdapterPositionSection(position);
        int offset = getItemSectionOffset(section, position);
        if (offset < 0) {
            return getSectionHeaderViewType(section) << 1 | KIND_HEADER;
        }
        return getSectionItemViewType(section, offset) << 1 | KIND_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int ownType = viewType >> 1;
        if (isHeaderViewType(viewType)) {
            return onCreateHeaderViewHolder(parent, ownType);
        }
        ItemViewHolder holder = onCreateItemViewHolder(parent, ownType);
        holder.sectionItemViewType = ownType;
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = getAdapterPositionSection(position);
        int offset = getItemSectionOffset(section, position);
        if (offset < 0) {
            onBindHeaderViewHolder((HeaderViewHolder) holder, section);
        } else {
            onBindItemViewHolder((ItemViewHolder) holder, section, offset);
        }
    }
}
