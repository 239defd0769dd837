/*
 * Contract for showing an ad, alone or inside a container view, and dismissing it.
 */
package app.util;

import android.view.View;

public abstract class AdPresenter {
  public abstract void show();

  public abstract void showIn(View container);

  public abstract void dismiss();
}
