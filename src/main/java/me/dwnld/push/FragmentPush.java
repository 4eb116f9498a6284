/*
 * Abstract NavFragment subtype that NewNotificationFragment extends, declaring no members.
 */
package me.dwnld.push;

import me.dwnld.fragments.NavFragment;

public abstract class FragmentPush extends NavFragment {
}
