package com.velberia.situationaldialogues;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.velberia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A dialogue line plays its voice from its row, and lets go of the player when the voice ends. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommonPersonTalkingViewTest {

    @Test
    public void aVoiceThatPlayedToItsEndLetsGoOfItsPlayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RightPersonTalkingView row = new RightPersonTalkingView(activity, null);
        activity.setContentView(row);
        SituationalDialoguesTalkSentence sentence = new SituationalDialoguesTalkSentence();
        sentence.mContentId = "7";
        sentence.currentTime = 100;
        sentence.voiceLength = 2000;
        sentence.mContent = "How are you?";
        row.setData(sentence);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sentence.getAudioPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        row.findViewById(R.id.person_play_voice).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, players.size());
        ShadowMediaPlayer player = Shadow.extract(players.get(0));
        assertEquals(ShadowMediaPlayer.State.END, player.getState());

        // A second tap plays the voice again.
        row.findViewById(R.id.person_play_voice).performClick();
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(players.get(1))).getState());
    }
}
