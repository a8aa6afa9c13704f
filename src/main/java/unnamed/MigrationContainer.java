/*
 * Collects migration steps into one list in the order they are added, keeping duplicates.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The migrations a DatabaseBuilder registers. */
public final class MigrationContainer {
    public final List<Step> migrations;

    public MigrationContainer(int initialCapacity) {
        migrations = new ArrayList<>(initialCapacity);
    }

    /**
     * Appends each step; an empty call adds nothing, and a null array throws NullPointerException.
     */
    public void addMigrations(Step... steps) {
        for (Step step : steps) {
            migrations.add(step);
        }
    }
}
