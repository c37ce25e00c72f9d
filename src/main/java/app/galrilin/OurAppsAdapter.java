/*
 * Reads three string arrays once in the constructor and binds row i from names[i], details[i] and
 * packages[i]. The row count is the length of packages, so the other two arrays must be at least
 * as long. The download view's tag gives the click handler the position it passes to getItem.
 */
package app.galrilin;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepsinhala.R;

/**
 * Rows of the maker's other apps from the our_app_* arrays. Each row's download view is tagged
 * with its position and calls the screen's onDownloadClick.
 */
public final class OurAppsAdapter extends RecyclerView.Adapter<OurAppsAdapter.Holder> {

    private final String[] names;
    private final String[] details;
    private final String[] packages;

    public OurAppsAdapter(Context context) {
        Resources res = context.getResources();
        names = res.getStringArray(R.array.our_app_names);
        details = res.getStringArray(R.array.our_app_details);
        packages = res.getStringArray(R.array.our_app_packages);
    }

    /**
     * The package name of the app in the row.
     */
    public String getItem(int position) {
        // For example, the tag 2 from a row's download view gives packages[2].
        return packages[position];
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_our_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.name.setText(names[position]);
        holder.detail.setText(details[position]);
        // The position is stored as an Integer tag so the click handler can read it back.
        holder.download.setTag(position);
    }

    @Override
    public int getItemCount() {
        return packages.length;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;
        final View download;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.title);
            detail = view.findViewById(R.id.detail);
            download = view.findViewById(R.id.btn_download);
        }
    }
}
