/*
 * Reads the Id and type extras from the launching intent and loads the matching character or story
 * from a newly opened DBHelper. It fills the title and description views from that record and
 * closes the database before onCreate returns.
 */
package com.lorrovo.videostatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.lorrovo.videostatus.Database.DBHelper;
import com.lorrovo.videostatus.Model.CharacterData;
import com.lorrovo.videostatus.Model.StoryData;

/**
 * Shows one character ("type" "CHARACTER") or one story, by its "Id", from DBHelper.
 */
public class StoryActivity extends AppCompatActivity {
    TextView tvTitle, tvDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story);
        tvTitle = findViewById(R.id.tvTitle);
        tvDescription = findViewById(R.id.tvDescription);

        DBHelper db = new DBHelper(this).open();
        int id = getIntent().getIntExtra("Id", 0);
        // Any type other than CHARACTER, including a missing extra, takes the story branch; a
        // missing Id reads as 0.
        if ("CHARACTER".equals(getIntent().getStringExtra("type"))) {
            CharacterData characterData = db.getCharacterDetails(id);
            tvTitle.setText(characterData.getName());
            tvDescription.setText(characterData.getDescription());
        } else {
            StoryData storyData = db.getStoryDetails(id);
            tvTitle.setText(storyData.getTitle());
            tvDescription.setText(storyData.getDescription());
        }
        db.close();
    }
}
