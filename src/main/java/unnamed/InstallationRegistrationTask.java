/*
 * Runnable whose action code picks its work: 0 and 1 both call scheduleRegistration, and any other
 * value runs one registration pass. That pass reads the persisted entry under locks and either
 * registers it or refreshes its token, depending on its status. It then saves the result, notifies
 * listeners of an id change, caches the id once REGISTERED, and finally reports either an error or
 * the reached state.
 */
package unnamed;

import java.io.IOException;

public final class InstallationRegistrationTask implements Runnable {
   public final int action;
   public final RegistrationCoordinator owner;

   public InstallationRegistrationTask(final RegistrationCoordinator owner, final int action) {
      this.action = action;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.action) {
      case 0:
         this.owner.scheduleRegistration();
         return;
      case 1:
         this.owner.scheduleRegistration();
         return;
      default: {
         RegistrationCoordinator owner = this.owner;
         InstallationEntry entry;
         // Read the persisted entry while holding both the shared monitor and the process lock.
         synchronized (RegistrationCoordinator.LOCK) {
            AppHandle app = owner.app;
            app.checkNotDeleted();
            // The process lock is released in finally, so it is freed even if the read throws;
            // release happens only when acquire returned a lock.
            ProcessLock processLock = ProcessLock.acquire(app.context);
            try {
               entry = owner.store.readEntry();
            } finally {
               if (processLock != null) {
                  processLock.release();
               }
            }
         }

         RegistrationStatus registerError;
         InstallationEntry updated;
         try {
            registerError = RegistrationStatus.REGISTER_ERROR;
            RegistrationStatus status = entry.status;
            // REGISTER_ERROR and UNREGISTERED entries are registered. Any other status is
            // refreshed only when the token has expired; otherwise the pass ends with nothing
            // saved or reported.
            if (status != registerError && status != RegistrationStatus.UNREGISTERED) {
               if (!owner.tokenChecker.isTokenExpired(entry)) {
                  return;
               }

               updated = owner.refreshToken(entry);
            } else {
               updated = owner.register(entry);
            }
         } catch (InstallationException e) {
            owner.notifyError(e);
            return;
         }

         owner.saveEntry(updated);
         owner.notifyIdChanged(entry, updated);
         RegistrationStatus registered = RegistrationStatus.REGISTERED;
         if (updated.status == registered) {
            owner.cacheId(updated.id);
         }

         RegistrationStatus finalStatus = updated.status;
         // REGISTER_ERROR becomes an InstallationException and NOT_GENERATED or ATTEMPT_MIGRATION
         // becomes an IOException asking for a retry; every other status is reported as reached.
         if (finalStatus == registerError) {
            ErrorCode code = ErrorCode.BAD_CONFIG;
            owner.notifyError(new InstallationException());
         } else if (finalStatus != RegistrationStatus.NOT_GENERATED && finalStatus != RegistrationStatus.ATTEMPT_MIGRATION) {
            owner.notifyStateReached(updated);
         } else {
            owner.notifyError(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
         }

         return;
      }
      }
   }
}
