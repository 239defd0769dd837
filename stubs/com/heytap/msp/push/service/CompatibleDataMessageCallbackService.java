// Stand-in for the OPPO (HeyTap) push SDK, which Maven Central does not serve: the same service
// for older system versions.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
