// Stand-in for the Meizu (Flyme) push SDK, which Maven Central does not serve: the result of a
// push request of that kind.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus extends BasicPushStatus {
}
