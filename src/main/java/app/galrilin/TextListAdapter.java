/*
 * A plain adapter over two arrays kept as passed. It holds no state beyond them and handles no
 * clicks.
 */
package app.galrilin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;

/**
 * Rows of a title and its detail: titles[i] and details[i] make row i.
 */
public final class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.Holder> {

    private final String[] titles;
    private final String[] details;

    public TextListAdapter(String[] titles, String[] details) {
        this.titles = titles;
        this.details = details;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_text_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(titles[position]);
        holder.detail.setText(details[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from titles alone, so details must be at least as long. Otherwise
        // binding the extra rows throws ArrayIndexOutOfBoundsException.
        return titles.length;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View view) {
            // Both text views are found once per holder, so binding only sets text.
            super(view);
            title = view.findViewById(R.id.title);
            detail = view.findViewById(R.id.detail);
        }
    }
}
