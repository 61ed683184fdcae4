/*
 * Listener that ReportingDispatcher attaches to each report send. On success it passes the list it
 * was created with to CustomReportingUtils.b; on failure it only logs the code and message.
 */
package unnamed;

import android.content.Context;

import com.calldorado.network.db.CustomReportingList;
import com.calldorado.network.db.CustomReportingUtils;

class ReportingCallback implements ReportingDispatcher.ReportingListener {
    final Context context;
    final CustomReportingList list;

    ReportingCallback(Context context, CustomReportingList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onSuccess(CustomReportingList list) {
        AppLogger.debug(ReportingDispatcher.TAG, "onSuccess: list is " + list.toString());

        // Uses the list captured at construction, not the argument.
        CustomReportingUtils.b(context, this.list, o -> null);
    }

    @Override
    public void onFailure(int responseCode, String message) {
        AppLogger.warn(ReportingDispatcher.TAG, "onFail: response code = " + responseCode + ", message = " + message);
    }
}
