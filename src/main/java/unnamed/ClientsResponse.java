/*
 * A Gson model of a response with a "clients" array. getLastCdoClientInfo reads
 * last_cdo_client_info from the first client only, so it needs at least one client.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ClientsResponse {
    @SerializedName("clients")
    private Client[] clients;

    public long getLastCdoClientInfo() {
        return clients[0].lastCdoClientInfo;
    }

    public static class Client {
        @SerializedName("last_cdo_client_info")
        private long lastCdoClientInfo;
    }
}
