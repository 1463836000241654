/*
 * Settings screen shown full screen with a fade, hosting a preference fragment over the content
 * area. An ad is loaded on create and shown on back press if it is ready. The fragment starts or
 * stops Lock_Service when the enable switch changes, shows the lock overlay at once for preview,
 * and opens store pages for more apps and for rating.
 */
package com.solrerex.fingerprintlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")

public class Prefs_Activity extends Activity
{

    private AdView adView;
    Fb_Ads_Without_Crashes ads;

    @Override
    @SuppressLint("CommitTransaction")
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ads = new Fb_Ads_Without_Crashes(this , "YOUR_PLACEMENT_ID");
        ads.load_in_on_create();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Replacing android.R.id.content lets the fragment fill the window without a layout of its
        // own.
        getFragmentManager().beginTransaction().replace(android.R.id.content , new SettingsView()).commit();
        overridePendingTransition(R.anim.fade_in , R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {

        // The ad is tried before the activity finishes; the fade is set after super so it applies
        // to the closing transition.
        ads.show_ad_if_loaded();
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in , R.anim.fade_out);
    }

    /* PREFERENCE FRAGMENT CLASS */
    public static class SettingsView extends PreferenceFragment implements Preference.OnPreferenceChangeListener
    {
        private CheckBoxPreference enableLockScreen;
        private Preference preview , more_apps , rate_us;
        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // The keys looked up below must exist in this XML; otherwise findPreference returns
            // null and the listener calls throw.
            addPreferencesFromResource(R.xml.lock_screen_preference);

            enableLockScreen = (CheckBoxPreference) findPreference("enableLock");
            preview = findPreference("preview");
            more_apps = findPreference("more_apps");
            rate_us = findPreference("rate_us");

            enableLockScreen.setOnPreferenceChangeListener(this);

            preview.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                public boolean onPreferenceClick(Preference preference)
                {
                    // Preview uses the same overlay as the service but checks neither for calls
                    // nor the enable switch; if an overlay is already up, nothing happens.
                    Lock_Screen_View.getLockInstance().addLockView();
                    return false;
                }
            });

            more_apps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    // The application context is passed here, which is why moreapps adds
                    // FLAG_ACTIVITY_NEW_TASK.
                    Utils_Methodss.moreapps(getActivity().getApplicationContext(), "Example Studio");
                    return false;
                }
            });

            rate_us.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {

                @Override
                public boolean onPreferenceClick(Preference preference)
                {

                    // When offline, the tap does nothing and shows no message, unlike the
                    // Utils_Methodss helpers, which show a toast.
                    if (Helping_Methods.getNetworkConnection()) {

                        Intent myAppActivityIntent = new Intent();
                        myAppActivityIntent.setAction(Intent.ACTION_VIEW);
                        myAppActivityIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.solrerex.fingerprintlock"));
                        myAppActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(myAppActivityIntent);
                    }

                    return false;
                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {

            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue)
        {
            // newValue is the checkbox's new state, boxed as a Boolean.
            boolean enabled = (Boolean) newValue;

            if (enabled)
            {

                // A start or stop request is sent only when the service's running state differs
                // from the new setting.
                if (!Helping_Methods.isMyServiceRunning(Lock_Service.class, GlobalApplication.getInstance()))
                {

                    Intent startService = new Intent(getActivity() , Lock_Service.class);
                    getActivity().startService(startService);//start lock service when enabled from setting
                }
            }

            else
            {
                if (Helping_Methods.isMyServiceRunning(Lock_Service.class, GlobalApplication.getInstance()))
                {

                    Intent stopService = new Intent(getActivity() , Lock_Service.class);
                    getActivity().stopService(stopService);// stop lock service when disabled from setting
                }
            }
            // Returning true lets the preference store the new value.
            return true;
        }
    }
}
