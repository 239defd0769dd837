/*
 * Plain data holder for icon ad settings: an enabled flag, the icon and AdChoices placements, and
 * a label. Its getters expose these, and two of them satisfy IconAdInfo.
 */
package ads.iconad;

import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdPlacement;

import model.BaseModel;

/**
 * Implementation of @see IconAdInfo.
 */
public final class IconAdModel extends BaseModel implements IconAdInfo {
  public boolean enabled;
  public IconAdPlacement iconPlacement;
  public AdChoicesPlacement adChoicesPlacement;
  public String label;

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public IconAdPlacement getIconPlacement() {
    return iconPlacement;
  }

  public AdChoicesPlacement getAdChoicesPlacement() {
    return adChoicesPlacement;
  }

  @Override
  public String getLabel() {
    return label;
  }

  /**
   * In a final class, protected limits creation to this package; all eleven superclass arguments
   * are null.
   */
  protected IconAdModel() {
    super(null, null, null, null, null, null, null, null, null, null, null);
  }
}
