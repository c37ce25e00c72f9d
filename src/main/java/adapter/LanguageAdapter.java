/*
 * Binds a list of LanguageItem names into item_language rows and stores each row's position in its
 * delete button's tag. A click handler reads that tag and passes it to getItem to find the
 * language. setLanguages swaps the whole list and redraws every row.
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

import entity.LanguageItem;

/**
 * Lists the languages whose models are downloaded, each with a delete button whose tag is the
 * row's position (the layout sends its click to the activity's onDeleteLanguageClick).
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.Holder> {

    private List<LanguageItem> languages;

    public LanguageAdapter(List<LanguageItem> languages) {
        this.languages = languages;
    }

    public void setLanguages(List<LanguageItem> languages) {
        this.languages = languages;
        // Every row is rebound, which also renews the position tags on the delete buttons.
        notifyDataSetChanged();
    }

    /**
     * Takes a delete button's tag as the position. A position outside the current list throws.
     */
    public LanguageItem getItem(int position) {
        return languages.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(languages.get(position).getName());
        // The tag is the position at bind time; getItem turns it back into the row's LanguageItem.
        holder.delete.setTag(position);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View delete;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_language_name);
            delete = view.findViewById(R.id.btn_delete_language);
        }
    }
}
