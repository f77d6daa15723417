/*
 * Declares a settings-style layout's 26 view fields and one bindable variable, a click listener
 * shared by many of those views. The fields are final and are set once by the constructor from
 * views a subclass has already located. setClickListener is abstract, so storing the listener,
 * marking it dirty and pushing it onto the views is left to the subclass.
 */
package com.quatetor.mcat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final RelativeLayout fourthRow;

  @NonNull
  public final RelativeLayout fifthRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final RelativeLayout sixthRow;

  /**
   * The subclass binds no listener to the Switch, SwitchCompat and LinearLayout container fields,
   * except secondContainer. These views are exposed here only so calling code can use them
   * directly.
   */
  @NonNull
  public final Switch firstSwitch;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RelativeLayout seventhRow;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final SwitchCompat firstToggle;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final Switch secondSwitch;

  @NonNull
  public final Switch thirdSwitch;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final RelativeLayout eighthRow;

  @NonNull
  public final RelativeLayout ninthRow;

  @NonNull
  public final RelativeLayout tenthRow;

  @NonNull
  public final SwitchCompat secondToggle;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final Switch fourthSwitch;

  @NonNull
  public final RelativeLayout eleventhRow;

  /**
   * Holds the last listener given to setClickListener. It may be null, and a null value is applied
   * to the views as it stands, which clears their listeners.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The subclass must pass the views in exactly this parameter order, because any mismatch would
   * put a view into the wrong field. _localFieldCount tells the base class how many observable
   * fields it tracks.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout firstRow, RelativeLayout secondRow, RelativeLayout thirdRow,
      RelativeLayout fourthRow, RelativeLayout fifthRow, TextView firstLabel,
      RelativeLayout sixthRow, Switch firstSwitch, TextView secondLabel,
      RelativeLayout seventhRow, LinearLayout firstContainer, SwitchCompat firstToggle,
      LinearLayout secondContainer, Switch secondSwitch, Switch thirdSwitch, TextView thirdLabel,
      RelativeLayout eighthRow, RelativeLayout ninthRow, RelativeLayout tenthRow,
      SwitchCompat secondToggle, LinearLayout thirdContainer, TextView fourthLabel,
      TextView fifthLabel, TextView sixthLabel, Switch fourthSwitch,
      RelativeLayout eleventhRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.firstLabel = firstLabel;
    this.sixthRow = sixthRow;
    this.firstSwitch = firstSwitch;
    this.secondLabel = secondLabel;
    this.seventhRow = seventhRow;
    this.firstContainer = firstContainer;
    this.firstToggle = firstToggle;
    this.secondContainer = secondContainer;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.thirdLabel = thirdLabel;
    this.eighthRow = eighthRow;
    this.ninthRow = ninthRow;
    this.tenthRow = tenthRow;
    this.secondToggle = secondToggle;
    this.thirdContainer = thirdContainer;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.fourthSwitch = fourthSwitch;
    this.eleventhRow = eleventhRow;
  }

  /**
   * Implementations are expected to store the listener, mark it dirty and request a rebind, so the
   * views pick it up on the next binding pass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
