/*
 * Shows a list of TranslationEntry rows in a RecyclerView, one item_conversation row per entry.
 * The row count and the bound texts are read straight from the list on every call, so the adapter
 * keeps no state of its own.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;

import java.util.List;

import entity.TranslationEntry;

/**
 * Lists kept translations, each text above its translation.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.Holder> {

    private final List<TranslationEntry> entries;

    /**
     * The list is kept as passed, not copied. After the caller changes it, the adapter must be
     * notified before the rows show the change.
     */
    public ConversationAdapter(List<TranslationEntry> entries) {
        this.entries = entries;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TranslationEntry entry = entries.get(position);
        holder.source.setText(entry.getSourceText());
        holder.translation.setText(entry.getTranslatedText());
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView source, translation;

        /**
         * Both text views are looked up once per holder, so binding only sets their text.
         */
        Holder(View view) {
            super(view);
            source = view.findViewById(R.id.tv_source_text);
            translation = view.findViewById(R.id.tv_translated_text);
        }
    }
}
