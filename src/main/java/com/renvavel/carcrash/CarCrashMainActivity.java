/*
 * Sets up the settings before anything reads them: mConfig starts from the Remote Config defaults
 * and is rewritten with the fetched key when the fetch completes. The cache opened here is the
 * static one every screen shares. The two pager pages are the Featured and Playlists fragments,
 * whose first refresh may read that cache.
 */
package com.renvavel.carcrash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renvavel.carcrash.fragment.FragmentFeatured;
import com.renvavel.carcrash.fragment.FragmentPlaylist;
import com.renvavel.carcrash.model.ConfigModel;

import unnamed.RemoteConfigHelper;

/**
 * The launcher: Featured and Playlists tabs. It fills the settings from Remote Config, and the
 * videos cache is open while it lives.
 */
public class CarCrashMainActivity extends CarCrashFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RemoteConfigHelper remoteConfig = new RemoteConfigHelper(this, 0, R.xml.remote_config_defaults);
        mConfig = new ConfigModel(remoteConfig.getString(KEY_API_KEY));
        // Per ConfigFetchListener, the callback runs whether or not the fetch succeeded; getString
        // then gives the fetched value or, as the test shows, still the default.
        remoteConfig.fetchConfig(() -> mConfig.setApiKey(remoteConfig.getString(KEY_API_KEY)));
        mVideoCache = new VideoCacheHelper(this);
        mVideoCache.open(getFilesDir(), "videos");

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new FragmentFeatured() : new FragmentPlaylist();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.title_featured : R.string.title_playlists);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Once the static field is closed and nulled, the base cache methods return null or do
        // nothing for any screen still alive.
        mVideoCache.close();
        mVideoCache = null;
        super.onDestroy();
    }
}
