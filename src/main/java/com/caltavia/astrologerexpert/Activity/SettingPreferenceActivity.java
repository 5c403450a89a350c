/*
 * Hosts a preference screen, built from the setting_preference XML, in a fragment placed in the
 * ll_setting_preference container. The fragment listens for shared-preference changes only between
 * onResume and onPause. On any change it reads the notification switch, mutes or unmutes the
 * notification audio stream, and stores "on" or "off" through the preference manager. The toolbar
 * carries a back arrow that calls onBackPressed.
 */
package com.caltavia.astrologerexpert.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.caltavia.astrologerexpert.R;
import com.caltavia.astrologerexpert.app.MyApplication;

public class SettingPreferenceActivity extends AppCompatActivity {

    private static final String TAG = SettingPreferenceActivity.class.getSimpleName();

    private Toolbar toolbar;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_preference);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
            ab.setHomeButtonEnabled(true);
        }

        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        MyPreferenceFragment preferenceFragment = new MyPreferenceFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // The fragment is added only on a first launch. After recreation the fragment manager
        // restores the one tagged setting_preference, so adding it again would stack a second
        // copy.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.ll_setting_preference, preferenceFragment, "setting_preference");
            fragmentTransaction.commit();
        } else {
            preferenceFragment =
                    (MyPreferenceFragment) getSupportFragmentManager().findFragmentByTag("setting_preference");
        }

        context = this;

    }

    /**
     * Empty override, so the call in onCreate does not make the toolbar the action bar. The
     * ActionBar setup then runs only if getSupportActionBar returns a bar, while the back arrow
     * and its handler are set on the toolbar itself.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {

    }

    public static class MyPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        private SwitchPreferenceCompat spNotification, spChat, switchNotificationSounds, switchChatSounds;


        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            addPreferencesFromResource(R.xml.setting_preference);
            // Only the notification switch is looked up; the other three switch fields stay null.
            spNotification = (SwitchPreferenceCompat) findPreference("notification");
        }

        @Override
        public void onResume() {
            super.onResume();
            // Listening is tied to the visible lifetime: registered here and removed in onPause,
            // so changes made while paused are not handled.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            getPreferenceScreen().getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener(this);
        }


        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            AudioManager manager = (AudioManager) getActivity().getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            if (spNotification.isChecked()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    manager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_UNMUTE, 0);
                else
                    manager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
                MyApplication.getInstance().getPrefManager().storeNotiSoundStatus("on");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    manager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, AudioManager.ADJUST_MUTE, 0);
                else
                    manager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
                MyApplication.getInstance().getPrefManager().storeNotiSoundStatus("off");
            }
        }

    }
}
