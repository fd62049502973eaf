package com.game.puzzle.escape.saving.noah.network.cache;

import e.E;
import e.L;
import e.P;

import java.io.IOException;

/**
 * {@link E} that transforms a {@link L} before and a {@link P} after.
 */
final class TransformInterceptor implements E {
    final CacheInterceptorBuilder.RequestTransformer requestTransformer;
    final CacheInterceptorBuilder.ResponseTransformer responseTransformer;

    TransformInterceptor(CacheInterceptorBuilder.RequestTransformer requestTransformer, CacheInterceptorBuilder.ResponseTransformer responseTransformer) {
        this.requestTransformer = requestTransformer;
        this.responseTransformer = responseTransformer;
    }

    /**
     * The request transform runs before chain.a, and the response transform runs on its result.
     * The default transformers pass both through unchanged.
     */
    @Override
    public P a(E.a_2 chain) throws IOException {
        L originalRequest = chain.b();
        L request = requestTransformer.transformRequest(originalRequest);
        P originalResponse = chain.a(request);
        P response = responseTransformer.transformResponse(originalResponse);
        return response;
    }
}
