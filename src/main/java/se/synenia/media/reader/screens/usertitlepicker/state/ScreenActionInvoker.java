/*
 * Function object that takes an Orbit SimpleContext and hands it to one of two state reducers
 * chosen by kind: 0 picks the first, any other value the second, and the reducer's result is
 * returned.
 */
package se.synenia.media.reader.screens.usertitlepicker.state;

import org.orbitmvi.orbit.syntax.simple.SimpleContext;

import unnamed.KU;

public final class ScreenActionInvoker implements KU {
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        SimpleContext simpleContext = (SimpleContext) obj;
        return switch (this.kind) {
            case 0 -> DefaultUserTitlePickerScreenActionProcessor$process$2.reduceState(simpleContext);
            default -> DefaultUserTitlePickerScreenActionProcessor$process$2.reduceOtherState(simpleContext);
        };
    }

    public ScreenActionInvoker(int kind) {
        this.kind = kind;
    }
}
