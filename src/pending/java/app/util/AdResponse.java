/*
 * Contract for a loaded ad. It offers a continuation-based load, teardown, a settable response
 * callback, and reads of the ad's info, size, format, source, revenue and response.
 */
package app.util;

import dramerex.AdFormatType;
import dramerex.AdInfo;
import dramerex.AdSizeInfo;

import kotlin.coroutines.Continuation;

import mediation.ResponseInfo;

public interface AdResponse {
  Object loadAd(Continuation continuation);

  void destroy();

  void setResponseCallback(ResponseInfo responseCallback);

  AdInfo getAdInfo();

  AdSizeInfo getAdSizeInfo();

  AdFormatType getAdFormat();

  String getAdSource();

  double getRevenue();

  ResponseInfo getResponseInfo();
}
