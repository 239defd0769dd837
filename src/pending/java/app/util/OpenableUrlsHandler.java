/*
 * Answers a can-open-URLs message. For each comma-separated entry in the urls parameter, it asks
 * the PackageManager whether any activity resolves an intent for that URL and records the answer
 * in a JSON object keyed by the raw entry. A non-blank ad_mid is copied into the same object,
 * which is then sent through host.a as openableURLs.
 */
package app.util;

import dramerex.ft0;
import dramerex.gq0;
import dramerex.lr0;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.text.StringsKt;
import rx.a_2;

public final class OpenableUrlsHandler implements GmsgHandler {
@Override
public final Object handle(ft0 host, Map params, Continuation continuation) {

String urls = (String)params.get("urls");

// When urls is missing or empty, the handler ends early with Unit and sends no reply.
if (urls == null || urls.length() == 0) {

gq0.c("", null);
return Unit.INSTANCE;
}

List commaSeparated = StringsKt.split(urls, new String[]{","}, false, 0);

JsonObject json = new JsonObject();

PackageManager man = host.getContext().getPackageManager();

Iterator iterator = commaSeparated.iterator();

while (iterator.hasNext()) {

String urlAndIntent = (String)iterator.next();

// A limit of 2 splits only at the first semicolon. For example, "u;a;b" gives the URL "u" and the
// action "a;b".
List parts = StringsKt.split(urlAndIntent, new String[]{";"}, false, 2);

String url = StringsKt.trim((CharSequence)parts.get(0)).toString();

// An entry with no semicolon falls back to the VIEW action.
String action = "android.intent.action.VIEW";

if (parts.size() > 1) {

action = StringsKt.trim((CharSequence)parts.get(1)).toString();

}

Intent intent = new Intent(action, Uri.parse(url));


// MATCH_DEFAULT_ONLY restricts the match to activities that accept CATEGORY_DEFAULT, as
// startActivity requires for implicit intents.
boolean openable = (man.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null);

json.q(urlAndIntent, a_2.a(openable));
}


String adMid = (String)params.get("ad_mid");

if (adMid != null && !StringsKt.isBlank(adMid)) {
json.addProperty("ad_mid", adMid);
}


Object result = host.a(json, "openableURLs", continuation);

// A suspended send is passed back to the caller's coroutine machinery; otherwise the handler
// completes with Unit.
if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {

return result;
}

return Unit.INSTANCE;

}


@Override
public final lr0 getGmsgType() {
return lr0.GMSG_CAN_OPEN_URLS;
}
}
