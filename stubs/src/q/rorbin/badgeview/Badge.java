/*
 * Stand-in for q.rorbin.badgeview.Badge (BadgeView, not served by Maven Central): only the members
 * this app calls.
 */
package q.rorbin.badgeview;

import android.view.View;

/** A number or dot drawn over a target view. The setters return the badge for chaining. */
public interface Badge {

    /** Wraps the target so the badge is drawn over it. */
    Badge bindTarget(View targetView);

    /** 0 hides the badge, a negative number shows a dot, a positive one shows the number. */
    Badge setBadgeNumber(int badgeNumber);

    /** false shows numbers over 99 as "99+". */
    Badge setExactMode(boolean isExact);

    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    /** Gravity.TOP/BOTTOM/CENTER_VERTICAL combined with START/END/CENTER_HORIZONTAL. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgePadding(float padding, boolean isDpValue);

    /** Distance of the badge from the edges its gravity names. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
