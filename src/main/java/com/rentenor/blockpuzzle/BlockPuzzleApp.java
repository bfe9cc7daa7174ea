package com.rentenor.blockpuzzle;

import com.calsanex.unity.app.GameApp;

/**
 * The Application that the manifest names: creates the game's sdk and starts it.
 */
public class BlockPuzzleApp extends GameApp {
    @Override
    public void onCreate() {
        super.onCreate();
        sdk = new BlockPuzzleSdk();
        sdk.OnApplication(this);
    }
}
