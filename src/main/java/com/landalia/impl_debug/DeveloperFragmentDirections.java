/*
 * Builds the navigation requests for two actions from the developer screen, each carrying an
 * optional "title" string. The static factories return fresh builders, and setTitle stores the
 * title in a per-instance map. getArguments turns that map into a Bundle and falls back to a
 * default title, and getActionId gives the action id that a NavController navigates by. equals,
 * hashCode and toString work on the title and the action id.
 */
package com.landalia.impl_debug;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class DeveloperFragmentDirections {
    @NonNull
    public static ActionDeveloperFragmentToDeveloperDetailFragment actionDeveloperDetail() {
        return new ActionDeveloperFragmentToDeveloperDetailFragment();
    }

    @NonNull
    public static ActionDeveloperFragmentToAutoUpdateFragment actionAutoUpdate() {
        return new ActionDeveloperFragmentToAutoUpdateFragment();
    }

    public static class ActionDeveloperFragmentToDeveloperDetailFragment implements NavDirections {
        /**
         * A missing "title" key means setTitle was never called, which is different from a key
         * that is present.
         */
        private final HashMap arguments = new HashMap();

        /**
         * The private constructor forces callers through
         * DeveloperFragmentDirections.actionDeveloperDetail().
         */
        private ActionDeveloperFragmentToDeveloperDetailFragment() {
        }
        @NonNull
        public ActionDeveloperFragmentToDeveloperDetailFragment setTitle(
                @NonNull String title
        ) {
            // The @NonNull annotation is not enforced at runtime, so this explicit check stops a
            // null before it reaches the map. On failure the map is left unchanged.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            // A second call overwrites the first title. Returning this allows chained calls.
            this.arguments.put("title", title);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // Without a stored title the Bundle carries "detail title", so the receiving screen
            // always finds a "title" key.
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                result.putString("title", title);
            } else {
                result.putString("title", "detail title");
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_developer_detail;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public String getTitle() {
            // Unlike getArguments this has no default, so it returns null when setTitle was never
            // called.
            return (String) arguments.get("title");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionDeveloperFragmentToDeveloperDetailFragment that = (ActionDeveloperFragmentToDeveloperDetailFragment) object;
            // Key presence is compared first, so an instance whose title was set differs from one
            // that was never given a title.
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // Worked example: with no title and action id A, the result is 31*(31*1+0)+A = 961+A.
            // With the title "x", whose hash is 120, it is 31*(31+120)+A = 4681+A.
            int result = 1;
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDeveloperFragmentToDeveloperDetailFragment(actionId=" + getActionId() + "){"
                    + "title=" + getTitle()
                    + "}";
        }
    }

    public static class ActionDeveloperFragmentToAutoUpdateFragment implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The private constructor forces callers through
         * DeveloperFragmentDirections.actionAutoUpdate().
         */
        private ActionDeveloperFragmentToAutoUpdateFragment() {
        }
        @NonNull
        public ActionDeveloperFragmentToAutoUpdateFragment setTitle(
                @NonNull String title
        ) {
            // Same runtime null check as the detail action. A null argument throws and the stored
            // title is left unchanged.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("title", title);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (arguments.containsKey("title")) {
                String title = (String) arguments.get("title");
                result.putString("title", title);
            } else {
                // The default title here is a fixed string that differs from the detail action's
                // default.
                result.putString("title", "自动升级压力测试");
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_auto_update;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public String getTitle() {
            // Returns null when no title was set, while getArguments substitutes the default.
            return (String) arguments.get("title");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ActionDeveloperFragmentToAutoUpdateFragment that = (ActionDeveloperFragmentToAutoUpdateFragment) object;
            // Equality follows the same steps as the detail action: key presence, then title, then
            // action id.
            if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Same formula as the detail action, so with no title the result is 961 plus the
            // action id.
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionDeveloperFragmentToAutoUpdateFragment(actionId=" + getActionId() + "){"
                    + "title=" + getTitle()
                    + "}";
        }
    }
}
