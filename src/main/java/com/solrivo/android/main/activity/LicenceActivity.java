package com.solrivo.android.main.activity;

import com.bddroid.android.prepsinhala.R;

/**
 * A plain text page with the licences of the libraries the app uses.
 */
public class LicenceActivity extends ShowTermsAndCondition {

    @Override
    int getPageTitle(boolean forPolicy) {
        return R.string.licences;
    }

    @Override
    int getPageText(boolean forPolicy) {
        return R.string.licences_text;
    }
}
