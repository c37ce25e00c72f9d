/*
 * Adapter over a list of strings, with a layout id chosen by the caller. Each row's root is tagged
 * with its index and its label is sized from AppSettings. Buttons inside a row read that tag from
 * their parent and call getItem to get the text.
 */
package app.galrilin;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.AppSettings;

import java.util.List;

/**
 * The rows of a word sheet: each shows one text in R.id.label, and the row is tagged with its
 * index, which the sheet's copy, share and speak buttons read from their parent.
 */
public final class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.Holder> {
    private final Context context;
    private final List<String> items;
    private final int layoutId;

    public WordListAdapter(Context context, List<String> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any layout works, provided it has a TextView with the id label.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemView.setTag(position);
        holder.label.setText(items.get(position));
        // The size is read from AppSettings on every bind and applied in pixels, so a changed
        // setting shows up as rows rebind.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppSettings.getInstance(context).shareItemTextSize);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView label;

        Holder(View view) {
            super(view);
            label = view.findViewById(R.id.label);
        }
    }
}
