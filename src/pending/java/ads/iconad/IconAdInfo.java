/*
 * Read-only view of an icon ad's placement and its label text.
 */
package ads.iconad;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdPlacement;

@KeepForSdk
public interface IconAdInfo {
  IconAdPlacement getIconPlacement();
  String getLabel();
}
