/*
 * Shows the speech synthesis voices as a list and lets the user pick one. onCreate obtains the
 * view model, onViewCreated binds the views and builds the adapter, and onResume subscribes to the
 * view model's voice lists and the adapter's click events, so onResume relies on both being set
 * first. Each loaded list gets a header row before reaching the adapter, and each clicked voice id
 * goes back to the view model, which marks that voice active.
 */
package se.synenia.media.reader.screens.voiceselect;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import autodispose2.AutoDispose;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.util.List;
import java.util.Objects;

import se.synenia.media.reader.base.R;
import se.synenia.media.reader.fragment.BaseFragment;
import se.synenia.media.reader.screens.voiceselect.adapter.VoiceSelectAdapter;
import se.synenia.media.reader.screens.voiceselect.adapter.model.HeaderDisplayObject;
import se.synenia.media.reader.screens.voiceselect.adapter.model.VoiceSelectDisplayObject;
import se.synenia.media.reader.utils.Preferences;


public class VoiceSelectFragment extends BaseFragment {
    private ImageButton backButton;
    private View topBar;
    private TextView topBarTitle;
    private VoiceSelectViewModel viewModel;
    private VoiceSelectAdapter voiceSelectAdapter;

    // Entry points used by the stream consumer and click listener classes.
    public static void onVoiceClicked(VoiceSelectFragment fragment, String str) {
        fragment.selectVoice(str);
    }

    public static void onVoicesLoaded(VoiceSelectFragment fragment, List list) {
        fragment.updateVoices(list);
    }

    public static void onBackClicked(VoiceSelectFragment fragment, View view) {
        fragment.finishActivity(view);
    }

    /**
     * Closes the hosting activity, not just this fragment, so back leaves the voice screen
     * entirely.
     */
    private void finishActivity(View view) {
        requireActivity().finish();
    }

    private void selectVoice(String str) {
        this.viewModel.selectVoice(str);
    }

    /**
     * Colors come from stored preferences: the bar background uses the top bar color, while the
     * back icon tint and the title text share the text color so they match.
     */
    private void setupTopBar() {
        Context context = getContext();
        this.topBar.setBackgroundColor(Preferences.getTopbarColor(context));
        int topbarTextColor = Preferences.getTopbarTextColor(context);
        this.backButton.setImageTintList(ColorStateList.valueOf(topbarTextColor));
        this.topBarTitle.setTextColor(topbarTextColor);
    }

    /**
     * The header is inserted into the incoming list itself, so that list must be mutable; with
     * view model output [Download, A, B] the adapter receives [Header, Download, A, B].
     */
    private void updateVoices(List<VoiceSelectDisplayObject> list) {
        list.add(0, new HeaderDisplayObject(getString(R.string.choose_which_voice_to_use_for_speech_synthesis)));
        this.voiceSelectAdapter.setItems(list);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory defaultViewModelProviderFactory = getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = getDefaultViewModelCreationExtras();
        Objects.requireNonNull(viewModelStore, "store");
        Objects.requireNonNull(defaultViewModelProviderFactory, "factory");
        Objects.requireNonNull(defaultViewModelCreationExtras, "defaultCreationExtras");
        // Building the provider on this fragment's own store returns the same view model instance
        // for as long as that store lives, including across configuration changes.
        ViewModelProvider modelProvider = new ViewModelProvider(viewModelStore, defaultViewModelProviderFactory,
                defaultViewModelCreationExtras);
        KClass<VoiceSelectViewModel> modelType = Reflection.getOrCreateKotlinClass(VoiceSelectViewModel.class);
        String qualifiedName = modelType.getQualifiedName();
        // getQualifiedName gives null for local or anonymous classes, which leaves no stable key
        // to store the view model under.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The view model is stored under a key derived from its class name.
        this.viewModel = (VoiceSelectViewModel) modelProvider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelType);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(se.synenia.media.reader.R.layout.fragment_select_voice, viewGroup, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both subscriptions are bound through AutoDispose to the lifecycle scope provider, which
        // disposes them when that scope ends; errors go to RxJava's handler for missing onError
        // callbacks.
        this.viewModel.voiceStream.observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(this.lifecycleScopeProvider))
                .subscribe(list -> onVoicesLoaded(this, list), Functions.ON_ERROR_MISSING);
        // Each click carries the voice id that the view model uses as its lookup key.
        this.voiceSelectAdapter.voiceClickedStream.observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(this.lifecycleScopeProvider))
                .subscribe(id -> onVoiceClicked(this, id), Functions.ON_ERROR_MISSING);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.topBar = view.findViewById(se.synenia.media.reader.R.id.top_bar);
        this.topBarTitle = (TextView) view.findViewById(se.synenia.media.reader.R.id.title_label);
        this.backButton = (ImageButton) view.findViewById(se.synenia.media.reader.R.id.back_button);
        setupTopBar();
        view.findViewById(se.synenia.media.reader.R.id.back_button).setOnClickListener(v -> onBackClicked(this, v));
        RecyclerView recyclerView = (RecyclerView) view.findViewById(se.synenia.media.reader.R.id.voice_list);
        // The adapter is created here, before onResume, which reads voiceSelectAdapter when
        // subscribing to clicks and when lists arrive.
        VoiceSelectAdapter voiceSelectAdapter = new VoiceSelectAdapter();
        this.voiceSelectAdapter = voiceSelectAdapter;
        recyclerView.setAdapter(voiceSelectAdapter);
    }
}
