package android.support.v4.g;

import android.view.View;
import android.view.ViewParent;

public class l {
   /**
    * Per-type nested scroll parent: a holds the parent for type 0, b for type 1; any other type is
    * neither stored nor found.
    */
   private ViewParent a;
   private ViewParent b;
   private final View c;
   private boolean d;
   private int[] e;

   /**
    * The view is fixed for the helper's lifetime; every dispatch reports it as both the target and
    * the scrolling child.
    */
   public l(View view) {
      this.c = view;
   }

   /**
    * Stores the parent for one scroll type; an unknown type is ignored, so that type never has a
    * parent.
    */
   private void a(int type, ViewParent parent) {
      switch(type) {
      case 0:
         this.a = parent;
         break;
      case 1:
         this.b = parent;
      }

   }

   /**
    * Returns null for an unknown type, so every dispatch for it reports nothing handled.
    */
   private ViewParent d(int type) {
      Object parent = null;
      switch(type) {
      case 0:
         parent = this.a;
         break;
      case 1:
         parent = this.b;
      }

      return (ViewParent)parent;
   }

   /**
    * Turning the flag off, or setting it again while it is on, first calls q.n on the view while
    * the old value is still true.
    */
   public void a(boolean enabled) {
      if(this.d) {
         q.n(this.c);
      }

      this.d = enabled;
   }

   public boolean a() {
      return this.d;
   }

   /**
    * Only the type 0 parent gets fling dispatches; a type 1 parent never sees them here.
    */
   public boolean a(float x, float y) {
      boolean result = false;
      ViewParent parent;
      if(this.a()) {
         parent = this.d(0);
         if(parent != null) {
            result = t.a(parent, this.c, x, y);
         }
      }

      return result;
   }

   public boolean a(float x, float y, boolean consumed) {
      boolean result = false;
      ViewParent parent;
      if(this.a()) {
         parent = this.d(0);
         if(parent != null) {
            result = t.a(parent, this.c, x, y, consumed);
         }
      }

      return result;
   }

   /**
    * True while a parent for this type has accepted and has not been cleared by c(type).
    */
   public boolean a(int type) {
      return this.d(type) != null;
   }

   /**
    * Returns true at once if a parent is already recorded for this type, so repeated starts do not
    * walk the tree again.
    */
   public boolean a(int axes, int type) {
      boolean result;
      if(this.a(type)) {
         result = true;
      } else if(this.a()) {
         ViewParent parent = this.c.getParent();
         Object child = this.c;

         // walk up the hierarchy until a parent accepts the nested scroll
         while(true) {
            if(parent == null) {
               result = false;
               break;
            }

            // child is the direct child of parent on the path up, not this.c; both are passed so
            // the parent knows which of its children leads to the scrolling view.
            if(t.a(parent, (View)child, this.c, axes, type)) {
               // Record the parent before t.b so later dispatches in the same gesture reach it.
               this.a(type, parent);
               t.b(parent, (View)child, this.c, axes, type);
               result = true;
               break;
            }

            // A non-View parent (such as the root) leaves child unchanged; the walk goes on until
            // getParent returns null.
            if(parent instanceof View) {
               child = (View)parent;
            }

            parent = parent.getParent();
         }
      } else {
         result = false;
      }

      return result;
   }

   public boolean a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
      return this.a(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
   }

   /**
    * Returns true only when some delta was non-zero and a parent is recorded; with all deltas zero
    * the offset is reset to 0,0 and false is returned.
    */
   public boolean a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
      boolean result = false;
      ViewParent parent;
      if(this.a()) {
         parent = this.d(type);
         if(parent == null) {
            result = false;
         } else {
            if(dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
               int startX;
               int startY;
               if(offsetInWindow != null) {
                  // The view's window position is read before and after the dispatch, so
                  // offsetInWindow ends up holding how far the parent moved the view. Example: y
                  // 300 before and 260 after gives -40.
                  this.c.getLocationInWindow(offsetInWindow);
                  startX = offsetInWindow[0];
                  startY = offsetInWindow[1];
               } else {
                  startX = 0;
                  startY = 0;
               }

               t.a(parent, this.c, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
               if(offsetInWindow != null) {
                  this.c.getLocationInWindow(offsetInWindow);
                  offsetInWindow[0] -= startX;
                  offsetInWindow[1] -= startY;
               }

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

   public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow) {
      return this.a(dx, dy, consumed, offsetInWindow, 0);
   }

   /**
    * Pre-scroll: the parent may take part of dx/dy before the view scrolls. Returns true only if
    * it consumed a non-zero amount on either axis.
    */
   public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
      boolean result = false;
      ViewParent parent;
      if(this.a()) {
         parent = this.d(type);
         if(parent == null) {
            result = false;
         } else {
            if(dx != 0 || dy != 0) {
               int startX;
               int startY;
               if(offsetInWindow != null) {
                  this.c.getLocationInWindow(offsetInWindow);
                  startX = offsetInWindow[0];
                  startY = offsetInWindow[1];
               } else {
                  startX = 0;
                  startY = 0;
               }

               int[] consumedPair;
               // With no caller array, a reused two-slot buffer in e is used, so the consumed
               // amounts are read but not handed back.
               if(consumed == null) {
                  if(this.e == null) {
                     this.e = new int[2];
                  }

                  consumedPair = (int[])this.e;
               } else {
                  consumedPair = (int[])consumed;
               }

               // Zeroed before the dispatch so the result reflects only what this parent consumed,
               // not values left in the array.
               consumedPair[0] = 0;
               consumedPair[1] = 0;
               t.a(parent, this.c, dx, dy, (int[])consumedPair, type);
               if(offsetInWindow != null) {
                  this.c.getLocationInWindow(offsetInWindow);
                  offsetInWindow[0] -= startX;
                  offsetInWindow[1] -= startY;
               }

               boolean anyConsumed;
               if(consumedPair[0] == 0) {
                  if(consumedPair[1] != 0) {
                     anyConsumed = true;
                  } else {
                     anyConsumed = false;
                  }
               } else {
                  anyConsumed = true;
               }

               result = anyConsumed;
               return result;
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

   public boolean b() {
      return this.a(0);
   }

   public boolean b(int axes) {
      return this.a(axes, 0);
   }

   public void c() {
      this.c(0);
   }

   /**
    * Calls stop on the parent and then clears the slot, so a(type) becomes false and the next
    * start walks the tree again.
    */
   public void c(int type) {
      ViewParent parent = this.d(type);
      if(parent != null) {
         t.a(parent, this.c, type);
         this.a(type, (ViewParent)null);
      }

   }
}
