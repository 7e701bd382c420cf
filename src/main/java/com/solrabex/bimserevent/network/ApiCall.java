package com.solrabex.bimserevent.network;

import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;

/**
 * Call type for every SolrabexApi method; results are delivered to an ErrorResponseHandler split by
 * outcome.
 */
public interface ApiCall<T> {
  void enqueue(ErrorResponseHandler<T> responseHandler);
}
