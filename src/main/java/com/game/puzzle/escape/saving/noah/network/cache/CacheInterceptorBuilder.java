package com.game.puzzle.escape.saving.noah.network.cache;

import e.E;
import e.I;
import e.L;
import e.P;
import e.h_2;

import java.util.concurrent.TimeUnit;

/**
 * Adds one transform interceptor to the client builder. If no option is set, build leaves the
 * builder untouched.
 */
public class CacheInterceptorBuilder {

    public interface MaxAgeProvider {
        long getMaxAgeSeconds();
    }

    public interface NetworkCondition {
        boolean isAvailable();
    }

    private NetworkCondition networkCondition;
    private MaxAgeProvider maxAgeProvider;
    private TimeUnit timeUnit;
    private long maxAgeValue;
    private I.a_2 clientBuilder;

    private CacheInterceptorBuilder(I.a_2 clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public static CacheInterceptorBuilder forBuilder(I.a_2 clientBuilder) {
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
        // Clearing the provider makes this fixed value the one that build uses.
        maxAgeProvider = null;
        maxAgeValue = maxAge;
        this.timeUnit = timeUnit;
        return this;
    }

    /**
     * 若未设置此项，则不开启离线Cache功能。则{@link P}将一直由网络获取。
     *
     * @param networkCondition 当此对象{@code true}，则请求将优先从网络获取；否则请求将只从缓存中获取。
     */
    public CacheInterceptorBuilder setNetworkCondition(NetworkCondition networkCondition) {
        this.networkCondition = networkCondition;
        return this;
    }

    public I.a_2 build() {
        // Each build call registers a new interceptor, so call it only once per client builder.
        if (networkCondition != null || timeUnit != null || maxAgeProvider != null) {

            // A set time unit always replaces any existing provider with the fixed value.
            if(timeUnit != null){
                maxAgeProvider = new FixedMaxAge(maxAgeValue, timeUnit);
            }

            ResponseTransformer responseTransformer = maxAgeProvider != null ?
                    new CacheHeaderTransformer(maxAgeProvider) : new ResponseTransformer();
            RequestTransformer requestTransformer = networkCondition != null ?
                    new OfflineRequestTransformer(networkCondition) : new RequestTransformer();
            E cacheInterceptor =
                    createChain(
                            requestTransformer,
                            responseTransformer);
            // The same instance goes to b every time, and to a only when a network condition is
            // set.
            clientBuilder.b(cacheInterceptor);
            if (networkCondition != null){
                clientBuilder.a(cacheInterceptor);
            }
        }
        return clientBuilder;
    }

    private static E createChain(
            RequestTransformer requestTransformer,
            ResponseTransformer responseTransformer) {
        return new TransformInterceptor(requestTransformer, responseTransformer);
    }

    static class RequestTransformer {
        private RequestTransformer() {
        }

        public L transformRequest(L request) {
            return request;
        }
    }

    static class ResponseTransformer {
        private ResponseTransformer() {
        }

        public P transformResponse(P response) {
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
        public P transformResponse(P response) {
            return response.s().b("Pragma" )          //cleanup the pragma header for the response
                    .b("Cache-Control" )      //cleanup the cache-control just in case of dups
                    .b("Cache-Control" , "max-age="
                            + maxAgeProvider.getMaxAgeSeconds())
                    .a();
        }
    }

    private static class OfflineRequestTransformer extends RequestTransformer {
        private NetworkCondition networkCondition;

        @Override
        public L transformRequest(L request) {
            L.a_2 reqBuilder = request.f();
            // This is checked per request, so it follows the current state. h_2.b is applied only
            // when the condition reports false.
            if (!networkCondition.isAvailable()) {
                reqBuilder.a(h_2.b);
            }
            return reqBuilder.a();
        }

        private OfflineRequestTransformer(NetworkCondition networkCondition) {
            super();
            this.networkCondition = networkCondition;
        }
    }
}
