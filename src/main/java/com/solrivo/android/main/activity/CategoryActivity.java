package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.solrivo.android.main.utility.PrefsStore;
import com.solrivo.android.main.utility.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.AppDatabase;

/**
 * The words of one category (the "name" extra), each with its meaning. Opened with the action
 * "wordoftheday" it shows the stored word of the day instead.
 */
public class CategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        List<Map<String, String>> rows = new ArrayList<>();
        if ("wordoftheday".equals(getIntent().getAction())) {
            setTitle("Word of the day");
            addRow(rows, PrefsStore.getString(this, "k44", null), PrefsStore.getString(this, "k45", null));
        } else {
            String name = getIntent().getStringExtra("name");
            setTitle(name);
            AppDatabase db = Util.getDatabase(this);
            if (db != null) {
                Cursor c = db.rawQuery("SELECT word, meaning FROM words WHERE catgry = ? ORDER BY word", name);
                while (c.moveToNext()) addRow(rows, c.getString(0), c.getString(1));
                c.close();
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"word", "meaning"}, new int[]{android.R.id.text1, android.R.id.text2}));
        setContentView(list);
    }

    private static void addRow(List<Map<String, String>> rows, String word, String meaning) {
        if (word == null) return;
        Map<String, String> row = new HashMap<>();
        row.put("word", word);
        row.put("meaning", meaning);
        rows.add(row);
    }
}
