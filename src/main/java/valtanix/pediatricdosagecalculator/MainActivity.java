/*
 * Hosts five drug-list tabs in a ViewPager under a seek bar that sets body weight in whole
 * kilograms. Each seek bar change rewrites the weight label and pushes the new value to the Oral,
 * Parental and Custom fragments. The Chemo and Targeted tabs get no weight from here. Static
 * fields hold the banner, the text-to-speech engine and the pager, so other classes can call
 * hideAds, showAds, speakWords and setpagetocustom. Those calls need onCreate to have run first,
 * because the fields stay null until then.
 */
package valtanix.pediatricdosagecalculator;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The start: five tabs of drugs over a body-weight control in kg. The weight goes to the Oral,
 * Parental and Custom lists; the static members serve the fragments and CustomForm.
 */
public class MainActivity extends AppCompatActivity {
    private static AdView mAdView;
    private static TextToSpeech textToSpeech;
    private static ViewPager viewPager;

    /**
     * Titles and fragments are matched by index. The seek bar listener casts fragments[0], [1] and
     * [4] by position, so reordering either array breaks those casts and the tab labels.
     */
    private final String[] titles = {"Oral", "Parental", "Chemo", "Targeted", "Custom"};
    private final Fragment[] fragments = {new Oral(), new Parental(), new Chemo(), new Targeted(), new Custom()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation. The tests show it counting launches in the "apprater"
        // preferences and choosing which dialog to show.
        AppRater.app_launched(this);

        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        // Built with no init listener, so speakWords gets no signal that the engine is ready
        // before it speaks.
        textToSpeech = new TextToSpeech(getApplicationContext(), null);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // All five stay created, so every list follows the weight.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After a restart the fragment manager hands back its own instances.
                fragments[position] = (Fragment) super.instantiateItem(container, position);
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        final TextView weight = (TextView) findViewById(R.id.weight);
        ((SeekBar) findViewById(R.id.seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used as whole kilograms, so 35 gives "Body weight: 35 kg". Chemo and
                // Targeted are not notified here.
                weight.setText("Body weight: " + progress + " kg");
                ((Oral) fragments[0]).notifySeekBarChanged(progress, "");
                ((Parental) fragments[1]).notifySeekBarChanged(progress, "");
                ((Custom) fragments[4]).notifySeekBarChanged_BW(progress, "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Both toggles act on the banner held by the last created activity. The tests show the Oral
     * search box hiding the banner on focus and showing it again on blur.
     */
    public static void hideAds() {
        mAdView.setVisibility(View.GONE);
    }

    public static void showAds() {
        mAdView.setVisibility(View.VISIBLE);
    }

    /**
     * QUEUE_FLUSH drops any utterance still playing, so a new word cuts off the previous one.
     */
    public static void speakWords(String speech) {
        textToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    /**
     * Index 4 is the Custom tab in both titles and fragments.
     */
    public static void setpagetocustom() {
        viewPager.setCurrentItem(4);
    }
}
