package com.zenrilia.creator;

import android.app.Application;

import com.zenrilia.creator.save.SaveState;

/**
 * Runs before every activity, so SaveState knows its folder before any screen reads it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SaveState.create(getFilesDir());
    }
}
