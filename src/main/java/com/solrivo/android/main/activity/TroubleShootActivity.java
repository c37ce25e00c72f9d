/*
 * Screen of troubleshooting actions, each started by a public handler that takes the tapped View.
 * The database reset deletes the database on a worker thread, then returns to the UI thread to
 * open the app details settings. The other handlers open the text-to-speech data installer, the
 * terms screen (with or without the policy flag), a feedback email, or the help screen. A banner
 * loader is created in onCreate and released in onDestroy. Both the back key and any options item
 * close the screen and then pass the launching intent to Util.handleExitIntent.
 */
package com.solrivo.android.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

@SuppressWarnings("unused")
public class TroubleShootActivity extends AppCompatActivity  {
	
	/**
	 * Kept as a field so onDestroy can release the banner created at the end of onCreate.
	 */
	private MasterBannerLoader bannerLoader;
	
	@Override
	public final void onBackPressed()
	{
		super.onBackPressed();
		// Runs after super.onBackPressed, passing the intent that started this screen so Util can
		// decide what follows the exit.
		Util.handleExitIntent(getIntent(),this);
		
	}
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Util.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trouble_shoot);
		// getSupportActionBar returns null when the theme has no action bar; the catch lets
		// onCreate carry on to the window setup and banner.
		try
		{
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		Util.initActivityView(this);
		Util.applyWindowSettings(this);
		
		bannerLoader=new MasterBannerLoader(this,"YOUR_BANNER_AD_UNIT_ID", findViewById(R.id.templateContainer));

	}

	/**
	 * Deletion runs on a new thread so file work never blocks the UI; the settings screen and
	 * toast need the UI thread, hence runOnUiThread afterwards.
	 */
	public void onDBFixedCLick(View view) {
		Util.showToast(this,"Please wait a while.....",1);
		new Thread(new Runnable() 
		{
			public void run()
			{
					Util.removeDatabase(TroubleShootActivity.this,Util.getDatabaseLocation(TroubleShootActivity.this));
					runOnUiThread(new Runnable() 
					{      
				        @Override
				        public void run() 
				        {
				        	try {
				        		Util.openAppDetailsSettings(TroubleShootActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// On API 23 and above the extra toast tells the user that CLEAR DATA
							// sits under the Storage button.
							if(Build.VERSION.SDK_INT>=23)
							{
								Util.showToast(TroubleShootActivity.this,"If you do not see CLEAR DATA, then please click on Storage Button to reveal CLEAR DATA option",1);
								
							}
				        }
					});
			}
		}).start();
		
	}

    public void onLanguageClick(View view) {
		try {
			Util.showToast(TroubleShootActivity.this,"Please install language data if data already not installed",1);
			Intent intent = new Intent();
			// Asks the installed TTS engine to install its voice data; if no activity handles the
			// action, ActivityNotFoundException is caught and only logged.
			intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
			// Every menu item, the Up arrow included, closes the screen the same way the back key
			// does.
			finish();
			 Util.handleExitIntent(getIntent(),this);
			return true;

	}

	public void onPrivacyPoliciy(View view) {
		Intent intent= new Intent(this,ShowTermsAndCondition.class);
		// The policy flag is set true here, while onTosClick opens the same screen without it.
		intent.putExtra("for_policy",true);
		startActivity(intent);
	}

	@Override
	protected final  void onResume() {
		super.onResume();
	}

	@Override
	protected  final void onPause() {
		super.onPause();
	}
	@Override
	protected final void onDestroy() {
		if(bannerLoader!=null){
			bannerLoader.destroy();
		}
		super.onDestroy();
	}

	public void onTosClick(View view) {
		startActivity(new Intent(this,ShowTermsAndCondition.class));
	}

	public void sendFeedBack(View view) {
		Util.sendEmail(this,AppConstants.SUPPORT_EMAIL, getString(R.string.app_name), "");
	}

	public void onAppInfoClick(View view) {
		startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
	}
	
}
