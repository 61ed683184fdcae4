/*
 * Loads pending custom reports and posts them to the reporting API, updating each list's status
 * along the way. dispatchReports goes through CustomReportingUtils.d, whose callback calls
 * collectAndDispatch. That loads through CustomReportingUtils.c and sends each loaded
 * CustomReportingList through sendReport with a ReportingCallback. The Retrofit API is built
 * lazily once and shared by all sends.
 */
package unnamed;

import android.content.Context;

import com.calldorado.network.db.CustomReportingList;
import com.calldorado.network.db.CustomReportingUtils;

import kotlin.Unit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class ReportingDispatcher {
    static final String TAG = "GDK";
    private static volatile ReportingApi api;
    private static Retrofit retrofit;

    /**
     * Ignores anything that is not a CustomReportingList. Exceptions thrown while starting the
     * send are printed, not propagated, and null satisfies the Unit-returning callback.
     */
    private static Unit sendLoadedReport(Context context, Object o) {
        if (o instanceof CustomReportingList) {
            CustomReportingList list = (CustomReportingList) o;
            try {
                sendReport(context, list, new ReportingCallback(context, list));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static void dispatchReports(Context context, ReportingRequest listener) {
        try {
            final Context fContext = context;

            CustomReportingUtils.d(context, listener, o -> {
                sendAfterLoad(fContext, o);
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked on the volatile api field so the client is built only once. The first
     * caller's context is the one given to HeaderInterceptor, and every later request uses it.
     */
    public static ReportingApi getApi(Context context) {
        if (api == null) {
            synchronized (ReportingDispatcher.class) {
                if (api == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .a(new HeaderInterceptor(context)).build();

                    api = (retrofit = new Retrofit.Builder()
                            .baseUrl("https://reporting-api.example")
                            .addConverterFactory(GsonConverterFactory.create())
                            .g(client)
                            .build())
                            .create(ReportingApi.class);
                }
            }
        }
        return api;
    }

    private static void sendReport(final Context context, final CustomReportingList list,
                                   final ReportingListener listener) {
        // Marked IN_DISPATCH before the request is queued. Each outcome below moves the list to
        // DISPATCHED or back to AVAILABLE.
        list.GDK(context, ReportingStatus.IN_DISPATCH);

        getApi(context).sendReport(list).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response passes its HTTP code to the listener, while a network failure
                // below passes code 0, which tells the two cases apart.
                if (response.isSuccessful()) {
                    list.GDK(context, ReportingStatus.DISPATCHED);

                    if (listener != null) {
                        listener.onSuccess(list);
                    }
                } else {
                    list.GDK(context, ReportingStatus.AVAILABLE);

                    if (listener != null) {
                        listener.onFailure(response.code(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                list.GDK(context, ReportingStatus.AVAILABLE);

                if (listener != null) {
                    listener.onFailure(0, "Failed to reach servers");
                }

                AppLogger.warn(TAG, "onFailure: " + t.toString());
            }
        });
    }

    public static void collectAndDispatch(Context context) {
        CustomReportingUtils.c(context, o -> sendLoadedReport(context, o));
    }

    /**
     * Ignores the loaded object and starts a fresh load through collectAndDispatch.
     */
    private static Unit sendAfterLoad(Context context, Object o) {
        collectAndDispatch(context);

        return null;
    }

    interface ReportingListener {
        void onSuccess(CustomReportingList list);
        void onFailure(int code, String message);
    }
}
