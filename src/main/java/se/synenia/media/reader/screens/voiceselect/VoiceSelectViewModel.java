/*
 * Turns the text-to-speech manager's download state, active voice and available voices into
 * display rows for the voice list, and applies the user's choice. The three streams are merged
 * with combineLatest only when something subscribes. Each merged emission rebuilds both the rows
 * and the name-to-voice map that selectVoice reads, so a selection only succeeds for voices
 * present in the latest emission.
 */
package se.synenia.media.reader.screens.voiceselect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.media.reader.screens.voiceselect.adapter.model.DownloadDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceSelectDisplayObject;
import se.synenia.tts.Voice;

import androidx.lifecycle.ViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import unnamed.ActiveVoice;
import unnamed.TtsManager;
import unnamed.VoiceDownloadState;

public class VoiceSelectViewModel extends ViewModel {
    private Observable<ActiveVoice> currentVoiceStream;
    private TtsManager ttsManager = TtsManager.getInstance();
    /**
     * Keyed by voice name, which also serves as the row id; it is emptied and refilled on every
     * emission.
     */
    private Map<String, Voice> voiceIdMap = new HashMap();
    Observable<List<VoiceSelectDisplayObject>> voiceStream;

    public VoiceSelectViewModel() {
        this.currentVoiceStream = this.ttsManager.activeVoiceStream;
        // The combined stream is only built once something subscribes.
        this.voiceStream = Observable.defer(() -> createVoiceStream(this)).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<VoiceSelectDisplayObject>> createVoiceStream(VoiceSelectViewModel viewModel) {
        return viewModel.createCombinedStream();
    }

    public static List combineVoiceState(VoiceSelectViewModel viewModel, VoiceDownloadState downloadState,
            ActiveVoice activeVoice, List list) {
        return viewModel.buildVoiceList(downloadState, activeVoice, list);
    }

    private Observable<List<VoiceSelectDisplayObject>> createCombinedStream() {
        // combineLatest emits nothing until all three sources have emitted at least once, then
        // emits again each time any of them does.
        return Observable.combineLatest(this.ttsManager.downloadStateStream, this.currentVoiceStream,
                this.ttsManager.voicesStream, (downloadState, activeVoice, list) -> combineVoiceState(this, downloadState, activeVoice, list));
    }

    private List<VoiceSelectDisplayObject> buildVoiceList(VoiceDownloadState downloadState, ActiveVoice activeVoice,
            List<Voice> list) {
        return convertToDisplayObject(downloadState, activeVoice.voice, list);
    }

    private List<VoiceSelectDisplayObject> convertToDisplayObject(VoiceDownloadState downloadState, Voice voice,
            List<Voice> list) {
        ArrayList arrayList = new ArrayList();
        // When present, the download row always comes first, ahead of every voice row.
        if (downloadState == VoiceDownloadState.DOWNLOADING) {
            arrayList.add(new DownloadDisplayObject());
        }
        // With no active voice the comparison name falls back to an empty string. Example: active
        // voice B, voices [A, B], downloading gives [Download, A unselected, B selected].
        String name = voice != null ? voice.getName() : "";
        // Clearing first drops voices that left the list; if two voices share a name, the later
        // one wins the map entry while both still get rows.
        this.voiceIdMap.clear();
        for (Voice voice2 : list) {
            boolean equals = voice2.getName().equals(name);
            this.voiceIdMap.put(voice2.getName(), voice2);
            arrayList.add(new VoiceDisplayObject(voice2.getName(), voice2.getName(), equals, voice2));
        }
        return arrayList;
    }

    public void selectVoice(String str) {
        Voice voice = this.voiceIdMap.get(str);
        // Ids missing from the latest map are ignored without any effect.
        if (voice != null) {
            this.ttsManager.getClass();
            voice.setActive(true);
        }
    }
}
