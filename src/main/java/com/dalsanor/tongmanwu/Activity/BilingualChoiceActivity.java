package com.dalsanor.tongmanwu.Activity;

import android.support.v7.app.AppCompatActivity;

// TODO(issue "Children's songs (theater dialogues) and bilingual word cards"): the song list.
public class BilingualChoiceActivity extends AppCompatActivity {
}
