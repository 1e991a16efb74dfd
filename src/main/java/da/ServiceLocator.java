package da;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import api.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The app's Gson converters (ApiClient's settings), for a screen that reads an error body as one of its models. */
public final class ServiceLocator {
    private static final ServiceLocator instance = new ServiceLocator();
    private final GsonConverterFactory factory = ApiClient.createRetrofit();

    public static ServiceLocator getInstance() {
        return instance;
    }

    /** A response body's converter to type; the annotations may be null. */
    public Converter<ResponseBody, ?> converterFor(Type type, Annotation[] annotations, Retrofit retrofit) {
        return factory.responseBodyConverter(type, annotations != null ? annotations : new Annotation[0], retrofit);
    }
}
