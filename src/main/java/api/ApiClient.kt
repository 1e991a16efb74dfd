package api

import android.util.Log

import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.gson.GsonSettings
import br.com.dormerix.zonaazul.model.ErrorMessage
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.GsonBuilder

import okhttp3.ResponseBody
import retrofit2.Converter

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import okio.Buffer

import java.lang.annotation.Annotation
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request

class ApiClient(val app: App) {
    companion object {
        lateinit var errorService: Converter<ResponseBody, *>

        /**
         * Builds the Gson converter used for every Retrofit instance, so the shared GsonSettings
         * apply to all services and to error bodies.
         */
        fun createRetrofit(): GsonConverterFactory {
            val builderGson = GsonBuilder()
            GsonSettings.configure(builderGson)
            return GsonConverterFactory.create(builderGson.create())
        }

        /**
         * Renders a request as a cURL-style command framed by divider lines, logs it under the tag
         * "ApiClient.CURL" and returns the same text.
         */
        fun toCurl(request: Request): String {

            val builder = StringBuilder()
            builder.append("cURL -X ${request.method().toUpperCase()} ")

            // names() holds each header name once, and the indexer returns the last value for that
            // name, so a repeated header prints only its final value.
            for (headerName in request.headers().names()){
                val value = request.headers()[headerName]
                builder.append("-H \"$headerName: $value\" ")
            }

            val body = request.body()
            // A body is printed only when it has a content type. A type that names no charset
            // falls back to UTF-8.
            if( request.body() != null && body != null ){
                val buffer = Buffer()
                body.writeTo(buffer)
                val charset = body.contentType()?.charset(StandardCharsets.UTF_8)
                if( charset != null ){
                    builder.append("-H \"Content-Type: ${body.contentType()}\" ")
                    builder.append(" -d '${buffer.readString(charset)}'")
                }
            }
            builder.append(" \"${request.url()}\" -L")

            val curl = StringBuilder()
                    .append("\nURL: ").append(request.url().toString())
                    .append("\n>>> \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 >>>\n")
                    .append(builder.toString())
                    .append("  \n>>> \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 >>> \n ").toString()
            Log.d("ApiClient.CURL", curl)
            return curl
        }
    }

    val retrofit: GsonConverterFactory = createRetrofit()

    /**
     * Each new ApiClient overwrites the shared companion value, so the instance built last wins.
     */
    init {
        errorService = retrofit.responseBodyConverter(ErrorMessage::class.java, arrayOfNulls<Annotation>(0), null)!!
    }

    /**
     * baseUrl is a string resource id, not a URL. Retrofit rejects a base URL that does not end in
     * "/". The timeout in seconds applies to connect, read and write. Every call builds a new
     * client, cache and Chucker collector.
     */
    fun buildService(baseUrl: Int, timeout: Int): Retrofit {
        val chuckerCollector = ChuckerCollector(
                context = app,
                showNotification = AppUtils.getBooleanPreference(app, "DEBUG_CHUCKER_NOTIFICATION"),
                retentionPeriod = RetentionManager.Period.ONE_HOUR
        )
        val chucker = ChuckerInterceptor.Builder(app)
                .collector(chuckerCollector)
                .build()
        val client = OkHttpClient.Builder()
                .connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .readTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .writeTimeout(timeout.toLong(), TimeUnit.SECONDS)
                .cache( Cache(app.cacheDir, (5 * 1024 * 1024 /* 5MiB */ ).toLong()) )
                .addInterceptor(chucker)
                .addInterceptor(ApiClientInterceptor(this, app))
                .build()


        val builder = Retrofit.Builder()
                .client(client)
                .baseUrl(app.getString(baseUrl))
                .addCallAdapterFactory(CallAdapterFactory())
                .addConverterFactory(retrofit)
        return builder.build()
    }

    /**
     * These are getters, so each access builds a fresh Retrofit instance. Cache the result if it
     * is used often.
     */
    val tollTagApi: TollTagApi get() = buildService(R.string.base_toll_tag_url, 60).create(TollTagApi::class.java)
    val insurerApi: InsuranceService get() = buildService(R.string.base_insurer_url, 90).create(InsuranceService::class.java)
    val fuelApi: FuelingService get() = buildService(R.string.base_fuel, 60).create(FuelingService::class.java)
}
