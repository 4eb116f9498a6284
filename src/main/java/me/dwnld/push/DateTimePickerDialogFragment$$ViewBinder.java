/*
 * Binds the date-time picker dialog's inflated views into the fragment's fields and routes clicks
 * on the set-time button to onSetTimeClicked. unbind clears the same five fields, so bind must run
 * on an inflated layout before the fields are read.
 */
package me.dwnld.push;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DateTimePickerDialogFragment$$ViewBinder<T extends me.dwnld.push.DateTimePickerDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: when the id is absent the finder fails, and the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, me.dwnld.R.id.datePicker, "field 'datePicker'");
    target.datePicker = finder.castView(view, me.dwnld.R.id.datePicker, "field 'datePicker'");
    view = finder.findRequiredView(source, me.dwnld.R.id.timePicker, "field 'timePicker'");
    target.timePicker = finder.castView(view, me.dwnld.R.id.timePicker, "field 'timePicker'");
    view = finder.findRequiredView(source, me.dwnld.R.id.flipper, "field 'viewFlipper'");
    target.viewFlipper = finder.castView(view, me.dwnld.R.id.flipper, "field 'viewFlipper'");
    view = finder.findRequiredView(source, me.dwnld.R.id.setButton, "field 'setButton'");
    target.setButton = finder.castView(view, me.dwnld.R.id.setButton, "field 'setButton'");
    // The same view variable is reused for each lookup, so the listener below attaches to the
    // set-time button found here.
    view = finder.findRequiredView(source, me.dwnld.R.id.setTimeButton, "field 'setTimeButton' and method 'onSetTimeClicked'");
    target.setTimeButton = finder.castView(view, me.dwnld.R.id.setTimeButton, "field 'setTimeButton'");
    // The debouncing listener drops a tap that follows another too quickly, so rapid taps do not
    // call onSetTimeClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSetTimeClicked();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener stays on the button, and the fragment keeps no
   * view references after this.
   */
  @Override public void unbind(T target) {
    target.datePicker = null;
    target.timePicker = null;
    target.viewFlipper = null;
    target.setButton = null;
    target.setTimeButton = null;
  }
}
