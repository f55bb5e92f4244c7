package com.priritro.appstore.phone.player;

/** The ijk player (line one) for the English apk types; its line two is EnglishPlayerActivity. */
public class EnglishIjkPlayerActivity extends IjkPlayerActivity {
}
