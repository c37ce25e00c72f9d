/*
 * Lets the user choose which groups of dictionary data to keep in the on-device SQLite database
 * and drops the matching tables and columns. On a first run it installs the database from the
 * on_demand_db asset pack before building the options; otherwise it builds them straight away.
 * buildOptionViews makes one checkbox per option, refreshAvailableOptions disables those whose
 * data is missing, and updateAddButton enables the apply button only when states differ from
 * lastCheckedState. onSubmitClick turns unchecked options into drop lists and prunes on a worker
 * thread; the preset buttons only change the checkboxes.
 */
package com.solrivo.android.main.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bddroid.android.prepsinhala.R;
import com.solrivo.android.main.ads.MasterBannerLoader;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AssetPackManager;
import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.ResetDatabaseListener;
import com.solrivo.android.main.utility.Util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import callbacks.ModuleLoadCallback;
import database.AppDatabase;

/**
 *  The app uses an external database. Here user can choose what kind of data (group of tables and/or columns) to keep. This helps control the size of the database.
 */
public class ActivityDBType extends AppCompatActivity
{

    /**
     * The checkboxes views corresponding to the option names
     */
    CheckBox[] checkBoxes;

    /**
     * Reassigned from Util.getDatabase before each use; downloadDatabase closes it before deleting
     * the database file.
     */
    AppDatabase database;

    private MasterBannerLoader bannerLoader;
    /**
     *
     * This holds the option names
     */
	String[] optionNames = {
            "meaning",
            "meaning group",
            "pronunciation",
            "english meaning",
            "english example",
            "synonyms",
            "antonyms",
            "derived",
            "word forms",
            "idioms",
            "preposition",
            "categorized words",
            "history",
            "quotes"
    };

	/**
	 * Names collected by onSubmitClick for Util.pruneDatabase; only onDestroy clears these two
	 * lists, so names from earlier submits in the same activity stay in them.
	 */
	ArrayList removedTables = new ArrayList();
	ArrayList removedColumns = new ArrayList();

	/**
	 * Extra SQL queued by onWordBookClick for pruneDatabase; every other preset empties it, and it
	 * is cleared after each prune finishes.
	 */
	ArrayList sqlStatements = new ArrayList();

	/**
	 * Checkbox states as of the last build or prune: one slot per option plus a last slot for the
	 * search-index checkbox. updateAddButton compares the live states against it.
	 */
	boolean[] lastCheckedState;

    @Override
    protected final void onDestroy() {
        if (bannerLoader != null) {
            bannerLoader.destroy();
        }
        removedTables.clear();
        removedColumns.clear();
        super.onDestroy();
    }

    /**
     * Unchecks and disables the checkbox when the table or column it stands for is missing from the database
     * @param v the view represents the checkbox
     * @param canBeDeleted whether the table or column represented by the checkbox exists in the database
     */
    private void markUnavailable(View v, boolean canBeDeleted)
    {
        // An available option is left untouched, so its checked state comes from the caller; only
        // a missing one is forced off.
        if (!canBeDeleted)
        {
            ((CheckBox)v).setChecked(false);
            v.setBackgroundColor(Color.RED);
            v.setClickable(false);
        }
    }

    private OnClickListener checkBoxClickListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            // Every tap on an option or the search-index box recomputes whether the selection
            // differs from the last applied one.
            updateAddButton();
        }
    };

    /**
     * Read from the first_time extra; it picks the install path in onCreate and sets the dialog
     * text and flag write in downloadDatabase.
     */
    boolean firstTime;

    AlertDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.db_type);
        firstTime = getIntent().getBooleanExtra("first_time", false);

        try
        {
            ActionBar bar = getSupportActionBar();
            if (firstTime){
                // On a first run the up button shows a skip icon; pressing it still reaches
                // onOptionsItemSelected, which finishes the activity.
                bar.setHomeAsUpIndicator(R.drawable.skip);
            }
            bar.setDisplayShowHomeEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
        }
        catch(Exception ignored)
        {
            ignored.printStackTrace();
        }
        Util.setupWindow(this);
        Util.applyUiSettings(this);

        // On a first run the database is not installed yet, so the option views are built only
        // after the asset pack has been installed.
        if (!firstTime) {
            database = Util.getDatabase(this.getApplicationContext());
            buildOptionViews();
        }
        else
        {
        	downloadDatabase();
        }
        bannerLoader = new MasterBannerLoader(
                this,
                "ca-app-pub-0000000000000000/2222222222",
                (ViewGroup) findViewById(R.id.templateContainer));
    }

    final void downloadDatabase(){

		// Locks the screen to its current orientation so rotation cannot recreate the activity
		// while the pack callbacks still refer to this instance and its progressDialog; an
		// undefined orientation is locked to landscape.
		try{
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else if (getResources().getConfiguration().orientation == 9){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_UNDEFINED){
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		// The updated extra only changes the message of the first-run dialog.
		boolean updated = getIntent().getBooleanExtra("updated",false);
		if (firstTime){
			progressDialog = Util.showProgressDialog(
					ActivityDBType.this, "Please Wait...",
					!updated ? "App is preparing word database" : "Data update is ongoing for app update", false);
		}else{
			progressDialog = Util.showProgressDialog(
					ActivityDBType.this, "Downloading....", "Please wait", false);

		}

		// Two stages: once the pack is available, the old database is closed, deleted and its
		// settings cleared, then Util.installDatabase copies in the pack; after install success or
		// failure the pack is removed.
		AssetPackManager.getInstance().requestPack(ActivityDBType.this, "on_demand_db", new ModuleLoadCallback() {
			@Override
			public void onLoaded() {

				// The open connection is closed first so deleteDatabase does not remove a file
				// that is still held open.
				ActivityDBType.this.database = Util.getDatabase(ActivityDBType.this);
				if (database != null) {
					database.close();
				}
				deleteDatabase(AppConstants.getDatabaseFileName(ActivityDBType.this));

				Util.clearDatabaseSettings(ActivityDBType.this);

				Util.installDatabase(ActivityDBType.this,
						AssetPackManager.getInstance().getPack(ActivityDBType.this, "on_demand_db"), new ModuleLoadCallback() {
							@Override
							public void onLoaded() {
								// Dialog and view updates are posted to the UI thread; removePack
								// below runs on the callback's own thread and may run before this
								// Runnable.
								ActivityDBType.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											// A failed dismiss is ignored so the option views are
											// still built.
											progressDialog.dismiss();

										} catch (Exception ignored) {

										}
										Util.applyUiSettings(ActivityDBType.this);
										buildOptionViews();
										if (firstTime){
											// The flag is written only on a first-run install,
											// after the options have been built.
											PrefsStore.setFlag(ActivityDBType.this, "a43", 16);
										}

									}
								});
								AssetPackManager.getInstance().removePack(ActivityDBType.this, "on_demand_db");


							}

							@Override
							public void onLoadError() {
								ActivityDBType.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										try {
											progressDialog.dismiss();

										} catch (Exception ignored) {

										}

									}

								});
								AssetPackManager.getInstance().removePack(ActivityDBType.this, "on_demand_db");

							}
						});
			}

			@Override
			public void onLoadError() {
				// When the pack cannot be obtained, the user is told to check the network and the
				// dialog is closed; the existing database is not touched, since deletion only
				// happens in onLoaded.
				Util.showMessage(ActivityDBType.this, "Please check network connection");
				try{
					progressDialog.dismiss();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

    }
    
	/**
	 * Index i of checkBoxes matches index i of optionNames; the literal indices in
	 * refreshAvailableOptions, onSubmitClick and the presets rely on that order.
	 */
	private void buildOptionViews(){
		CheckBox cb;

        //init checkBoxes arr
		String[] names = optionNames;
		this.checkBoxes = new CheckBox[names.length];

        //init all checkboxes
		for (int i = 0; i < optionNames.length; i++) {
			cb = new CheckBox(this);
			cb.setText(optionNames[i]);
			this.checkBoxes[i] = cb;
            // All options start checked; refreshAvailableOptions then unchecks those whose table
            // or column is missing.
            cb.setChecked(true);
			cb.setOnClickListener(checkBoxClickListener);
		}

       // The extra slot holds the search-index checkbox state, which readCheckedStates writes
       // last.
       lastCheckedState = new boolean[checkBoxes.length + 1];
       refreshAvailableOptions();
    
		// Options 3, 4, 5 and 7 are hidden, but they stay in checkBoxes and their checked state
		// still feeds onSubmitClick, so a preset that unchecks them drops their data.
		checkBoxes[3].setVisibility(View.GONE);
		checkBoxes[4].setVisibility(View.GONE);
		checkBoxes[7].setVisibility(View.GONE);
		checkBoxes[5].setVisibility(View.GONE);

    
    	findViewById(R.id.radio_word_book).setVisibility(View.VISIBLE);
    	findViewById(R.id.memaning_details).setVisibility(View.GONE);


		ViewGroup left = (ViewGroup)findViewById(R.id.left);
		ViewGroup right = (ViewGroup)findViewById(R.id.right);

        ArrayList<CheckBox> availableList = new ArrayList<>();
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].getVisibility() == View.VISIBLE)
            availableList.add(checkBoxes[i]);
        }

        left.removeAllViews();
        right.removeAllViews();
        // Visible boxes alternate columns, even positions left and odd right; with the ten visible
        // options, each column gets five. The loop stops at the list size, and at 50 at most.
        for (int i = 0; i < 50; i++) {

            if(i==availableList.size())
                break;
            if (i % 2 == 0) {
                left.addView(availableList.get(i));
            } else {

                right.addView(availableList.get(i));
            }
        }
        // The states right after building become the baseline, so the apply button starts
        // disabled.
        readCheckedStates(lastCheckedState);
        updateAddButton();

        setButtonEnabled(true, R.id.tv_skip);
	}

    /**
     * Only restyles the view; whether it takes clicks is set separately in updateAddButton.
     */
    private void setButtonEnabled(boolean enabled, int resID){
        if (enabled){
            findViewById(resID).setBackground(getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder_enable));
            ((TextView)findViewById(resID)).setTextColor(getResources().getColor(R.color.white));
        }else{
            findViewById(resID).setBackground(getApplicationContext().getResources().getDrawable(R.drawable.round_button_background_boarder));
            ((TextView)findViewById(resID)).setTextColor(getResources().getColor(Util.getThemeColorRes(this, 1)));
        }
    }

    private void updateAddButton() {

        // Same layout as lastCheckedState: one slot per option, then the search-index slot.
        boolean[] keepingOptions = new boolean[checkBoxes.length + 1];
        readCheckedStates(keepingOptions);

        // Arrays.equals compares element by element, so toggling a box and then toggling it back
        // disables the button again.
        boolean changed = !Arrays.equals(lastCheckedState, keepingOptions);

        findViewById(R.id.tv_add).setEnabled(changed);

        setButtonEnabled(changed,R.id.tv_add);
    }

    /**
     * Checks each option against the live schema, shows the database file size and whether any
     * index exists; if the database cannot be opened it shows a toast and finishes the activity.
     */
    private void refreshAvailableOptions()
    {
        AppDatabase db =  Util.getDatabase(this.getApplicationContext());
        database = db;
        if (database == null)
        {
            Util.showToast(this, "Can not instantiate database, please close the app and try again", 1);
            finish();
            return;
        }

        // Column-backed options are checked against Util.getWordColumns, and table-backed ones
        // against the table names read from sqlite_master below.
        List wordColumns = Util.getWordColumns(db);

        //----Get all table names----
        database = Util.getDatabase(getApplicationContext());
        Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type='table'");
        ArrayList tableNames = new ArrayList();
        if (cursor != null)
        {
            while (cursor.moveToNext())
            {
                tableNames.add(cursor.getString(0));
            }
            cursor.close();
        }


        //meaning
        markUnavailable(checkBoxes[0], wordColumns.contains("meaning"));

        //second
        markUnavailable(checkBoxes[1], tableNames.contains("second"));

        //ucharon
        markUnavailable(checkBoxes[2], wordColumns.contains("ucharon"));

        //synsets
        markUnavailable(checkBoxes[3], tableNames.contains("synsets"));

        //samples
        markUnavailable(checkBoxes[4], tableNames.contains("samples"));
        //senses
        markUnavailable(checkBoxes[5], tableNames.contains("senses"));

        //antonyms
        markUnavailable(checkBoxes[6], wordColumns.contains("antonym"));

        //shihab_verb_form
        markUnavailable(checkBoxes[7], tableNames.contains("shihab_verb_form"));

        //shihab_derived
        markUnavailable(checkBoxes[8], tableNames.contains("shihab_derived"));

        //idioms
        markUnavailable(checkBoxes[9], wordColumns.contains("idioms"));

        //preps
        markUnavailable(checkBoxes[10], wordColumns.contains("preps"));

        //category
        markUnavailable(checkBoxes[11], tableNames.contains("Category"));

        //history
        markUnavailable(checkBoxes[12], tableNames.contains("event_history"));

        //quotes
        markUnavailable(checkBoxes[13], tableNames.contains("quotes"));



        wordColumns.clear();
        tableNames.clear();



        TextView view = (TextView)findViewById(R.id.size);
        String path = AppConstants.getDatabaseFileName(this);
        long length = new File(path).length();
        String size = "";
        NumberFormat formatter = new DecimalFormat("0.00");
        // Example: 5,242,880 bytes is not below 1048576 but is below 1024³, so it shows
        // 5242880/1024/1024 = "5.00 Mb"; a file of 1024⁴ bytes or more leaves the text empty.
        if (length < 1048576)
        {
            size = formatter.format(length / 1024f) + " Kb";
        }
        else if (length < 1024L *1024*1024)
        {
            size = formatter.format(length / 1024f/1024) + " Mb";
        }
        else if (length < 1024L *1024*1024*1024)
        {
            size = formatter.format(length / 1024f/1024/1024) + " Gb";
        }
        view.setText(size);


        CheckBox searchIndx = (CheckBox) findViewById(R.id.search_index);
        int count = 0;
        // Every sqlite_master row of type index counts, so the box is checked when the database
        // holds at least one index.
        Cursor indexes = database.query("SELECT * FROM 'sqlite_master' where type='index'");
        try
        {
            if (indexes != null && indexes.moveToFirst())
            {
                // moveToFirst fails on an empty result, so count stays 0 and the box is unchecked.
                count = indexes.getCount();
            }
        }
        catch (Exception ignored)
        {

        }
        finally
        {
            if (indexes != null)
                indexes.close();
        }
        searchIndx.setChecked(count > 0);

        findViewById(R.id.search_index).setOnClickListener(checkBoxClickListener);

        updateAddButton();
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    public void onSubmitClick(View view)
    {
        // Snapshot of every option, hidden ones included, taken on the UI thread before any work
        // starts.
        boolean[] option_status = new boolean[optionNames.length];
        for (int i = 0; i < optionNames.length; i++)
        {
            option_status[i] = checkBoxes[i].isChecked();
        }

        if (!option_status[0])
        {
            removedColumns.add("meaning");
        }
        if (!option_status[1])
        {
            removedTables.add("second");
            removedColumns.add("mping");
        }
        if (!option_status[2])
        {
            removedColumns.add("ucharon");
        }
        if (!option_status[3])
        {
            removedTables.add("synsets");
        }
        if (!option_status[4])
        {
            removedTables.add("samples");
        }
        // Some tables back several options and are dropped only when all of them are unchecked:
        // senses needs options 3, 4, 5 and 6 off, and wrd_serial needs 1, 3 and 4 off.
        if (!option_status[5] && !option_status[6] && !option_status[3] && !option_status[4])
        {
            removedTables.add("senses");
        }
        if (!option_status[3] && !option_status[4] && !option_status[1])
        {
            removedTables.add("wrd_serial");
        }
        if (!option_status[6])
        {
            removedTables.add("lexlinks");
            removedColumns.add("antonym");

        }
        if (!option_status[7])
        {
            removedTables.add("shihab_verb_form");
        }
        if (!option_status[8])
        {
            removedTables.add("shihab_derived");
        }
        if (!option_status[9])
        {
            removedColumns.add("idioms");
        }
        if (!option_status[10])
        {
            removedColumns.add("preps");
        }
        if (!option_status[11])
        {
            removedColumns.add("catgry");
            removedTables.add("Category");
        }

        if (!option_status[13])
        {
            removedTables.add("quotes");
        }
        if (!option_status[12])
        {
            removedTables.add("event_history");
        }

        // equi is queued for removal on every submit, whatever the checkboxes say.
        removedColumns.add("equi");
        // wordid is removed only once senses, wrd_serial, shihab_derived and shihab_verb_form are
        // all in the list; because the lists accumulate, names queued by earlier submits count
        // too.
        if (removedTables.contains("senses") && removedTables.contains("wrd_serial") && removedTables.contains("shihab_derived") && removedTables.contains("shihab_verb_form"))
        {
            removedColumns.add("wordid");
        }

        final Dialog dialog = Util.showProgressDialog(this, "Please Wait...", "App is preparing word database", false);
        // Read on the UI thread before the worker starts, so the worker only gets a boolean and
        // touches no views.
        final boolean searchIndex = ((CheckBox)findViewById(R.id.search_index)).isChecked();


        database = Util.getDatabase(this.getApplicationContext());
        if (database == null)
        {
            Util.showToast(this, "Can not instantiate database, please close the app and try again", 1);
            finish();
            return;
        }

        // The worker gets its own copies, so clearing the lists at destroy can't change them under it.
        final ArrayList tables = new ArrayList(removedTables), columns = new ArrayList(removedColumns);
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs off the UI thread; the search-index setting is saved only after pruning
                // returns.
                Util.pruneDatabase(ActivityDBType.this, tables, columns, Util.getWordColumns(database), searchIndex, sqlStatements);
                Util.setSearchIndexEnabled(ActivityDBType.this, searchIndex);

                ActivityDBType.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            dialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // Re-reads the schema and resets the baseline to the new states, so the
                        // apply button turns off; sqlStatements is emptied only after that.
                        refreshAvailableOptions();
                        readCheckedStates(lastCheckedState);
                        updateAddButton();
                        sqlStatements.clear();
                    }
                });
            }
        }).start();
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
        getMenuInflater().inflate(R.menu.db_download, menu);
         // The download icon is wrapped and tinted white before it is put back on the item.
         Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.action_download).getIcon());
         drawable.setTint(ContextCompat.getColor(this,R.color.white));
         menu.findItem(R.id.action_download).setIcon(drawable);
		return true;
	}

    /**
     * The caller must pass an array of length checkBoxes.length + 1; it does nothing before
     * buildOptionViews has created the checkboxes.
     */
    private void readCheckedStates(boolean[] states) {
        if (checkBoxes == null )
            return;
        for (int j = 0; j < checkBoxes.length; j++) {
            states[j] = checkBoxes[j].isChecked();
        }
        states[checkBoxes.length] = ((CheckBox)findViewById(R.id.search_index)).isChecked();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_download){

             // The reset itself is left to ResetDatabaseListener; this item returns the superclass
             // result instead of finishing.
             Util.showConfirmDialog(ActivityDBType.this,
                    "Download initial database", "Do you want to download and reset to initial database?",
                    "Continue",
                    "Cancel", new ResetDatabaseListener(this));

            return super.onOptionsItemSelected(item);
        }
        // Any other item, including home/up (the skip icon on a first run), closes the screen.
        finish();
        return true;

    }

    /**
     * Runs VACUUM on a worker thread, then on the UI thread dismisses the dialog, closes the
     * connection and refreshes, which calls Util.getDatabase again and updates the size shown.
     */
    public void onCompactClick(View view)
    {
        final Dialog dialog = Util.showProgressDialog(this, "Compacting..", "Please wait", false);
        database = Util.getDatabase(this.getApplicationContext());
        // Without a database the dialog is dismissed at once and no thread starts.
        if (database == null) {
            dialog.dismiss();
            return;
        }


        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                database.execute("vacuum");
                ActivityDBType.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            dialog.dismiss();
                        }
                        catch (Exception ignored)
                        {
                            ignored.printStackTrace();
                        }
                        try
                        {
                            database.close();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        refreshAvailableOptions();
                    }
                });
            }
        }).start();
    }

    /**
     * The presets empty the queued statements, uncheck everything, check a fixed set, and refresh,
     * which unchecks options missing from the database again. Nothing is dropped until
     * onSubmitClick.
     */
    public void onKeepAllCick(View view)
    {
        if (checkBoxes == null )
            return;
        // Clearing first drops SQL queued by onWordBookClick, so only the preset chosen last
        // affects the next submit.
        sqlStatements.clear();
        for (int j = 0; j < optionNames.length; j++) {
            checkBoxes[j].setChecked(true);
        }
        refreshAvailableOptions();
    }

    public void onOnlyMeaning(View view)
    {
        if (checkBoxes == null )
            return;
        sqlStatements.clear();
        for (int j = 0; j < optionNames.length; j++) {
            checkBoxes[j].setChecked(false);
        }
        checkBoxes[0].setChecked(true);
        refreshAvailableOptions();
    }

    public void onMeaningGroup(View view)
    {
        if (checkBoxes == null )
            return;
        sqlStatements.clear();
        for (int j = 0; j < optionNames.length; j++) {
            checkBoxes[j].setChecked(false);
        }
        checkBoxes[0].setChecked(true);
        checkBoxes[1].setChecked(true);
        refreshAvailableOptions();
    }

    public void onMeaningDetails(View view)
    {
        if (checkBoxes == null )
            return;
        sqlStatements.clear();
        for (int j = 0; j < optionNames.length; j++) {
            checkBoxes[j].setChecked(false);
        }
        checkBoxes[0].setChecked(true);
        checkBoxes[1].setChecked(true);
        checkBoxes[3].setChecked(true);
        checkBoxes[4].setChecked(true);
        refreshAvailableOptions();
    }

    public void onKeepClassicCick(View view)
    {
        if (checkBoxes == null )
            return;
        sqlStatements.clear();
        for (int j = 0; j < optionNames.length; j++) {
            checkBoxes[j].setChecked(false);
        }

        checkBoxes[0].setChecked(true);
        checkBoxes[3].setChecked(true);
        checkBoxes[4].setChecked(true);
        checkBoxes[5].setChecked(true);
        checkBoxes[6].setChecked(true);
        checkBoxes[8].setChecked(true);
        checkBoxes[7].setChecked(true);
        refreshAvailableOptions();
    }

    public void onWordBookClick(View v)
    {
        if (checkBoxes == null )
            return;
        sqlStatements.clear();
        for (int j = 0; j < optionNames.length; j++) {
            checkBoxes[j].setChecked(false);
        }
        checkBoxes[0].setChecked(true);
        checkBoxes[11].setChecked(true);//category
        checkBoxes[8].setChecked(true);
        checkBoxes[9].setChecked(true);
        checkBoxes[10].setChecked(true);
        refreshAvailableOptions();
        // The word-book preset also queues SQL for the next submit: temporary indexes for the
        // deletes, keeping shihab_derived rows with id2 from 2 to 5, and deleting words rows whose
        // catgry, idioms and PREPS are all null and that no id2=2 row matches; the indexes are
        // then dropped.
        sqlStatements.add("CREATE INDEX indexshihab_derivedid on shihab_derived(id1)");
        sqlStatements.add("CREATE INDEX indexshihab_derivedid2 on shihab_derived(id2)");
        sqlStatements.add("CREATE INDEX indexwordid on words(wordid)");
        sqlStatements.add("delete from shihab_derived where id2<2 or id2>5");

        // Runs after the shihab_derived delete, so the subquery only sees the rows that delete
        // left.
        sqlStatements.add("delete from words where catgry IS Null AND idioms IS NULL AND PREPS IS NULL and wordid not in (select shihab_derived.id1+333 from shihab_derived where id2=2)");
        sqlStatements.add("drop index indexshihab_derivedid");
        sqlStatements.add("drop index indexshihab_derivedid2");
        sqlStatements.add("drop index indexwordid");

    }
    
    public void onContinueDictionary(View view)
    {
        // Leaves without applying changes that were not submitted; the checkbox states are not
        // saved.
        finish();
    }
}
