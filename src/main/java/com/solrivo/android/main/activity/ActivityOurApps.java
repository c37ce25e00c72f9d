/*
 * Lists apps in a RecyclerView backed by OurAppsAdapter and lets the user start a download from a
 * row. onCreate themes the activity, builds the list and attaches a banner loader. The adapter is
 * kept in a field so onDownloadClick can map a clicked view's tag to an item. Back and every
 * options item both pass through the interstitial loader's cooldown check before the screen
 * closes, and onDestroy releases the banner loader.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galrilin.OurAppsAdapter;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.ads.admob.InterestitialLoader;
import com.solrivo.android.main.utility.Util;

public class ActivityOurApps extends AppCompatActivity {

    OurAppsAdapter adapter;
    private MasterBannerLoader bannerLoader;

    @Override
    public final void onBackPressed() {
        InterestitialLoader.getInstance(this, null).showIfCooldownShort();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ourapps);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Util.setupStatusBar(this);
        Util.setupNavigation(this);
        RecyclerView rv = ((RecyclerView) findViewById(R.id.rv));
        // Tells RecyclerView that adapter changes never alter its own size, so item updates can
        // skip a full layout request.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // Assigned inline so the same adapter instance serves both the list and onDownloadClick.
        rv.setAdapter(this.adapter = new OurAppsAdapter(this));
        bannerLoader= new MasterBannerLoader(this,
                "ca-app-pub-0000000000000000/1111111111",
                (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected final void onDestroy() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
        super.onDestroy();
    }

    public void onDownloadClick(View view) {
        // The tag must hold the row position as an Integer; a null tag fails on unboxing, and any
        // other type fails with a ClassCastException.
        int position = (Integer) view.getTag();
        Util.downloadApp(this.adapter.getItem(position), this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the up button included, runs this check and then closes the screen, the same
        // as the back path.
        InterestitialLoader.getInstance(this, null).showIfCooldownShort();
        finish();
        return true;
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }
}
