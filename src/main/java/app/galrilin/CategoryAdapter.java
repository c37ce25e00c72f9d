/*
 * Binds CategoryItem cards into a grid and passes long presses and options taps to a
 * CategoryActionListener owned by the screen. The item list is shared with the caller and
 * reordered in place by moveItem during a drag. Because of that, the positions the listener gets
 * later match the current order.
 */
package app.galrilin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;

import java.util.ArrayList;

import database.AppDatabase;
import model.CategoryItem;

/**
 * The word book's grid of category cards. A card's click is its layout's onCategoryClick; a long
 * press starts its drag and its options icon opens its options dialog.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CardHolder> {

    /**
     * Implemented by the host screen. The options call receives the card's current position; the
     * drag call receives the pressed view and its item.
     */
    public interface CategoryActionListener {
        void showOptionsDialog(int position);

        void startItemDrag(View dragView, CategoryItem item);
    }

    private final ArrayList<CategoryItem> items;
    private final Context context;
    private final CategoryActionListener listener;

    public CategoryAdapter(ArrayList<CategoryItem> items, Context context, AppDatabase database, CategoryActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    public CategoryItem getItem(int position) {
        return items.get(position);
    }

    public void moveItem(int from, int to) {
        // With [A, B, C, D], moveItem(0, 2) removes A, leaving [B, C, D], and inserts it at 2,
        // giving [B, C, A, D]. That is the move notifyItemMoved(0, 2) reports to the view.
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final CardHolder holder, int position) {
        final CategoryItem item = items.get(position);
        // getColor is given the item's color resource id, not a color value.
        holder.itemView.setBackgroundColor(context.getResources().getColor(item.getColor()));
        holder.name.setText(item.getName());
        holder.meaning.setText(item.getMeaning());
        holder.icon.setImageResource(item.getIcon());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.startItemDrag(v, item);
                // Returning true consumes the long press, so no plain click follows the start of a
                // drag.
                return true;
            }
        });
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind time, so a card
                // moved by moveItem still opens its own options.
                listener.showOptionsDialog(holder.getAdapterPosition());
            }
        });
    }

    static final class CardHolder extends RecyclerView.ViewHolder {
        final TextView name, meaning;
        final ImageView icon, options;

        CardHolder(View view) {
            super(view);
            name = view.findViewById(R.id.title);
            meaning = view.findViewById(R.id.detais);
            icon = view.findViewById(R.id.icon);
            options = view.findViewById(R.id.action_option_menu);
        }
    }
}
