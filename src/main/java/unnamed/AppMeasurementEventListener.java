/*
 * Forwards logged events to a measurement service: with a usable appId the work is posted as a Do
 * task, otherwise the event is dropped, with a warning only when a logging service is present.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class AppMeasurementEventListener implements cw1 {
    public final int index;
    public final Cv1 measurementService;

    public AppMeasurementEventListener(Cv1 measurementService, int index) {
        this.index = index;
        this.measurementService = measurementService;
    }

    @Override
    public void b(String appId, String name, Bundle params) {
        boolean isEmpty = TextUtils.isEmpty(appId);
        Cv1 measurement = this.measurementService;
        // TextUtils.isEmpty is true for a null or zero-length appId, so both take this branch and
        // never reach the post.
        if (isEmpty) {
            ws1 service = measurement.C;
            if (service != null) {
                br1 log = service.z;
                ws1.g(log);
                log.w.f(name, "AppId not known when logging event");
                return;
            }
            return;
        }
        measurement.l0().m2(new Do(this, appId, name, params, 8));
    }

    public AppMeasurementEventListener(Cv1 measurementService, String name) {
        // The name argument is not stored; index is fixed at 1.
        this.index = 1;
        this.measurementService = measurementService;
    }
}
