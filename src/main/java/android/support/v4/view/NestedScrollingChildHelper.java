package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper {
   /**
    * Per-type nested scroll parent: one for type 0 (touch), one for type 1; any other type is
    * neither stored nor found.
    */
   private ViewParent nestedScrollingParentTouch;
   /**
    * Type 1 slot. It is kept apart from the touch slot, so starting or stopping one type leaves
    * the other type's parent in place.
    */
   private ViewParent nestedScrollingParentNonTouch;
   private final View view;
   /**
    * Starts false, so every start and dispatch returns false until setNestedScrollingEnabled(true)
    * is called.
    */
   private boolean nestedScrollingEnabled;
   /**
    * Created on the first pre-scroll that has no caller array, then reused; its contents only
    * matter during that call.
    */
   private int[] tempNestedScrollConsumed;

   /**
    * The view is fixed for the helper's lifetime; every dispatch reports it as both the target and
    * the scrolling child.
    */
   public NestedScrollingChildHelper(View view) {
      this.view = view;
   }

   /**
    * Stores the parent for one scroll type; an unknown type is ignored, so that type never has a
    * parent.
    */
   private void setNestedScrollingParentForType(int type, ViewParent parent) {
      switch(type) {
      case 0:
         this.nestedScrollingParentTouch = parent;
         break;
      case 1:
         this.nestedScrollingParentNonTouch = parent;
      }

   }

   /**
    * Returns null for an unknown type, so every dispatch for it reports nothing handled.
    */
   private ViewParent getNestedScrollingParentForType(int type) {
      ViewParent parent = null;
      switch(type) {
      case 0:
         parent = this.nestedScrollingParentTouch;
         break;
      case 1:
         parent = this.nestedScrollingParentNonTouch;
      }

      return parent;
   }

   /**
    * Turning the flag off, or setting it again while it is on, first stops the view's nested
    * scroll while the old value is still true.
    */
   public void setNestedScrollingEnabled(boolean enabled) {
      if(this.nestedScrollingEnabled) {
         ViewCompat.stopNestedScroll(this.view);
      }

      this.nestedScrollingEnabled = enabled;
   }

   public boolean isNestedScrollingEnabled() {
      return this.nestedScrollingEnabled;
   }

   /**
    * Only the type 0 parent gets fling dispatches; a type 1 parent never sees them here.
    */
   public boolean dispatchNestedPreFling(float x, float y) {
      boolean result = false;
      ViewParent parent;
      if(this.isNestedScrollingEnabled()) {
         parent = this.getNestedScrollingParentForType(0);
         if(parent != null) {
            result = ViewParentCompat.onNestedPreFling(parent, this.view, x, y);
         }
      }

      return result;
   }

   /**
    * As with the pre-fling, only the type 0 parent is asked. The result is the parent's answer, or
    * false when nesting is disabled or no parent is recorded.
    */
   public boolean dispatchNestedFling(float x, float y, boolean consumed) {
      boolean result = false;
      ViewParent parent;
      if(this.isNestedScrollingEnabled()) {
         parent = this.getNestedScrollingParentForType(0);
         if(parent != null) {
            result = ViewParentCompat.onNestedFling(parent, this.view, x, y, consumed);
         }
      }

      return result;
   }

   /**
    * True while a parent for this type has accepted and has not been cleared by
    * stopNestedScroll(type).
    */
   public boolean hasNestedScrollingParent(int type) {
      return this.getNestedScrollingParentForType(type) != null;
   }

   /**
    * Returns true at once if a parent is already recorded for this type, so repeated starts do not
    * walk the tree again.
    */
   public boolean startNestedScroll(int axes, int type) {
      boolean result;
      // The recorded parent is checked before the enabled flag, so a parent still in its slot
      // makes this return true even after nesting is turned off.
      if(this.hasNestedScrollingParent(type)) {
         result = true;
      } else if(this.isNestedScrollingEnabled()) {
         ViewParent parent = this.view.getParent();
         View child = this.view;

         // walk up the hierarchy until a parent accepts the nested scroll
         while(true) {
            if(parent == null) {
               result = false;
               break;
            }

            // child is the direct child of parent on the path up, not this.view; both are passed so
            // the parent knows which of its children leads to the scrolling view.
            if(ViewParentCompat.onStartNestedScroll(parent, child, this.view, axes, type)) {
               // Record the parent before it is told of the accept, so later dispatches in the
               // same gesture reach it.
               this.setNestedScrollingParentForType(type, parent);
               ViewParentCompat.onNestedScrollAccepted(parent, child, this.view, axes, type);
               result = true;
               break;
            }

            // A non-View parent (such as the root) leaves child unchanged; the walk goes on until
            // getParent returns null.
            if(parent instanceof View) {
               child = (View)parent;
            }

            // This reads the parent of the current ViewParent, not of child, so non-View parents
            // are still climbed.
            parent = parent.getParent();
         }
      } else {
         result = false;
      }

      return result;
   }

   public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
         int[] offsetInWindow) {
      // Defaults to type 0, the touch slot.
      return this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
   }

   /**
    * Returns true only when some delta was non-zero and a parent is recorded; with all deltas zero
    * the offset is reset to 0,0 and false is returned.
    */
   public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
         int[] offsetInWindow, int type) {
      boolean result = false;
      ViewParent parent;
      if(this.isNestedScrollingEnabled()) {
         parent = this.getNestedScrollingParentForType(type);
         if(parent == null) {
            result = false;
         } else {
            // When all four deltas are zero the parent is never called.
            if(dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
               int startX;
               int startY;
               if(offsetInWindow != null) {
                  // The view's window position is read before and after the dispatch, so
                  // offsetInWindow ends up holding how far the parent moved the view. Example: y
                  // 300 before and 260 after gives -40.
                  this.view.getLocationInWindow(offsetInWindow);
                  startX = offsetInWindow[0];
                  startY = offsetInWindow[1];
               } else {
                  startX = 0;
                  startY = 0;
               }

               ViewParentCompat.onNestedScroll(parent, this.view, dxConsumed, dyConsumed, dxUnconsumed,
                     dyUnconsumed, type);
               if(offsetInWindow != null) {
                  this.view.getLocationInWindow(offsetInWindow);
                  offsetInWindow[0] -= startX;
                  offsetInWindow[1] -= startY;
               }

               // Returns straight from here; the result variable only matters on the paths that
               // dispatch nothing.
               return true;
            }

            if(offsetInWindow != null) {
               offsetInWindow[0] = 0;
               offsetInWindow[1] = 0;
            }
         }
      } else {
         result = false;
      }

      return result;
   }

   public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
      // Defaults to type 0.
      return this.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
   }

   /**
    * Pre-scroll: the parent may take part of dx/dy before the view scrolls. Returns true only if
    * it consumed a non-zero amount on either axis.
    */
   public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
      boolean result = false;
      ViewParent parent;
      if(this.isNestedScrollingEnabled()) {
         parent = this.getNestedScrollingParentForType(type);
         if(parent == null) {
            result = false;
         } else {
            if(dx != 0 || dy != 0) {
               int startX;
               int startY;
               if(offsetInWindow != null) {
                  // This uses the same before-and-after window read as dispatchNestedScroll, so
                  // the offset is the movement caused by the parent.
                  this.view.getLocationInWindow(offsetInWindow);
                  startX = offsetInWindow[0];
                  startY = offsetInWindow[1];
               } else {
                  startX = 0;
                  startY = 0;
               }

               int[] consumedPair;
               // With no caller array, a reused two-slot buffer is used, so the consumed
               // amounts are read but not handed back.
               if(consumed == null) {
                  if(this.tempNestedScrollConsumed == null) {
                     this.tempNestedScrollConsumed = new int[2];
                  }

                  consumedPair = this.tempNestedScrollConsumed;
               } else {
                  consumedPair = consumed;
               }

               // Zeroed before the dispatch so the result reflects only what this parent consumed,
               // not values left in the array.
               consumedPair[0] = 0;
               consumedPair[1] = 0;
               ViewParentCompat.onNestedPreScroll(parent, this.view, dx, dy, consumedPair, type);
               if(offsetInWindow != null) {
                  this.view.getLocationInWindow(offsetInWindow);
                  offsetInWindow[0] -= startX;
                  offsetInWindow[1] -= startY;
               }

               // Example: dy 40 with a parent that takes half gives consumed 0,20 and true. A
               // parent that takes nothing gives false even though it was called.
               return consumedPair[0] != 0 || consumedPair[1] != 0;
            }

            // Zero dx and dy skip the parent and report no movement.
            if(offsetInWindow != null) {
               offsetInWindow[0] = 0;
               offsetInWindow[1] = 0;
            }
         }
      } else {
         result = false;
      }

      return result;
   }

   /**
    * The typeless overloads below all use type 0.
    */
   public boolean hasNestedScrollingParent() {
      return this.hasNestedScrollingParent(0);
   }

   public boolean startNestedScroll(int axes) {
      return this.startNestedScroll(axes, 0);
   }

   public void stopNestedScroll() {
      this.stopNestedScroll(0);
   }

   /**
    * Calls stop on the parent and then clears the slot, so hasNestedScrollingParent(type) becomes
    * false and the next start walks the tree again.
    */
   public void stopNestedScroll(int type) {
      ViewParent parent = this.getNestedScrollingParentForType(type);
      if(parent != null) {
         ViewParentCompat.onStopNestedScroll(parent, this.view, type);
         // Cleared only after onStopNestedScroll, so the parent is still recorded while it handles
         // the stop.
         this.setNestedScrollingParentForType(type, null);
      }

   }
}
