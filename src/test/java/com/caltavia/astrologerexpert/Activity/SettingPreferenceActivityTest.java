/*
 * Checks the settings screen's notification switch: starting checked, each click flips the stored
 * notification sound status between "off" and "on" and mutes or unmutes the notification audio
 * stream to match.
 */
package com.caltavia.astrologerexpert.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.caltavia.astrologerexpert.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingPreferenceActivityTest {

    @Test
    public void notificationSwitchStoresItsStateAndMutesTheNotificationStream() {
        SettingPreferenceActivity settings = Robolectric.setupActivity(SettingPreferenceActivity.class);
        // The fragment is looked up by the tag "setting_preference", so the activity must add it
        // under that tag during setup or the lookups below fail.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentByTag("setting_preference");
        SwitchPreferenceCompat notification = fragment.findPreference("notification");
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        // The switch starts checked, so the first click turns it off and the second turns it back
        // on.
        assertTrue(notification.isChecked());

        notification.performClick();
        assertEquals("off", MyApplication.getInstance().getPrefManager().getNotiSoundStatus());
        assertTrue(audio.isStreamMute(AudioManager.STREAM_NOTIFICATION));

        notification.performClick();
        assertEquals("on", MyApplication.getInstance().getPrefManager().getNotiSoundStatus());
        assertFalse(audio.isStreamMute(AudioManager.STREAM_NOTIFICATION));
    }
}
