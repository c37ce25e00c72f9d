/*
 * Binds grammar items to RecyclerView rows of two kinds: type 1 is a numbered text row, and any
 * other type is a header with an expand or shrink icon. items is the shown list, the same object
 * the caller passed in, while allItems is a copy made once at construction. GrammarActivity edits
 * items to collapse sections and looks rows up in allItems. Each bound row's view is tagged with
 * its position in items, which the click handlers read back.
 */
package com.solrivo.android.module_grmr.grammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;

public final class GrammarListAdapter extends RecyclerView.Adapter {
    ArrayList<GrammarItem> items;
    /**
     * A separate copy, so adding to or removing from items later leaves every original row here in
     * its first order.
     */
    final ArrayList<GrammarItem> allItems;
    Context context;

    public GrammarListAdapter(Context context, ArrayList<GrammarItem> items) {
        this.context = context;
        this.items = items;
        this.allItems = new ArrayList<>(this.items);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v;

        // The view type comes from getItemViewType: 1 inflates the text row layout, and anything
        // else inflates the header layout.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grammer_appendix_item, parent, false);
            return new ItemViewHolder(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grammar_header_view, parent, false);
            return new HeaderViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds for both kinds because HeaderViewHolder extends ItemViewHolder.
        ItemViewHolder holderItem = (ItemViewHolder) holder;
        holderItem.itemView.setTag(position);

        if (items.get(position).getType() == 1) {

            // The number is the position in the shown list plus one, so headers and collapsed
            // sections above change it. Example: a text row at shown position 3 reads "4".
            holderItem.chapterText.setText("" + (position + 1));
            if (Util.isLightTheme(context)) {
                holderItem.chapterText.setTextColor(context.getResources().getColor(R.color.black));
                holderItem.chapterText.setBackgroundColor(context.getResources().getColor(R.color.ice_white));
            }else
                holderItem.chapterText.setTextColor(context.getResources().getColor(R.color.white));

            holderItem.parentsText.setText(items.get(position).title);
            holderItem.childText.setText(((GrammarTextItem)items.get(position)).subtitle);
        } else // Header layout
        {
            HeaderViewHolder holderHeader = (HeaderViewHolder)holderItem;
            holderHeader.headerText.setText(items.get(position).title);

            // An expanded header shows the shink drawable, and a collapsed one shows expand.
            holderHeader.expandIcon.setImageResource(
                    (((GrammarHeaderItem)items.get(position)).expanded) ? R.drawable.shink : R.drawable.expand
            );
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView parentsText, childText, chapterText;
        public ItemViewHolder(View v) {
            super(v);
            parentsText = v.findViewById(R.id.parents_text);
            childText = v.findViewById(R.id.child_text);
            chapterText = v.findViewById(R.id.chapter);
        }
    }

    public final static class HeaderViewHolder extends ItemViewHolder {
        TextView headerText;
        ImageView expandIcon;
        public HeaderViewHolder(View v) {
            super(v);

            headerText = v.findViewById(R.id.tv_grammar_header);
            expandIcon = v.findViewById(R.id.show_expand);
        }
    }
}
