package se.synenia.media.reader.activity;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import kotlin.Unit;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.ksp.generated.AppKoinModuleGense_synenia_media_reader_di_moduleKtKt;

import se.synenia.media.reader.device.PrenlyDeviceUuidFactory;
import se.synenia.media.reader.di.module.AppKoinModule;
import se.synenia.prenly.domain.model.Issue;

/**
 * The application: keeps the process-wide context, the device's uuid and the issue that the
 * readers have open.
 */
public class SyneniaReaderApplication extends Application {
    private static SyneniaReaderApplication instance;
    private static Issue contextIssue;
    private static Issue currentIssue;

    public static String deviceUuidString;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        // The API client sends the uuid with each request, so it is known before Koin builds its eager singles.
        deviceUuidString = new PrenlyDeviceUuidFactory(this).getDeviceUuidString();
        GlobalContext.INSTANCE.startKoin(koin -> {
            KoinExtKt.androidContext(koin, this);
            koin.modules(AppKoinModuleGense_synenia_media_reader_di_moduleKtKt.getModule(new AppKoinModule()));
            return Unit.INSTANCE;
        });
    }

    /** The application, or null before it is created. */
    public static Context getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Issue getContextIssue() {
        return contextIssue;
    }

    public static Issue getCurrentIssue() {
        return currentIssue;
    }

    public static void setCurrentIssue(Issue contextIssue, Issue issue) {
        SyneniaReaderApplication.contextIssue = contextIssue;
        SyneniaReaderApplication.currentIssue = issue;
    }
}
