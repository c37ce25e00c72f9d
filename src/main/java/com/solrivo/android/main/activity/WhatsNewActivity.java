/*
 * Shows a titled list of paired title and detail strings in a RecyclerView through
 * TextListAdapter. The integer extra "data_type" picks the content in onCreate. A value of 0, also
 * used when the extra is missing, gives FAQ arrays from resources with some entries replaced by
 * formatted strings. A value of 1 gives a fixed acknowledgements list, and any other value gives
 * hard-coded release notes whose last entry is built from this package's PackageInfo. The back key
 * asks the interstitial loader to show an ad before leaving, a banner is created after the list is
 * set up, and onDestroy releases it.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galrilin.TextListAdapter;
import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.ads.admob.InterestitialLoader;
import com.solrivo.android.main.utility.Util;

public class WhatsNewActivity extends AppCompatActivity {
	
	/**
	 * Parallel arrays filled by one branch of onCreate and handed together to TextListAdapter, so
	 * entry i of titles goes with entry i of details.
	 */
	String[] titles, details;
	private MasterBannerLoader bannerLoader;
	@Override
	public final void onBackPressed() {
		// The interstitial request is made before super.onBackPressed finishes the screen; the Up
		// arrow in onOptionsItemSelected does not make it.
		InterestitialLoader.getInstance(this,null).showIfCooldownShort();
		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Util.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();

		}
		// The screen title comes from the caller's "title" extra, whatever data_type is chosen.
		setTitle(getIntent().getStringExtra("title"));

		Util.initActivityView(this);
		Util.applyWindowSettings(this);

		RecyclerView recyclerView = findViewById(R.id.rv);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Defaults to 0, so a caller that sends no data_type gets the FAQ.
		int option = getIntent().getIntExtra("data_type",0);
		if (option == 0) {
			titles = getResources().getStringArray(R.array.faq_questions);
			details = getResources().getStringArray(R.array.faq_answers);
			// The fixed indices below assume the FAQ questions array has at least 6 entries and
			// the answers array at least 13; shorter resource arrays would throw
			// ArrayIndexOutOfBoundsException. For example, details[6] becomes how_many_words_ans
			// formatted with "90000".
			titles[0]=getString(R.string.work_first_time_only,"Instant Scanning");
			details[2]=getString(R.string.how_to_fix_no_data,getString(R.string.app_name));
			details[5]=getString(R.string.how_to_enable_instant_scanning,"Instant Scanning");
			details[6]=getString(R.string.how_many_words_ans,"90000");
			titles[5]=getString(R.string.how_to_use,"Instant Scanning");
			details[12]=getString(R.string.how_to_set,getString(R.string.app_name));

		}
		else if(option == 1){
			// Five names matched one-to-one with the five details strings below.
			titles=new String[]{"Marlowe","K. Derwin","L. Ostrand","Pellison","Others"};
			details=new String[]
					{
							"This was his idea we started working with Instant Scanning feature. Thanks to him for the feature which added really signficant values to the app",
							"He is a constant user of the app who shares his idea and feelings about impressions on app UI and interaction with the user. With his continuous pushing we improved a lot on app loading time and UI animation", 
							"His ideas and suggestions added some real advantages on app features. At times, he helped us to make the app handy for our user",
							"He is a student of NSTU and he is a great user of the apps. Based on his suggestions, we added enhanced features on MCQ. We cordially appreciate his help through the app",
							"Corvin, T. Haldane and lot more users are constanlty helping to make this app better day by day"
						};
		}else{
			// Stays null if the package lookup throws NameNotFoundException.
			PackageInfo pkgInfo = null;
			try {

				pkgInfo=this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			// Nineteen titles, indices 0 to 18: index 0 is the name from Util.getReleaseName, and
			// the last, "Current Application", carries the version info filled in at details[18].
			titles= new String[]{
					Util.getReleaseName(this),
					"All in all",
					"Sparrow",
					"Juicy",
					"Boishakhi",
					"Winter",
					"Passionate",
					"Neptune",
					"Sacrifice",
					"Fasting",
					"Isolation",
					"Splash",
					"Sacrifice",
					"Sparrow",
					"Fasting",
					"Boishakhi",
					"Spring",
					"Foggy",
					"Current Application"
			};
			// Sized from titles so both arrays have the same length. Each of the 19 slots is
			// assigned below, so a new title needs a matching details line or that slot stays
			// null.
			details=new String[titles.length];
			details[0]="You can now modify app existing database\n" +
					"Select modify database option from drawer or from settings\n" +
					"If you have low storage device, you can just select meaning and remove all others\n" +
					"To reduce the app install size, we transferred features to dynamic module.";
			details[1]="New white theme is added\n" +
					"New improved meaning and example\n" +
					"More than 10000 verb words added with their verb form.\n" +
					"Derived words added\n" +
					"Degree for the adjective words added";
			details[2]="New improved dsign\n" +
					"A new dark theme is added\n" +
					"From display settings, now you can set time frame to automatically switch to dark theme\n" +
					"Now you can directly share history, favorite and log view among friends, just need to be connected on same wifi network.\n" +
					"New design is added\n" +
					"You can still select theme from settings which is mostly related to header and footer\n" +
					"To keep design consistent, color change settings among UI items are removed, but you can adjust overall size from display settings";
			details[3]="Can ads your own Quote on the quote feature\n" +
					"Family friendly ads settings inside display settings\n" +
					"Delay increased before showing full screen ads after search\n" +
					"Performance Improvement and minor issue fixing";
			// The app name is inserted at run time from resources rather than written into the
			// text.
			details[4]="Instant window does not show idioms meaning issue fixed\nCan select "+getString(R.string.app_name)+" from Context Menu after long tap from browser\nAutomatic Backup to Google Drive,Dropbox added\nAuto back up schedule is now daily/weekly/monthly\nPerformance improvement";
			details[5]="Instant window improved\n" +
					"Removed splash ads\n"+
					"Only one full screen ads on a session\n" +
					"Quiz does not show for some grammar section issue fixed\n" +
					"Performance improvement\n" +
					"Fix some minor issues";
			details[6]="Sharing text from other application now show instant window (Useful specially for Android 10 and above)\n" +
					"Floating icon now always sticked to wall\n" +
					"Floating icon copy itself issue fixed\n" +
					"Shared paragraph text is not seen on some theme issue fixed\n" +
					"OCR Capture screen now show details on clicking of an word\n" +
					"Suggestion type can be set separately for application and instant window\n" +
					"Spelling test bottom \"Tap to start\" text now synced with themes";
			details[7]="Live wallpaper time interval not working issue is fixed\n" +
					"Floating Icon issue is fixed\n" +
					"Flash card both side now have click action\n" +
					"Word description on listed arae now separated for easy visualization\n" +
					"Keyboard settings option added for floating icon\n";
			details[8]="Wallpaper TOEFL and GRE added as sources\n" +
					"Word of the day from TOEFL, GRE, Favorite and history\n" +
					"Word of day now created with time input\n" +
					"Instant scanning disabled info dialog issue is fixed.\n" +
					"Word of the list is not fully visible on some device issue fix\n" +
					"Fix google play ANR and crash issue\n" +
					"Fix wallpaper Settings, some item click is not working issue\n" +
					"Instant Scanning is shown for android 10 and alternate option is visible while trying to enable.\n";
			details[9]="Advance Grammar added\n" +
					"Word of day time can not be changed on some devices issue fix\n" +
					"Description of word added on flash card\n" +
					"Search option added on Settings\n" +
					"Text color does not reflect immediately after changing from display settings issue fixed.\n" +
					"ANR and crash issue fixed\n";
			details[10]="Settings are re-arranged for better understanding.\n" +
					"User can switch between American and British pronunciation.\n" +
					"Instant Window does not work issue is fixed\n" +
					"Keyboard feature enhanced\n" +
					"Translate Subtitle not working issue fixed\n" +
					"Back from other tabs will bring back to Home/Search tab rather than exiting the application\n" +
					"No full screen ads is shown while searching a word\n" +
					"Bottom persistent ads removed removed from some screens, rather ads are added inside list so that it does not occupy a screen space and make it limited\n" +
					"Instant Window sometimes not working issue fixed\n" +
					"Whole lots of performance improvement all over the applications";
			details[11]="Enable\\Disable copied text on home screen\n" +
					"GRE and TOEFL Word list added\n" +
					"User can set any number of word of the day with suitable time\n" +
					"Application font is changed to a new font\n" +
					"Sentence translation option is back\n" +
					"Improvement in UI image resources\n" +
					"Performance improvement and fixed rare crash issues\n";
			details[12]="Improvement in all the games\n" +
					"If you copy anything outside, dictionary home screen will reflect that now\n" +
					"Sharing options now is more tuned and flexible\n" +
					"Few minor bugs fixed\n" +
					"Performance improvement all over the app";
			details[13]="More antonyms added\n" +
					"Google drive and dropbox backup & restore system improved\n" +
					"Performance improvement and fixed rare crash issues\n";
			details[14]="New database added with better accuracy of word and meaning\n" +
					"Inapp keyboard not appearing on some window issue fixed\n" +
					"Storage permission only taken while taking backup\n" +
					"New Game word search added\n" +
					"All Games are tuned a lot\n" +
					"Improved wallpaper settings\n";
			details[15]="Wallpaper can now be sorted based on word, time and also randomly\n" +
					"Ads height is now smaller\n" +
					"Wallpaper bug fixed for synonym, antonym count\n" +
					"FAQ and Troubleshoot updated for pronunciation and background features\n" +
					"Performance improvement all over the app.";
			details[16]="Word of day does not change automatically issue fixed\n" +
					"Instant Scanning now show parts of speech group and let user expand and collapse meaning\n" +
					"Fix Home Screen MCQ answer toast always showing as wrong\n" +
					"Few rare crashes and ANR are fixed.\n" +
					"Lots of internal improvements are done";
			details[17]="\nWord header style changed for word with verb form\n" +
					"Adjustment made for app update\"";
			// Built from PackageInfo: versionName, the long version code from PackageInfoCompat
			// (the long code on API 28 and above, versionCode below), and the target SDK from
			// applicationInfo.
			details[18]="Current Version: "
					+pkgInfo.versionName+"\nVersion Released so far: "
					+ PackageInfoCompat.getLongVersionCode(pkgInfo)
					+"\nTarget SDK: "+pkgInfo.applicationInfo.targetSdkVersion;
		}
		// Set once, after whichever branch ran has filled both arrays.
		recyclerView.setAdapter(new TextListAdapter(titles,details));
		// Created last, after the list is in place, and kept in a field so onDestroy can release
		// it.
		bannerLoader=new MasterBannerLoader(this,"YOUR_BANNER_AD_UNIT_ID", findViewById(R.id.templateContainer));

	}


	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
			// Any menu item, the Up arrow included, just finishes the screen; unlike the back key,
			// it makes no interstitial request.
			finish();
			return true;

	}


	@Override
	protected final void onResume() {
		super.onResume();
	}

	@Override
	protected  final void onPause() {

		super.onPause();
	}
	@Override
	protected final void onDestroy() {
		// The null check covers an onCreate that ended before the banner loader was created.
		if(bannerLoader!=null){
			bannerLoader.destroy();
		}
		super.onDestroy();
	}

}
