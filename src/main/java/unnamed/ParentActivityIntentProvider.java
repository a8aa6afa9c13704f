/*
 * Supplies the Intent that leads up to a parent activity.
 */
package unnamed;

import android.content.Intent;

public interface ParentActivityIntentProvider {
   Intent getSupportParentActivityIntent();
}
