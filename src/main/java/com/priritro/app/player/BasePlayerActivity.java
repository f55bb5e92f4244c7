package com.priritro.app.player;

import android.app.Activity;

/** Base of the player screens. */
public class BasePlayerActivity extends Activity {
}
