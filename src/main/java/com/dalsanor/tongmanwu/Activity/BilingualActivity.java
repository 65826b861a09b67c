package com.dalsanor.tongmanwu.Activity;

// TODO(issue "Children's songs (theater dialogues) and bilingual word cards"): the word cards.
public class BilingualActivity extends VoiceActivity {

    public void mLlRepeatClick() {
    }

    @Override
    void afVolumeChanged(int volume) {
    }

    @Override
    void afterListening() {
    }

    @Override
    void afterSpeaking() {
    }
}
