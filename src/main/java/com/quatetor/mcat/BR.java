package com.quatetor.mcat;

/**
 * Ids of the bindable variables, as DataBinderMapperImpl.InnerBrLookup names them. The binding
 * classes pass these numbers to setVariable and notifyPropertyChanged.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int position = 2;
}
