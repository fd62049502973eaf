/*
 * Sets up HTTP caching on an OkHttpClient.Builder by adding one TransformInterceptor that rewrites
 * requests and responses. A max-age from setMaxAge gives every response passing through it a
 * Cache-Control max-age header. A NetworkCondition makes requests use FORCE_CACHE while it reports
 * false. Call forBuilder, then the setters, then build. When neither option is set, build adds
 * nothing and returns the same builder it was given.
 */
package com.game.puzzle.escape.saving.noah.network.cache;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

public class CacheInterceptorBuilder {

    /**
     * Source of the max-age in seconds, read again for each response that passes through the
     * interceptor.
     */
    public interface MaxAgeProvider {
        long getMaxAgeSeconds();
    }

    /**
     * Checked once per request to choose between the network and the cache only.
     */
    public interface NetworkCondition {
        boolean isAvailable();
    }

    private NetworkCondition networkCondition;
    private MaxAgeProvider maxAgeProvider;
    /**
     * Non-null only after setMaxAge, and build treats it as the sign that a fixed max-age was
     * requested.
     */
    private TimeUnit timeUnit;
    private long maxAgeValue;
    private OkHttpClient.Builder clientBuilder;

    private CacheInterceptorBuilder(OkHttpClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public static CacheInterceptorBuilder forBuilder(OkHttpClient.Builder clientBuilder) {
        return new CacheInterceptorBuilder(clientBuilder);
    }

    /**
     * 控制响应头的输出。设所有的响应均使用缓存。
     *
     * @param maxAge   缓存存活时间
     * @param timeUnit {@param maxAge}的单位
     * @see #setNetworkCondition(NetworkCondition)
     */
    public CacheInterceptorBuilder setMaxAge(long maxAge, TimeUnit timeUnit) {
        // Clears any earlier provider so that build uses the fixed value set here.
        maxAgeProvider = null;
        maxAgeValue = maxAge;
        this.timeUnit = timeUnit;
        return this;
    }

    /**
     * 若未设置此项，则不开启离线Cache功能。则{@link Response}将一直由网络获取。
     *
     * @param networkCondition 当此对象{@code true}，则请求将优先从网络获取；否则请求将只从缓存中获取。
     */
    public CacheInterceptorBuilder setNetworkCondition(NetworkCondition networkCondition) {
        this.networkCondition = networkCondition;
        return this;
    }

    public OkHttpClient.Builder build() {
        // When none of the three is set, no interceptor is added and the builder comes back
        // untouched.
        if (networkCondition != null || timeUnit != null || maxAgeProvider != null) {

            if(timeUnit != null){
                // Example: setMaxAge(2, TimeUnit.MINUTES) yields a provider that reports 120
                // seconds, so responses get max-age=120.
                maxAgeProvider = new FixedMaxAge(maxAgeValue, timeUnit);
            }

            // Without a max-age, the pass-through transformer is used and responses keep the
            // server's own cache headers.
            ResponseTransformer responseTransformer = maxAgeProvider != null ?
                    new CacheHeaderTransformer(maxAgeProvider) : new ResponseTransformer();
            RequestTransformer requestTransformer = networkCondition != null ?
                    new OfflineRequestTransformer(networkCondition) : new RequestTransformer();
            Interceptor cacheInterceptor =
                    createChain(
                            requestTransformer,
                            responseTransformer);
            // The same instance goes to addNetworkInterceptor every time, and to addInterceptor
            // only when a network condition is set.
            clientBuilder.addNetworkInterceptor(cacheInterceptor);
            if (networkCondition != null){
                // As an application interceptor it sees the request before the cache, so the
                // FORCE_CACHE it sets lets offline calls be answered from the cache. As a network
                // interceptor it only runs for requests that really reach the network.
                clientBuilder.addInterceptor(cacheInterceptor);
            }
        }
        return clientBuilder;
    }

    private static Interceptor createChain(
            RequestTransformer requestTransformer,
            ResponseTransformer responseTransformer) {
        // A single interceptor holds both transformers, and TransformInterceptor fixes the order
        // in which they run.
        return new TransformInterceptor(requestTransformer, responseTransformer);
    }

    /**
     * Identity base for request rewriting. The private constructor limits construction to
     * CacheInterceptorBuilder and its nested subclasses.
     */
    static class RequestTransformer {
        private RequestTransformer() {
        }

        public Request transformRequest(Request request) {
            return request;
        }
    }

    /**
     * Identity base for response rewriting, used as is when no max-age is configured.
     */
    static class ResponseTransformer {
        private ResponseTransformer() {
        }

        public Response transformResponse(Response response) {
            return response;
        }
    }

    private static class FixedMaxAge implements MaxAgeProvider {
        private long maxAgeValue;
        private TimeUnit timeUnit;

        private FixedMaxAge(long maxAgeValue, TimeUnit timeUnit) {
            this.timeUnit = timeUnit;
            this.maxAgeValue = maxAgeValue;
        }

        @Override
        public long getMaxAgeSeconds() {
            // Converted on each call. TimeUnit.toSeconds truncates, so 1500 milliseconds reports 1
            // second.
            return timeUnit.toSeconds(maxAgeValue);
        }
    }

    private static class CacheHeaderTransformer extends ResponseTransformer {

        private MaxAgeProvider maxAgeProvider;

        private CacheHeaderTransformer(MaxAgeProvider maxAgeProvider) {
            super();
            this.maxAgeProvider = maxAgeProvider;
        }

        @Override
        public Response transformResponse(Response response) {
            return response.newBuilder().removeHeader("Pragma" )          //cleanup the pragma header for the response
                    .removeHeader("Cache-Control" )      //cleanup the cache-control just in case of dups
                    .header("Cache-Control" , "max-age="
                            + maxAgeProvider.getMaxAgeSeconds())
                    .build();
        }
    }

    private static class OfflineRequestTransformer extends RequestTransformer {
        private NetworkCondition networkCondition;

        @Override
        public Request transformRequest(Request request) {
            Request.Builder reqBuilder = request.newBuilder();
            // This is checked per request, so it follows the current state. FORCE_CACHE is applied only
            // when the condition reports false.
            if (!networkCondition.isAvailable()) {
                // FORCE_CACHE makes OkHttp answer only from the cache. With no cached entry the
                // call receives a 504 response instead of going to the network.
                reqBuilder.cacheControl(CacheControl.FORCE_CACHE);
            }
            return reqBuilder.build();
        }

        private OfflineRequestTransformer(NetworkCondition networkCondition) {
            super();
            this.networkCondition = networkCondition;
        }
    }
}
