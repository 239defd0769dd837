/*
 * Turns d into a JSON string in doInBackground. onPostExecute then calls setNativeViewHierarchy
 * through py1 on the WebView of each registered x4_2 session whose g is in c and whose state
 * allows it. Sessions are marked with state 3 as they are sent.
 */
package app.util;

import dramerex.py1;
import dramerex.qy2;

import android.webkit.WebView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class HierarchyUpdateTask extends dramerex.h {


public HierarchyUpdateTask(qy2 qy2, HashSet hashSet, JSONObject jSONObject, long j) {
super(qy2, hashSet, jSONObject, j);
}

@Override
public final Object doInBackground(Object[] objArr) {


String json = d.toString();
return json;
}

@Override
public final void onPostExecute(String json) {



dramerex.y4_2 registry = dramerex.y4_2.c;

Iterator iterator;

// When no y4_2 registry exists, nothing is sent, but the parent's onPostExecute still runs.
if (registry != null) {

iterator = Collections.unmodifiableCollection(registry.a).iterator();

while (iterator.hasNext()) {

dramerex.x4_2 session = (dramerex.x4_2)iterator.next();

if (c.contains(session.g)) {

dramerex.z4_2 state = session.d;

// A session is sent only when e is at least state.d and its state is not already 3. Setting 3
// first keeps a later task from sending to the same session again.
if (e >= state.d && state.c != 3) {

state.c = 3;

WebView webView = (WebView)state.b_4.get();

py1.a.a(webView, "setNativeViewHierarchy", json, state.a);

}
}
}
}

super.onPostExecute(json);

}
}
