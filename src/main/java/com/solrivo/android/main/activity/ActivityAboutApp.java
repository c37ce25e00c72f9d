/*
 * About screen that shows the version name and the contact address, hosts a banner ad, and sends
 * clicks on to other screens, email, rating and sharing. The public methods that take a View are
 * click targets for the layout, onOptionsItemSelected handles the menu, and onDestroy releases the
 * banner loader that onCreate created.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.ads.admob.InterestitialLoader;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

public class ActivityAboutApp extends AppCompatActivity
{
    private MasterBannerLoader bannerLoader;

    @Override
    public final void onBackPressed()
    {
        // Leaving by back offers an interstitial through InterestitialLoader.getInstance before
        // the default back handling finishes the activity.
        InterestitialLoader loader = InterestitialLoader.getInstance(this, null);
        loader.showIfCooldownShort();
        super.onBackPressed();
    }

    public void onContributionsClick(View v)
    {
        // WhatsNewActivity is reused with data_type 1 and the title Contributions instead of a
        // separate screen.
        Intent i = new Intent(this, WhatsNewActivity.class);
        i.putExtra("data_type", 1);
        i.putExtra("title", "Contributions");
        startActivity(i);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate so that it is already in effect when the
        // layout inflates.
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        try
        {
            // getSupportActionBar returns null when the theme has no action bar; the exception
            // that follows is caught and printed so the screen still opens.
            ActionBar bar = getSupportActionBar();
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
        }
        catch(Exception ignored)
        {
            ignored.printStackTrace();
        }
        Util.setupWindow(this);
        Util.applyUiSettings(this);
        TextView mailAddress = (TextView)findViewById(R.id.mail_address);
        TextView txtVersion = (TextView) findViewById(R.id.txt_version);

        mailAddress.setText(AppConstants.EMAIL_ADDRESS);
        // The localized label is joined to the version name with ": " between them.
        txtVersion.setText(getResources().getString(R.string.version) + ": "  + Util.getVersionName(this));
        bannerLoader = new MasterBannerLoader(this, "ca-app-pub-0000000000000000/1111111111",
                (ViewGroup) findViewById(R.id.templateContainer));
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.about_app_menu, menu);

        Util.tintMenuIcons(this, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected final void onDestroy()
    {
        if (bannerLoader != null)
            bannerLoader.destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == R.id.action_rate)
        {
            Util.rateApp(this);
            return true;
        }
        else if (itemId == R.id.action_share)
        {
            Util.shareApp(this);
            return true;
        }
        else if (itemId == R.id.action_email)
        {
            Util.sendEmail(this, AppConstants.EMAIL_ADDRESS, getString(R.string.app_name), "");
            return true;
        }
        // Any other item, including the home/up button, closes the screen.
        finish();
        return true;
    }

    public void onPrivacyPoliciy(View v)
    {
        Intent i = new Intent(this, ShowTermsAndCondition.class);
        // The same terms screen shows the privacy policy when for_policy is true, and its default
        // content when the extra is absent, as in onTosClick.
        i.putExtra("for_policy", true);
        startActivity(i);
    }

    public void onTosClick(View v)
    {
        Intent i = new Intent(this, ShowTermsAndCondition.class);
        startActivity(i);
    }

    @Override
    protected final void onPause()
    {
        super.onPause();
    }

    @Override
    protected final void onResume()
    {
        super.onResume();
    }

    public void sendFeedBack(View view)
    {
        Util.sendEmail(this, AppConstants.EMAIL_ADDRESS, getString(R.string.app_name), "");
    }

    public void onAppInfoClick(View v)
    {
        startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
    }

    public void showLicence(View v)
    {
        startActivity(new Intent(this, LicenceActivity.class));
    }
}
