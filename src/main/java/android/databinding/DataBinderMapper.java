/*
 * Maps layout resource ids and root-view tags to the binding classes of sixteen layouts.
 * getLayoutId turns a tag such as "layout/activity_myvip_0" into a layout id, and getDataBinder
 * takes such an id with the inflated view and calls the matching binding class's bind.
 * convertBrIdToString turns a numeric binding-variable id into its name. No method changes any
 * state; the only shared data is the fixed key table in InnerBrLookup. Unknown or null input
 * yields 0 or null rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.daldetec.taomihua.databinding.ActivityApplycompensateBinding;
import com.daldetec.taomihua.databinding.ActivityBankbindingBinding;
import com.daldetec.taomihua.databinding.ActivityCompensaterecordBinding;
import com.daldetec.taomihua.databinding.ActivityInviteCodeBinding;
import com.daldetec.taomihua.databinding.ActivityMyBankBinding;
import com.daldetec.taomihua.databinding.ActivityMyvipBinding;
import com.daldetec.taomihua.databinding.ActivityNotopenBinding;
import com.daldetec.taomihua.databinding.ActivitySelectlistBinding;
import com.daldetec.taomihua.databinding.ActivityShellcircleBinding;
import com.daldetec.taomihua.databinding.ActivityShellcircledetBinding;
import com.daldetec.taomihua.databinding.ActivityShellhomeBinding;
import com.daldetec.taomihua.databinding.ActivityShellinvestdetBinding;
import com.daldetec.taomihua.databinding.ActivityShellprojectdetBinding;
import com.daldetec.taomihua.databinding.ActivityShellsaveBinding;
import com.daldetec.taomihua.databinding.ActivityShelltypeBinding;
import com.daldetec.taomihua.databinding.DialogShareNewBinding;

class DataBinderMapper {
  /**
   * Because the table sits in a nested class, the JVM initializes it only when convertBrIdToString
   * first reads it.
   */
  private static class InnerBrLookup {
    /**
     * The array index is the variable id. "_all" is the only entry, so only id 0 resolves to a
     * name.
     */
    static String[] sKeys = new String[]{
        "_all"};
  }

  final static int TARGET_MIN_SDK = 15;
  public DataBinderMapper() {
  }
  /**
   * Binds an already inflated single root view to its binding object. The component is passed
   * through to bind unchanged.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Each case is one R.layout constant paired with its binding class's static bind. A new layout
    // must be added both here and in getLayoutId, or it will bind here but never be found by tag.
    switch(layoutId) {
      case  com.daldetec.taomihua.R.layout.activity_applycompensate:
        return ActivityApplycompensateBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_bankbinding:
        return ActivityBankbindingBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_compensaterecord:
        return ActivityCompensaterecordBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_invite_code:
        return ActivityInviteCodeBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_my_bank:
        return ActivityMyBankBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_myvip:
        return ActivityMyvipBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_notopen:
        return ActivityNotopenBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_selectlist:
        return ActivitySelectlistBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_shellcircle:
        return ActivityShellcircleBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_shellcircledet:
        return ActivityShellcircledetBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_shellhome:
        return ActivityShellhomeBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_shellinvestdet:
        return ActivityShellinvestdetBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_shellprojectdet:
        return ActivityShellprojectdetBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_shellsave:
        return ActivityShellsaveBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.activity_shelltype:
        return ActivityShelltypeBinding.bind(view, component);
    case  com.daldetec.taomihua.R.layout.dialog_share_new:
        return DialogShareNewBinding.bind(view, component);
      }
    // Any id without a case, including the 0 that getLayoutId returns for an unknown tag, ends
    // here with no binding.
    return null;
  }
  /**
   * No layout is handled for several root views, so this returns null for every id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }
  /**
   * Resolves a root view's tag string to its layout id.
   */
  int getLayoutId(String tag) {
    // The check must come before tag.hashCode(), which would throw a NullPointerException on null.
    if (tag == null) {
      return 0;
    }
    // Switching on String.hashCode picks at most one candidate cheaply. The equals check in each
    // case is still needed, because different strings can share a hash.
    final int code = tag.hashCode();
    switch(code) {
      case 1781791238: {
        if (tag.equals("layout/activity_shellcircle_0")) {
          return com.daldetec.taomihua.R.layout.activity_shellcircle;
        }
        // A hash match whose text differs breaks out of the switch and returns 0, the same as a
        // tag with no matching hash.
        break;
      }
      case 2073419478: {
        if (tag.equals("layout/activity_selectlist_0")) {
          return com.daldetec.taomihua.R.layout.activity_selectlist;
        }
        break;
      }
      case -1955000380: {
        if (tag.equals("layout/activity_compensaterecord_0")) {
          return com.daldetec.taomihua.R.layout.activity_compensaterecord;
        }
        break;
      }
      case -2106587243: {
        if (tag.equals("layout/activity_shellhome_0")) {
          return com.daldetec.taomihua.R.layout.activity_shellhome;
        }
        break;
      }
      case -1626478997: {
        if (tag.equals("layout/activity_applycompensate_0")) {
          return com.daldetec.taomihua.R.layout.activity_applycompensate;
        }
        break;
      }
      case 950417783: {
        if (tag.equals("layout/activity_myvip_0")) {
          return com.daldetec.taomihua.R.layout.activity_myvip;
        }
        break;
      }
      case -1786287191: {
        if (tag.equals("layout/activity_invite_code_0")) {
          return com.daldetec.taomihua.R.layout.activity_invite_code;
        }
        break;
      }
      case 942460799: {
        if (tag.equals("layout/dialog_share_new_0")) {
          return com.daldetec.taomihua.R.layout.dialog_share_new;
        }
        break;
      }
      case -1753712848: {
        if (tag.equals("layout/activity_shelltype_0")) {
          return com.daldetec.taomihua.R.layout.activity_shelltype;
        }
        break;
      }
      case -628043083: {
        if (tag.equals("layout/activity_my_bank_0")) {
          return com.daldetec.taomihua.R.layout.activity_my_bank;
        }
        break;
      }
      case -151729009: {
        if (tag.equals("layout/activity_shellcircledet_0")) {
          return com.daldetec.taomihua.R.layout.activity_shellcircledet;
        }
        break;
      }
      case -1829015920: {
        if (tag.equals("layout/activity_shellprojectdet_0")) {
          return com.daldetec.taomihua.R.layout.activity_shellprojectdet;
        }
        break;
      }
      case 988897679: {
        if (tag.equals("layout/activity_bankbinding_0")) {
          return com.daldetec.taomihua.R.layout.activity_bankbinding;
        }
        break;
      }
      case -840257053: {
        if (tag.equals("layout/activity_notopen_0")) {
          return com.daldetec.taomihua.R.layout.activity_notopen;
        }
        break;
      }
      case -428304246: {
        if (tag.equals("layout/activity_shellinvestdet_0")) {
          return com.daldetec.taomihua.R.layout.activity_shellinvestdet;
        }
        break;
      }
      case -1804327757: {
        if (tag.equals("layout/activity_shellsave_0")) {
          return com.daldetec.taomihua.R.layout.activity_shellsave;
        }
        break;
      }
    }
    // Example: "layout/activity_myvip_0" returns R.layout.activity_myvip, while
    // "layout/activity_myvip_1" returns 0.
    return 0;
  }
  /**
   * Looks up a variable name by id, for example 0 gives "_all".
   */
  String convertBrIdToString(int id) {
    // Ids outside 0 to sKeys.length - 1 return null instead of throwing
    // ArrayIndexOutOfBoundsException. With one key, both -1 and 1 give null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
}
