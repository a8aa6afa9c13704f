/*
 * Wraps a Destination as a one-argument function. invoke casts its argument to an IssueSpecifier
 * and forwards both to one of two static handleDeeplink lambdas in
 * StartPageViewModel$handleDeeplink$1.
 */
package se.synenia.media.reader.screens.startpage;

import kotlin.jvm.functions.Function1;

import se.synenia.media.reader.service.issuedownloadservice.IssueDownloadService;
import se.synenia.prenly.domain.model.Destination;

public final class DestinationInvoker implements Function1 {
    // Selects which of the two handleDeeplink lambdas is run.
    public final int lambdaIndex;
    public final Destination destination;

    public DestinationInvoker(Destination destination, int lambdaIndex) {
        this.lambdaIndex = lambdaIndex;
        this.destination = destination;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.lambdaIndex) {
            case 0:
                return StartPageViewModel$handleDeeplink$1.lambda$handleDeeplink$1(this.destination, (IssueDownloadService.IssueSpecifier) obj);
            // Any index other than 0 runs lambda$handleDeeplink$0. An argument that is not an
            // IssueSpecifier throws ClassCastException.
            default:
                return StartPageViewModel$handleDeeplink$1.lambda$handleDeeplink$0(this.destination, (IssueDownloadService.IssueSpecifier) obj);
        }
    }
}
