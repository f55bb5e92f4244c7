package app.network;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/** Converter of RetrofitManager's second client: answers are read as Gson JSON. */
public class ResponseConverterFactory {
    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
