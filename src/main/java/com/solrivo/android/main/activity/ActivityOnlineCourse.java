/*
 * Shows the online course screen with contact, policy and licence links. onCreate themes the
 * activity, inflates the layout, attaches a banner loader to the template container and then calls
 * Util.openPackage with a fixed package name. Layout click handlers start WhatsNewActivity,
 * ShowTermsAndCondition or LicenceActivity with extras, or send an email or a messaging intent.
 * Back runs the interstitial loader's cooldown check first, and onDestroy releases the banner
 * loader.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.ads.admob.InterestitialLoader;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

public class ActivityOnlineCourse extends AppCompatActivity {

    private MasterBannerLoader bannerLoader;

    @Override
    public final void onBackPressed() {
        InterestitialLoader.getInstance(this, null).showIfCooldownShort();
        super.onBackPressed();
    }

    public void onContributionsClick(View view) {
        Intent intent = new Intent(this, WhatsNewActivity.class);
        // The screen receives data_type 1 and a fixed title under these keys, so renaming either
        // key changes what it gets.
        intent.putExtra("data_type", 1);
        intent.putExtra("title", "Contributions");
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_courses);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Util.setupStatusBar(this);
        Util.setupNavigation(this);
        bannerLoader = new MasterBannerLoader(this,
                "ca-app-pub-0000000000000000/2222222222",
                (ViewGroup) findViewById(R.id.templateContainer));
        // Runs on every onCreate, so it also runs whenever the activity is recreated, e.g. after a
        // rotation.
        Util.openPackage(this,"com.whatsapp");
    }

    @Override
    protected final void onDestroy() {
        // bannerLoader is null unless onCreate reached its assignment.
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_email:
                Util.sendEmail(this, AppConstants.EMAIL, getString(R.string.app_name), "");
                return true;
            case R.id.action_rate:
                Util.rateApp(this);
                return true;
            case R.id.action_share:
                Util.shareApp(this);
                return true;
            default:
                finish();
                return true;
        }
    }

    public void onPrivacyPoliciy(View view) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        // Opens the same screen as onTosClick; only the for_policy extra set to true marks this as
        // the policy request.
        intent.putExtra("for_policy", true);
        startActivity(intent);
    }

    public void onTosClick(View view) {
        startActivity(new Intent(this, ShowTermsAndCondition.class));
    }

    public void onWhatsappClick(View view) {
        try {
            // ACTION_SENDTO with an smsto: URI plus setPackage limits resolution to one app. When
            // that app is missing, startActivity throws ActivityNotFoundException, which the catch
            // turns into a toast.
            Uri uri = Uri.parse("smsto:" + "15550100000");
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra(Intent.EXTRA_TEXT,"Hai Good Morning");
            i.setPackage("com.whatsapp");
            this.startActivity(i);
        }catch (Exception ne){
            Util.showToast(this,"You do not have whatsapp installed on your device",1);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here. The up button enabled in onCreate reaches the default branch
        // of onOptionsItemSelected and finishes the screen.
        return super.onCreateOptionsMenu(menu);
    }

    public void onEmailClick(View view) {
        // Uses a fixed address, subject and body, unlike the menu's email item, which uses
        // AppConstants.EMAIL and the app name.
        Util.sendEmail(this, "contact@example.com", "Interested on Online Course", "Hello..\nI am interested on your online course.");
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    public void showLicence(View view) {
        startActivity(new Intent(this, LicenceActivity.class));
    }
}
