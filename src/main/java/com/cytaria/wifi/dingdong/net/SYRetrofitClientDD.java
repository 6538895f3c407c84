package com.cytaria.wifi.dingdong.net;

import com.cytaria.wifi.dingdong.R;
import com.cytaria.wifi.dingdong.app.DDApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the app's server, whose address is the server_url setting.
 * type names the server; 1, the app's own, is the only one there is.
 */
public class SYRetrofitClientDD {
    private final DDApiService service;

    /**
     * Each instance builds its own Retrofit.
     */
    public SYRetrofitClientDD(int type) {
        // Retrofit rejects a base URL without a trailing slash, so server_url must end in one.
        service = new Retrofit.Builder()
                .baseUrl(DDApplication.getInstance().getString(R.string.server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(DDApiService.class);
    }

    public DDApiService getService() {
        return service;
    }
}
