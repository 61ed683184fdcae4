/*
 * Implements Search.GDK and keeps a final reference to the ForegroundService passed in; it
 * declares no methods of its own.
 */
package unnamed;

import com.calldorado.receivers.ForegroundService;
import com.calldorado.search.Search;

public final class ServiceSearchListener implements Search.GDK {
    public final ForegroundService service;

    public ServiceSearchListener(ForegroundService paramForegroundService) {
        this.service = paramForegroundService;
    }
}
