/*
 * Gathers database settings before a build. Defaults are automatic journal mode, main-thread
 * access allowed, an auto-close timeout of -1, and empty callback, converter and auto-migration
 * lists. addMigrations keeps the migrationVersions set and the migration container in step.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {
    public final Context context;
    public final ArrayList callbacks;
    /**
     * Created lazily by the first addMigrations call, so it stays null until a migration is added;
     * it holds every version any step starts or ends at.
     */
    public HashSet migrationVersions;
    public final LinkedHashSet optionalMigrations;
    public final String name;
    public final JournalMode journalMode;
    public boolean multiInstanceInvalidation;
    public boolean allowMainThread;
    public boolean requireMigration;
    public final ArrayList typeConverters;
    public final ArrayList autoMigrationSpecs;
    public final long autoCloseTimeout;
    public Executor queryExecutor;
    public Executor transactionExecutor;
    public OpenHelperFactory openHelperFactory;
    public final MigrationContainer migrationContainer;

    public DatabaseBuilder(Context context2, String name2) {
        this.context = context2;
        this.name = name2;
        this.callbacks = new ArrayList<>();
        this.typeConverters = new ArrayList<>();
        this.autoMigrationSpecs = new ArrayList<>();
        this.journalMode = JournalMode.AUTOMATIC;
        this.allowMainThread = true;
        this.autoCloseTimeout = -1;
        this.migrationContainer = new MigrationContainer(0);
        this.optionalMigrations = new LinkedHashSet<>();
    }

    public final void addMigrations(Step... steps) {
        if (this.migrationVersions == null) {
            this.migrationVersions = new HashSet<>();
        }
        // Example: steps 1→2 and 2→3 leave {1, 2, 3}; the shared version 2 is stored once because
        // this is a set.
        for (Step step : steps) {
            HashSet hashSet = this.migrationVersions;
            NullChecks.checkNotNull(hashSet);
            hashSet.add(step.from);
            HashSet hashSet2 = this.migrationVersions;
            NullChecks.checkNotNull(hashSet2);
            hashSet2.add(step.to);
        }
        // The container gets a copy of the array, so later changes to the caller's array don't
        // reach the registered migrations.
        this.migrationContainer.addMigrations((Step[]) Arrays.copyOf(steps, steps.length));
    }
}
