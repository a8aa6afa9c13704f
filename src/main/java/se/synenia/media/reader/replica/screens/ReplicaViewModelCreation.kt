/*
 * Resolves ReplicaViewModel through Koin, using the activity's view model store and the activity's
 * Koin scope. The instance is therefore kept with the activity rather than with the caller. If the
 * caller supplies an extras producer, its extras replace the activity's default creation extras.
 */
package se.synenia.media.reader.replica.screens

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
fun createReplicaViewModel(
    activity: ComponentActivity,
    qualifier: Qualifier?,
    extrasProducer: (() -> CreationExtras)?,
    parameters: (() -> ParametersHolder)?
): ReplicaViewModel {
    return resolveViewModel(
        ReplicaViewModel::class,
        viewModelStore = activity.viewModelStore,
        key = null,
        extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = activity.getKoinScope(),
        parameters = parameters
    )
}
