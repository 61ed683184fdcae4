/*
 * Retrofit API posting an ApiRequest body, answered with a ClientsResponse.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RemoteApi {

    @POST("https://api.example/")
    public Call<ClientsResponse> send(@Body ApiRequest body);
}
