/*
 * Shows one stored HTML page; which page is fixed at creation and read back from the arguments
 * each time the view is built.
 */
package grammardata;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.solrivo.android.main.utility.AppConstants;

/**
 * One page of a grammar chapter: the file GrammarData.pageFiles[tab][position] of the grammar
 * folder, shown in a WebView.
 */
public class GrammarFragment extends Fragment {

    /** The framework re-creates a fragment through this; the page comes from its arguments. */
    public GrammarFragment() {
    }

    /**
     * Kept in the arguments Bundle rather than in fields, so the values come back when the
     * framework rebuilds the fragment through the empty constructor.
     */
    public GrammarFragment(int tab, int position) {
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putInt("position", position);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDefaultFontSize(AppConstants.getFontSize(inflater.getContext()));
        // "tab" picks the row of pageFiles and "position" the page within it: tab 9 and position 1
        // give "exercise1". requireArguments throws if the fragment was made with no arguments.
        String page = GrammarData.pageFiles[requireArguments().getInt("tab")][requireArguments().getInt("position")];
        webView.loadUrl("file://" + AppConstants.getGrammarDir(inflater.getContext()) + "/" + page + ".html");
        return webView;
    }
}
