package com.game.puzzle.escape.saving.noah.network.cache;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * {@link Interceptor} that transforms a {@link Request} before and a {@link Response} after.
 */
final class TransformInterceptor implements Interceptor {
    final CacheInterceptorBuilder.RequestTransformer requestTransformer;
    final CacheInterceptorBuilder.ResponseTransformer responseTransformer;

    TransformInterceptor(CacheInterceptorBuilder.RequestTransformer requestTransformer, CacheInterceptorBuilder.ResponseTransformer responseTransformer) {
        this.requestTransformer = requestTransformer;
        this.responseTransformer = responseTransformer;
    }

    /**
     * The request transform runs before chain.proceed, and the response transform runs on its result.
     * The default transformers pass both through unchanged.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = requestTransformer.transformRequest(originalRequest);
        Response originalResponse = chain.proceed(request);
        Response response = responseTransformer.transformResponse(originalResponse);
        return response;
    }
}
