/*
 * Holds the screen's single navigation argument, a title string, in a map and converts it to and
 * from a Bundle or a SavedStateHandle. Both factory methods put in a fixed default title when the
 * key is absent. They throw IllegalArgumentException when the key is present but holds null, so
 * getTitle is non-null for any object they build. Equality and the hash code depend only on the
 * title.
 */
package com.landalia.impl_debug.auto_update;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AutoUpdateFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "title" is the only key ever put.
   */
  @NonNull
  private final HashMap arguments = new HashMap();

  private AutoUpdateFragmentArgs() {
  }

  private AutoUpdateFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AutoUpdateFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AutoUpdateFragmentArgs __result = new AutoUpdateFragmentArgs();
    // Sets the class loader so the bundle can read its values back with this module's classes.
    bundle.setClassLoader(AutoUpdateFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      // A key that is present with a null value is rejected rather than replaced by the default.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", "自动升级压力测试");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AutoUpdateFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AutoUpdateFragmentArgs __result = new AutoUpdateFragmentArgs();
    if (savedStateHandle.contains("title")) {
      String title;
      title = savedStateHandle.get("title");
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      __result.arguments.put("title", "自动升级压力测试");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The else branch writes the same default the factories use, so a missing key comes back as
    // the default title after a round trip.
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    } else {
      __result.putString("title", "自动升级压力测试");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.set("title", title);
    } else {
      __result.set("title", "自动升级压力测试");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    AutoUpdateFragmentArgs that = (AutoUpdateFragmentArgs) object;
    // Two objects are equal only when both have the key or both lack it, and their titles match by
    // value.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is built from the title alone, which keeps it consistent with equals.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AutoUpdateFragmentArgs{"
        + "title=" + getTitle()
        + "}";
  }
}
