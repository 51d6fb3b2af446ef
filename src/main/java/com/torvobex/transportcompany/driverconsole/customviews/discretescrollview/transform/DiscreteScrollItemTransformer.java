/*
 * Contract for changing one item view according to its float position value.
 */
package com.torvobex.transportcompany.driverconsole.customviews.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
  void transformItem(View item, float position);
}
