/*
 * Marker type for icon ad sources; adds nothing to mediation.AdSource.
 */
package ads.iconad;

public interface IconAdSource extends mediation.AdSource {
}
