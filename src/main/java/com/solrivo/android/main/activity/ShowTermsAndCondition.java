package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.utility.Util;

/**
 * A plain text page: the terms of use, or the privacy policy when the "for_policy" extra is true.
 */
public class ShowTermsAndCondition extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.applyWindowSettings(this);
        boolean forPolicy = getIntent().getBooleanExtra("for_policy", false);
        setTitle(getPageTitle(forPolicy));
        ((TextView) findViewById(R.id.text)).setText(getPageText(forPolicy));
    }

    int getPageTitle(boolean forPolicy) {
        return forPolicy ? R.string.privacy_policy : R.string.terms_of_use;
    }

    int getPageText(boolean forPolicy) {
        return forPolicy ? R.string.privacy_policy_text : R.string.terms_of_use_text;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
