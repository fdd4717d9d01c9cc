/*
 * Shows a centered, full-width dialog-style activity that closes only through either of two views
 * in its layout, since back presses do nothing. Orientation comes from OrientationManager and is
 * applied before super.onCreate. Then the layout is set and both views get this activity as their
 * click listener.
 */
package com.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import adsdk.core.common.common.ui.OrientationManager;

public class AdDialogActivity extends FragmentActivity implements View.OnClickListener {
   @Override
   public void onBackPressed() {
   }
   
   @Override
   public void onClick(View view) {
      // These two IDs are the views wired in onCreate; clicks on any other view are ignored.
      if (view.getId() == 2131296725 || view.getId() == 2131296727) {
         this.finish();
      }
      
   }
   
   @Override
   @SuppressLint("WrongConstant")
   public void onCreate(Bundle bundle) {
      // The requested orientation is not set on API 26.
      if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
         this.setRequestedOrientation(OrientationManager.getInstance().getOrientation());
      }
      
      OrientationManager.getInstance().prepareActivity(this);
      super.onCreate(bundle);
      this.setContentView(2131492894);
      this.findViewById(2131296725).setOnClickListener(this);
      this.findViewById(2131296727).setOnClickListener(this);
      // Full width with wrapped height, combined with center gravity, gives the dialog shape.
      this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      this.getWindow().setGravity(Gravity.CENTER);
   }
   
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Returning false leaves touches that no child view consumes unhandled.
      return false;
   }
}
