/*
 * Screen that hosts the voice selection fragment inside the content container of its layout.
 */
package se.synenia.media.reader.screens.voiceselect;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import se.synenia.media.reader.R;
import se.synenia.media.reader.activity.BaseFragmentActivity;

public class VoiceSelectActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_voice_select);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Without a fragment manager the layout is shown with nothing placed in the container.
        if (supportFragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Replace swaps out whatever fragment already sits in the container, so running this again
        // does not stack copies.
        transaction.replace(R.id.content, new VoiceSelectFragment(), null);
        transaction.commit();
    }
}
